/*
 * A payment amount keypad that builds a decimal amount from button taps, echoes it to a shared
 * store and an EventBus event, then starts a payment on confirm. The type argument picks the mode:
 * type 0 scans the payer's code with the camera and submits it through getScanReciveAmt, while
 * types 1 and 2 request a receiving QR link through getQrlink. Each request goes out through one
 * of the handler fields, and that handler parses and signature-checks the JSON reply before
 * opening ScanPayActivity or TradeResultActivity. The typed text lives in inputBuffer, and the
 * amount actually sent is normalised into amount on confirm.
 */
package com.minotec.buybalpay.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.ScanPayActivity;
import com.minotec.buybalpay.activity.TradeResultActivity;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseParamsScanRecive;
import com.minotec.buybalpay.bean.ResponseparamsQrlink;
import com.minotec.buybalpay.juhe.bean.ActiveResponseParams;
import com.minotec.buybalpay.juhe.qjsencryutil.SignatureUtil;
import com.minotec.buybalpay.juhe.qjsnetutil.JHRequestUtil;
import com.minotec.buybalpay.model.JPModel;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.postnet.PostHttpsHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.DataSynEvent;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.zxing.activity.CaptureActivity;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyBordFragment extends BaseViewPagerFragment implements View.OnClickListener {


    private EditText amtEdit;

    private ImageView typeImg;

    private LinearLayout confirmLayout;

    private TextView keyOne, keyTwo, keyThree, keyFour, keyFive, keySix, keySeven, keyEight, keyNine, keyZero, keyDoubleZero, keyDelete, payTitle, keyPoint;

    /**
     * Page mode read from the "type" argument: 0 is camera scan, 1 and 2 are the two QR-link
     * channels handled in initFragment.
     */
    private int type;

    /**
     * Raw keypad text such as "12.5" or "0."; it is rebuilt on every tap and overwritten from the
     * shared store by onDataSynEvent.
     */
    private StringBuffer inputBuffer;

    /**
     * 输入金额
     */
    private String amount;

    /**
     * Signing helper fetched and initialised in getQrlink and getScanReciveAmt; qrLinkHandler
     * reads it to verify the reply, so a request must have gone out first.
     */
    private EncryptManager encryptManager;

    /**
     * Set from the channel constants for types 1 and 2; type 0 leaves it as "".
     */
    private String payNumber = "";

    /**
     * Channel code "0" or "1" set in initFragment, sent with the QR-link request and forwarded to
     * ScanPayActivity.
     */
    private String source;

    // 生成二维码返回
    private NetHandler qrLinkHandler = new NetHandler() {
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        // Parses the QR-link reply, checks its signature over the amt and qrlink fields, copies
        // the returned user name into the shared base bean, and opens ScanPayActivity with the
        // link, the confirmed amount and the source.
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            // A reply can arrive after the fragment has detached; without this check the Toast and
            // Intent would get a null context.
            if (getActivity() == null) return;
            Gson gson = new Gson();
            ResponseparamsQrlink mResponseparamsQrlink = gson.fromJson(msg.obj.toString(), ResponseparamsQrlink.class);
            String[] fields = {"amt", "qrlink"};
            // A reply that fails the check only shows a toast and opens nothing.
            if (SignUtil.verfyParams(encryptManager, mResponseparamsQrlink, fields) == false) {
                Toast.makeText(getActivity(), "响应验签失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), ScanPayActivity.class);
            intent.putExtra("qrlink", mResponseparamsQrlink.getQrlink());
            intent.putExtra("amt", amount);
            intent.putExtra("source", source);
            app.getBaseBean().setUserName(mResponseparamsQrlink.getUserName());
            startActivity(intent);
        }

    };

    // 扫码到帐返回
    private NetHandler scanReciveHandler = new NetHandler() {
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        // Builds a JPModel from the confirmed amount and the order id and time in the reply, marks
        // it with state "2", and hands it to TradeResultActivity. No signature check is made on
        // this reply.
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            if (getActivity() == null) return;
            Gson gson = new Gson();
            ResponseParamsScanRecive mResponseParamsScanRecive = gson.fromJson(msg.obj.toString(), ResponseParamsScanRecive.class);
            JPModel jpModel = new JPModel();
            jpModel.setAmt(amount);
            jpModel.setOrderId(mResponseParamsScanRecive.getOrderId());
            jpModel.setOrderTime(mResponseParamsScanRecive.getOrderTime());
            Intent intent = new Intent(getActivity(), TradeResultActivity.class);
            jpModel.setState("2");
            intent.putExtra("action_jpModel", jpModel);
            startActivity(intent);
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
        }

        // A network error does not prove the charge failed, so the dialog tells the user to look
        // the payment up in the bill centre; the single button only closes it.
        @Override
        public void onHttpError(Message msg) {
            dialogShow(false, new MyDialog.CallBack() {
                @Override
                public void onClick(int which) {
                    dialogDiss();
                }
            }, "交易超时，如果已支付请稍后到账单中心查询结果", "确定", "", 0);
        }


    };
    // 聚合下单返回
    private PostHttpsHandler activeHandler = new PostHttpsHandler() {
        @Override
        public void onHttpStart(Message msg) {
            super.onHttpStart(msg);
        }

        // Handles the aggregated order reply: the signature is checked with SignatureUtil, an
        // empty qrCode stops with a toast, and otherwise ScanPayActivity opens with the code,
        // amount, source and the returned orderId.
        @Override
        public void onHttpSuccess(Message msg) {
            super.onHttpSuccess(msg);
            ActiveResponseParams params = new Gson().fromJson(msg.obj.toString(), ActiveResponseParams.class);
            if (getActivity().isFinishing()) return;
            if (SignatureUtil.verify(params.getSignature(), params) == false) {
                Toast.makeText(getActivity(), "响应验签失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtil.isEmpty(params.getQrCode())) {
                Toast.makeText(getActivity(), "未获取到收款二维码", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), ScanPayActivity.class);
            intent.putExtra("qrlink", params.getQrCode());
            intent.putExtra("amt", amount);
            intent.putExtra("source", source);
            intent.putExtra("orderId", params.getOrderId());
            app.getBaseBean().setUserName("示例商户");
            startActivity(intent);
        }

        @Override
        public void onHttpFailure(Message msg) {
            super.onHttpFailure(msg);
        }

        @Override
        public void onHttpError(Message msg) {
            super.onHttpError(msg);

        }
    };

    @Override
    protected void refreshData() {

    }

    /* 聚合下单 */
    public void getJHCodeurl(String type) {
        // Builds the aggregated order request for the given pay type with a fixed description and
        // posts it to a fixed endpoint; the reply is handled by activeHandler.
        String requestparams = JHRequestUtil.getActiveCode(app, type, "", "商品描述");
        String URL = "http://203.0.113.10:9001/pay-api/pay2/check";
        activeHandler.getHttpsResponse(getActivity(), URL, requestparams, false);
    }


    /* 生成二维码 */
    public void getQrlink(String amt, String mSource) {
        // Re-fetches and initialises the signer before each request so that qrLinkHandler verifies
        // with the same instance that signed; a failed init is only logged, and the request is
        // still sent.
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();//初始化加签对象
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Signs the amount and source into the request body; the reply arrives in qrLinkHandler.
        String params = RequestUtils.getReciveAmt(app, encryptManager, amt, mSource);
        String URL = Constant.MOBILE_FRONT;
        qrLinkHandler.getHttpsResponse(getActivity(), URL, params, false);
    }

    /* 扫码到账 */
    public void getScanReciveAmt(String qrLink, String authCode, String payType) {
        // Sends the scanned payer code (authCode) with the confirmed amount field and the given
        // pay type; qrLink is not put in the request, and the reply goes to scanReciveHandler.
        encryptManager = app.getAdapter(EncryptManager.class);
        try {
            encryptManager.initEncrypt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String URL = Constant.MOBILE_FRONT;
        String params = RequestUtils.getScanReciveAmt(app, encryptManager, amount, authCode, payType);
        scanReciveHandler.getHttpsResponse(getActivity(), URL, params, false);
    }


    /**
     * Inflates the keypad, registers with EventBus, picks a confirm-button background by channel
     * id, and routes every key to onClick.
     */
    @Override
    protected View initViews(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keybord, container, false);
        payTitle = (TextView) view.findViewById(R.id.pay_title);
        typeImg = (ImageView) view.findViewById(R.id.type_img);
        amtEdit = (EditText) view.findViewById(R.id.amt_edit);
        keyOne = (TextView) view.findViewById(R.id.edtext_on);
        keyTwo = (TextView) view.findViewById(R.id.edtext_two);
        keyThree = (TextView) view.findViewById(R.id.edtext_three);
        keyFour = (TextView) view.findViewById(R.id.edtext_four);
        keyFive = (TextView) view.findViewById(R.id.edtext_five);
        keySix = (TextView) view.findViewById(R.id.edtext_six);
        keySeven = (TextView) view.findViewById(R.id.edtext_seven);
        keyEight = (TextView) view.findViewById(R.id.edtext_eight);
        keyNine = (TextView) view.findViewById(R.id.edtext_nine);
        keyZero = (TextView) view.findViewById(R.id.edtext_zero);
        keyDoubleZero = (TextView) view.findViewById(R.id.edtext_doublezero);
        keyPoint = (TextView) view.findViewById(R.id.edtext_point);
        keyDelete = (TextView) view.findViewById(R.id.edtext_delete);
        confirmLayout = (LinearLayout) view.findViewById(R.id.edtext_confirm);
        payTitle = (TextView) view.findViewById(R.id.pay_title);
        // Registration is undone in onDestroy; it lets this fragment receive the amt events that
        // inputNum posts.
        EventBus.getDefault().register(this);
        // The channel id is compared against each name in turn; a channel that matches none keeps
        // the layout's default background.
        if (TextUtils.equals("yxf", ChannalUtil.getChannalId(getActivity()))) {
            confirmLayout.setBackgroundResource(R.drawable.yxf_key_confirm_sel);
        }
        if (TextUtils.equals("nxys", ChannalUtil.getChannalId(getActivity()))) {
            confirmLayout.setBackgroundResource(R.drawable.yxf_key_confirm_sel);
        }
        if (TextUtils.equals("nxeg", ChannalUtil.getChannalId(getActivity()))) {
            confirmLayout.setBackgroundResource(R.drawable.yxf_key_confirm_sel);
        }
        if (TextUtils.equals("bjf", ChannalUtil.getChannalId(getActivity()))) {
            confirmLayout.setBackgroundResource(R.drawable.bjf_key_confirm_sel);
        }
        if (TextUtils.equals("fke", ChannalUtil.getChannalId(getActivity()))) {
            confirmLayout.setBackgroundResource(R.drawable.bjf_key_confirm_sel);
        }
        if (TextUtils.equals("fqepay", ChannalUtil.getChannalId(getActivity()))) {
            confirmLayout.setBackgroundResource(R.drawable.bjf_key_confirm_sel);
        }
        if (TextUtils.equals("fthjt", ChannalUtil.getChannalId(getActivity()))) {
            confirmLayout.setBackgroundResource(R.drawable.bjf_key_confirm_sel);
        }
        if (TextUtils.equals("jxymf", ChannalUtil.getChannalId(getActivity()))) {
            confirmLayout.setBackgroundResource(R.drawable.bjf_key_confirm_sel);
        }
        keyOne.setOnClickListener(this);
        keyTwo.setOnClickListener(this);
        keyThree.setOnClickListener(this);
        keyFour.setOnClickListener(this);
        keyFive.setOnClickListener(this);
        keySix.setOnClickListener(this);
        keySeven.setOnClickListener(this);
        keyEight.setOnClickListener(this);
        keyNine.setOnClickListener(this);
        keyZero.setOnClickListener(this);
        keyDoubleZero.setOnClickListener(this);
        keyDelete.setOnClickListener(this);
        keyPoint.setOnClickListener(this);
        confirmLayout.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initData() {
        // getArguments must carry an int "type"; each load starts with an empty buffer.
        type = getArguments().getInt("type");
        inputBuffer = null;
        inputBuffer = new StringBuffer();
    }

    @Override
    protected void initWidgetActions() {
        // initFragment sets payTitle and typeImg, so it needs initViews to have run first.
        initFragment();
    }

    /* 数据初始化 */
    public void initFragment() {
        // A type other than 0, 1 or 2 leaves the title, icon and source unset, and source stays
        // null.
        switch (type) {
            case 0:// 扫码支付
                payTitle.setText("确定收款");
                typeImg.setImageResource(ChannalUtil.getResource(ChannalUtil.getChannalId(getActivity()), "scan_icon", getActivity()));
                source = "0";
                break;
            case 1:// 微信
                payTitle.setText("确定收款");
                typeImg.setImageResource(R.drawable.wx_icon);
                source = "0";
                payNumber = Constant.wx_payNb;
                break;
            case 2:// 支付宝
                payTitle.setText("确定收款");
                typeImg.setImageResource(R.drawable.alipay_icon);
                source = "1";
                payNumber = Constant.ali_payNb;
                break;
        }
    }

    /* 数字键盘输入 */
    public void inputNum(String num) {
        // Once the buffer holds 11 or more characters, only delete is accepted, which caps the
        // length of the amount.
        if (TextUtils.equals("delete", num) || inputBuffer.toString().length() <= 10) {
            // A second point is ignored; a point on an empty buffer becomes "0.", so the text
            // never starts with ".".
            if (TextUtils.equals("point", num)) {
                if (!inputBuffer.toString().contains(".")) {
                    if (inputBuffer.length() == 0) {
                        inputBuffer.append("0" + ".");
                    } else {
                        inputBuffer.append(".");
                    }
                }
            } else if (TextUtils.equals("delete", num)) {
                // Delete on an empty buffer only clears the field.
                if (inputBuffer.toString().length() == 0) {
                    amtEdit.setText("");
                } else {
                    inputBuffer.deleteCharAt(inputBuffer.toString().length() - 1);
                }
            } else {
                // Before the point, digits are appended freely; leading zeros are stripped below.
                if (!inputBuffer.toString().contains(".")) {
                    inputBuffer.append(num);
                } else {
                    String value = inputBuffer.substring(inputBuffer.toString().indexOf(".") + 1);
                    // After the point, at most two decimals are kept. "00" is appended and then
                    // one zero is removed, so "12." plus "00" gives "12.0", and a further "00"
                    // gives "12.00".
                    if (value.length() < 2) {
                        inputBuffer.append(num);
                        if (num.length() == 2) {
                            inputBuffer.deleteCharAt(inputBuffer.toString().length() - 1);
                        }
                    }
                }
            }
            // Leading zeros are stripped from whole numbers: "05" becomes "5", and "00" typed on
            // an empty buffer is stripped to "", while a lone "0" stays.
            if (!inputBuffer.toString().contains(".")) {
                if (inputBuffer.length() > 1) {
                    while (inputBuffer.indexOf("0") == 0) {
                        inputBuffer.deleteCharAt(0);
                    }
                }
            }
            // The field shows the buffer as is; the branches on the number of decimals all show
            // the same text.
            if (!inputBuffer.toString().contains(".")) {
                if (inputBuffer.toString().length() == 0) {
                    amtEdit.setText("");
                } else {
                    amtEdit.setText("" + inputBuffer.toString());
                }
            } else {
                String value = inputBuffer.substring(inputBuffer.toString().indexOf(".") + 1);
                if (value.length() == 0) {
                    amtEdit.setText("" + inputBuffer.toString());
                } else if (value.length() == 1) {
                    amtEdit.setText("" + inputBuffer.toString());
                } else if (value.length() == 2) {
                    amtEdit.setText("" + inputBuffer.toString());
                }
            }
            // The raw buffer is written to the shared base bean and announced with an "amt" event;
            // onDataSynEvent in every registered keypad reloads from it, this one included, so all
            // pages show the same amount.
            app.getBaseBean().setoKAmt(inputBuffer.toString());
            EventBus.getDefault().post(new DataSynEvent("amt"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the CaptureActivity scan started in onClick; a cancelled scan does
        // nothing.
        switch (requestCode) {
            case 10://二维码扫码

                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("result");
                    if (com.pribevan.chpaysdk.encryutil.StringUtil.isEmpty(result)) {
                        Toast.makeText(getActivity(), "未识别，请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The scanned text becomes the authCode. The first argument fills the unused
                    // qrLink slot, and the request uses the amount field that was set on confirm.
                    getScanReciveAmt(amount, result, "4");
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Digit, "00", point and delete keys all go through inputNum; only the confirm key starts
        // a payment.
        switch (v.getId()) {
            case R.id.edtext_on:
                inputNum("1");
                break;
            case R.id.edtext_two:
                inputNum("2");
                break;
            case R.id.edtext_three:
                inputNum("3");
                break;
            case R.id.edtext_four:
                inputNum("4");
                break;
            case R.id.edtext_five:
                inputNum("5");
                break;
            case R.id.edtext_six:
                inputNum("6");
                break;
            case R.id.edtext_seven:
                inputNum("7");
                break;
            case R.id.edtext_eight:
                inputNum("8");
                break;
            case R.id.edtext_nine:
                inputNum("9");
                break;
            case R.id.edtext_zero:
                inputNum("0");
                break;
            case R.id.edtext_point:
                inputNum("point");
                break;
            case R.id.edtext_doublezero:
                inputNum("00");
                break;
            case R.id.edtext_delete:
                inputNum("delete");
                break;
            case R.id.edtext_confirm:
                // isFastClick filters rapid repeat taps so that one confirm sends one request.
                if (!ViewUtil.isFastClick()) {
                    // A blank field or a bare "." cannot be parsed into a positive amount, so it
                    // is rejected before Double.parseDouble.
                    if (StringUtil.isEmpty(amtEdit.getText().toString()) || TextUtils.equals(".", amtEdit.getText().toString())) {
                        Toast.makeText(getActivity(), "请输入大于0的金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Typed text such as "0.00" parses to 0 and is rejected by the next check.
                    double amt = Double.parseDouble(amtEdit.getText().toString());
                    if (amt <= 0) {
                        Toast.makeText(getActivity(), "请输入大于0的金额", Toast.LENGTH_SHORT).show();
                    } else {
                        // BigDecimal.valueOf goes through the double's string form, so "12.50"
                        // becomes "12.5" and "100" becomes "100.0"; this normalised text is what
                        // the requests and activities receive.
                        amount = BigDecimal.valueOf(amt).toPlainString();
                        if (type == 0) {
                            // Without the camera permission, the permission is only requested,
                            // with code 1, and no scan starts in this tap.
                            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
                            } else if (StringUtil.booleanisCameraUseable()) {
                                //相机可用来开启扫码activity
                                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 10);
                            } else {
                                Toast.makeText(getActivity(), "请到设置中心，允许示例支付拥有调用摄像头权限", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // Types 1 and 2 skip the camera and request a QR link for the
                            // normalised amount.
                            getQrlink(amount, source);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Runs on the main thread because it touches amtEdit; the event may come from another keypad
     * page or from this one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {//同步数据
        if (TextUtils.equals(event.getMsg(), "amt")) {
            // Copies the shared amount into the buffer, the field and amount, so the next key
            // press builds on the synced value.
            if (app.getBaseBean().getoKAmt() != null) {
                inputBuffer.setLength(0);
                inputBuffer.append(app.getBaseBean().getoKAmt());
                amtEdit.setText(app.getBaseBean().getoKAmt());
                amount = app.getBaseBean().getoKAmt();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in initViews so that a destroyed fragment receives no more events.
        EventBus.getDefault().unregister(this);
    }
}
