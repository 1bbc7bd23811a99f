/*
 * Returns a QR code link together with a payment amount and a user name, all strings that the
 * accessors store and return unchanged.
 */
package com.minotec.buybalpay.bean;

/**
 * 二维码链接返回的bean类
 *
 */
public class ResponseparamsQrlink extends BaseResponseParams {
	
	private String amt;		//支付金额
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
