/*
 * One-method listener: implementers put their WeChat-cancel handling in wxCancel, which takes no
 * arguments.
 */
package com.pribevan.chpaysdk.callback;

/**
 * 微信支付被用户取消时的回调
 * 
 */
public interface WXCancelCallback {

	void wxCancel();
}
