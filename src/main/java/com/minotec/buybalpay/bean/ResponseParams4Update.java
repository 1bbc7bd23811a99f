/*
 * Holds a version check reply: the download address, the new version, the OS name, an upgrade flag
 * and a version description. getMap flattens most of these, plus fields inherited from
 * BaseResponseParams, into a name-to-value map, and paramNames lists field names beside it.
 */
package com.minotec.buybalpay.bean;

import java.util.HashMap;
import java.util.Map;

public class ResponseParams4Update extends BaseResponseParams {

	private String downloadUrl;		//apk 下载地址
	private String newVersion;		//新版本
	private String osType;			//操作系统名称
	private String isUpVersion;		//是否升级版本  1为升级 0为不升级
	private String verDesc;			//更新的版本介绍

	/**
	 * Nine names; the map built by getMap also has "sign", which this array leaves out.
	 */
	private String[] paramNames = {"seq", "funCode", "retCode","appVersion","osType","appType","downloadUrl","newVersion"
			,"isUpVersion"};


	public String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * Builds a new HashMap on each call; an unset field becomes a key with a null value, and
	 * verDesc is not included.
	 */
	public Map<String, String> getMap() {
		Map<String , String > map = new HashMap<String , String>();
		map.put("seq", getSeq());
		map.put("funCode",getFunCode());
		map.put("retCode", getRetCode());
		map.put("appVersion",getAppVersion());
		map.put("osType",getOsType());
		map.put("appType", getAppType());
		map.put("downloadUrl", getDownloadUrl());
		map.put("newVersion",getNewVersion());
		map.put("isUpVersion",getUpVersion());
		map.put("sign",getSign());
		return map;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public String getOsType() {
		return osType;
	}

	/**
	 * Returns the field itself, so a change a caller makes to the array is seen by later calls.
	 */
	public String[] getParamNames() {
		return paramNames;
	}

	public String getUpVersion() {
		return isUpVersion;
	}

	public String getVerDesc() {
		return verDesc;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public void setUpVersion(String isUpVersion) {
		this.isUpVersion = isUpVersion;
	}

	public void setVerDesc(String verDesc) {
		this.verDesc = verDesc;
	}

}
