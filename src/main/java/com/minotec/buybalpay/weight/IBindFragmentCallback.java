package com.minotec.buybalpay.weight;

/**
 * 页面通知宿主界面的回调（如首页让 HomeActivity 切到账单页）。
 */
public interface IBindFragmentCallback {

    /**
     * Called by a page to ask its host to act on msg.
     */
    void invalldate(String msg);
}
