/*
 * Converts yuan amount strings to fen and formats amounts to two decimals.
 */
package com.minotec.framework.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 金额转换：元/分。
 */
public class AmountUtils {

	/**
	 * 元转分，如 "12.50" -> "1250"
	 */
	public static String changeY2F(String amount) {
		// BigDecimal keeps the input exact, and HALF_UP rounds half a fen up: "12.345" becomes
		// 1234.5, then "1235".
		return new BigDecimal(amount).multiply(new BigDecimal(100))
				.setScale(0, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * 金额保留两位小数，整数部分为0时不带前导0，如 "12.5" -> "12.50"，"0.5" -> ".50"
	 */
	public static String splitamt(String amount) {
		return new DecimalFormat("#.00").format(Double.parseDouble(amount));
	}
}
