/*
 * Returns wallet balance data as three strings, all, amount and describe, with no parsing; callers
 * convert the amounts before any arithmetic.
 */
package com.minotec.buybalpay.bean;

/**
 * 钱包余额返回的bean对象
 * 
 *
 */
public class WalletResponseParams extends BaseResponseParams {

	private String all;
	private String amount;
	private String describe;

	public String getAll() {
		return all;
	}

	public String getAmount() {
		return amount;
	}

	public String getDescribe() {
		return describe;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
