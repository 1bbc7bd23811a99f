/*
 * Shows the outcome of a payment collection from a JPModel passed in the intent under
 * "action_jpModel". The amount, order number and order time are written only when non-empty, so
 * otherwise the layout's own text stays. The status reads success only for state "2". The back
 * area is hidden, so the screen is left through the cleared right action-bar view or the continue
 * button, which both finish the activity.
 */
package com.minotec.buybalpay.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.model.JPModel;
import com.minotec.framework.utils.StringUtil;

public class TradeResultActivity extends BaseFragmentActivity {

	private TextView titleView;
	private LinearLayout leftLayout;
	private TextView rightView;
	private Button continueButton;
	private TextView amtView;
	private TextView stateView;

	private TextView orderNoView;
	private TextView orderTimeView;

	private JPModel jpModel;

	@Override
	protected void initData() {
		// The extra must be present: every field read in initWidgetAciotns goes through jpModel
		// with no null check.
		jpModel=(JPModel)getIntent().getSerializableExtra("action_jpModel");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_traderesult);
	}

	@Override
	protected void initWidgetAciotns() {
		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText("收款结果");
		leftLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		// Back is hidden, so leaving the screen depends on the two finish listeners set below.
		leftLayout.setVisibility(View.GONE);
		rightView = (TextView) findViewById(R.id.action_bar_right);
		// The right view keeps its click listener even though its text is cleared.
		rightView.setText("");

		continueButton=(Button)findViewById(R.id.continue_bt);
		amtView=(TextView)findViewById(R.id.re_amt_tv);
		stateView=(TextView)findViewById(R.id.reustl_state_tv);
		orderNoView=(TextView)findViewById(R.id.order_no_tv);
		orderTimeView=(TextView)findViewById(R.id.order_time_tv);


		//交易数据赋值
		if (!StringUtil.isEmpty(jpModel.getAmt())){
			amtView.setText(jpModel.getAmt()+"元");
		}
		if (!StringUtil.isEmpty(jpModel.getOrderId())){
			orderNoView.setText("订单号："+jpModel.getOrderId());
		}
		if (!StringUtil.isEmpty(jpModel.getOrderTime())){
			orderTimeView.setText("交易时间："+jpModel.getOrderTime());
		}
		// Only state "2" counts as success. Any other value, including null, shows the failure
		// text.
		if (TextUtils.equals(jpModel.getState(),"2")){
			stateView.setText("收款成功");
		}else {
			stateView.setText("收款失败");
		}



		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
