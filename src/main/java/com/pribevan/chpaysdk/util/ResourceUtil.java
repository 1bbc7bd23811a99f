/*
 * Looks up resource ids by name in the context's own package through Resources.getIdentifier. Each
 * resource type (layout, id, drawable) has one public wrapper, and all of them share the private
 * lookup.
 */
package com.pribevan.chpaysdk.util;

import android.content.Context;

/**
 * 按名字取资源 id（SDK 不依赖宿主应用的 R 类），没有该资源时为0
 * 
 */
public class ResourceUtil {

	public static int getLayoutId(Context context, String name) {
		return getIdentifier(context, name, "layout");
	}

	public static int getId(Context context, String name) {
		return getIdentifier(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getIdentifier(context, name, "drawable");
	}

	private static int getIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
