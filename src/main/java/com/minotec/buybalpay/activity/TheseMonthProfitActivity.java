/*
 * Shows the current month's earnings as three pages in a HomeViewPager, each tied to a RadioButton
 * tab (all, trade, up). The adapter is built in initData, and initWidgetAciotns then finds the
 * views, attaches it and wires both directions of sync. Tapping a tab jumps the pager to the
 * matching page without animation. Scrolling the pager checks the matching tab. The back area in
 * the action bar closes the screen.
 */
package com.minotec.buybalpay.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ProfitviewpageAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.weight.HomeViewPager;

public class TheseMonthProfitActivity extends BaseFragmentActivity implements View.OnClickListener{
    private TextView titleView;
    private LinearLayout leftLayout;

    private HomeViewPager profitPager;
    private RadioButton allTab;
    private RadioButton tradeTab;
    private RadioButton upTab;

    private ProfitviewpageAdapter pagerAdapter;

    @Override
    protected void initData() {
        // Created before the views exist so initWidgetAciotns can attach it; it uses the support
        // fragment manager, so its pages are fragments owned by this activity.
        pagerAdapter=new ProfitviewpageAdapter(getSupportFragmentManager());
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_thesemonthprofite);
    }

    @Override
    protected void initWidgetAciotns() {
        allTab= (RadioButton) findViewById(R.id.profit_all);
        tradeTab= (RadioButton) findViewById(R.id.profit_trade);
        upTab= (RadioButton) findViewById(R.id.profit_up);
        // These lookups need the layout set in initView to be in place already; otherwise
        // findViewById returns null and the setters below throw.
        profitPager= (HomeViewPager) findViewById(R.id.profit_view_pager);
        titleView= (TextView) findViewById(R.id.action_bar_title);
        leftLayout= (LinearLayout) findViewById(R.id.action_bar_left);

        titleView.setText("本月收益");
        leftLayout.setOnClickListener(this);

        profitPager.setAdapter(pagerAdapter);
        profitPager.setNotTouchScoll(true);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild the fragments already loaded.
        profitPager.setOffscreenPageLimit(3);

        profitPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position here is the index of the left-most page on screen while dragging, so
                // the checked tab changes as soon as that index changes. Indexes 0, 1 and 2 match
                // the tab order used in onClick; any other index leaves the tabs as they are.
                switch (position){
                    case 0:
                        allTab.setChecked(true);
                        break;
                    case 1:
                        tradeTab.setChecked(true);
                        break;
                    case 2:
                        upTab.setChecked(true);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        allTab.setOnClickListener(this);
        tradeTab.setOnClickListener(this);
        upTab.setOnClickListener(this);

        // Page 0 is shown first, so the "all" tab starts checked to match it.
        allTab.setChecked(true);

    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to a fixed page index. The false argument makes the pager switch with
        // no slide animation.
        switch (v.getId()){
            case R.id.action_bar_left:
                finish();
                break;

            case R.id.profit_all:
                profitPager.setCurrentItem(0,false);
                break;
            case R.id.profit_trade:
                profitPager.setCurrentItem(1,false);
                break;
            case R.id.profit_up:
                profitPager.setCurrentItem(2,false);
                break;
        }
    }
}
