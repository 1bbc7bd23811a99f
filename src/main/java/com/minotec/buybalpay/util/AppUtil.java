/*
 * Static helpers for the installed version name and today's date as a string.
 */
package com.minotec.buybalpay.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 应用信息：版本名、当前日期。
 */
public class AppUtil {

	/**
	 * 清单中的 versionName，取不到时为空串
	 */
	public static String getVersionName(Context context) {
		try {
			// Flags 0 ask for basic package info only, which includes versionName.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A missing package gives an empty string, so callers never get an exception here.
			return "";
		}
	}

	/**
	 * 当前日期，如 2016-08-01
	 */
	public static String getCurrentDate() {
		// A new SimpleDateFormat is made on each call because instances of that class are not
		// thread-safe. The pattern yields only digits and dashes.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}
}
