/*
 * Serializable bean for one configured payment type, with a getter and setter per field. The
 * setters for payTypeName, the three reserved fields, rowCrtUsr, rowUpdUsr, status and termId trim
 * surrounding whitespace and pass null through; the other setters store their argument unchanged.
 * Getters return stored values as they are, so a trimmed field can read back differently from what
 * was set.
 */
package com.pribevan.chpaysdk.dao;

import java.io.Serializable;

/**
 * 功能：服务类型分类
 * 
 */
public class ServicePayType implements Serializable {
	/**
	 * Fixed serialization version. Altering it breaks deserialization of objects written before
	 * the change.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 系统初始化服务支持的支付类型配置
	 */
	private String regInsCd;
	private String appid;
	private String payTypeCode;
	private String termId;
	private String payTypeName;
	private String status;
	private String serviceCode;
	private String reserved1;
	private String reserved2;
	private String reserved3;
	/**
	 * Typed as Object, like rowUpdTs, so any value is accepted. Callers must know the runtime type
	 * before casting it.
	 */
	private Object rowCrtTs;
	private String rowCrtUsr;
	private Object rowUpdTs;
	private String rowUpdUsr;

	public String getAppid() {
		return appid;
	}

	public String getPayTypeCode() {
		return payTypeCode;
	}

	public String getPayTypeName() {
		return payTypeName;
	}

	public String getRegInsCd() {
		return regInsCd;
	}

	public String getReserved1() {
		return reserved1;
	}

	public String getReserved2() {
		return reserved2;
	}

	public String getReserved3() {
		return reserved3;
	}

	public Object getRowCrtTs() {
		return rowCrtTs;
	}

	public String getRowCrtUsr() {
		return rowCrtUsr;
	}

	public Object getRowUpdTs() {
		return rowUpdTs;
	}

	public String getRowUpdUsr() {
		return rowUpdUsr;
	}

	public String getServiceCode() {
		return serviceCode;
	}

	public String getStatus() {
		return status;
	}

	public String getTermId() {
		return termId;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setPayTypeCode(String payTypeCode) {
		// Stored untrimmed, unlike payTypeName.
		this.payTypeCode = payTypeCode;
	}

	public void setPayTypeName(String payTypeName) {
		// Null stays null instead of throwing. Otherwise trim strips leading and trailing spaces,
		// so "  alipay " becomes "alipay".
		this.payTypeName = payTypeName == null ? null : payTypeName.trim();
	}

	public void setRegInsCd(String regInsCd) {
		this.regInsCd = regInsCd;
	}

	public void setReserved1(String reserved1) {
		this.reserved1 = reserved1 == null ? null : reserved1.trim();
	}

	public void setReserved2(String reserved2) {
		this.reserved2 = reserved2 == null ? null : reserved2.trim();
	}

	public void setReserved3(String reserved3) {
		this.reserved3 = reserved3 == null ? null : reserved3.trim();
	}

	public void setRowCrtTs(Object rowCrtTs) {
		this.rowCrtTs = rowCrtTs;
	}

	public void setRowCrtUsr(String rowCrtUsr) {
		this.rowCrtUsr = rowCrtUsr == null ? null : rowCrtUsr.trim();
	}

	public void setRowUpdTs(Object rowUpdTs) {
		this.rowUpdTs = rowUpdTs;
	}

	public void setRowUpdUsr(String rowUpdUsr) {
		this.rowUpdUsr = rowUpdUsr == null ? null : rowUpdUsr.trim();
	}

	public void setServiceCode(String serviceCode) {
		// No trim here, unlike status and termId, so surrounding spaces are kept.
		this.serviceCode = serviceCode;
	}

	public void setStatus(String status) {
		this.status = status == null ? null : status.trim();
	}

	public void setTermId(String termId) {
		this.termId = termId == null ? null : termId.trim();
	}
}
