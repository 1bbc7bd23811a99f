/*
 * Builds and checks RSA signatures for aggregated-payment messages. The text that gets signed is
 * built by reflection from every public no-argument getter whose name starts with "get", except
 * getClass and getSignature. Entries with a null or empty value are dropped, and the rest are
 * sorted by property name. sign and verify both reduce failures to null or false instead of
 * throwing.
 */
package com.minotec.buybalpay.juhe.qjsencryutil;

import com.minotec.buybalpay.juhe.bean.JuBaseRequestParams;
import com.minotec.buybalpay.juhe.bean.JuBaseResponseParams;
import com.minotec.framework.constant.Constant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

/**
 * 聚合支付报文签名/验签。
 * 待签串：除 signature 外所有非空字段按字段名排序，拼成 k1=v1&k2=v2...；
 * 请求用 Constant.qjsprivateKey 签名，响应用 Constant.qjspublicKey 验签（RSAUtil，MD5withRSA）。
 */
public class SignatureUtil {

	/**
	 * 请求签名，签名失败（如私钥无效）时返回 null
	 */
	public static String sign(JuBaseRequestParams params) {
		try {
			// Any exception from building the text or from RSAUtil is printed, and null is
			// returned, so a caller must check for null before sending.
			return RSAUtil.sign(signData(params), Constant.qjsprivateKey);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 响应验签，签名为空或验签失败时返回 false
	 */
	public static boolean verify(String signature, JuBaseResponseParams params) {
		// A missing or empty signature fails at once, before any key is used.
		if (signature == null || signature.length() == 0) {
			return false;
		}
		try {
			return RSAUtil.verify(signData(params), Constant.qjspublicKey, signature);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// 由 getter 取字段值，跳过 signature 与空值，按字段名排序拼接
	private static String signData(Object bean) {
		// A TreeMap orders the keys by String natural order, which is case-sensitive: uppercase
		// letters sort before lowercase ones.
		Map<String, String> dataMap = new TreeMap<String, String>();
		// getMethods includes inherited public methods, so getters on the base request and
		// response classes are signed too. Boolean "is" getters are not picked up.
		for (Method m : bean.getClass().getMethods()) {
			String mn = m.getName();
			if (mn.startsWith("get") && !mn.equals("getClass") && !mn.equals("getSignature")
					&& m.getParameterTypes().length == 0) {
				try {
					Object val = m.invoke(bean);
					// Null and empty values are left out entirely rather than written as "key=".
					if (val == null || val.toString().length() == 0)
						continue;
					String field = mn.substring(3);
					// The key comes from the getter name with its first letter lowercased:
					// getMerId gives merId, and getAmt gives amt.
					dataMap.put(field.substring(0, 1).toLowerCase() + field.substring(1), val.toString());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : dataMap.entrySet()) {
			// "&" goes only between entries. For example, {amt=10, merId=M1} gives
			// "amt=10&merId=M1" with no trailing separator.
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return sb.toString();
	}
}
