/*
 * Carries one page of bill query results: the page position, the total amount and the bill
 * entries, all filled from the reply and read back unchanged.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.BillListModel;

import java.util.List;

/**
 * 查询账单返回参数
 */

public class ResponseParamsBillCenter extends BaseResponseParams {

	/**
	 * The page counters and the total are Strings, so a check such as whether currentPage has
	 * reached pageTotal needs both parsed to numbers first.
	 */
	private String  currentPage ;				//当前页面序号
	private String  pageTotal;					//总页数
	private String  totalAmt;					//总金额
	private List<BillListModel> payForList;		//账单信息列表

	public String getCurrentPage() {
		return currentPage;
	}
	public String getPageTotal() {
		return pageTotal;
	}
	public List<BillListModel> getPayForList() {
		return payForList;
	}
	public String getTotalAmt() {
		return totalAmt;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public void setPageTotal(String pageTotal) {
		this.pageTotal = pageTotal;
	}
	public void setPayForList(List<BillListModel> payForList) {
		this.payForList = payForList;
	}
	public void setTotalAmt(String totalAmt) {
		this.totalAmt = totalAmt;
	}
	
}
