package com.minotec.buybalpay.bean;

/**
 * 注册请求参数（funCode 0001）。phoneNum、pwd、tjUserPhone 为 3DES 密文。
 */
public class RequestParamsRigster extends BaseRequestParams {

	/**
	 * The code stays plain. Only the three listed fields are encrypted.
	 */
	private String code;		//短信验证码
	private String phoneNum;		//手机号
	private String pwd;		//密码，MD5+Base64 后 3DES
	private String tjUserPhone;		//推荐人手机号
	/**
	 * This stays null unless registration comes from WeChat binding.
	 */
	private String openId;		//微信 openId，微信绑定时有值

	public void setCode(String code) {
		this.code = code;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setTjUserPhone(String tjUserPhone) {
		this.tjUserPhone = tjUserPhone;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}
}
