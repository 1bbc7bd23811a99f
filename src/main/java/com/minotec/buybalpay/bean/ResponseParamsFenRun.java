/*
 * Holds a user's profit-sharing totals: the amount available to withdraw, the total transaction
 * volume and the amount still pending. Each is a String that passes through unchanged.
 */
package com.minotec.buybalpay.bean;

/**
 * 用户分润统计
 */

public class ResponseParamsFenRun extends BaseResponseParams {

	private String amt;					//可提现金额
	private String totalCollectAmt;		//总交易流水
	private String zaituAmt;			//待提现金额
	public String getAmt() {
		return amt;
	}
	public String getTotalCollectAmt() {
		return totalCollectAmt;
	}
	public String getZaituAmt() {
		return zaituAmt;
	}
	public void setAmt(String amt) {
		this.amt = amt;
	}
	public void setTotalCollectAmt(String totalCollectAmt) {
		this.totalCollectAmt = totalCollectAmt;
	}
	public void setZaituAmt(String zaituAmt) {
		this.zaituAmt = zaituAmt;
	}
	
}
