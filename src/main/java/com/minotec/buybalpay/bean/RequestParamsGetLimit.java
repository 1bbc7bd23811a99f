/*
 * Adds a single plain-text phone number to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * 获取渠道经理分润优惠等级请求参数（funCode 7003），手机号为明文。
 */
public class RequestParamsGetLimit extends BaseRequestParams {

	private String phoneNum;		//手机号

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
