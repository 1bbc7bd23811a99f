/*
 * Four currency constants, each holding its code string, which value() returns.
 */
package com.pribevan.chpaysdk.dao;

/**
 * 支付时货币类型
 * 
 */
public enum Currency {

	CNY("CNY"), USD("USD"), EUR("EUR"), HKD("HKD");

	private String _value;

	private Currency(String value) {
		_value = value;
	}

	public String value() {
		return _value;
	}
}
