/*
 * Ties each screen's lifetime to BaseApplaction's list of open screens and runs the three setup
 * hooks in a fixed order, so a subclass can read its extras in initData before building views. It
 * also watches every touch, so a registered input box loses the keyboard when a press lands
 * elsewhere.
 */
package com.minotec.buybalpay.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 界面基类：onCreate 中依次调用 initData()、initView()、initWidgetAciotns()。
 * 子类可给出 hideSoftByEditViewIds()：点在这些输入框和 filterViewByIds() 之外时收起软键盘。
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	protected BaseApplaction app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before the hooks run, because subclasses use app inside them.
		app = (BaseApplaction) getApplication();
		app.addActivity(this);
		initData();
		initView();
		initWidgetAciotns();
	}

	@Override
	protected void onDestroy() {
		// Paired with addActivity in onCreate, so the list holds only screens that are not yet
		// destroyed.
		app.removeActivity(this);
		super.onDestroy();
	}

	protected abstract void initData();

	protected abstract void initView();

	protected abstract void initWidgetAciotns();

	/** 点击时不收起软键盘的控件 */
	public View[] filterViewByIds() {
		return null;
	}

	/** 点击其外收起软键盘的输入框 id */
	public int[] hideSoftByEditViewIds() {
		return null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int[] ids = hideSoftByEditViewIds();
		View focus = getCurrentFocus();
		// Acts only on ACTION_DOWN, and only when the focused view's id is listed, the press is
		// outside it and the press is outside every filter view. The event always goes on to
		// super, so the target still gets its click. Example: with focus in a listed box, a tap on
		// a button elsewhere hides the keyboard and still clicks the button.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && ids != null && focus != null
				&& contains(ids, focus.getId()) && !isTouchIn(focus, ev) && !isTouchInFilter(ev)) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isTouchInFilter(MotionEvent ev) {
		View[] views = filterViewByIds();
		if (views != null) {
			for (View view : views) {
				if (view != null && isTouchIn(view, ev)) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean contains(int[] ids, int id) {
		for (int each : ids) {
			if (each == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares the view's visible rectangle with the raw touch point, truncated to ints.
	 */
	private static boolean isTouchIn(View view, MotionEvent ev) {
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
	}
}
