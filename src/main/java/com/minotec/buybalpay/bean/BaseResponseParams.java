/*
 * A holder for the common reply fields with no setters, so its private fields are filled only by
 * whatever parses the reply into them.
 */
package com.minotec.buybalpay.bean;

/**
 * 应答报文的公共字段；retCode 为 "0000" 表示成功，sign 由 SignUtil.verfyParams 校验。
 */
public class BaseResponseParams {

	private String funCode;
	private String seq;
	/**
	 * Uninitialised, so it is null unless the parser sets it. A null-safe comparison such as
	 * TextUtils.equals avoids an exception.
	 */
	private String retCode;
	private String retMsg;
	private String appType;
	private String appVersion;
	private String sign;

	public String getFunCode() {
		return funCode;
	}

	public String getSeq() {
		return seq;
	}

	public String getRetCode() {
		return retCode;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public String getAppType() {
		return appType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public String getSign() {
		return sign;
	}

}
