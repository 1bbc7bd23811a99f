/*
 * Holds one page of a paged record list as RecodeModel entries. The current page and page total
 * are strings, so callers parse them before comparing or stepping pages; the accessors store and
 * return values unchanged.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.RecodeModel;

import java.util.List;

public class ResponseParamsTixianRecod extends BaseResponseParams {

	private String currentPage;
	private List<RecodeModel>  liqList;
	private String pageTotal;
	public String getCurrentPage() {
		return currentPage;
	}
	public List<RecodeModel> getLiqList() {
		return liqList;
	}
	public String getPageTotal() {
		return pageTotal;
	}
	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}
	public void setLiqList(List<RecodeModel>  liqList) {
		this.liqList = liqList;
	}
	public void setPageTotal(String pageTotal) {
		this.pageTotal = pageTotal;
	}	
}
