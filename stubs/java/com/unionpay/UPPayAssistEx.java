// Stand-in for the UnionPay SDK's UPPayAssistEx: the UnionPay payment plug-in is not installed.
package com.unionpay;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a UnionPay payment. The plug-in is absent, so nothing starts and the order stays unpaid;
 * the order numbers asked for are kept in {@link #orders}.
 */
public final class UPPayAssistEx {

    public static final int PLUGIN_NOT_FOUND = -1;
    public static final List<String> orders = new ArrayList<String>();

    private UPPayAssistEx() {
    }

    public static int startPay(Activity activity, String spId, String sysProvide, String orderInfo, String mode) {
        orders.add(orderInfo);
        return PLUGIN_NOT_FOUND;
    }
}
