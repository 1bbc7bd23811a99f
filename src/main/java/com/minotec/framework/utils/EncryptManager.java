/*
 * Creates a fresh 24-character session key on each initEncrypt call and wraps it with the server's
 * RSA public key. The session key is then used for 3DES through a shared Des3Encry. initEncrypt
 * must run before the getters or the pingKey-based methods, because until then both keys are null.
 */
package com.minotec.framework.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import com.minotec.buybalpay.juhe.qjsencryutil.BASE64Util;

/**
 * 报文加密：initEncrypt() 生成一次请求用的 24 位会话密钥(pingKey)，用后台公钥 RSA 加密后作为 mobKey 随请求发送；
 * 敏感字段用会话密钥 3DES 加解密。
 */
public class EncryptManager {

	/** 后台 RSA 公钥(X.509, Base64)，私钥只在后台 */
	private static final String SERVER_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC3vo/rm9zQjxF8OXWU17PPatr7b2N7iOkgvSemcWVTKWJOov7Si3R4yzV1Ss03W0MaW1a73t0XMhJ7ZoR+s5aDVCMIAyZ8oFHABT1XQ6eJHWzFvDY6IgLsFxwLoGSAlh66s0K/Ta7/AznALVfY9eERqHlaCRmTfWnBmaCkmOh4oQIDAQAB";
	private static final String KEY_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

	private final Des3Encry des3Encry = new Des3Encry();
	private String pingKey;
	private String mobKey;

	public void initEncrypt() throws Exception {
		SecureRandom random = new SecureRandom();
		StringBuilder key = new StringBuilder();
		// Each character is drawn from KEY_CHARS with SecureRandom. All of them are ASCII, so the
		// key is exactly 24 UTF-8 bytes, a DESede key length.
		for (int i = 0; i < 24; i++) {
			key.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
		}
		PublicKey publicKey = KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(BASE64Util.decryptBASE64(SERVER_PUBLIC_KEY)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		// Each call replaces both keys, so data sealed under an earlier pingKey needs
		// getDecryptDES(data, key) with that old key.
		pingKey = key.toString();
		mobKey = BASE64Util.encryptBASE64(cipher.doFinal(pingKey.getBytes(StandardCharsets.UTF_8)));
	}

	public String getPingKey() {
		return pingKey;
	}

	public String getMobKey() {
		return mobKey;
	}

	public String getEncryptDES(String data) {
		return des3Encry.getEncryptDES(data, pingKey);
	}

	public String getDecryptDES(String data) {
		return des3Encry.getDecryptDES(data, pingKey);
	}

	public String getDecryptDES(String data, String key) {
		return des3Encry.getDecryptDES(data, key);
	}

	/** MD5 摘要后 Base64，用于密码 */
	public String encryptByMd5AndBASE64(String data) {
		// Null data throws inside the try and surfaces as IllegalStateException. The digest is 16
		// bytes before Base64.
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
			return BASE64Util.encryptBASE64(digest);
		} catch (Exception e) {
			throw new IllegalStateException("MD5", e);
		}
	}
}
