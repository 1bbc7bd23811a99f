/*
 * Every public method ends in crypt, which builds a new Cipher per call. The one-argument pair
 * passes LOCAL_KEY, and the two-argument pair passes the caller's key.
 */
package com.minotec.framework.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.minotec.buybalpay.juhe.qjsencryutil.BASE64Util;

/**
 * 3DES(DESede/ECB/PKCS5Padding) 加解密，密文为 Base64 文本。
 * 无参方法用本机密钥(如记住的密码)，带 key 的方法用给定的 24 位密钥(如会话密钥)。
 */
public class Des3Encry {

	private static final String LOCAL_KEY = "minotec-local-store-key!";

	public String getEncryptDES(String data) {
		return getEncryptDES(data, LOCAL_KEY);
	}

	public String getDecryptDES(String data) {
		return getDecryptDES(data, LOCAL_KEY);
	}

	public String getEncryptDES(String data, String key) {
		// Null in gives null out, without touching the cipher.
		if (data == null) {
			return null;
		}
		byte[] out = crypt(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8));
		return BASE64Util.encryptBASE64(out);
	}

	public String getDecryptDES(String data, String key) {
		if (data == null) {
			return null;
		}
		byte[] out = crypt(Cipher.DECRYPT_MODE, key, BASE64Util.decryptBASE64(data));
		return new String(out, StandardCharsets.UTF_8);
	}

	private static byte[] crypt(int mode, String key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			// The key's UTF-8 bytes must form a valid DESede key. Any failure, such as a wrong key
			// or bad padding on decrypt, surfaces as IllegalArgumentException.
			cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "DESede"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException("3DES", e);
		}
	}
}
