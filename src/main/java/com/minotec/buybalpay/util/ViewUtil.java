/*
 * Static UI helpers: a global click debouncer, the status bar colour, the screen size in pixels, a
 * screenshot of the window, and halfwidth-to-fullwidth text conversion.
 */
package com.minotec.buybalpay.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 界面工具：防重复点击、状态栏颜色、屏幕尺寸、截屏、文字全角化。
 */
public class ViewUtil {

	/** 两次点击间隔小于此值（毫秒）视为重复点击 */
	private static final long FAST_CLICK_INTERVAL = 500;

	/**
	 * Static and shared by every caller, so a click on one screen can block another screen's click
	 * within the interval.
	 */
	private static long lastClickTime;

	/**
	 * 距上一次有效点击不足500毫秒时返回 true（应忽略本次点击）
	 */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		// Last accepted at 1000 and now 1300 gives 300 < 500, so the click is rejected.
		// lastClickTime stays at 1000, so rejected clicks do not extend the window.
		if (time - lastClickTime < FAST_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 设置状态栏颜色（5.0及以上）
	 */
	public static void setStatusColor(Activity activity, int colorRes) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// setStatusBarColor has no effect while the translucent flag is set, and the system
			// bar background flag is needed for the colour to be drawn.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(colorRes));
		}
	}

	/**
	 * 屏幕宽高（像素）：[0] 宽，[1] 高
	 */
	public static int[] getScreenWidthAndheigh(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The values come from the current resources, so they follow the current orientation.
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * 截取当前界面（整个窗口）为图片
	 */
	public static Bitmap takeScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// 界面尚未布局时宽高为0，至少取1像素，避免 createBitmap 抛异常
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Draws the decor view, so the status bar area is not drawn from the system, only what the
		// app's window itself renders.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * 半角字符转全角，使中英文、数字混排的 TextView 换行整齐
	 */
	public static String transport(String input) {
		// A null input throws NullPointerException here.
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				// A normal space becomes the ideographic space U+3000, which has the same width as
				// the other fullwidth characters.
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				// Printable ASCII from 33 to 126 moves by 0xFEE0 into the fullwidth block: 'A'
				// (65) becomes U+FF21. Other characters, including Chinese, are left as they are.
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
