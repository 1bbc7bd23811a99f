/*
 * Adds three encrypted login fields to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * 登录测试请求参数（funCode 0002，RequestUtils.getTest）。三个字段都是 3DES 密文。
 */
public class OtherDao extends BaseRequestParams {

	private String phoneNum;		//手机号
	private String password;		//密码，MD5+Base64 后 3DES
	private String userType;		//用户类型

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}
}
