/*
 * Pass-through to BASE64Util: encode turns bytes into text, and decode turns text back into bytes,
 * with nothing added.
 */
package com.pribevan.chpaysdk.javabase64;

import com.minotec.buybalpay.juhe.qjsencryutil.BASE64Util;

/**
 * Base64 编解码，由项目自己的 BASE64Util（android.util.Base64）完成
 * 
 */
public class Base64Utils {

	public static String encode(byte[] data) {
		return BASE64Util.encryptBASE64(data);
	}

	/**
	 * 解码，其中的换行不算数
	 */
	public static byte[] decode(String base64) {
		return BASE64Util.decryptBASE64(base64);
	}
}
