/*
 * Mutable order-parameter bean with one getter and setter per field, storing values unchanged and
 * never validating them. It shares most of CHOrder's fields, but holds amount as Long, names the
 * notification field notify_url and adds reserved. It has no appKey or description. Every field is
 * an object type, so any unset field reads back as null.
 */
package com.pribevan.chpaysdk.dao;

/**
 * 订单参数对象
 * 
 */
public class OrderInfo {
	private String appid;
	private String mchntOrderNo;
	private String cpChannel;
	/**
	 * Long, where CHOrder uses Integer: an int amount widens into it without loss, but copying
	 * back narrows.
	 */
	private Long amount;
	private String currency;
	private String subject;
	private String body;
	private String clientIp;
	private String signature;
	private String notify_url;
	private String extra;
	/**
	 * Null when unset, so unboxing it without a check throws NullPointerException.
	 */
	private Long expireMs;
	private String reserved;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getMchntOrderNo() {
		return mchntOrderNo;
	}

	public void setMchntOrderNo(String mchntOrderNo) {
		this.mchntOrderNo = mchntOrderNo;
	}

	public String getCpChannel() {
		return cpChannel;
	}

	public void setCpChannel(String cpChannel) {
		this.cpChannel = cpChannel;
	}

	public Long getAmount() {
		return amount;
	}

	public void setAmount(Long amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getClientIp() {
		return clientIp;
	}

	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getNotify_url() {
		return notify_url;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public Long getExpireMs() {
		return expireMs;
	}

	public void setExpireMs(Long expireMs) {
		this.expireMs = expireMs;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

}
