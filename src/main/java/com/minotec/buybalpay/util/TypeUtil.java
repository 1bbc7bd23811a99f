package com.minotec.buybalpay.util;

public class TypeUtil {
	public static boolean yzBankid(String bankid) {
		return checkBankCard(bankid);
	}

	/**
	 * 校验银行卡卡号
	 */
	public static boolean checkBankCard(String cardID) {
		char bit = getBankCardCheckCode(cardID
				.substring(0, Math.max(cardID.length() - 1, 0)));
		if (bit == 'N') {
			return false;
		}
		return cardID.charAt(cardID.length() - 1) == bit;
	}

	/**
	 * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
	 */
	public static char getBankCardCheckCode(String nonCheckCodeCardId) {
		if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
				|| !nonCheckCodeCardId.matches("\\d+")) {
			// 如果传的不是数据返回N
			return 'N';
		}
		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		int luhmSum = 0;
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			int k = chs[i] - '0';
			if (j % 2 == 0) {
				k *= 2;
				k = k / 10 + k % 10;
			}
			luhmSum += k;
		}
		return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
	}
}
