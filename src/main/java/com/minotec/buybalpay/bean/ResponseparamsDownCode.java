/*
 * Returns the app download address as one string, stored and returned unchanged by its accessors.
 */
package com.minotec.buybalpay.bean;

/**
 * 应用下载地址返回 bean类
 * 
 *
 */
public class ResponseparamsDownCode extends BaseResponseParams 
{
	private String appDownloadUrl;

	public String getAppDownloadUrl() {
		return appDownloadUrl;
	}

	public void setAppDownloadUrl(String appDownloadUrl) {
		this.appDownloadUrl = appDownloadUrl;
	}

	
	
}
