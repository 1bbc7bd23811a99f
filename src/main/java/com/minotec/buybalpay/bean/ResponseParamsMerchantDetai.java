/*
 * Returns merchant information as a list of MerchantDao entries along with the base reply fields;
 * merList is null until it is set.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.MerchantDao;

import java.util.List;

/**
 * 返回商户信息列表
 */

public class ResponseParamsMerchantDetai extends BaseResponseParams {
	private List<MerchantDao> merList;

	public List<MerchantDao> getMerList() {
		return merList;
	}

	public void setMerList(List<MerchantDao> merList) {
		this.merList = merList;
	}
	
}
