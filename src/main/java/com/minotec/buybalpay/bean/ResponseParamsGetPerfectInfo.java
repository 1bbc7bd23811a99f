/*
 * Read-only holder for the real-name verification response. The class has no setters, so its
 * fields are filled only by reflection-based deserialization. certCode and cardNo arrive
 * encrypted, and a caller must decrypt them before showing them.
 */
package com.minotec.buybalpay.bean;

/**
 * 实名认证信息返回参数（funCode 3009），GetPerfectInfoActivity 使用。
 * certCode、cardNo 为 3DES 密文。
 */
public class ResponseParamsGetPerfectInfo extends BaseResponseParams {

	private String userName;		//真实姓名
	private String merName;		//商户名称
	private String certCode;		//身份证号，3DES 加密
	private String cardNo;		//结算卡号，3DES 加密
	private String openBank;		//开户行
	/**
	 * The photo fields hold whatever strings the server sends; this class neither decodes nor
	 * checks them.
	 */
	private String positive;		//身份证正面照
	private String opposite;		//身份证反面照
	private String meet;		//手持身份证照
	private String cardPositive;		//银行卡正面照
	private String cardOpposite;		//银行卡反面照

	public String getUserName() {
		return userName;
	}

	public String getMerName() {
		return merName;
	}

	public String getCertCode() {
		return certCode;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getOpenBank() {
		return openBank;
	}

	public String getPositive() {
		return positive;
	}

	public String getOpposite() {
		return opposite;
	}

	public String getMeet() {
		return meet;
	}

	public String getCardPositive() {
		return cardPositive;
	}

	public String getCardOpposite() {
		return cardOpposite;
	}
}
