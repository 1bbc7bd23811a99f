/*
 * Builds a two-state drawable in code, shown in theme blue when checked and grey otherwise. Type
 * 10 gets a bordered square; any other type gets a filled round dot.
 */
package com.minotec.framework.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.minotec.buybalpay.R;

/**
 * 代码生成的选中/未选中图标（StateListDrawable），用作 RadioButton、CheckBox 的 compound drawable。
 * type：0 首页、1 账单、2 我的、5 扫码（底部/顶部标签，圆形）；10 记住密码（复选框，方形）。
 * 选中为主题蓝（R.color.topblue），未选中为灰色。
 */
public class Myselector {

	/** 复选框 */
	public static final int TYPE_CHECKBOX = 10;

	public static Drawable setSelector(Context context, int type) {
		float density = context.getResources().getDisplayMetrics().density;
		int checkedColor = context.getResources().getColor(R.color.topblue);
		boolean checkbox = type == TYPE_CHECKBOX;
		// Converts dp to pixels with rounding: 24 dp at density 2.0 gives 48.5, cut to 48 px, and
		// a checkbox at density 1.5 gives 27.
		int size = (int) ((checkbox ? 18 : 24) * density + 0.5f);

		GradientDrawable checked = new GradientDrawable();
		GradientDrawable normal = new GradientDrawable();
		if (checkbox) {
			int stroke = (int) (2 * density + 0.5f);
			checked.setShape(GradientDrawable.RECTANGLE);
			checked.setColor(checkedColor);
			checked.setStroke(stroke, checkedColor);
			normal.setShape(GradientDrawable.RECTANGLE);
			normal.setColor(Color.WHITE);
			normal.setStroke(stroke, Color.GRAY);
		} else {
			checked.setShape(GradientDrawable.OVAL);
			checked.setColor(checkedColor);
			normal.setShape(GradientDrawable.OVAL);
			normal.setColor(Color.LTGRAY);
		}
		checked.setSize(size, size);
		normal.setSize(size, size);

		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_checked }, checked);
		// StateListDrawable uses the first matching entry, and an empty state set matches
		// everything, so this entry must come after the checked one.
		selector.addState(new int[] {}, normal);
		return selector;
	}
}
