/*
 * Bean for a channel record holding appid, chnlCode, chnlTp, status and two Long timestamps, each
 * with a plain getter and setter.
 */
package com.pribevan.chpaysdk.dao;

/**
 *对象:渠道启用状态
 * 
 */
public class PayModel {
	private String appid;
	private String chnlCode;
	/**
	 * chnlTp and status are primitive ints that read 0 when never set, while rowCrtTs and rowUpdTs
	 * are boxed Longs that read null.
	 */
	private int chnlTp;
	private int status;
	private Long rowCrtTs;
	private Long rowUpdTs;
	
	
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getChnlCode() {
		return chnlCode;
	}
	public void setChnlCode(String chnlCode) {
		this.chnlCode = chnlCode;
	}
	public int getChnlTp() {
		return chnlTp;
	}
	public void setChnlTp(int chnlTp) {
		this.chnlTp = chnlTp;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public Long getRowCrtTs() {
		return rowCrtTs;
	}
	public void setRowCrtTs(Long rowCrtTs) {
		this.rowCrtTs = rowCrtTs;
	}
	public Long getRowUpdTs() {
		return rowUpdTs;
	}
	public void setRowUpdTs(Long rowUpdTs) {
		this.rowUpdTs = rowUpdTs;
	}
	
	

}
