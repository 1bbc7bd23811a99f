/*
 * Shows the account balance as a cake chart, fetches the withdrawal limits and fee, and submits a
 * withdrawal. initViews binds the widgets, and initWidgetActions fills them from the app's base
 * bean and starts the limits request through getTixianFengkong. That request's handler decrypts
 * the limits into minWithdrawAmount and maxWithdrawAmount. onClick checks the typed amount against
 * the available balance and those limits before tixianNet sends it, and withdrawHandler closes the
 * host activity on success. The encryptManager and pingKey fields are shared by the request
 * methods and the handlers.
 */
package com.minotec.buybalpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.activity.TixianRecordActivity;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseTiXianFengkong;
import com.minotec.buybalpay.model.BalanceModel;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.weight.AccountBalanceCakeview;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

/**
 * 账户余额与提现页面
 */
public class AccountBalanceFragment extends BaseViewPagerFragment implements View.OnClickListener {
    private AccountBalanceCakeview balanceCakeView;
    private LinearLayout actionBarLeft;
    private LinearLayout actionBarRightLayout;
    private LinearLayout withdrawRecordLayout;
    private TextView totalProfitText, riskControlText, arrivalTimeText, actionBarRightText, actionBarTitle;
    private EditText withdrawAmountInput;
    private ImageView actionBarImage;
    private Button withdrawButton;

    /**
     * Reassigned by getTixianFengkong and tixianNet; the risk-control handler decrypts with
     * whatever instance is held when its response arrives.
     */
    private EncryptManager encryptManager;
    /**
     * Read right after initEncrypt and used for every decryption of the limits response; if
     * initEncrypt throws, it keeps its previous value, null at first.
     */
    private String pingKey;
    /**
     * Decrypted limit strings, null until the risk-control response arrives; onClick skips each
     * limit check while its value is null.
     */
    private String minWithdrawAmount, maxWithdrawAmount;

    @Override
    protected void initData() {

    }

    /**
     * Caches every widget the other methods use; they dereference these fields without null
     * checks.
     */
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_accoubtbalance, container, false);
        balanceCakeView = (AccountBalanceCakeview) v.findViewById(R.id.profit_cakeview);

        actionBarTitle = (TextView) v.findViewById(R.id.action_bar_title);
        actionBarLeft = (LinearLayout) v.findViewById(R.id.action_bar_left);
        actionBarRightLayout = (LinearLayout) v.findViewById(R.id.action_bar_right_iv);
        actionBarImage = (ImageView) v.findViewById(R.id.action_bar_iv);
        actionBarRightText = (TextView) v.findViewById(R.id.action_bar_right_tv);

        withdrawRecordLayout = (LinearLayout) v.findViewById(R.id.tixianrecord_ll);
        totalProfitText = (TextView) v.findViewById(R.id.total_proamt_tv);
        riskControlText = (TextView) v.findViewById(R.id.fenkong_tv);
        arrivalTimeText = (TextView) v.findViewById(R.id.comtime_tv);
        withdrawButton = (Button) v.findViewById(R.id.tixian_but);
        withdrawAmountInput = (EditText) v.findViewById(R.id.crashamt_et);
        return v;
    }

    @Override
    protected void initWidgetActions() {
        actionBarTitle.setText("账户余额");
        actionBarImage.setImageResource(R.drawable.xiaoxi);
        // Shown exactly as stored in the base bean, with no formatting.
        totalProfitText.setText("累计收益：" + app.getBaseBean().getTotalprofitAmt());
        BalanceModel model = new BalanceModel();
        model.setOkAmt(app.getBaseBean().getoKAmt());
        model.setNoAmt(app.getBaseBean().getNoAmt());
        // The chart takes okAmt and noAmt through a BalanceModel and is sized 176 by 176.
        balanceCakeView.setinitCakeData(176.0f, 176.0f, model);
        actionBarLeft.setOnClickListener(this);
        withdrawRecordLayout.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        actionBarRightLayout.setOnClickListener(this);
        // Requested here so the limits are usually set before the user taps withdraw.
        getTixianFengkong();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_left:
                getActivity().finish();
                break;
            case R.id.action_bar_right_iv:
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
            case R.id.tixianrecord_ll:
                startActivity(new Intent(getActivity(), TixianRecordActivity.class));
                break;
            case R.id.tixian_but:
                String input = withdrawAmountInput.getText().toString();
                // A lone "." is rejected here because Double.parseDouble would throw on it.
                if (TextUtils.isEmpty(input) || TextUtils.equals(".", input)) {
                    Toast.makeText(getActivity(), "请输入提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any spelling of zero, such as "0" or "0.00", parses to 0 and stops here.
                if (Double.parseDouble(input) == 0) {
                    Toast.makeText(getActivity(), "输入的 提现金额不能为0", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With okAmt "100.00", an input of "150" is rejected at this check.
                if (Double.parseDouble(input) > Double.parseDouble(app.getBaseBean().getoKAmt())) {
                    Toast.makeText(getActivity(), "提现金额不能大于可提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                double withAmt = Double.parseDouble(withdrawAmountInput.getText().toString().trim());
                // With a decrypted minimum of "10", an input of "5" passes the balance check but
                // fails here.
                if (minWithdrawAmount != null && withAmt < Double.parseDouble(minWithdrawAmount)) {
                    Toast.makeText(getActivity(), "提现不能小于最低限额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (maxWithdrawAmount != null && withAmt > Double.parseDouble(maxWithdrawAmount)) {
                    Toast.makeText(getActivity(), "提现不能大于最高限额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The untrimmed input string is sent as the amount.
                tixianNet(input);

                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshData() {
        app.getBaseBean().setLogin(false);
        // Shows the unread count next to the message icon, or clears it when the count is zero or
        // less.
        if (app.getBaseBean().getUnReadNum() > 0) {
            actionBarRightText.setText(app.getBaseBean().getUnReadNum() + "");
        } else {
            actionBarRightText.setText("");
        }
    }

    /*提现风控接口*/
    public void getTixianFengkong() {
        encryptManager = app.getAdapter(EncryptManager.class);
        // Encryption is initialised first so that pingKey can be read; a failure is only printed,
        // and the request below is still built and sent.
        try {
            encryptManager.initEncrypt();
            pingKey = encryptManager.getPingKey();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The response is handled by riskControlHandler.
        String body = RequestUtils.getTixianFengkong(app, encryptManager);
        riskControlHandler.getHttpsResponse(getActivity(),
                Constant.MOBILE_FRONT, body, false);
    }

    /*提现风控响应处理*/
    private NetHandler riskControlHandler = new NetHandler() {

        // Failure only delegates, so the limits stay null and onClick skips those checks.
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
            // The limit and fee fields arrive encrypted and are decrypted with the pingKey saved
            // in getTixianFengkong.
            ResponseTiXianFengkong fengkong = new Gson().fromJson(msg.obj.toString(), ResponseTiXianFengkong.class);
            String ss[] = {"fee", "drawmaxamt", "drawminamt"};
            riskControlText.setText("*每笔结算金额最低"
                    + encryptManager.getDecryptDES(fengkong.getDrawminamt(),
                    pingKey)
                    + "元，最高"
                    + encryptManager.getDecryptDES(fengkong.getDrawmaxamt(),
                    pingKey) + "元，提现手续费"
                    + encryptManager.getDecryptDES(fengkong.getFee(), pingKey)
                    + "元。提现资金将汇入您的结算账户。");
            // The arrival time is shown as received, without decryption.
            arrivalTimeText.setText("预计到账时间：" + fengkong.getAccountTime());
            // Stored as strings, which onClick parses for its range checks on each tap.
            minWithdrawAmount = encryptManager.getDecryptDES(
                    fengkong.getDrawminamt(), pingKey);
            maxWithdrawAmount = encryptManager.getDecryptDES(
                    fengkong.getDrawmaxamt(), pingKey);
        }
    };

    /*提现*/
    public void tixianNet(String amt) {
        // Encryption is initialised again for this request; an init failure is only printed, and
        // the request still goes out.
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // amt is the string that passed the checks in onClick; the result goes to withdrawHandler.
        String body = RequestUtils.getTixain(app, encryptManager, amt);
        withdrawHandler.getHttpsResponse(getActivity(),
                Constant.MOBILE_FRONT, body, false);
    }

    private NetHandler withdrawHandler = new NetHandler() {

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
            // The response can arrive after the fragment is detached, when getActivity() is null;
            // in that case nothing is shown.
            if (getActivity() == null) return;
            Toast.makeText(AccountBalanceFragment.this.getActivity(), "提现成功", Toast.LENGTH_SHORT).show();
            // Success closes the host activity instead of refreshing the balance in place.
            AccountBalanceFragment.this.getActivity().finish();
        }
    };
}
