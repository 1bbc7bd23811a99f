/*
 * Static string checks and formatting helpers. They cover a null-or-empty test, regex matches for
 * an 11-digit number starting with 1 and for 15-digit or 17-digit-plus-digit-or-X identity
 * numbers, two-decimal money text, and a camera probe. isPhoneNumber applies the same rule as
 * isMobleNumber, and null input gives false for both pattern checks.
 */
package com.minotec.framework.utils;

import android.hardware.Camera;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 字符串工具：判空、手机号/身份证号校验、金额格式化。
 */
public class StringUtil {

	/** 11位手机号，以1开头 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	/** 身份证号：15位数字，或17位数字加一位数字/X */
	private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

	/**
	 * null 或长度为0时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 是否为手机号（11位，以1开头）
	 */
	public static boolean isMobleNumber(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/**
	 * 银行卡预留手机号校验，规则同 isMobleNumber
	 */
	public static boolean isPhoneNumber(String phone) {
		return isMobleNumber(phone);
	}

	/**
	 * 是否为身份证号
	 */
	public static boolean isId(String idNo) {
		return idNo != null && ID_CARD.matcher(idNo).matches();
	}

	/**
	 * 分转元，如 1250 -> "12.50"
	 */
	public static String parseAmountLong2Str(long amount) {
		// Dividing by 100.0 turns cents into yuan as a double, and the 0.00 pattern always prints
		// two decimals and at least one integer digit: 1250 gives "12.50" and 5 gives "0.05".
		return new DecimalFormat("0.00").format(amount / 100.0);
	}

	/**
	 * 保留两位小数，如 12.5 -> "12.50"
	 */
	public static String formatDouble(double d) {
		return new DecimalFormat("0.00").format(d);
	}

	/**
	 * 摄像头是否可用：能打开即可用，打开后立即释放
	 */
	public static boolean booleanisCameraUseable() {
		boolean canUse = true;
		Camera camera = null;
		try {
			camera = Camera.open();
		} catch (Exception e) {
			canUse = false;
		}
		// Camera.open() can return null as well as throw, so both paths mark the camera unusable;
		// an opened camera is released at once so other code can open it.
		if (camera == null) {
			canUse = false;
		} else {
			camera.release();
		}
		return canUse;
	}
}
