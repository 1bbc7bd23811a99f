/*
 * Carries one page of the user's expanded accounts, with the page counters and a type code that
 * tells which kind of list the page holds.
 */
package com.minotec.buybalpay.bean;

import java.util.List;

/**
 * 我的扩展商户列表返回参数Bean
 */
public class ResponseParamsExpanduserList extends BaseResponseParams {
	private String 						pageTotal;				//总页数
	private String 						currentPage;			//当前页面序号
	/**
	 * Held as text, so a caller should match "1" or "2" with equals rather than with ==.
	 */
	private String 						type;					//1是我的商户 2是我的代理
	private List<ResponseparamsExpanduser> userList;	//用户列表详情
	
	public String getCurrentPage() {
		return currentPage;
	}
	public String getPageTotal() {
		return pageTotal;
	}
	public String getType() {
		return type;
	}
	public List<ResponseparamsExpanduser> getUserList() {
		return userList;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public void setPageTotal(String pageTotal) {
		this.pageTotal = pageTotal;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUserList(List<ResponseparamsExpanduser> userList) {
		this.userList = userList;
	}
	
}
