/*
 * A reply holding a list of banks, each with an id and a name.
 */
package com.minotec.buybalpay.bean;

import java.util.List;

/**
 * 所有银行信息返回参数（funCode 1007），SelectFirstActivity 使用。
 */
public class ResponseParam4AllBankInfo extends BaseResponseParams {

	/**
	 * Uninitialised, so it is null unless the parser sets it, and callers check before iterating.
	 */
	private List<BankInfo> bankList;		//银行列表

	public List<BankInfo> getBankList() {
		return bankList;
	}

	/**
	 * 一家银行。
	 */
	public static class BankInfo {

		private String bankId;		//银行 id
		private String bankName;		//银行名称

		public String getBankId() {
			return bankId;
		}

		public String getBankName() {
			return bankName;
		}
	}
}
