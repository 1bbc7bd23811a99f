/*
 * Lists the users of one category, chosen by the "type" argument, in a pull-to-refresh list that
 * loads ten users per page. initWidgetActions wires the list and requests page 1 at once.
 * Pull-down clears the list and reloads page 1, and pull-up asks for the page after currentPage
 * while it is below pageTotal. getExpanduser maps the argument to the server's type code and sends
 * the request. The shared netHandler appends each non-empty page to users and stores its page
 * counters.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ExpanduserListviewAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseParamsExpanduserList;
import com.minotec.buybalpay.bean.ResponseparamsExpanduser;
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

//拓展用户列表
public class ExpandUserFragment extends BaseViewPagerFragment {

    /**
     * Value of the "type" fragment argument, which getType turns into the request code.
     */
    private String type;
    private PullToRefreshListView expandListView;
    private ExpanduserListviewAdapter expandAdapter;
    private EncryptManager encryptManager;
    private List<ResponseparamsExpanduser> users;
    /**
     * Page counters kept as text and updated only by non-empty responses. Pull-up parses them with
     * Integer.parseInt.
     */
    private String currentPage = "1";
    private String pageTotal = "1";

    @Override
    protected void initData() {
        // getArguments() must be non-null, or this throws. If the "type" entry is missing, type is
        // null and getType falls through to its last branch.
        type = getArguments().getString("type");
        users = new ArrayList<ResponseparamsExpanduser>();
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_expanduser, container, false);
        expandListView = (PullToRefreshListView) view.findViewById(R.id.expanduser_listview);
        return view;
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void initWidgetActions() {
        setupRefreshLayout();
        // The adapter wraps users in place, so clearing or appending to users is what changes the
        // list.
        expandAdapter = new ExpanduserListviewAdapter(getActivity(),users);
        expandListView.setAdapter(expandAdapter);
        expandListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                users.clear();
                expandAdapter.notifyDataSetChanged();
                // Clears before reloading because onHttpSuccess only appends rows.
                getExpanduser("10", "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with currentPage "1" and pageTotal "2", page 2 is requested. Once the
                // pages are equal, the toast shows and the spinner stops after 1000 ms.
                int page = Integer.parseInt(currentPage) + 1;
                if (Integer.parseInt(currentPage) < Integer.parseInt(pageTotal)) {
                    getExpanduser("10", page + "");
                } else {
                    Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", Toast.LENGTH_SHORT).show();
                    expandListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            expandListView.onRefreshComplete();
                        }
                    },1000);
                }
            }
        });
        // The first load runs as soon as the list is wired, while users is still empty, so no
        // clear is needed.
        getExpanduser("10", "1");
    }
    private void setupRefreshLayout() {
        expandListView.setMode(PullToRefreshBase.Mode.BOTH);
        expandListView.setShowIndicator(false);
        final ILoadingLayout startLabels = expandListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("\u4e0b\u62c9\u53ef\u4ee5\u5237\u65b0");// 刚下拉时候的提示信息
        startLabels.setRefreshingLabel("\u5237\u65b0\u4e2d");// 刷新中的提示信息
        startLabels.setReleaseLabel("\u677e\u5f00\u5237\u65b0");// 提示松开信息
        final ILoadingLayout endLabels = expandListView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");// 刚上拉时候的提示信息
        endLabels.setRefreshingLabel("\u5237\u65b0\u4e2d");// 刷新中的提示信息
        endLabels.setReleaseLabel("\u677e\u5f00\u5237\u65b0");// 提示松开信息
    }
    public void getExpanduser(String pagesiez, String currentpage) {
         // Fetched and initialised again for each request. An init exception is only printed, and
         // the request is still sent.
         encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = RequestUtils.getexpanUser(app, encryptManager,getType(), pagesiez, currentpage);
        netHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, data);
    }
    //处理拓展用户类型
    public String getType(){
        // Shifts the argument down by one: "1" to "5" become "0" to "4", so "3" gives "2". Any
        // other value, including null, gives a fixed non-numeric text that is sent unchanged.
        if(TextUtils.equals("1",type)){
            return "0";
        }else if(TextUtils.equals("2",type)){
            return "1";
        }else if(TextUtils.equals("3",type)){
            return "2";
        }else if(TextUtils.equals("4",type)){
            return "3";
        }else if(TextUtils.equals("5",type)){
            return "4";
        }else {
            return "\u672a\u77e5";
        }
    }

    /**
     * Each error or failure callback stops the refresh spinner; only a success touches the data.
     */
    private NetHandler netHandler = new NetHandler() {
        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
            expandListView.onRefreshComplete();
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            expandListView.onRefreshComplete();
        }

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);

        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // Returns before any view work when the fragment has no activity or the activity is
            // finishing.
            if(null == getActivity() || getActivity().isFinishing()){
                return ;
            }
            expandListView.onRefreshComplete();
            ResponseParamsExpanduserList response = new Gson().fromJson(msg.obj.toString(), ResponseParamsExpanduserList.class);
            // A missing or empty page shows the empty view and keeps the old counters and rows.
            // Only a non-empty page updates currentPage and pageTotal and appends its users.
            if(response.getUserList()==null || response.getUserList().size() == 0){
                app.showPullListViewEmpty(getActivity(), expandListView, "\u6682\u65e0\u62d3\u5c55\u4eba");
            }else {
                currentPage = response.getCurrentPage();
                pageTotal = response.getPageTotal();
                users.addAll(response.getUserList());
                expandAdapter.notifyDataSetChanged();
            }
        }
    };
}
