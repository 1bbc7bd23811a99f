// Stand-in for the Alipay pay SDK's PayTask: no payment is made on this machine.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pays an order. Every order comes back unpaid, as when the user backs out of the payment
 * (resultStatus 6001); the order strings asked for are kept in {@link #orders}.
 */
public class PayTask {

    public static final List<String> orders = new ArrayList<String>();

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's form resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        synchronized (orders) {
            orders.add(orderInfo);
        }
        // Returns at once; Alipay's pay blocks its thread until the payment screen closes.
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
