// Stand-in for the Baidu wallet SDK's PayCallBack.
package com.baidu.android.pay;

/**
 * Told how a payment ended: 0 paid, 1 in progress, 2 cancelled.
 */
public interface PayCallBack {

    void onPayResult(int resultCode, String resultMsg);

    boolean isHideLoadingDialog();
}
