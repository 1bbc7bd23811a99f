/*
 * Carries the advertisement list from a reply as ImageDao entries on top of the base reply fields;
 * newList is null until it is set.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.ImageDao;

import java.util.List;

/**
 * 广告列表返回参数Bean
 */
public class ResponseParamsGuanggao extends BaseResponseParams {
	private List<ImageDao> newList;	//广告列表 	
	public List<ImageDao> getNewList() {
		return newList;
	}
	public void setNewList(List<ImageDao> newList) {
		this.newList = newList;
	}
		
}
