/*
 * Reads device identifiers, the first IPv4 address and display metrics. The string getters return
 * an empty string when a service or value is missing or the lookup is refused. getSerialNumber and
 * getIpAddress never use their Context argument.
 */
package com.minotec.framework.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息：序列号、IMEI、IMSI、MAC、IP、屏幕分辨率。
 * 取不到（无权限、无此硬件）时返回空串。
 */
public class DevicesUtils {

	/**
	 * 设备序列号
	 */
	@SuppressWarnings("deprecation")
	public static String getSerialNumber(Context context) {
		return Build.SERIAL == null ? "" : Build.SERIAL;
	}

	/**
	 * IMEI，需 READ_PHONE_STATE 权限
	 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "";
			}
			// getDeviceId throws SecurityException without the permission; that case and a null
			// result both give the empty string.
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * IMSI，需 READ_PHONE_STATE 权限
	 */
	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "";
			}
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * WLAN 的 MAC 地址
	 */
	public static String getMacAddress(Context context) {
		try {
			// WifiManager is requested from the application context. A missing service, no
			// connection info or a null address all give the empty string.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			if (wifi == null) {
				return "";
			}
			WifiInfo info = wifi.getConnectionInfo();
			if (info == null || info.getMacAddress() == null) {
				return "";
			}
			return info.getMacAddress();
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 本机 IPv4 地址（第一个非回环地址）
	 */
	public static String getIpAddress(Context context) {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces returns null when no interfaces are found, which ends the loop
			// at once.
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// A 4-byte raw address is IPv4, so 16-byte IPv6 addresses and loopback
					// addresses are skipped. The first match in enumeration order wins.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 屏幕分辨率：width、height（像素），density（dpi）
	 */
	public static Map<String, Integer> getSystemResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Map<String, Integer> map = new HashMap<String, Integer>();
		// Width and height are raw pixels for the current orientation; density is densityDpi, in
		// dots per inch.
		map.put("width", dm.widthPixels);
		map.put("height", dm.heightPixels);
		map.put("density", dm.densityDpi);
		return map;
	}
}
