// Stand-in for the Baidu wallet SDK's BaiduWallet: no wallet account on this machine.
package com.baidu.wallet.api;

import android.content.Context;

import com.baidu.android.pay.InitCallBack;
import com.baidu.android.pay.PayCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Baidu wallet. Nobody is logged in and every payment comes back cancelled (code 2), so the
 * order stays unpaid; the orders asked for are kept in {@link #orders}.
 */
public final class BaiduWallet {

    public static final int PAY_CANCEL = 2;
    public static final List<String> orders = new ArrayList<String>();
    private static final BaiduWallet INSTANCE = new BaiduWallet();

    private BaiduWallet() {
    }

    public static BaiduWallet getInstance() {
        return INSTANCE;
    }

    /** No one is logged in to the wallet. */
    public String getLoginToken() {
        return null;
    }

    public void init(Context context, Map<String, String> params, InitCallBack callBack) {
        callBack.onComplete(true);
    }

    public void doPay(Context context, String orderInfo, PayCallBack callBack) {
        orders.add(orderInfo);
        callBack.onPayResult(PAY_CANCEL, "用户取消");
    }
}
