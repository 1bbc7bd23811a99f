/*
 * Carries a merchant's collection and earnings record response: two separate lists of OrderDao
 * entries and a total amount kept as a string. The accessors only store and return values, with no
 * checks.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.OrderDao;

import java.util.List;

/**
 * 商户收款收益记录的bean类
 * 
 *
 */
public class ResponseParamsRecord extends BaseResponseParams
{
	private List<OrderDao> collectlist;
	private List<OrderDao> list;
	private String totalAmt;

	public List<OrderDao> getCollectlist()
	{
		return collectlist;
	}

	public List<OrderDao> getList()
	{
		return list;
	}

	public String getTotalAmt()
	{
		return totalAmt;
	}

	public void setCollectlist(List<OrderDao> collectlist)
	{
		this.collectlist = collectlist;
	}

	public void setList(List<OrderDao> list)
	{
		this.list = list;
	}

	public void setTotalAmt(String totalAmt)
	{
		this.totalAmt = totalAmt;
	}
}
