/*
 * Builds per-request sequence numbers and an OS tag for interface calls.
 */
package com.minotec.framework.utils;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 接口公共参数：请求流水号、系统信息。
 */
public class InterfaceUtil {

	private static int counter = 0;

	/**
	 * 请求流水号：yyyyMMddHHmmss + 4位循环序号，同一进程内不重复
	 */
	public static synchronized String getSeq() {
		// synchronized keeps concurrent callers from sharing a counter value. After 9999 the
		// counter wraps to 0000, so values stay distinct while fewer than 10000 calls fall in one
		// second.
		counter = (counter + 1) % 10000;
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
		return time + String.format(Locale.US, "%04d", counter);
	}

	/**
	 * 系统信息：android + 系统版本 + 设备名，如 android5.1_m1note
	 */
	public static String getAppOs() {
		return "android" + Build.VERSION.RELEASE + "_" + Build.DEVICE;
	}
}
