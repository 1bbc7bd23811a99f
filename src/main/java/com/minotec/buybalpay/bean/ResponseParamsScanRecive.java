/*
 * Read-only holder for the order number and time that a scanned payment returns.
 */
package com.minotec.buybalpay.bean;

/**
 * 被扫支付返回参数（funCode 5002）。
 */
public class ResponseParamsScanRecive extends BaseResponseParams {

	private String orderId;		//订单号
	private String orderTime;		//交易时间

	public String getOrderId() {
		return orderId;
	}

	public String getOrderTime() {
		return orderTime;
	}
}
