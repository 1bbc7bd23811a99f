/*
 * MD5 signing and verification for normal app messages. Field values are read by reflection from
 * the message object and its superclasses. The names are the fixed base names plus the caller's
 * keys, sorted and de-duplicated. They are joined as name=value&, then "key=" and the
 * EncryptManager ping key are appended. The digest becomes 32 uppercase hex characters. Responses
 * sign retCode as well as the request's two base fields.
 */
package com.minotec.buybalpay.util;

import com.minotec.framework.utils.EncryptManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.TreeSet;

/**
 * 报文签名：取 funCode、seq(应答另加 retCode)及给定字段，按字段名排序拼成 k=v&...&key=会话密钥，
 * MD5 后转大写十六进制。字段按名字从报文对象(含父类)中读取。
 */
public class SignUtil {

	private static final String[] REQUEST_FIELDS = { "funCode", "seq" };
	private static final String[] RESPONSE_FIELDS = { "funCode", "seq", "retCode" };

	/** 请求签名 */
	public static String signNature(EncryptManager encryptManager, Object params, String[] keys) {
		// The caller stores the returned value in the message's sign field, if it has one; this
		// method does not set it.
		return sign(encryptManager.getPingKey(), params, REQUEST_FIELDS, keys);
	}

	/** 校验应答签名 */
	public static boolean verfyParams(EncryptManager encryptManager, Object params, String[] keys) {
		// The received sign is read from the same object. A missing or null sign fails, and so
		// does any difference in case or hex digits.
		String sign = fieldValue(params, "sign");
		return sign != null && sign.equals(sign(encryptManager.getPingKey(), params, RESPONSE_FIELDS, keys));
	}

	private static String sign(String pingKey, Object params, String[] base, String[] keys) {
		// The TreeSet sorts the names and drops duplicates, so a key that repeats funCode or seq
		// is signed only once.
		TreeSet<String> names = new TreeSet<String>(Arrays.asList(base));
		if (keys != null) {
			names.addAll(Arrays.asList(keys));
		}
		StringBuilder text = new StringBuilder();
		for (String name : names) {
			String value = fieldValue(params, name);
			// Unlike the aggregated-payment signer, a null or missing field is still included, as
			// "name=". For example, funCode=3010 and seq=1 with key amt=10 give
			// "amt=10&funCode=3010&seq=1&key=" followed by the ping key.
			text.append(name).append('=').append(value == null ? "" : value).append('&');
		}
		text.append("key=").append(pingKey);
		try {
			// The text is hashed as UTF-8 bytes, so Chinese field values give the same digest on
			// every device.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// For a Byte argument, %02X prints the unsigned value with two digits, so -1
				// becomes "FF" and 10 becomes "0A".
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// MD5 is required on every Java platform, so this only turns a checked exception into
			// an unchecked one.
			throw new IllegalStateException("MD5", e);
		}
	}

	private static String fieldValue(Object params, String name) {
		// Starts at the object's own class, so a subclass field hides a superclass field with the
		// same name.
		for (Class<?> type = params.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				// Lets private fields be read; without it, field.get would throw
				// IllegalAccessException for them.
				field.setAccessible(true);
				Object value = field.get(params);
				return value == null ? null : value.toString();
			} catch (NoSuchFieldException e) {
				// 在父类中继续找
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(name, e);
			}
		}
		// No class in the chain declares this name, which the callers treat the same as a null
		// value.
		return null;
	}
}
