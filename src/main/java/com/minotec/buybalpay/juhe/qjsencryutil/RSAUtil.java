/*
 * Wraps the Java crypto API for RSA. Four methods encrypt or decrypt byte arrays with a
 * Base64-encoded key, and sign and verify create and check MD5withRSA signatures over UTF-8 text.
 * Every method decodes its key string through BASE64Util, builds a PKCS#8 private or X.509 public
 * key with a new KeyFactory, and keeps no state between calls, so calls can come in any order. The
 * cipher methods split the input into fixed-size blocks sized for a 1024-bit key and join the
 * results of each block in order.
 */
package com.minotec.buybalpay.juhe.qjsencryutil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * <code>RSAUtil</code>
 */
public class RSAUtil {
	/**
	 * 加密算法
	 */
	public static final String KEY_ALGORITHM = "RSA";

	/**
	 * 加解密算法（写明填充：Android 上只写 RSA 时不填充）
	 */
	public static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

	/**
	 * 签名算法
	 */
	public static final String SIGNATURE_ALGORITHM = "MD5withRSA";
	
	/**
	 * 使用私钥对数据进行解密
	 * @param encryptedData - 待解密的数据
	 * @param privateKey - 私钥
	 * @return 解密数据
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static byte[] decryptByPrivateKey(byte[] encryptedData,
			String privateKey) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// BASE64解码私钥
		byte[] keyBytes = BASE64Util.decryptBASE64(privateKey);

		// 取得私钥
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		// A new KeyFactory and Cipher on each call keeps the method free of shared state; key text
		// that does not decode to a PKCS#8 RSA key fails here with InvalidKeySpecException.
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);

		// 对数据解密
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		// PKCS1 padding comes from CIPHER_ALGORITHM, so a block not encrypted with the matching
		// public key fails with BadPaddingException.
		cipher.init(Cipher.DECRYPT_MODE, privateK);

		// The input must come from a 1024-bit key: each of its ciphertext blocks is exactly 128
		// bytes, so the input is cut at multiples of 128.
		int blockSize = 128;// 1024位密钥的密文块大小
		int outputSize = encryptedData.length;// 总量
		int leavedSize = outputSize; // 剩余量
		int offSet = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] decryptedData = null;
		// 分块解密
		int i = 0;
		// Trace: 256 bytes in gives two doFinal calls, at offsets 0 and 128, each on 128 bytes; an
		// empty array skips the loop and returns an empty result.
		while (leavedSize - offSet > 0) {
			if (leavedSize - offSet > blockSize) {
				decryptedData = cipher.doFinal(encryptedData, offSet, blockSize);
			} else {
				// Each doFinal resets the cipher, so one instance serves every block.
				decryptedData = cipher.doFinal(encryptedData, offSet, leavedSize - offSet);
			}
			bos.write(decryptedData, 0, decryptedData.length);
			i++;
			offSet = i * blockSize;
		}
		decryptedData = bos.toByteArray();
		bos.close();
		return decryptedData;
	}

	/**
	 * 公钥解密
	 * @param encryptedData
	 * @param publicKey
	 * @return
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static byte[] decryptByPublicKey(byte[] encryptedData,
			String publicKey) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// BASE64解码公钥
		byte[] keyBytes = BASE64Util.decryptBASE64(publicKey);

		// 取得公钥
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		// After Base64 decoding, the key must be X.509 SubjectPublicKeyInfo bytes; with the
		// matching key this reverses encryptByPrivateKey.
		Key publicK = keyFactory.generatePublic(x509KeySpec);

		// 对数据解密
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		cipher.init(Cipher.DECRYPT_MODE, publicK);
		// Same 128-byte block rule as decryptByPrivateKey, so output of encryptByPrivateKey made
		// with a 1024-bit key splits into whole blocks.
		int blockSize = 128;// 1024位密钥的密文块大小
		int outputSize = encryptedData.length;// 总量
		int leavedSize = outputSize; // 剩余量
		int offSet = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] decryptedData = null;
		// 分块解密
		int i = 0;
		while (leavedSize - offSet > 0) {
			if (leavedSize - offSet > blockSize) {
				decryptedData = cipher.doFinal(encryptedData, offSet, blockSize);
			} else {
				decryptedData = cipher.doFinal(encryptedData, offSet, leavedSize - offSet);
			}
			bos.write(decryptedData, 0, decryptedData.length);
			i++;
			offSet = i * blockSize;

		}
		decryptedData = bos.toByteArray();
		bos.close();
		return decryptedData;
	}

	/**
	 * 使用私钥对数据进行加密
	 * 
	 * @param data
	 *            - 待加密数据
	 * @param privateKey
	 *            - 私钥
	 * @return 加密后的数据
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static byte[] encryptByPrivateKey(byte[] data,
			String privateKey) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// BASE64解码私钥
		byte[] keyBytes = BASE64Util.decryptBASE64(privateKey);

		// 取得私钥
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key privateK = keyFactory.generatePrivate(pkcs8KeySpec);

		// 数据加密
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		// Output made with the private key is turned back into the data by decryptByPublicKey with
		// the matching public key.
		cipher.init(Cipher.ENCRYPT_MODE, privateK);
		// PKCS#1 v1.5 padding takes 11 bytes of each 128-byte block of a 1024-bit key, which
		// leaves 117 bytes of data; a larger chunk makes doFinal throw IllegalBlockSizeException.
		int blockSize = 117;// 1024位密钥除去11字节填充后的明文块大小
		int outputSize = data.length;// 总量
		int leavedSize = outputSize; // 剩余量
		int offSet = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] encryptedData = null;
		// 分块加密
		int i = 0;
		// Trace for 300 bytes: chunks at offsets 0, 117 and 234, of 117, 117 and 66 bytes, give
		// three 128-byte blocks, 384 bytes in all; empty input returns an empty array.
		while (leavedSize - offSet > 0) {
			if (leavedSize - offSet > blockSize) {
				encryptedData = cipher.doFinal(data, offSet, blockSize);
			} else {
				encryptedData = cipher.doFinal(data, offSet, leavedSize - offSet);
			}
			bos.write(encryptedData, 0, encryptedData.length);
			i++;
			offSet = i * blockSize;
		}
		encryptedData = bos.toByteArray();
		bos.close();
		return encryptedData;
	}

	/**
	 * 公钥加密
	 * @param data
	 * @param publicKey
	 * @return
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws NoSuchPaddingException
	 */
	public static byte[] encryptByPublicKey(byte[] data,
			String publicKey) throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,	NoSuchPaddingException {
		// BASE64解码公钥
		byte[] keyBytes = BASE64Util.decryptBASE64(publicKey);

		// 取得公钥
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		Key publicK = keyFactory.generatePublic(x509KeySpec);

		// 对数据加密
		Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
		// decryptByPrivateKey reads this output back with the matching private key; public-key
		// PKCS1 padding is random, so the same input gives different bytes on each call.
		cipher.init(Cipher.ENCRYPT_MODE, publicK);

		int blockSize = 117;// 1024位密钥除去11字节填充后的明文块大小
		int outputSize = data.length;// 总量
		int leavedSize = outputSize; // 剩余量
		int offSet = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] encryptedData = null;
		// 分块加密
		int i = 0;
		// Each chunk of up to 117 bytes becomes one 128-byte block: 117 bytes in gives 128 bytes
		// out, and 118 in gives 256.
		while (leavedSize - offSet > 0) {
			if (leavedSize - offSet > blockSize) {
				encryptedData = cipher.doFinal(data, offSet, blockSize);
			} else {
				encryptedData = cipher.doFinal(data, offSet, leavedSize - offSet);
			}
			bos.write(encryptedData, 0, encryptedData.length);
			i++;
			offSet = i * blockSize;
		}
		encryptedData = bos.toByteArray();
		bos.close();
		return encryptedData;
	}

	/**
	 * sign and verify both turn text into bytes with this charset, so a signature matches only if
	 * both sides use it.
	 */
	private final static String INPUT_CHARSET_UTF8 = "UTF-8";

	public static void main(String[] args) {
	}
	
	/**
	 * 签名<br/>
	 * 
	 * @param data 待签名数据
	 * @param priKey 私钥
	 * @return 签名字符串
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws SignatureException
	 * @throws InvalidKeySpecException
	 */
	public static String sign(String data, String priKey) throws InvalidKeyException, 
		NoSuchAlgorithmException, java.security.SignatureException, InvalidKeySpecException {
		
		// The signature covers these UTF-8 bytes, so the verifier must rebuild exactly the same
		// text; one changed character makes verify return false.
		byte[] dataByte = data.getBytes(Charset.forName(INPUT_CHARSET_UTF8));
		
		// 解码由base64编码的私钥
		byte[] keyBytes = BASE64Util.decryptBASE64(priKey);
		// 构造PKCS8EncodedKeySpec对象
		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		// 取私钥
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);
		
		// 用私钥对信息生成数字签名
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		// initSign has to come before update; each call builds its own Signature, so calls never
		// share a half-fed instance.
		signature.initSign(privateKey);
		signature.update(dataByte);
		
		// Base64.DEFAULT breaks the encoded output into lines, so the 128-byte signature from a
		// 1024-bit key comes back as multi-line text; verify decodes it with the same flag.
		return BASE64Util.encryptBASE64(signature.sign());
	}
	
	/**
	 * 验签<br/>
	 * 
	 * @param data 待验签数据
	 * @param pubKey 公钥
	 * @param signData 签名字符串
	 * @return true/false
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws java.security.SignatureException
	 * @throws InvalidKeySpecException
	 */
	public static boolean verify(String data, String pubKey, String signData) throws 
		InvalidKeyException, NoSuchAlgorithmException, java.security.SignatureException, InvalidKeySpecException {
		
		// Uses the same UTF-8 conversion as sign, so the text must match the signed text byte for
		// byte.
		byte[] dataByte = data.getBytes(Charset.forName(INPUT_CHARSET_UTF8));
		
		// 解码由base64编码的公钥
		byte[] keyBytes = BASE64Util.decryptBASE64(pubKey);
		// 构造X509EncodedKeySpec对象
		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		// 取公钥
		KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
		
		Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
		// A signature that does not match the data or the key gives false; key or signature text
		// that is not valid Base64 makes the decode throw instead.
		signature.initVerify(publicKey);
		signature.update(dataByte);
		
		// 验证签名是否正常
		return signature.verify(BASE64Util.decryptBASE64(signData));
	}
}
