package com.minotec.buybalpay.bean;

/**
 * 登录及按手机号查询类接口的请求参数。
 * funCode 1012/0002 登录时填 phoneNum、password（MD5+Base64 后再 3DES）、loginType、code、pid；
 * 其余接口（1002、3002、3004、3005、7002、8001、9001、9002、3010、3007、9010）只填 phoneNum。
 */
public class RequestParamsLogin extends BaseRequestParams {

	/**
	 * Most funCodes take ciphertext here. Set the form each call expects.
	 */
	private String phoneNum;		//手机号，多数接口为 3DES 密文
	private String password;		//登录密码，MD5+Base64 后 3DES
	/**
	 * Login calls only. The other interfaces leave this and the two below null.
	 */
	private String loginType;		//登录方式
	private String code;		//验证码/授权码
	private String pid;		//渠道号

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
}
