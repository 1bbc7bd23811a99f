/*
 * Read-only holder for the SMS code response and its registration flag.
 */
package com.minotec.buybalpay.bean;

/**
 * 获取短信验证码返回参数（funCode 1001）。
 */
public class ResponseparamsMsg extends BaseResponseParams {

	private String isUser;		//是否已注册 0 未注册 1 已注册

	public String getIsUser() {
		return isUser;
	}
}
