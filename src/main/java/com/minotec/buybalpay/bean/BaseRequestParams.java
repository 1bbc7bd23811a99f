/*
 * A plain data holder whose field names are the common keys of every request. Subclasses add
 * fields for each function. Only some fields have getters, and sign can only be set here.
 */
package com.minotec.buybalpay.bean;

/**
 * 请求报文的公共字段，RequestUtils.fillCommonParams 填写；sign 由 SignUtil.signNature 计算。
 */
public class BaseRequestParams {

	/**
	 * Selects the server function. The subclasses here use values such as 8002 for the bill center
	 * and 3003 for level fees.
	 */
	private String funCode;
	private String seq;
	private String appType;
	private String appVersion;
	private String appOs;
	private String deviceSN;
	private String IMEI;
	private String IMSI;
	private String deviceType;
	private String MAC;
	private String IP;
	private String orgId;
	private String taccountId;
	private String mobKey;
	private String sign;

	public String getFunCode() {
		return funCode;
	}

	public void setFunCode(String funCode) {
		this.funCode = funCode;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setAppOs(String appOs) {
		this.appOs = appOs;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public void setIMSI(String IMSI) {
		this.IMSI = IMSI;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getMAC() {
		return MAC;
	}

	public void setMAC(String MAC) {
		this.MAC = MAC;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String IP) {
		this.IP = IP;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setTaccountId(String taccountId) {
		this.taccountId = taccountId;
	}

	public String getMobKey() {
		return mobKey;
	}

	public void setMobKey(String mobKey) {
		this.mobKey = mobKey;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

}
