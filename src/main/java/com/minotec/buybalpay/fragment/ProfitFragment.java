/*
 * Shows the user's earnings summary: account balance, this month's earnings, promoted-user counts
 * by level and the extra earnings from upgrading. When the fragment resumes or its pager refreshes
 * it, and a phone number is on record, getProfiInfo sends an encrypted request through netHandler.
 * onHttpSuccess then decrypts the amounts with pingKey, copies them into app.getBaseBean() for
 * other screens, keeps three strings in fields and fills the text views. Tapping a card opens
 * ProfitActivity with those strings and a typeclass code, or opens the message center from the
 * action bar. The fragment also answers a MyDialog callback that opens the profile or registration
 * screen.
 */
package com.minotec.buybalpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.activity.PerfectInfoActivity;
import com.minotec.buybalpay.activity.ProfitActivity;
import com.minotec.buybalpay.activity.RegisterActivity;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseParamsProfiInfo;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.weight.IBindFragmentCallback;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

public class ProfitFragment extends BaseViewPagerFragment implements View.OnClickListener, IBindFragmentCallback, MyDialog.CallBack {

    private TextView actionBarTitle, actionBarRightText;
    private LinearLayout actionBarLeft, actionBarRight;
    private ImageView actionBarIcon;
    //我的账户布局、本月收益布局、提升收益布局、拓展用户布局
    private LinearLayout accountLayout, monthProfitLayout, upProfitLayout, expandUserLayout;
    //账户收益、本月收益、本月拓展用户数、提升收益
    private TextView balanceText, balanceDetailText, directText, directDetailText, totalProfitText, totalProfitDetailText, upProfitText, upProfitDetailText;
    //本月拓展用户数、提升收益、本月收益
    private String expandUserNum, upProfit, monthProfit;
    /**
     * Key taken from encryptManager once it is set up; each encrypted amount in the reply is
     * decrypted with it.
     */
    private String pingKey;
    /**
     * Created on the first getProfiInfo call and then reused, so building the request and
     * decrypting the reply share one instance.
     */
    private EncryptManager encryptManager;

    /**
     * 获取用户详细信息
     */
    public void getProfiInfo() {
        // Only the first call builds and initialises the manager; later calls go straight to
        // building the request.
        if (encryptManager == null) {
            encryptManager = new EncryptManager();
            try {
                encryptManager.initEncrypt();
                pingKey = encryptManager.getPingKey();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Parameters are built from the app state and the same manager. The reply arrives later in
        // netHandler.onHttpSuccess, not as a return value.
        String params = RequestUtils.getProfitInfo(app, encryptManager);
        netHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, params);
    }

    @Override
    protected void refreshData() {
        LogUtils.d("profit-refreshData");
        // No request is sent while the phone number is empty or null, so the cards keep whatever
        // text they already had.
        if (!StringUtil.isEmpty(app.getBaseBean().getPhoneNum())) {
            getProfiInfo();//获取用户信息
        }
        //判断消息是否有未读消息
        if (app.getBaseBean().getUnReadNum() > 0) {
            // A count above zero is shown as its digits, for example 3 becomes "3"; zero or less
            // clears the badge text below.
            actionBarRightText.setText(app.getBaseBean().getUnReadNum() + "");
        } else {
            actionBarRightText.setText("");
        }
    }

    /**
     * 处理用户信息
     */
    private NetHandler netHandler = new NetHandler() {
        // The error, failure and start callbacks only pass through to NetHandler's own handling;
        // all screen updates happen in onHttpSuccess.
        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
        }

        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // The reply can arrive after the user has left, and checking the activity first keeps
            // the view writes below from running on a missing or closing screen.
            if (getActivity() != null && !getActivity().isFinishing()) {
                // msg.obj holds the JSON reply as text; amount fields arrive encrypted and count
                // fields arrive plain.
                ResponseParamsProfiInfo responseParamsProfiInfo = new Gson().fromJson(msg.obj.toString(), ResponseParamsProfiInfo.class);
                //总收益
                app.getBaseBean().setTotalprofitAmt(encryptManager.getDecryptDES(responseParamsProfiInfo.getAllShareAmt(), pingKey));//总收益-总计
                // Each amount is decrypted with pingKey before it goes into the shared base bean,
                // so other screens read plain values.
                app.getBaseBean().setoKAmt(encryptManager.getDecryptDES(responseParamsProfiInfo.getAmt(), pingKey));//总收益-可提现
                app.getBaseBean().setNoAmt(encryptManager.getDecryptDES(responseParamsProfiInfo.getZaituAmt(), pingKey));//总收益-待收入
                // Counts are stored as received, without decryption; Profit_secondFragment reads
                // the direct total and the four per-level counts back from the bean for its tab
                // labels.
                app.getBaseBean().setDirectNum(responseParamsProfiInfo.getDirectNum());//总收益-累计拓展
                app.getBaseBean().setpNum1(responseParamsProfiInfo.getpNum1());//总收益-直接
                app.getBaseBean().setpNum2(responseParamsProfiInfo.getpNum2());//总收益-间接
                app.getBaseBean().setpNum3(responseParamsProfiInfo.getpNum3());//总收益-隔代
                app.getBaseBean().setpNum4(responseParamsProfiInfo.getpNum4());//总收益-四级以后
                app.getBaseBean().setIsDisplay(responseParamsProfiInfo.getIsDisplay());
                //本月收益
                monthProfit = responseParamsProfiInfo.getTotleAmt();//本月收益-本月收益
                //保存接口参数
                app.getBaseBean().setMonthProfiStr(monthProfit);
                //累计拓展用户
                expandUserNum = responseParamsProfiInfo.getDirectNum();//累计拓展用户
                //保存接口参数
                app.getBaseBean().setExpanduserStr(expandUserNum);
                //提升收益
                upProfit = encryptManager.getDecryptDES(responseParamsProfiInfo.getUpAmt(), pingKey);//升级为nextLv，可增加收益为upAmt
                //保存接口参数
                app.getBaseBean().setUpProfitStr(upProfit);

                // The month total from getTotleAmt is stored and shown as received, while upProfit
                // is decrypted. monthProfit, expandUserNum and upProfit stay in fields for
                // onClick, which passes them as extras, so they are null until a reply has
                // arrived.
                balanceText.setText("账户余额" + encryptManager.getDecryptDES(responseParamsProfiInfo.getBalance(), pingKey));
                // Example: if the decrypted available and pending amounts are "12.50" and "3.00",
                // the line reads 可提现12.50，待收入3.00.
                balanceDetailText.setText("可提现" + encryptManager.getDecryptDES(responseParamsProfiInfo.getAmt(), pingKey) + "，待收入" + encryptManager.getDecryptDES(responseParamsProfiInfo.getZaituAmt(), pingKey));
                directText.setText("累计拓展" + responseParamsProfiInfo.getDirectNum() + "人");
                // All four level counts go on one line, for example 直接:2 间接:1 隔代:0 四级以后:0.
                directDetailText.setText("直接:" + responseParamsProfiInfo.getpNum1() + " 间接:" + responseParamsProfiInfo.getpNum2() + " 隔代:" + responseParamsProfiInfo.getpNum3() + " 四级以后:" + responseParamsProfiInfo.getpNum4());
                totalProfitText.setText("本月收益" + responseParamsProfiInfo.getTotleAmt());
                // The share breakdown is rewritten only when at least one of the two share amounts
                // is non-empty; if both are empty, the view keeps its previous text.
                if (!StringUtil.isEmpty(responseParamsProfiInfo.getOrdShareAmt()) || !StringUtil.isEmpty(responseParamsProfiInfo.getUpShareAmt())) {
                    totalProfitDetailText.setText("交易分润:" + encryptManager.getDecryptDES(responseParamsProfiInfo.getOrdShareAmt(), pingKey) + ",升级分润:" + encryptManager.getDecryptDES(responseParamsProfiInfo.getUpShareAmt(), pingKey));
                }
                upProfitText.setText("提升收益" + upProfit);
                // Combines the next level's name with the same decrypted upgrade gain shown above.
                upProfitDetailText.setText("升级为" + responseParamsProfiInfo.getNextLevelName() + "，可增加收益" + upProfit);
            }
        }
    };

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Nothing opens unless judgePro(this) returns true, and that includes the message center.
        if (judgePro(this)) {
            // The intent and its three extras are built before the switch, so every card sends the
            // same strings and only typeclass differs.
            Intent intent = new Intent(getActivity(), ProfitActivity.class);
            intent.putExtra("monthProfiStr", monthProfit);
            intent.putExtra("expanduserStr", expandUserNum);
            intent.putExtra("upProfitStr", upProfit);
            switch (v.getId()) {
                case R.id.myaccount_ll://我的账户
                    // The typeclass codes do not follow layout order: account 0, promoted users 1,
                    // month earnings 2, upgrade earnings 3.
                    intent.putExtra("typeclass", 0);
                    startActivity(intent);
                    break;
                case R.id.mymonthprofit_ll://本月收益
                    intent.putExtra("typeclass", 2);
                    startActivity(intent);
                    break;
                case R.id.myexpanduser_ll://累计拓展用户
                    intent.putExtra("typeclass", 1);
                    startActivity(intent);
                    break;
                case R.id.myupprofit_ll://提升收益
                    intent.putExtra("typeclass", 3);
                    startActivity(intent);
                    break;
                case R.id.action_bar_right_iv://系统消息
                    // Replaces the intent, so the message center receives none of the profit
                    // extras.
                    intent = new Intent(getActivity(), MessageCenterActivity.class);
                    startActivity(intent);
                    break;
            }

        }
    }

    @Override
    protected void initData() {
        // Registers this fragment in the shared base bean as its IBindFragmentCallback, so code
        // holding the bean can call invalldate on it.
        app.getBaseBean().setiBindFragmentCallback(this);
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profit, container, false);
        //我的账户布局、本月收益布局、提升收益布局、拓展用户布局
        accountLayout = (LinearLayout) view.findViewById(R.id.myaccount_ll);
        monthProfitLayout = (LinearLayout) view.findViewById(R.id.mymonthprofit_ll);
        upProfitLayout = (LinearLayout) view.findViewById(R.id.myupprofit_ll);
        expandUserLayout = (LinearLayout) view.findViewById(R.id.myexpanduser_ll);
        //标题
        actionBarTitle = (TextView) view.findViewById(R.id.action_bar_title);
        actionBarLeft = (LinearLayout) view.findViewById(R.id.action_bar_left);
        // The right-hand action-bar area is cast to LinearLayout; its clicks reach the
        // message-center case in onClick.
        actionBarRight = (LinearLayout) view.findViewById(R.id.action_bar_right_iv);
        actionBarIcon = (ImageView) view.findViewById(R.id.action_bar_iv);
        actionBarRightText = (TextView) view.findViewById(R.id.action_bar_right_tv);
        balanceText = (TextView) view.findViewById(R.id.balance_tv);
        balanceDetailText = (TextView) view.findViewById(R.id.balance_detail_tv);
        directText = (TextView) view.findViewById(R.id.direct_tv);
        directDetailText = (TextView) view.findViewById(R.id.direct_detail_tv);
        totalProfitText = (TextView) view.findViewById(R.id.total_profit_tv);
        totalProfitDetailText = (TextView) view.findViewById(R.id.total_profit_detail_tv);
        upProfitText = (TextView) view.findViewById(R.id.upprofit_tv);
        upProfitDetailText = (TextView) view.findViewById(R.id.upprofit_detail_tv);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        actionBarLeft.setVisibility(View.GONE);
        actionBarTitle.setText("我的收益");
        actionBarIcon.setImageResource(R.drawable.xiaoxi);
        // The four cards and the message area share onClick(View), which tells them apart by view
        // id.
        accountLayout.setOnClickListener(this);
        monthProfitLayout.setOnClickListener(this);
        upProfitLayout.setOnClickListener(this);
        expandUserLayout.setOnClickListener(this);
        actionBarRight.setOnClickListener(this);
    }

    /**
     * The bind callback is accepted but its body is empty, so it changes nothing on this screen.
     */
    @Override
    public void invalldate(String code) {

    }


    /**
     * 修改个人信息点击事件处理
     */
    @Override
    public void onClick(int which) {
        Intent intent = new Intent();
        // Values other than 0 and 4 start nothing.
        switch (which) {
            case 0://修改个人信息
                // RegisterActivity opens only when isBinder equals "0" and an openId is present.
                // Any other or null isBinder, or an empty openId, leads to PerfectInfoActivity;
                // TextUtils.equals returns false for null.
                if (!TextUtils.equals("0", app.getBaseBean().getIsBinder()) || StringUtil.isEmpty(app.getBaseBean().getOpenId())) {
                    intent.setClass(getActivity(), PerfectInfoActivity.class);
                } else {
                    intent.setClass(getActivity(), RegisterActivity.class);
                }
                startActivity(intent);
                break;
            //实名认证
            case 4:
                intent.setClass(getActivity(), PerfectInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same phone-number check as refreshData, so coming back from ProfitActivity or
        // the message center fetches the amounts again.
        if (!StringUtil.isEmpty(app.getBaseBean().getPhoneNum())) {
            getProfiInfo();//获取用户信息
        }
    }

}
