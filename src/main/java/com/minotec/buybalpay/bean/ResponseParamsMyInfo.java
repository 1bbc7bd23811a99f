/*
 * Read-only holder for the personal info shown on the "my" page; every value is a string,
 * including the counts.
 */
package com.minotec.buybalpay.bean;

/**
 * "我的"页面个人信息返回参数，OwnFragment 使用。
 */
public class ResponseParamsMyInfo extends BaseResponseParams {

	/**
	 * No getter exposes id, so nothing reads it through this type.
	 */
	private String id;		//用户 id
	private String level;		//级别
	private String processAduit;		//实名审核进度
	private String newsNum;		//未读消息数
	private String directNum;		//直接用户数

	public String getLevel() {
		return level;
	}

	public String getProcessAduit() {
		return processAduit;
	}

	public String getNewsNum() {
		return newsNum;
	}

	public String getDirectNum() {
		return directNum;
	}
}
