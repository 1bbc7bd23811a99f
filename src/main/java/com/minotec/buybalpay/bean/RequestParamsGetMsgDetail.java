/*
 * Adds a message id and an encrypted phone number to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * 获取消息内容请求参数（funCode 1003）。
 */
public class RequestParamsGetMsgDetail extends BaseRequestParams {

	private String id;		//消息 id
	private String phoneNum;		//手机号，3DES 加密

	public void setId(String id) {
		this.id = id;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}
}
