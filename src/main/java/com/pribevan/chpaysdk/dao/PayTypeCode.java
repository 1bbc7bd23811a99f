/*
 * Channel constants, each carrying a code string. toString returns that code rather than the
 * constant name, so SHENZHOUFU prints as "spcard" while name() still gives "SHENZHOUFU".
 */
package com.pribevan.chpaysdk.dao;

/**
 * 支付渠道
 * 
 */
public enum PayTypeCode {
	// 支付宝
	ALIPAY("alipay"),
	// 微信
	WECHAT("wechat"),
	// 银联快捷
	UNIONPAY("unionpay"),
	// 快捷支付
	FASTPAY("fastpay"),
	// 神州付
	SHENZHOUFU("spcard");

	private String _value;

	private PayTypeCode(String value) {
		_value = value;
	}

	@Override
	public String toString() {
		return _value;
	}

	public String value() {
		return _value;
	}
}
