/*
 * A reply holding a list of branches. The nested type also has setters, so callers can build their
 * own branch entries.
 */
package com.minotec.buybalpay.bean;

import java.util.ArrayList;

/**
 * 支行信息返回参数（funCode 1008），SelectFourthActivity 使用。
 */
public class ResponseParam4BankInfo extends BaseResponseParams {

	/**
	 * Returned by reference, so a caller that edits it changes this reply's list.
	 */
	private ArrayList<PmsBankInfo> pmsBankList;		//支行列表

	/**
	 * 每次返回一个新的空支行对象，供筛选结果逐条填写。
	 */
	public PmsBankInfo getPmsBankInfo() {
		return new PmsBankInfo();
	}

	public ArrayList<PmsBankInfo> getPmsBankList() {
		return pmsBankList;
	}

	/**
	 * 一个支行。
	 */
	public static class PmsBankInfo {

		private String pmsBankNm;		//支行名称
		private String interBankNo;		//联行号

		public String getPmsBankNm() {
			return pmsBankNm;
		}

		public String getInterBankNo() {
			return interBankNo;
		}

		/**
		 * Only this nested type has setters, which lets getPmsBankInfo results be filled one by
		 * one.
		 */
		public void setPmsBankNm(String pmsBankNm) {
			this.pmsBankNm = pmsBankNm;
		}

		public void setInterBankNo(String interBankNo) {
			this.interBankNo = interBankNo;
		}
	}
}
