/*
 * Read-only holder for the wallet and earnings response. Seven amount fields arrive encrypted and
 * must be decrypted before use. Counts and flags stay plain strings, and no field is parsed here.
 */
package com.minotec.buybalpay.bean;

/**
 * 我的钱包/收益信息返回参数（funCode 9001），ProfitFragment 使用。
 * balance、amt、zaituAmt、allShareAmt、ordShareAmt、upShareAmt、upAmt 为 3DES 密文。
 */
public class ResponseParamsProfiInfo extends BaseResponseParams {

	private String balance;		//账户余额
	private String amt;		//可提现金额
	private String zaituAmt;		//待收入金额
	private String allShareAmt;		//总收益
	/**
	 * totleAmt is not in the encrypted list that the class comment gives, so it arrives as plain
	 * text, unlike the amounts around it.
	 */
	private String totleAmt;		//本月收益
	private String ordShareAmt;		//交易分润
	private String upShareAmt;		//升级分润
	private String upAmt;		//升级后可增加收益
	private String nextLevelName;		//下一级别名称
	private String directNum;		//累计拓展用户数
	private String pNum1;		//直接
	private String pNum2;		//间接
	private String pNum3;		//隔代
	private String pNum4;		//四级以后
	private String isDisplay;		//是否显示

	public String getBalance() {
		return balance;
	}

	public String getAmt() {
		return amt;
	}

	public String getZaituAmt() {
		return zaituAmt;
	}

	public String getAllShareAmt() {
		return allShareAmt;
	}

	public String getTotleAmt() {
		return totleAmt;
	}

	public String getOrdShareAmt() {
		return ordShareAmt;
	}

	public String getUpShareAmt() {
		return upShareAmt;
	}

	public String getUpAmt() {
		return upAmt;
	}

	public String getNextLevelName() {
		return nextLevelName;
	}

	public String getDirectNum() {
		return directNum;
	}

	/**
	 * The getter names keep the lowercase p after get, matching the pNum field names exactly.
	 */
	public String getpNum1() {
		return pNum1;
	}

	public String getpNum2() {
		return pNum2;
	}

	public String getpNum3() {
		return pNum3;
	}

	public String getpNum4() {
		return pNum4;
	}

	public String getIsDisplay() {
		return isDisplay;
	}
}
