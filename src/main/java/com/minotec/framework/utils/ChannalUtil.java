/*
 * Reads a channel id from the application's manifest meta-data and uses it to pick drawables. It
 * prefers a channel-prefixed resource and falls back to the plain name. Each of the three
 * background setters re-reads the channel id and passes it to getResource.
 */
package com.minotec.framework.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minotec.buybalpay.R;

/**
 * 渠道工具：渠道号、包名、应用名，以及按渠道取图片资源。
 * 渠道号写在 AndroidManifest.xml 的 application 下：
 * &lt;meta-data android:name="CHANNEL" android:value="yxf" /&gt;，没有时为空串（默认渠道）。
 * 渠道图片命名为 渠道号_图片名（如 yxf_logoo），该渠道没有这张图时用 图片名（如 logoo）。
 */
public class ChannalUtil {

	/** 清单中渠道号 meta-data 的名字 */
	public static final String CHANNEL_META = "CHANNEL";

	/**
	 * 渠道号，如 yxf、nxys、bjf；默认渠道为空串
	 */
	public static String getChannalId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// A missing meta-data bundle and a missing CHANNEL entry both end at the empty string,
			// the default channel.
			if (metaData != null && metaData.get(CHANNEL_META) != null) {
				// String.valueOf also turns a value the manifest stored as a number into text.
				return String.valueOf(metaData.get(CHANNEL_META));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 应用包名
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 应用名称
	 */
	public static String getappName(Context context) {
		return context.getResources().getString(R.string.appname);
	}

	/**
	 * 按渠道取图片资源 id：先找 渠道号_图片名，没有再找 图片名；都没有时为0
	 */
	public static int getResource(String channalId, String name, Context context) {
		int id = 0;
		// An empty channel skips the prefixed lookup. With channel yxf and name logoo, the lookup
		// tries yxf_logoo first, then logoo; getIdentifier returns 0 for a missing name.
		if (!TextUtils.isEmpty(channalId)) {
			id = context.getResources().getIdentifier(channalId + "_" + name, "drawable",
					context.getPackageName());
		}
		if (id == 0) {
			id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		}
		return id;
	}

	/**
	 * 把本渠道的图片设为 ImageView 的背景
	 */
	public static void setImgViewBackGroundImg(ImageView imageView, String name, Context context) {
		// An id of 0 from getResource makes setBackgroundResource remove the background.
		imageView.setBackgroundResource(getResource(getChannalId(context), name, context));
	}

	/**
	 * 把本渠道的图片设为 LinearLayout 的背景
	 */
	public static void setLinerlayoutBankGroundImg(LinearLayout layout, String name, Context context) {
		layout.setBackgroundResource(getResource(getChannalId(context), name, context));
	}

	/**
	 * 把本渠道的图片设为 RelativeLayout 的背景
	 */
	public static void setRelativeRelayoutBangGroundImg(RelativeLayout layout, String name, Context context) {
		layout.setBackgroundResource(getResource(getChannalId(context), name, context));
	}
}
