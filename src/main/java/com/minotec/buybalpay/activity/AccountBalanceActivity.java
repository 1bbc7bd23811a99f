/*
 * Shows the account balance screen. initView inflates the layout and looks up the chart view,
 * title and left action-bar area. initWidgetAciotns then sets the title and registers this
 * activity as the click listener, so it needs initView to have run first. Tapping the left area
 * closes the screen.
 */
package com.minotec.buybalpay.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.weight.AccountBalanceCakeview;

public class AccountBalanceActivity extends BaseFragmentActivity implements View.OnClickListener {
    private AccountBalanceCakeview cakeView;
    private LinearLayout leftLayout;
    private TextView titleView;

    @Override
    protected void initData() {

    }

    /**
     * 初始化 view
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_accoubtbalance);

        cakeView = (AccountBalanceCakeview) findViewById(R.id.profit_cakeview);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        leftLayout = (LinearLayout) findViewById(R.id.action_bar_left);
    }

    /**
     * 设置标题并为控件添加监听器
     */
    @Override
    protected void initWidgetAciotns() {
        titleView.setText("账户余额");
        // Without this listener, onClick would never fire and the left area could not close the
        // screen.
        leftLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left action-bar id is handled, and clicks on any other view are ignored.
        switch (v.getId()){
            case R.id.action_bar_left:
                finish();
                break;
        }
    }
}
