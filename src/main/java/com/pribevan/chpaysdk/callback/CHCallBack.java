package com.pribevan.chpaysdk.callback;

/**
 * 支付结果回调，由商户在 CHPayManager.startCHPaysdk 时传入
 * 
 */
public interface CHCallBack {

	/**
	 * 支付未能发起（参数不完整、网络错误、未开通缴费方式等）
	 * 
	 * @param msg 失败原因
	 */
	void payFaile(String msg);

	/**
	 * 支付结果：0 成功，1 取消，2 处理中，-1 失败
	 * 
	 * @param resultCode 结果码
	 */
	void dlPayResult(String resultCode);
}
