/*
 * Holds a message list and a total news count. Unlike the other reply classes here, it does not
 * extend BaseResponseParams, so it carries none of those fields.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.MessageCenter;

import java.util.List;

public class ResponseParamsMsgList {

	private List<MessageCenter> list;
	private String totalnews;
	public List<MessageCenter> getList() {
		return list;
	}
	public String getTotalnews() {
		return totalnews;
	}
	public void setList(List<MessageCenter> list) {
		this.list = list;
	}
	public void setTotalnews(String totalnews) {
		this.totalnews = totalnews;
	}
	
}
