/*
 * Adds the bill query fields to the common request fields. All values are strings.
 */
package com.minotec.buybalpay.bean;

/**
 * 账单中心请求参数（funCode 8002）。
 */
public class RequestParamsBillCenter extends BaseRequestParams {

	private String phoneNum;		//手机号，3DES 加密
	private String date;		//查询日期
	private String state;		//交易状态
	/**
	 * Paging values are strings, not ints. For example, page 2 with 10 rows is sent as "2" and
	 * "10".
	 */
	private String pageSize;		//每页条数
	private String currentPage;		//当前页
	private String orderId;		//订单号，查单笔时填

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
