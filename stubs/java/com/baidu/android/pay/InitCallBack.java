// Stand-in for the Baidu wallet SDK's InitCallBack.
package com.baidu.android.pay;

/**
 * Told when the wallet has started up.
 */
public interface InitCallBack {

    void onComplete(boolean initialized);
}
