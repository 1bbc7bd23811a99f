package com.pribevan.chpaysdk.javabase64;

import java.util.Base64;

/**
 * Base64 编解码
 * 
 */
public class Base64Utils {

	/**
	 * 编码，不换行
	 */
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	/**
	 * 解码，允许其中有换行
	 */
	public static byte[] decode(String base64) {
		return Base64.getMimeDecoder().decode(base64);
	}
}
