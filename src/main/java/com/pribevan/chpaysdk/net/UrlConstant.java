/*
 * Holds process-wide static state shared across the SDK: the current activity, the payment and
 * WeChat-cancel callbacks, the app id and the SDK order number. It also defines the RSA public key
 * that HttpsHandler uses to decrypt responses, the gateway endpoint URLs and the network status
 * constants.
 */
package com.pribevan.chpaysdk.net;

import android.app.Activity;

import com.pribevan.chpaysdk.callback.CHCallBack;
import com.pribevan.chpaysdk.callback.WXCancelCallback;

public class UrlConstant {


    /**
     * Static, mutable and unsynchronized, so whichever code assigns last wins; it keeps the
     * Activity referenced until it is replaced.
     */
    public static Activity mactivity;
    public static CHCallBack callback;
    public static WXCancelCallback wxcallback;
    /**
     * Starts empty and stays empty until it is set at runtime.
     */
    public static String app_id = "";

    /**
     * 公钥
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC0dYM3DXkVg9q+WcNjBPWaUwKoeRMrwdE4p4F6fiztv/Ys6F5AxGCbFW5UfbtbQavMp9Rrg3+8mJ5/Lp8sjf471NFe6EvbCcVwJ63Q6fA4xVyCAE7mQdfAlpCk9WKN7Qa/HqwO/OM6JDyOyycnjnNi3f3K2tK/JbWd/SHYOSMEDQIDAQAB";

    /**
     * sdk的订单
     */
    public static String sdkOrderNo;

    /**
     * 商户端点击订单支付，支付网关URL
     * 请求方式：POST
     * */
    public static final String MOBILE_ORDERPAY = "http://api.payservice.example/ts//api/v1.0/cli/order/0";

    /**
     * 商户端点击订单支付后，取消订单网关URL
     * 请求方式：POST
     * */
    @Deprecated
    public static final String MOBILE_CANCLEORDER = "http://api.payservice.example/ts//api/v1.0/cli/cancel";

    @Deprecated
    public static final String MOBILE_CHARGCARD = "http://api.payservice.example/ts//tp-sdk/api/v1.0/cli/chargeCard";

    @Deprecated
    public static final String MOBILE_DO_ORDER = "http://api.payservice.example/ts//tp-sdk/api/v1.0/cli/prepay/";

    /**
     * Like the order-pay URL, this is meant for POST requests with a JSON body, as JsonPostTask
     * sends.
     */
    public static final String MOBILE_CheckCer = "http://api.payservice.example/ts//api/v1.0/cli/initialize/0";

    /**
     * app类型 Android
     */
    public static final String APP_TYPE = "Android";

    /**
     * 网络状态
     */
    public static final String NET_STATUS_XML_KEY = "net_info";
    /**
     * Network states as integers: offline is 0, Wi-Fi is 1 and mobile is 2.
     */
    public static final int NET_STATUS_WIFI = 1;
    public static final int NET_STATUS_MOBI = 2;
    public static final int NET_STATUS_OFFLINE = 0;

}
