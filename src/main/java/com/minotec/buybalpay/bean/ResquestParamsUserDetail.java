/*
 * Request for one user's detail, adding the user's phone number and a subordinate's contact number
 * as plain strings to the inherited request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * 用户明细的请求参数对象
 * 
 *
 */
public class ResquestParamsUserDetail extends BaseRequestParams {
	private String phoneNum;// 用户电话号码
	private String lowPhoneNum;// 下级用户联系方式

	public String getLowPhoneNum() {
		return lowPhoneNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setLowPhoneNum(String lowPhoneNum) {
		this.lowPhoneNum = lowPhoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

}
