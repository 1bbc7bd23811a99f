/*
 * Carries the user's rate list, the upgrade fee and a userCount flag, each filled from a reply and
 * returned unchanged by its getter.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.RateDao;

import java.util.List;

/**
 * 我的费率返回参数Bean
 */
public class ResponseParamsMyrate extends BaseResponseParams {
	private List<RateDao> payWayList;	//费率交易列表 
	/**
	 * Because this amount is a String, any arithmetic on the fee needs it parsed first.
	 */
	private String upAmt;				//升级费用
	private String userCount;			//是否交易过大于1000
	public List<RateDao> getPayWayList() {
		return payWayList;
	}
	public String getUpAmt() {
		return upAmt;
	}
	public String getUserCount() {
		return userCount;
	}
	public void setPayWayList(List<RateDao> payWayList) {
		this.payWayList = payWayList;
	}
	public void setUpAmt(String upAmt) {
		this.upAmt = upAmt;
	}
	public void setUserCount(String userCount) {
		this.userCount = userCount;
	}
	
}
