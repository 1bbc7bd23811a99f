/*
 * Adds a single ad type to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * 广告列表请求参数（funCode 8003）。
 */
public class RequestparamsGuanggao extends BaseRequestParams {

	private String type;		//广告类型

	public void setType(String type) {
		this.type = type;
	}
}
