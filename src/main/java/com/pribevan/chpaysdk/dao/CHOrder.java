/*
 * Mutable merchant-order bean in which each field has a getter and setter that store and return
 * the value unchanged, with no validation. amount and expireMs are boxed types, so they stay null
 * until set instead of taking a primitive default. Currency.value() yields strings such as "CNY"
 * that can be placed in currency.
 */
package com.pribevan.chpaysdk.dao;

/**
 *  商户订单对象
 * 
 */
public class CHOrder {
	
	private String appid; // 用户注册到开放平台的appid
	private String appKey; // 用户注册到开放平台的appKey
	private String mchntOrderNo; // 商户订单号
	private String cpChannel; // 第三方支付渠道标识
	/**
	 * Integer here, whereas OrderInfo holds amount as Long, so copying between the two needs a
	 * conversion. Unboxing a null value throws NullPointerException.
	 */
	private Integer amount; // 支付金额
	private String currency; // 支付时货币类型,目前支持的支币种范围依据每个渠道接口定义，统一遵循ISO 4217中的3位字母标准
	private String subject; // 订单标题
	private String body; // 订单描述
	private String clientIp; // 终端ip
	/**
	 * Null when never set, so callers must check before unboxing it.
	 */
	private Long expireMs; // 订单超时时间
	private String notifyUrl; // 支付成功服务器通知
	private String extra; // 附加数据
	private String signature; // 签名数据
	private String description;// 描述
	
	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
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

	public Integer getAmount() {
		return amount;
	}

	/**
	 * Stores null, zero or negative amounts exactly as given.
	 */
	public void setAmount(Integer amount) {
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

	public Long getExpireMs() {
		return expireMs;
	}

	public void setExpireMs(Long expireMs) {
		this.expireMs = expireMs;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
