/*
 * Upgrade screen that shows the user levels in a ListView. Each time the pager asks for a refresh,
 * it builds an encrypted request and posts it. The success handler parses the JSON reply and
 * pushes its list into UpgradeAdapter. The adapter is created in initData and attached in
 * initWidgetActions, so it must exist before the widgets are wired.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.UpgradeAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.RespParamsUpgradeMsg;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

/**
 * 升级页（列表版）：每次可见时请求 3010 取全部级别，交给 UpgradeAdapter 列出；
 * 列表项的"立即升级"经本页的 judgePro 检查审核状态。
 */
public class UpgradeFragment2 extends BaseViewPagerFragment {

    private TextView titleText;
    private ListView levelListView;
    private UpgradeAdapter adapter;
    private EncryptManager encryptManager;

    /**
     * Runs on success only: it turns the response text into RespParamsUpgradeMsg and replaces the
     * adapter's whole data set.
     */
    private NetHandler upgradeMsgHandler = new NetHandler() {
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            RespParamsUpgradeMsg response = new Gson().fromJson(msg.obj.toString(),
                    RespParamsUpgradeMsg.class);
            adapter.setdata(response.getList());
            // setdata alone only swaps the data; this call makes the ListView redraw its rows from
            // the new list.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void initData() {
        // The fragment itself is passed in so that list items can call back into this page.
        adapter = new UpgradeAdapter(getActivity(), this);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upgrade2, container, false);
        titleText = (TextView) view.findViewById(R.id.action_bar_title);
        levelListView = (ListView) view.findViewById(R.id.upgrade_lv);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        titleText.setText("升级");
        // Relies on initData having run first; otherwise the list would get a null adapter.
        levelListView.setAdapter(adapter);
    }

    @Override
    protected void refreshData() {
        getUpgradeMsg();
    }

    /** 取升级级别列表 */
    public void getUpgradeMsg() {
        // The manager is fetched and initialized again on every request. A failure in initEncrypt
        // is only printed, and the request is still built and sent.
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String reqJson = RequestUtils.getUpgradeMsg(app, encryptManager);
        upgradeMsgHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, reqJson, false);
    }
}
