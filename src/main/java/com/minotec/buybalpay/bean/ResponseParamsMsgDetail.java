/*
 * Read-only holder for one message's title, time and body, all kept as plain strings.
 */
package com.minotec.buybalpay.bean;

/**
 * 消息内容返回参数（funCode 1003）。
 */
public class ResponseParamsMsgDetail extends BaseResponseParams {

	private String title;		//标题
	private String dateTime;		//时间
	private String content;		//内容

	public String getTitle() {
		return title;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getContent() {
		return content;
	}
}
