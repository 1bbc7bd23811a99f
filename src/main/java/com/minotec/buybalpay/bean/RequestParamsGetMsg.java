/*
 * Adds an encrypted phone number and a purpose type to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * 获取短信验证码请求参数（funCode 1001）。
 */
public class RequestParamsGetMsg extends BaseRequestParams {

	private String phoneNum;		//手机号，3DES 加密
	private String type;		//验证码用途

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setType(String type) {
		this.type = type;
	}
}
