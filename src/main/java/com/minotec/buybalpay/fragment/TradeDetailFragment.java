/*
 * Shows a paged, pull-to-refresh list of transaction records for one chosen day and one
 * transaction type, together with that day's decrypted total amount. Pulling down, picking a date,
 * picking a type from a popup, an OK result from the detail screen, a "bill" event and refreshData
 * all clear bills and request page 1 through getBillCenterNet. Pulling up requests the next page
 * while currentPage is below pageTotal. Responses arrive in netHandler, which stores the paging
 * values and appends rows, so date, type and the paging fields are shared between the request side
 * and the response side.
 */
package com.minotec.buybalpay.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.BillDetailActivity;
import com.minotec.buybalpay.adapter.BillCenterAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseParamsBillCenter;
import com.minotec.buybalpay.model.BillListModel;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.weight.DataSynEvent;
import com.minotec.buybalpay.widget.DatePickerDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeDetailFragment extends BaseViewPagerFragment implements View.OnClickListener {

    private TextView typeText, dateText, allTypeText, validTypeText, invalidTypeText, totalAmountText;
    private DatePickerDialog datePickerDialog;
    private PullToRefreshListView listView;
    /**
     * Paging values are kept as strings as the server returns them. onHttpSuccess overwrites
     * currentPage and pageTotal, and the pull-up handler compares them as integers.
     */
    private String currentPage = "1";
    /**
     * A day in yyyy-MM-dd form, set to today in initData and replaced by the date picker. It is
     * sent with every request and also prefixes the total amount label.
     */
    private String date = "";
    /**
     * The type code sent to the server: "-1" for all, "1" for successful and "0" for unfinished,
     * as set by the popup handlers. It starts at "1".
     */
    private String type = "1";
    private String pageTotal = "1";
    private List<BillListModel> bills;
    private BillCenterAdapter billAdapter;
    private PopupWindow typePopup;
    /**
     * Fetched anew by each request. netHandler decrypts the total with it, so a response depends
     * on a request having set it first.
     */
    private EncryptManager encryptManager;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Set by onDataSynEvent so that the next refreshData skips its own reload once.
     */
    private boolean dataSynced = false;

    @Override
    protected void initData() {
        bills = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY).build();
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Month and day below 10 get a leading zero,
        // so month index 2 gives "-03" and day 12 gives "-12".
        String month = now.get(Calendar.MONTH) + 1 <= 9 ? "-0" + (now.get(Calendar.MONTH) + 1) : "-" + (now.get(Calendar.MONTH) + 1);
        String day = now.get(Calendar.DATE) <= 9 ? "-0" + now.get(Calendar.DATE) : "-" + now.get(Calendar.DATE);
        date = now.get(Calendar.YEAR) + month + day;
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.activity_billcenter, container, false);
        dateText = (TextView) parent.findViewById(R.id.bill_selectdat_tv);
        typeText = (TextView) parent.findViewById(R.id.bill_selecttype_tv);
        listView = (PullToRefreshListView) parent.findViewById(R.id.bill_listview);
        totalAmountText = (TextView) parent.findViewById(R.id.total_amt_tv);
        dateText.setOnClickListener(this);
        typeText.setOnClickListener(this);
        dateText.setText(date);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), BillDetailActivity.class));
            }
        });
        setupPullToRefresh();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears first so stale rows vanish at once. onHttpSuccess clears again when page
                // 1 arrives.
                bills.clear();
                billAdapter.notifyDataSetChanged();
                getBillCenterNet(date, type, "10", "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, currentPage "2" with pageTotal "3" requests page "3". When the two
                // are equal, no request is sent.
                if (Integer.parseInt(currentPage) < Integer.parseInt(pageTotal)) {
                    getBillCenterNet(date, type, "10", (Integer.parseInt(currentPage) + 1) + "");
                } else {
                    Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
                    // With no request sent, no response will end the refresh, so the indicator is
                    // stopped by hand after 1000 ms.
                    listView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BillDetailActivity.class);
                // The index is shifted down by one because the list's first position is not a bill
                // row. The model travels to the detail screen as a Serializable extra.
                intent.putExtra("model", (Serializable) bills.get(position - 1));
                // 经账单页打开：support-v4 19.1.0 不把结果交给嵌套的页
                getParentFragment().startActivityForResult(intent, 13);
            }
        });
        // The adapter holds this same bills list, so every clear or addAll is followed by
        // notifyDataSetChanged to keep the view in step.
        billAdapter = new BillCenterAdapter(bills, getActivity());
        listView.setAdapter(billAdapter);
        app.showPullListViewEmpty(getActivity(), listView, "暂无交易");
        return parent;
    }

    @Override
    protected void initWidgetActions() {
        // Paired with the unregister in onDestroy, so events are received from here until the
        // fragment is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 13 matches the launch from the item click. Only RESULT_OK reloads page 1; any other
        // result leaves the list as it is.
        switch (requestCode) {
            case 13:
                if (resultCode == Activity.RESULT_OK) {
                    bills.clear();
                    billAdapter.notifyDataSetChanged();
                    getBillCenterNet(date, type, "10", "1");
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bill_selectdat_tv:
                if (datePickerDialog == null) {
                    // Built on the first tap and reused. The pick listener is attached again on
                    // every show.
                    datePickerDialog = new DatePickerDialog(getActivity(), true);
                    datePickerDialog.setDialogMode(1);
                }
                datePickerDialog.show();
                datePickerDialog.setDatePickListener(new DatePickerDialog.OnDatePickListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // Pads single-digit parts, so month "3" becomes "03", keeping the same
                        // yyyy-MM-dd shape that initData builds.
                        String m = Integer.parseInt(month) <= 9 ? "0" + month : month;
                        String d = Integer.parseInt(day) <= 9 ? "0" + day : day;
                        date = year + "-" + m + "-" + d;
                        dateText.setText(date);
                        disspop();
                        bills.clear();
                        billAdapter.notifyDataSetChanged();
                        getBillCenterNet(date, type, "10", "1");
                    }
                });
                break;
            case R.id.bill_selecttype_tv:
                selecttypePop();
                break;
            // These three ids belong to the popup's text views, which selecttypePop wires to this
            // same listener. Each one sets the label and type, closes the popup and reloads page
            // 1.
            case R.id.type_all_tv:
                typeText.setText("全部交易");
                type = "-1";
                bills.clear();
                billAdapter.notifyDataSetChanged();
                disspop();
                getBillCenterNet(date, type, "10", "1");
                break;
            case R.id.youxiao_tv:
                bills.clear();
                billAdapter.notifyDataSetChanged();
                disspop();
                typeText.setText("成功交易");
                type = "1";
                getBillCenterNet(date, type, "10", "1");
                break;
            case R.id.wuxiao_tv:
                bills.clear();
                billAdapter.notifyDataSetChanged();
                typeText.setText("未完成交易");
                type = "0";
                disspop();
                getBillCenterNet(date, type, "10", "1");
                break;
        }
    }

    // 先于 BillFragment 收到 "bill"：它翻回本页时 refreshData 见 dataSynced 就不再请求
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void onDataSynEvent(DataSynEvent dataSynEvent) {
        // Messages other than "bill" are ignored.
        if (TextUtils.equals(dataSynEvent.getMsg(), "bill")) {
            bills.clear();
            billAdapter.notifyDataSetChanged();
            // Marks the reload as already done, so the following refreshData does not repeat it.
            dataSynced = true;
            getBillCenterNet(date, type, "10", "1");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void refreshData() {
        // Skips exactly one reload after an event-driven reload, then resets the flag so later
        // calls load again.
        if (!dataSynced) {
            bills.clear();
            billAdapter.notifyDataSetChanged();
            getBillCenterNet(date, type, "10", "1");
        }
        dataSynced = false;
    }

    /**
     * 下拉状态的初始化函数
     */
    private void setupPullToRefresh() {
        // BOTH enables both the pull-down refresh callback and the pull-up load-more callback.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        // 初始化Label
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(
                true, false);
        startLabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("刷新中");// 刷新时
        startLabels.setReleaseLabel("松开刷新");// 下来达到一定距离时，显示的提示

        // The proxy flags choose the labels: (true, false) for the header above, (false, true) for
        // the footer here.
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("刷新中");// 刷新时
        endLabels.setReleaseLabel("松开刷新");// 上拉达到一定距离时，显示的提示

    }

    /**
     * Nulling the field means a popup is dismissed only once, and selecttypePop builds a fresh one
     * on the next open.
     */
    public void disspop() {
        if (typePopup != null) {
            typePopup.dismiss();
            typePopup = null;
        }
    }

    public void selecttypePop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService((Context.LAYOUT_INFLATER_SERVICE));
        View contentView = mLayoutInflater.inflate(R.layout.popwindow_type_item, null);
        // A new view and popup are created on every open, replacing the field's previous
        // reference.
        typePopup = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // 设置popwindow可获得焦点
        typePopup.setFocusable(true);
        typePopup.setAnimationStyle(-1);
        // An ARGB color with alpha 0xB0, a mostly opaque dark backdrop.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        typePopup.setBackgroundDrawable(dw);
        typePopup.showAsDropDown(typeText);

        allTypeText = (TextView) contentView.findViewById(R.id.type_all_tv);
        validTypeText = (TextView) contentView.findViewById(R.id.youxiao_tv);
        invalidTypeText = (TextView) contentView.findViewById(R.id.wuxiao_tv);

        allTypeText.setOnClickListener(this);
        validTypeText.setOnClickListener(this);
        invalidTypeText.setOnClickListener(this);
    }

    /**
     * 网络请求收款记录列表
     */
    public void getBillCenterNet(String date, String type, String pageSize, String page) {
        // Re-initialised for every request. If initEncrypt throws, the exception is only logged
        // and the request is still sent.
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every call site passes "10" as the page size.
        String params = RequestUtils.getBillcenterList(app, encryptManager, date, type, pageSize, page, null);
        netHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, params, true);
    }

    private NetHandler netHandler = new NetHandler() {

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // The refresh indicator is stopped before parsing, so it ends even if parsing later
            // fails.
            listView.onRefreshComplete();
            ResponseParamsBillCenter responseParamsBillCenter = new Gson().fromJson(msg.obj.toString(), ResponseParamsBillCenter.class);
            String[] qu = new String[]{"totalAmt"};
            currentPage = responseParamsBillCenter.getCurrentPage();
            // A page-1 response replaces the list rather than appending to it, so a reload does
            // not stack onto rows already shown.
            if (TextUtils.equals("1", currentPage)) {
                bills.clear();
                billAdapter.notifyDataSetChanged();
            }
            pageTotal = responseParamsBillCenter.getPageTotal();
            // The total arrives encrypted and is decrypted with the manager from the latest
            // request. It is labelled with the current value of the date field.
            totalAmountText.setText(date + " " + "累计金额：" + encryptManager.getDecryptDES(responseParamsBillCenter.getTotalAmt()));
            // A null record list adds no rows, but the paging values and total are still updated.
            if (responseParamsBillCenter.getPayForList() != null)
                bills.addAll(responseParamsBillCenter.getPayForList());
            billAdapter.notifyDataSetChanged();
        }

        @Override
        public void onHttpFailure(Message msg) {
            // Failure and error only stop the refresh indicator; the list and paging state stay
            // unchanged.
            super.onHttpFailure(msg);
            listView.onRefreshComplete();
        }

        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
            listView.onRefreshComplete();
        }
    };
}
