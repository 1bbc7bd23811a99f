/*
 * Holds the order data a payment reply returns: merchant number, assigned key, amount, order id,
 * notify address, service name, transaction credential and a click-through link. Each field is a
 * String that its setter stores and its getter returns as-is, with no format check on the amount
 * or the id.
 */
package com.minotec.buybalpay.bean;

public class ResponseParamsCerdin extends BaseResponseParams {

	private String      merId		;      //    		 商戶編號
	private String		key	;		//			   分配的私鑰
	/**
	 * Kept as text so that up to two decimals survive unchanged; for example "12.50" stays "12.50"
	 * rather than becoming a double.
	 */
	private String 		orderAmt	;      //金額：單位元，最多2位小數
	private String 		orderId	;      //   必須唯一	 COA自定義訂單號,
	private String 		notifyurl	;      //异步通知支付结果URL地址
	private String 		subject;      	//服务名称
	private String 		payCredentials	;      //交易凭证  ,获取方式见入网指引 	
	private String		url;			//点击后的跳转链接
	public String getKey() {
		return key;
	}
	public String getMerId() {
		return merId;
	}
	public String getNotifyurl() {
		return notifyurl;
	}
	public String getOrderAmt() {
		return orderAmt;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPayCredentials() {
		return payCredentials;
	}
	public String getSubject() {
		return subject;
	}
	public String getUrl() {
		return url;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public void setMerId(String merId) {
		this.merId = merId;
	}
	public void setNotifyurl(String notifyurl) {
		this.notifyurl = notifyurl;
	}
	public void setOrderAmt(String orderAmt) {
		this.orderAmt = orderAmt;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPayCredentials(String payCredentials) {
		this.payCredentials = payCredentials;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	

}
