/*
 * Describes level upgrade earnings as a level name, a fee rate and a list of UpprofitModel
 * entries, with no checks in the accessors.
 */
package com.minotec.buybalpay.bean;

import com.minotec.buybalpay.model.UpprofitModel;

import java.util.List;

/**
 * 	级别升级收益
 *
 */
public class ResponseParamsUpProfit extends BaseResponseParams
{
	/**
	 * The rate is text, so callers parse it before any arithmetic.
	 */
	private String feeRate;
	private List<UpprofitModel> levelList;
	private String levelName;

	public String getFeeRate()
	{
		return feeRate;
	}

	public List<UpprofitModel> getLevelList()
	{
		return levelList;
	}

	public String getLevelName()
	{
		return levelName;
	}

	public void setFeeRate(String feeRate)
	{
		this.feeRate = feeRate;
	}

	public void setLevelList(List<UpprofitModel> levelList)
	{
		this.levelList = levelList;
	}

	public void setLevelName(String levelName)
	{
		this.levelName = levelName;
	}

}
