/*
 * Hosts two bill pages in a HomeViewPager with swiping turned off, so the two radio buttons are
 * the only way to change page. It also gives those buttons backgrounds that depend on the channel.
 * The fragment is registered on the default EventBus from initViews until onDestroy, and a "bill"
 * message switches back to the first page. Activity results delivered here are passed on to each
 * child fragment.
 */
package com.minotec.buybalpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.BillAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.weight.DataSynEvent;
import com.minotec.buybalpay.weight.HomeViewPager;
import com.minotec.framework.utils.ChannalUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//账单
public class BillFragment extends BaseViewPagerFragment implements View.OnClickListener {

    private RadioButton tradeDetailRb;
    private RadioButton tradeAllRb;
    private HomeViewPager billPager;
    private BillAdapter billAdapter;

    private LinearLayout actionBarLeft;//上一个界面返回按钮
    private TextView titleTv;

    @Override
    protected void initData() {
        // The adapter uses the child fragment manager, so the pages are child fragments of this
        // one; onActivityResult walks that same manager.
        billAdapter = new BillAdapter(getChildFragmentManager());
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_bill, container, false);
        tradeDetailRb = (RadioButton) view.findViewById(R.id.trade_detail_rb);
        tradeAllRb = (RadioButton) view.findViewById(R.id.trade_all_rb);
        billPager = (HomeViewPager) view.findViewById(R.id.bill_pager);

        actionBarLeft = (LinearLayout) view.findViewById(R.id.action_bar_left);
        titleTv = (TextView) view.findViewById(R.id.action_bar_title);
        actionBarLeft.setVisibility(View.GONE);
        titleTv.setText("\u8d26\u5355");

        //消息注册
        EventBus.getDefault().register(this);
        // Channels "yxf", "nxys" and "nxeg" share one pair of drawables, and "bjf", "fke",
        // "fqepay", "fthjt" and "jxymf" share another. Any other channel keeps the backgrounds set
        // in the layout.
        if (TextUtils.equals("yxf", ChannalUtil.getChannalId(getActivity()))){
            tradeDetailRb.setBackgroundResource(R.drawable.yxf_table_trade_det);
            tradeAllRb.setBackgroundResource(R.drawable.yxf_tab_trade_all);
        }
        if (TextUtils.equals("nxys", ChannalUtil.getChannalId(getActivity()))){
            tradeDetailRb.setBackgroundResource(R.drawable.yxf_table_trade_det);
            tradeAllRb.setBackgroundResource(R.drawable.yxf_tab_trade_all);
        }
        if (TextUtils.equals("nxeg", ChannalUtil.getChannalId(getActivity()))){
            tradeDetailRb.setBackgroundResource(R.drawable.yxf_table_trade_det);
            tradeAllRb.setBackgroundResource(R.drawable.yxf_tab_trade_all);
        }
        if (TextUtils.equals("bjf", ChannalUtil.getChannalId(getActivity()))){
            tradeDetailRb.setBackgroundResource(R.drawable.bjf_table_trade_det);
            tradeAllRb.setBackgroundResource(R.drawable.bjf_tab_trade_all);
        }
        if (TextUtils.equals("fke", ChannalUtil.getChannalId(getActivity()))){
            tradeDetailRb.setBackgroundResource(R.drawable.bjf_table_trade_det);
            tradeAllRb.setBackgroundResource(R.drawable.bjf_tab_trade_all);
        }
        if (TextUtils.equals("fqepay", ChannalUtil.getChannalId(getActivity()))){
            tradeDetailRb.setBackgroundResource(R.drawable.bjf_table_trade_det);
            tradeAllRb.setBackgroundResource(R.drawable.bjf_tab_trade_all);
        }
        if (TextUtils.equals("fthjt", ChannalUtil.getChannalId(getActivity()))){
            tradeDetailRb.setBackgroundResource(R.drawable.bjf_table_trade_det);
            tradeAllRb.setBackgroundResource(R.drawable.bjf_tab_trade_all);
        }
        if (TextUtils.equals("jxymf", ChannalUtil.getChannalId(getActivity()))){
            tradeDetailRb.setBackgroundResource(R.drawable.bjf_table_trade_det);
            tradeAllRb.setBackgroundResource(R.drawable.bjf_tab_trade_all);
        }

        return view;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void initWidgetActions() {
        // Needs billAdapter from initData and billPager from initViews to already be set.
        billPager.setAdapter(billAdapter);
        //禁止滑动
        billPager.setNotTouchScoll(true);
        // With only two pages, a limit of 2 keeps both pages created while the other one is shown.
        billPager.setOffscreenPageLimit(2);
        tradeDetailRb.setOnClickListener(this);
        tradeAllRb.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Checking the radio button along with the page change keeps the tab state matched to
            // the page shown.
            case R.id.trade_detail_rb:
                billPager.setCurrentItem(0);
                tradeDetailRb.setChecked(true);
                break;
            case R.id.trade_all_rb:
                billPager.setCurrentItem(1);
                tradeAllRb.setChecked(true);
                break;
        }
    }

    /**
     * 消息
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        // Runs on the main thread. Only the message "bill" is handled; it returns to page 0 and
        // checks that page's tab.
        if (TextUtils.equals(event.getMsg(),"bill")){
            billPager.setCurrentItem(0);
            tradeDetailRb.setChecked(true);
        }
    }

    // 两页经本页打开的账单详情，其结果交回两页（各认自己的请求码）
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called, so each result goes only to the child fragments, and each child
        // receives it unfiltered.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews so the bus stops delivering events to this
        // fragment once it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
