package com.minotec.buybalpay.model;

/**
 * 银行名称，LoginActivity 的银行列表项。
 */
public class BankModel {

	private String bankName;		//银行名称

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
