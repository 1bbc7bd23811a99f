/*
 * Holds the reply to starting a collection: the amount, a QR link and the user's name. All are
 * Strings that pass through the setters and getters unchanged.
 */
package com.minotec.buybalpay.bean;

/**
 * 开始收款
 */

public class ResponseParamsReciveAmt extends BaseResponseParams {
	private String amt;
	private String qrlink;
	private String userName;
	public String getAmt() {
		return amt;
	}
	public String getQrlink() {
		return qrlink;
	}
	public String getUserName() {
		return userName;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public void setQrlink(String qrlink) {
		this.qrlink = qrlink;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
