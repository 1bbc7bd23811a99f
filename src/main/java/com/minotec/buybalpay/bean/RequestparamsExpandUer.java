/*
 * Adds a phone number, a list type and paging to the common request fields.
 */
package com.minotec.buybalpay.bean;

/**
 * 拓展用户列表请求参数（funCode 9005）。
 */
public class RequestparamsExpandUer extends BaseRequestParams {

	private String phoneNum;		//手机号，3DES 加密
	/**
	 * A string flag. For example, "1" lists merchants and "2" lists agents.
	 */
	private String type;		//1 我的商户 2 我的代理
	private String pageSize;		//每页条数
	private String currentPage;		//当前页

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
}
