/*
 * Adds an encrypted phone number and a record type to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * 推广记录请求参数（funCode 4001 等）。
 */
public class RequestParamsRecord extends BaseRequestParams {

	private String phoneNum;		//手机号，3DES 加密
	private String type;		//记录类型

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setType(String type) {
		this.type = type;
	}
}
