/*
 * Shows a paged, pull-to-refresh list of profit entries for one category chosen by the "type"
 * fragment argument. initData reads that code, initWidgetActions maps it to profitType and
 * profitSubType, sets up the list and requests page 1 with a page size of 10. Every request goes
 * through getMonthProfit, and profitHandler appends each reply to users and stores currentPage and
 * pageTotal, which decide whether a pull-up fetches another page. Tapping a row opens
 * ProfitDetailActivity with that entry's phone number.
 */
package com.minotec.buybalpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.ProfitDetailActivity;
import com.minotec.buybalpay.adapter.FenRunAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResonseParamsMonthProfit;
import com.minotec.buybalpay.model.UserDao;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MyUserFragment extends BaseViewPagerFragment{

    private PullToRefreshListView pullListView;
    private FenRunAdapter fenRunAdapter;
    private EncryptManager encryptManager;
    private String  typeCode;
    private String  profitType;
    private String  profitSubType;
    /**
     * Page counters kept as strings from the last reply. Both start at "1", so a pull-up before
     * any reply finds no next page.
     */
    private String currentPage = "1";
    private String pageTotal = "1";
    /**
     * Shared by the adapter and the item click handler; it is only changed by the clear on
     * pull-down and the addAll after a successful reply.
     */
    private List<UserDao> users;
    @Override
    protected void initData() {
        typeCode =getArguments().getString("type");
    }


    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_muuser, group, false);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.myuser_listview);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        // Must run before any getMonthProfit call, because every request is built from profitType
        // and profitSubType.
        getCurrentType();
        initPullToRefresh();
        users = new ArrayList<UserDao>();
        fenRunAdapter = new FenRunAdapter(users,getActivity());
        pullListView.setAdapter(fenRunAdapter);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared, and the adapter told, before the reload request is sent.
                users.clear();
                fenRunAdapter.notifyDataSetChanged();
                // Pull-down always restarts from page 1 with 10 entries per page, and the reply
                // refills the list that was just emptied.
                getMonthProfit("10", "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With currentPage "2" and pageTotal "5" this requests page "3"; once the two are
                // equal, no request is sent.
                if (Integer.parseInt(currentPage) < Integer.parseInt(pageTotal)) {
                    getMonthProfit("10", (Integer.parseInt(currentPage) + 1) + "");
                } else {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    // No request means no handler callback, so the footer is closed by hand after
                    // 1000 ms.
                    pullListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pullListView.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });

        //添加item点击事件
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ProfitDetailActivity.class);
                // The position is reduced by one to index into users, because the refreshable list
                // counts one leading header row before the data rows.
                intent.putExtra("lowPhoneNum", users.get(position-1).getPhoneNum());
                startActivity(intent);
            }
        });
        getMonthProfit("10","1");//请求数据
    }

    @Override
    protected void refreshData() {

    }

    /**
     * 初始化pulllistview
     */
    private void initPullToRefresh() {
        // BOTH enables pull-down reloading and pull-up paging on the same list.
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.setShowIndicator(false);
        ILoadingLayout startLabels = pullListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("刷新中");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = pullListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("刷新中");// 刷新时
        endLabels.setReleaseLabel("松开刷新");// 上拉达到一定距离时，显示的提示
    }

    /**
     * 根据typecode获取对应的profittyp和profitsubtype
     */
    public void getCurrentType(){
        if(TextUtils.equals("11",typeCode)){
            profitType="0";
            profitSubType="0";
        }else if(TextUtils.equals("12",typeCode)){
            profitType="0";
            profitSubType="1";
        }else if(TextUtils.equals("13",typeCode)){
            profitType="0";
            profitSubType="2";
        }else if(TextUtils.equals("14", typeCode)){
            profitType="0";
            profitSubType="3";
        }else if(TextUtils.equals("15",typeCode)){
            profitType="0";
            profitSubType="4";
        }else if(TextUtils.equals("31",typeCode)){
            profitType="2";
            profitSubType="0";
        }else if(TextUtils.equals("32",typeCode)){
            profitType="2";
            profitSubType="1";
        }else if(TextUtils.equals("33",typeCode)){
            profitType="2";
            profitSubType="2";
        }else if(TextUtils.equals("34",typeCode)){
            profitType="2";
            profitSubType="3";
        }else if(TextUtils.equals("35",typeCode)){
            profitType="2";
            profitSubType="4";
        }else if(TextUtils.equals("21",typeCode)){
            profitType="1";
            profitSubType="0";
        }else if(TextUtils.equals("22",typeCode)){
            profitType="1";
            profitSubType="1";
        }else if(TextUtils.equals("23",typeCode)){
            profitType="1";
            profitSubType="2";
        }else if(TextUtils.equals("24",typeCode)){
            profitType="1";
            profitSubType="3";
        }else if(TextUtils.equals("25",typeCode)){
            profitType="1";
            profitSubType="4";
        }

    }
    private NetHandler profitHandler = new NetHandler() {
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // Stops here if the hosting activity is gone or finishing, so no views are touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // The refresh indicator is closed before the reply is examined, so it also closes when
            // the empty-list branch returns early.
            pullListView.onRefreshComplete();
            ResonseParamsMonthProfit responseParams = new Gson().fromJson(msg.obj.toString(), ResonseParamsMonthProfit.class);
            // The page counters are updated even when the returned list is empty.
            currentPage = responseParams.getCurrentPage();
            pageTotal = responseParams.getPageTotal();
            // On an empty page, the empty view is shown, nothing is added, and any entries already
            // in users stay as they were.
            if (responseParams.getAmtList() == null || responseParams.getAmtList().size() == 0) {
                app.showPullListViewEmpty(getActivity(), pullListView, "暂无收益");
                return;
            }

            // Replies are appended, so each pull-up page adds to the end of the list.
            users.addAll(responseParams.getAmtList());
            fenRunAdapter.notifyDataSetChanged();

        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            // Failure and error both end the refresh so the loading indicator does not stay open.
            pullListView.onRefreshComplete();
        }

        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
            pullListView.onRefreshComplete();
        }
    };
    /***
     * 获取对应月份的收益信息
     */
    public void getMonthProfit(String pageSize, String pageNo) {
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String params = RequestUtils.getMonthprofit(app, encryptManager, profitType, profitSubType, pageSize, pageNo);
        profitHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, params);
    }
    }
