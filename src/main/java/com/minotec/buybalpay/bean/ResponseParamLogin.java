package com.minotec.buybalpay.bean;

/**
 * 登录/注册/微信登录返回参数（funCode 1012、0002、0001）。
 * level、processAduit、id、isBind 参与验签；openId 为 3DES 密文。
 */
public class ResponseParamLogin extends BaseResponseParams {

	/**
	 * This is the phone number and it takes part in signature checking, as do level, processAduit
	 * and isBind.
	 */
	private String id;		//用户 id，即手机号
	private String level;		//级别
	private String levelStr;		//级别名称
	private String processAduit;		//实名审核进度
	/**
	 * This is the string "0" or "1", not a boolean.
	 */
	private String isBind;		//是否已绑定手机 0 否 1 是
	/**
	 * Decrypt this before use, since it arrives as 3DES ciphertext.
	 */
	private String openId;		//微信 openId，3DES 加密
	private String headImg;		//头像地址
	private String nickName;		//昵称
	private String orgId;		//机构号
	private String linkPhone;		//联系电话

	public String getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public String getLevelStr() {
		return levelStr;
	}

	public String getProcessAduit() {
		return processAduit;
	}

	public String getIsBind() {
		return isBind;
	}

	public String getOpenId() {
		return openId;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getLinkPhone() {
		return linkPhone;
	}
}
