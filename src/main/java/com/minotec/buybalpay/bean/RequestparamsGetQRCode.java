/*
 * Adds only a phone number to the common request fields, shared by the three functions named
 * above.
 */
package com.minotec.buybalpay.bean;

/**
 * 只带手机号的请求参数：授权码（4004）、收钱码（3008，明文手机号）、实名信息（3009）。
 */
public class RequestparamsGetQRCode extends BaseRequestParams {

	private String phoneNum;		//手机号

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
