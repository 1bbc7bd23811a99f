/*
 * Carries the reply to a payment QR code request: a code and three link fields. Each is a String
 * that its setter stores and its getter returns unchanged, with no check on form, and an unset
 * field reads as null.
 */
package com.minotec.buybalpay.bean;

/**
 * 获取付款二维码
 */

public class ResponseParamsGetPayQR extends BaseResponseParams {
	private String code;
	private String codeUrl;
	private String companyUrl;
	private String fkUrl;
	
	public String getCode() {
		return code;
	}
	public String getCodeUrl() {
		return codeUrl;
	}
	public String getCompanyUrl() {
		return companyUrl;
	}
	public String getFkUrl() {
		return fkUrl;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCodeUrl(String codeUrl) {
		this.codeUrl = codeUrl;
	}
	public void setCompanyUrl(String companyUrl) {
		this.companyUrl = companyUrl;
	}
	public void setFkUrl(String fkUrl) {
		this.fkUrl = fkUrl;
	}
	
}
