/*
 * Shows one month's transaction bills in a pull-to-refresh list, filtered by trade type, with the
 * month's decrypted total above the list. Every reload path (refreshData, a date or type pick,
 * pull-down, a detail result) clears bills and calls getBillCenterNet for page 1, while pull-up
 * asks for the next page. The shared netHandler appends each verified response to bills and stores
 * its page counters. The fields date, tradeType, currentPage and pageTotal carry the query state
 * between these calls, and encryptManager is shared by the request and the response check. bills
 * must be created in initData before initViews hands it to the adapter.
 */
package com.minotec.buybalpay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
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
import com.minotec.buybalpay.util.SignUtil;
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

public class AllTradeFragment extends BaseViewPagerFragment implements View.OnClickListener {

    private TextView selectDateTv;
    private TextView selectTypeTv;
    private TextView typeAllTv;
    private TextView successTradeTv;
    private TextView failedTradeTv;
    private TextView totalAmtTv;
    private PullToRefreshListView billListView;
    private DatePickerDialog datePickerDialog;
    /**
     * Backing list of the adapter. It is cleared and filled in place, never replaced, so the
     * adapter always sees the same list object.
     */
    private List<BillListModel> bills;
    /**
     * Set again by each getBillCenterNet call and used by onHttpSuccess to verify the signature
     * and decrypt the total. A response is therefore checked with the manager of the latest
     * request.
     */
    private EncryptManager encryptManager;
    /**
     * Last page number from a verified response, kept as text. Pull-up parses it with
     * Integer.parseInt, which throws if the server sends null or non-numeric text.
     */
    private String currentPage = "1";
    /**
     * One page until the first verified response says otherwise.
     */
    private String pageTotal = "1";
    /**
     * Month filter as year-month text with a two-digit month. It stays empty until refreshData or
     * a date pick fills it.
     */
    private String date = "";
    /**
     * Trade type code sent to the server, as set in onClick: "-1" for all trades, "1" for the
     * success choice, "0" for the unfinished choice.
     */
    private String tradeType = "1";
    private BillCenterAdapter billAdapter;
    /**
     * The popup currently shown, or null when none is open. disspop dismisses it and clears the
     * field.
     */
    private PopupWindow typePopup;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.activity_billcenter, container, false);
        selectDateTv = (TextView) view.findViewById(R.id.bill_selectdat_tv);
        selectTypeTv = (TextView) view.findViewById(R.id.bill_selecttype_tv);
        billListView = (PullToRefreshListView) view.findViewById(R.id.bill_listview);
        totalAmtTv = (TextView) view.findViewById(R.id.total_amt_tv);
        selectDateTv.setOnClickListener(this);
        selectTypeTv.setOnClickListener(this);
        billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), BillDetailActivity.class));
            }
        });
        setupRefreshLayout();
        billListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the list first because onHttpSuccess only appends. Without this, page 1
                // would be added below the rows already shown.
                bills.clear();
                billAdapter.notifyDataSetChanged();
                getBillCenterNet(date, tradeType, "10", "1");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with currentPage "2" and pageTotal "3", page 3 is requested. With both
                // "3", no request is made, so the toast shows and the spinner is stopped after
                // 1000 ms, since no network callback will arrive to stop it.
                int page = Integer.parseInt(currentPage) + 1;
                if (Integer.parseInt(currentPage) < Integer.parseInt(pageTotal)) {
                    getBillCenterNet(date, tradeType, "10", page + "");
                } else {
                    Toast.makeText(getActivity(), "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", Toast.LENGTH_SHORT).show();
                    billListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            billListView.onRefreshComplete();
                        }
                    },1000);
                }
            }
        });
        billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BillDetailActivity.class);
                // The list counts a header row before the first bill, so position 1 maps to
                // bills.get(0).
                intent.putExtra("model", (Serializable) bills.get(position-1));
                // Request code 12 is matched in onActivityResult, which reloads page 1 on
                // RESULT_OK. The bill page starts it and hands the result back (support-v4 19.1.0
                // gives a nested page no result).
                getParentFragment().startActivityForResult(intent,12);
            }
        });
        //设置adapter
        billAdapter = new BillCenterAdapter(bills, getActivity());
        // The adapter wraps the bills list created in initData, so bills must already be non-null
        // here.
        billListView.setAdapter(billAdapter);
        app.showPullListViewEmpty(getActivity(), billListView, "\u6682\u65e0\u4ea4\u6613");

        return view;
    }



    @Override
    protected void initData() {
        // Creates the list that initViews hands to the adapter, so this must run before initViews.
        bills = new ArrayList<BillListModel>();
        imageLoader = ImageLoader.getInstance();
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

    @Override
    protected void initWidgetActions() {

    }

    @Override
    protected void refreshData() {
        // Dropping the dialog makes the next date tap build a fresh one.
        datePickerDialog = null;
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so adding 1 gives the calendar month. Months 1 to 9 get a
        // leading zero: MONTH 2 gives "-03", and MONTH 10 gives "-11".
        if(calendar.get(Calendar.MONTH)+1 <= 9){
            date = calendar.get(Calendar.YEAR)+"-0"+(calendar.get(Calendar.MONTH)+1);
        }else {
            date = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1);
        }
        selectDateTv.setText(date);
        // Resets the list to page 1 of the current month, keeping the current tradeType.
        bills.clear();
        billAdapter.notifyDataSetChanged();
        getBillCenterNet(date, tradeType, "10", "1");
    }

    private void setupRefreshLayout() {
        // BOTH enables pull-down to reload and pull-up to load the next page. The two proxies then
        // label the top and bottom loading views separately.
        billListView.setMode(PullToRefreshBase.Mode.BOTH);
        billListView.setShowIndicator(false);
        final ILoadingLayout startLabels = billListView
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("\u4e0b\u62c9\u53ef\u4ee5\u5237\u65b0");// 刚下拉时候的提示信息
        startLabels.setRefreshingLabel("\u5237\u65b0\u4e2d");// 刷新中的提示信息
        startLabels.setReleaseLabel("\u677e\u5f00\u5237\u65b0");// 提示松开信息
        final ILoadingLayout endLabels = billListView.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("\u4e0a\u62c9\u52a0\u8f7d\u66f4\u591a");// 刚上拉时候的提示信息
        endLabels.setRefreshingLabel("\u5237\u65b0\u4e2d");// 刷新中的提示信息
        endLabels.setReleaseLabel("\u677e\u5f00\u5237\u65b0");// 提示松开信息
    }


    /**
     * Builds the encrypted request for the given month, type, page size and page, then sends it.
     * The currentPage parameter shadows the field, which changes only when a verified response
     * arrives.
     */
    public void getBillCenterNet(String date, String billType,
                                 String pageSize, String currentPage) {
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            // An init failure is only printed; the request is still built with the manager as it
            // is.
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String data = RequestUtils.getBillcenterList(app, encryptManager, date,
                billType, pageSize, currentPage, null);
        netHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, data,
                true);
    }
    /**
     * Each error, failure or success callback stops the refresh spinner, but only a success
     * changes the data.
     */
    private NetHandler netHandler = new NetHandler() {
        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
            billListView.onRefreshComplete();
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
            billListView.onRefreshComplete();
        }

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            billListView.onRefreshComplete();
            // msg.obj holds the response JSON, which Gson parses into the bill-center response
            // type.
            ResponseParamsBillCenter response = new Gson().fromJson(msg.obj.toString(), ResponseParamsBillCenter.class);

            String[] str = {"totalAmt"};
            // Checks the signature over the response, including the totalAmt field. If the check
            // fails, the toast shows and the counters, total and list are left as they were.
            if (SignUtil.verfyParams(encryptManager, response, str)) {
                currentPage = response.getCurrentPage();
                pageTotal = response.getPageTotal();
                // The total arrives DES-encrypted and is decrypted with the same manager that
                // built the request.
                totalAmtTv.setText(date+" \u7d2f\u8ba1\u91d1\u989d\uff1a"+encryptManager.getDecryptDES(response.getTotalAmt()));
                if (response.getPayForList() != null && response.getPayForList().size() == 0) {
                    //第二次请求更多之后，没有更多数据返回，
                }
                // Rows are appended, so page 1 relies on each caller clearing bills first. A null
                // list adds nothing, but the counters and total above are still updated.
                if (response.getPayForList() != null) {
                    bills.addAll(response.getPayForList());
                }
                billAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "\u54cd\u5e94\u9a8c\u7b7e\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //选择时间
            case R.id.bill_selectdat_tv:
                // The dialog is built once until refreshData clears it, then reused; the pick
                // listener is set again on each tap.
                if (datePickerDialog == null) {
                    datePickerDialog = new DatePickerDialog(getActivity(), false);
                    datePickerDialog.setDialogMode(1);
                }
                datePickerDialog.show();
                datePickerDialog.setDatePickListener(new DatePickerDialog.OnDatePickListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        //点击提交的操作
                        int m = Integer.parseInt(month);
                        // Pads a one-digit month so it matches refreshData's format: "3" becomes
                        // "03", while "11" stays as is.
                        if (m <= 9) {
                            month = "0" + month;
                        }
                        date = year + "-" + month;
                        selectDateTv.setText(date);
                        // Closes any open type popup before reloading page 1 for the new month.
                        disspop();
                        bills.clear();
                        billAdapter.notifyDataSetChanged();
                        getBillCenterNet(date, tradeType, "10", "1");
                    }
                });
                break;
            //选择类型
            case R.id.bill_selecttype_tv:
                selecttypePop();
                break;
            //全部
            case R.id.type_all_tv:
                // Each type choice closes the popup, clears the list, stores the new code and
                // reloads page 1 for the current month.
                selectTypeTv.setText("\u5168\u90e8\u4ea4\u6613");
                tradeType = "-1";
                bills.clear();
                billAdapter.notifyDataSetChanged();
                disspop();
                getBillCenterNet(date, tradeType, "10", "1");
                break;
            //成功
            case R.id.youxiao_tv:
                bills.clear();
                billAdapter.notifyDataSetChanged();
                disspop();
                selectTypeTv.setText("\u6210\u529f\u4ea4\u6613");
                tradeType = "1";
                getBillCenterNet(date, tradeType, "10", "1");
                break;
            //未完成
            case R.id.wuxiao_tv:
                bills.clear();
                billAdapter.notifyDataSetChanged();
                selectTypeTv.setText("\u672a\u5b8c\u6210\u4ea4\u6613");
                tradeType = "0";
                disspop();
                getBillCenterNet(date, tradeType, "10", "1");
                break;
        }
    }

    //选择交易类型
    public void selecttypePop() {

        LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view and popup are created on each call. Its three options send their clicks back
        // to this fragment's onClick.
        View view = inflater.inflate(R.layout.popwindow_type_item, null);

        typePopup = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        typePopup.setFocusable(true);
        typePopup.setAnimationStyle(-1);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        typePopup.setBackgroundDrawable(dw);
        typePopup.showAsDropDown(selectTypeTv);

        typeAllTv = (TextView) view.findViewById(R.id.type_all_tv);
        successTradeTv = (TextView) view.findViewById(R.id.youxiao_tv);
        failedTradeTv = (TextView) view.findViewById(R.id.wuxiao_tv);
        typeAllTv.setOnClickListener(this);
        successTradeTv.setOnClickListener(this);
        failedTradeTv.setOnClickListener(this);

    }

    public void disspop() {
        if (typePopup != null) {
            typePopup.dismiss();
            typePopup = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            //账单详情界面返回的结果
            case 12:
                // Reloads page 1 only when the detail screen returns RESULT_OK under request code
                // 12. Any other result leaves the list unchanged.
                if(resultCode == Activity.RESULT_OK){
                    bills.clear();
                    billAdapter.notifyDataSetChanged();
                    getBillCenterNet(date, tradeType, "10", "1");
                }
                break;
        }
    }
}
