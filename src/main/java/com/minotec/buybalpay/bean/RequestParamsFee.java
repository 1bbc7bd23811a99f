/*
 * Adds a single level id to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * 查询级别费率请求参数（funCode 3003）。
 */
public class RequestParamsFee extends BaseRequestParams {

	private String levelId;		//级别 id

	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}
}
