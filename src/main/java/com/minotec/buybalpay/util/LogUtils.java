/*
 * Wraps debug logging under one fixed tag, so all app messages can be filtered together.
 */
package com.minotec.buybalpay.util;

import android.util.Log;

/**
 * 日志输出（android.util.Log 的封装）
 */
public class LogUtils {

	private static final String TAG = "buybalpay";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
