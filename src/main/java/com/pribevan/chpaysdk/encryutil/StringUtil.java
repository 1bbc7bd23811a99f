/*
 * Empty check and phone masking. Masking keeps the first three characters and everything from
 * index seven on, so input longer than 11 keeps its extra tail.
 */
package com.pribevan.chpaysdk.encryutil;

/**
 * 字符串工具
 * 
 */
public class StringUtil {

	/**
	 * null 或长度为0时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 手机号中间四位打码，如 13812345678 -> 138****5678；不足11位时原样返回
	 */
	public static String encryPhone(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
