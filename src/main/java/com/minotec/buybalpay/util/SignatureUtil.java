package com.minotec.buybalpay.util;

import com.pribevan.chpaysdk.dao.CHOrder;
import com.pribevan.chpaysdk.encryutil.MD5Util;
import com.pribevan.chpaysdk.encryutil.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignatureUtil {

	private static String md5Sign(Map<String, String> dataMap, String key) {
		Object[] objects = dataMap.keySet().toArray();
		Arrays.sort(objects);

		StringBuilder sbStr = new StringBuilder();
		for (Object object : objects) {
			sbStr.append(object).append("=").append(dataMap.get(object)).append("&");
		}

		sbStr.append("key=").append(key);

		return MD5Util.MD5String(sbStr.toString());
	}

	public static boolean check(String key, CHOrder order) {
		return order == null || StringUtil.isEmpty(order.getSignature()) ? false
				: order.getSignature().equalsIgnoreCase(doSign(key, order));
	}

	public static String doSign(String key, CHOrder order) {
		Map<String, String> dataMap = new HashMap<String, String>();

		Method[] methods = CHOrder.class.getMethods();
		for (Method m : methods) {
			String mn = m.getName();
			if (mn.startsWith("get") && !mn.equals("getClass")) {
				try {
					Object val = m.invoke(order);
					if (val == null || StringUtil.isEmpty(val.toString()) || "getSignature".equals(mn))
						continue;

					String field = mn.substring(3);
					String param = field.substring(0, 1).toLowerCase() + field.substring(1);
					dataMap.put(param, val.toString());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}

		return md5Sign(dataMap, key);
	}
}
