/*
 * Confirms a payment amount and lets the user start a payment from it. initData reads the amount
 * from the launching intent and requests the payment-channel list; the reply is signature-checked
 * with SignUtil before its description fills the pay-name label. Tapping the first payment row
 * requests a QR link; a reply that passes the signature check opens ScanPayActivity with the link
 * and the amount and then closes this screen. Tapping the other row opens ScanPayActivity with no
 * extras. Both requests share the encryptManager field, which is re-initialised before each one.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.RespParamsPayChannel;
import com.minotec.buybalpay.bean.ResponseparamsQrlink;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.AmountUtils;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

/**
 * 默认支付方式展示
 */
public class HomeConfirmpayActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private TextView titleView;// 标题
    private LinearLayout backLayout;// 返回
    private LinearLayout weixinLayout;// 微信支付
    private LinearLayout yinlianLayout;// 银联支付
    private TextView payNameView;// 支付类型


    //订单信息
    private TextView orderNumView;// 订单编号
    private TextView tradeTypeView;// 交易类型
    private TextView tradeAmountView;// 交易金额
    private TextView totalAmountView;// 总金额

    /**
     * The amount string from the intent extra "amt"; it is displayed on screen and forwarded to
     * ScanPayActivity.
     */
    private String amount;// 金额
    private EncryptManager encryptManager;
    /**
     * Handles the payment-channel reply; the overridden error and failure callbacks only defer to
     * NetHandler.
     */
    private NetHandler payChannelHandler = new NetHandler() {
        // 获取支付方式
        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            super.onHttpSuccess(msg);
            Gson gson = new Gson();
            RespParamsPayChannel params = gson.fromJson(msg.obj.toString(),
                    RespParamsPayChannel.class);
            // 签名验证
            String[] strSign = null;
            // Verifies the reply's signature through SignUtil.verfyParams; a failed check shows a
            // toast and leaves the label untouched.
            boolean mysign = SignUtil.verfyParams(encryptManager, params,
                    strSign);
            if (!mysign) {
                Toast.makeText(HomeConfirmpayActivity.this, "响应验签失败", Toast.LENGTH_SHORT).show();
            } else {
                // Each entry whose pay type is "0" overwrites the label, so when several entries
                // match, the last one wins.
                if (params.getList() != null) {
                    for (int i = 0; i < params.getList().size(); i++) {
                        if ("0".equals(params.getList().get(i).getPayType())) {
                            payNameView.setText("微信支付，" + params.getList().get(i).getChnlDesc());
                        }

                    }
                }
            }
        }
    };
    /**
     * Handles the QR-link reply that follows a tap on the first payment row.
     */
    private NetHandler qrlinkHandler = new NetHandler() {
        // 二维码
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            Gson gson = new Gson();
            ResponseparamsQrlink params = gson.fromJson(msg.obj.toString(),
                    ResponseparamsQrlink.class);
            // 签名验证
            String[] strSign = {"amt", "qrlink"};
            // The field names amt and qrlink are passed to the signature check for this reply.
            boolean mysign = SignUtil.verfyParams(encryptManager, params,
                    strSign);
            if (!mysign) {
                Toast.makeText(HomeConfirmpayActivity.this, "响应验签失败", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent();
                intent.setClass(HomeConfirmpayActivity.this, ScanPayActivity.class);
                intent.putExtra("qrlink", params.getQrlink());
                // Forwards the locally held amount rather than any amount contained in the reply.
                intent.putExtra("amt", amount);
                // 用户名
                app.getBaseBean().setUserName(params.getUserName());
                startActivity(intent);
                // Finishing here removes the confirm screen, so going back from the scan screen
                // skips it.
                finish();
            }
        }
    };


    // 获取支付方式
    private void initApp() {
        // Fetches and initialises the encrypt manager, then requests the channel list; an init
        // exception is only printed and the request still goes out.
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        String params = RequestUtils.getPayChannel(app, encryptManager);
        payChannelHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, params, false);
    }

    // 二维码
    public void getQrlink() {
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Builds the request from the same amount that is shown on screen.
        String params = RequestUtils.getReciveAmt(app, encryptManager, amount, "");
        qrlinkHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, params, false);
    }

    @Override
    protected void initData() {
        amount = getIntent().getStringExtra("amt");
        // The channel request is sent from initData, before the views are looked up in
        // initWidgetAciotns.
        initApp();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_home_confirm_pay);
    }

    @Override
    protected void initWidgetAciotns() {
        // These lookups need the layout that initView inflated with setContentView.
        payNameView = (TextView) findViewById(R.id.pay_name);
        titleView = (TextView) findViewById(R.id.action_bar_title);
        titleView.setText("确认支付");
        backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
        weixinLayout = (LinearLayout) findViewById(R.id.weixin_line);
        yinlianLayout = (LinearLayout) findViewById(R.id.yinlian_line);

        orderNumView = (TextView) findViewById(R.id.order_num_tv);
        tradeTypeView = (TextView) findViewById(R.id.trade_type_tv);
        tradeAmountView = (TextView) findViewById(R.id.trade_amount_tv);
        totalAmountView = (TextView) findViewById(R.id.total_amount_tv);

        // The amount must be a parseable number, since parseDouble throws on null or on
        // non-numeric text; an amount below 1 gets a "0" placed in front of what
        // AmountUtils.splitamt returns.
        if (Double.parseDouble(amount) < 1) {
            tradeAmountView.setText("0" + AmountUtils.splitamt(amount) + "元");
            totalAmountView.setText("总金额：0" + AmountUtils.splitamt(amount) + "元");
        } else {
            tradeAmountView.setText(AmountUtils.splitamt(amount) + "元");
            totalAmountView.setText("总金额：" + AmountUtils.splitamt(amount) + "元");
        }

        backLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        yinlianLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The intent is created on every click but is used only by the second payment row.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.action_bar_left:
                // 返回
                finish();
                break;
            case R.id.weixin_line:
                // 微信支付
                getQrlink();
                break;
            case R.id.yinlian_line:
                // 银联支付
                intent.setClass(HomeConfirmpayActivity.this, ScanPayActivity.class);
                // Starts ScanPayActivity with no qrlink or amt extras and keeps this screen open.
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
