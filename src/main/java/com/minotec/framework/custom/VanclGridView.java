/*
 * Grows to a fixed height that fits every row, so the grid can sit inside a ScrollView without
 * scrolling on its own. Once the view is attached, adjustHeight measures the adapter's first item
 * and sets the layout height to rows × (item height + 15), assuming four columns. The height is
 * worked out only then, so adapter changes after attachment do not resize it.
 */
package com.minotec.framework.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

public class VanclGridView extends GridView {

	
	public int mItemCount;

	public VanclGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public VanclGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VanclGridView(Context context) {
		super(context);
	}

	/**
	 * 按每行4列调整自身的高度，以便在ScrollView中完整显示
	 */
	private void adjustHeight() {
		int totalHeight = 0;//总高度
		int _h = 15;//每行额外间距
		// With no adapter, the count is zero and the item height stays 0.
		int itemCount = getAdapter() == null ? 0 : getAdapter().getCount();//条目数
		
		int itemHeight = 0;//每条目高度
		
		if(itemCount > 0){
			// Builds a new view for position 0 and uses it to stand for every item, so items of
			// different heights are not sized correctly.
			View v = getAdapter().getView(0, null, null);
			AbsListView.LayoutParams lp = (AbsListView.LayoutParams)v.getLayoutParams();
			// Without layout params, the item is treated as full width and wrap-content height.
			if(lp==null){
				lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0);
				v.setLayoutParams(lp);
			}

			int h_width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

			// With an unspecified parent spec, a wrap-content height becomes an unspecified spec,
			// while a fixed height becomes an exact spec of that size.
			int h = getChildMeasureSpec(h_width, 0, lp.height);
			
			int w_width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int w = getChildMeasureSpec(w_width, 0, lp.width);
			
			v.measure(w, h);
			itemHeight = v.getMeasuredHeight();
		}
		int columnNum = 4;
		int columnItemCount = itemCount/columnNum;
		int surplus = itemCount%columnNum;
		int rowNum = 0;
		// Rows are the count divided by four, rounded up, with at least one. Example: 10 items
		// give 2 remainder 2, so 3 rows, and at item height 100 that is 3 × 115 = 345. 8 items
		// give 2 rows, and 0 items give 1 row of height 15.
		if(columnItemCount == 0){
			rowNum = 1;
		}else if(columnItemCount != 0 && surplus != 0){
			rowNum = columnItemCount + 1;
		}else if(columnItemCount != 0 && surplus == 0){
			rowNum = columnItemCount;
		}
		
		for (int i = 0; i < rowNum; i++) {
			totalHeight += (itemHeight+_h);
		}
		
		// Only the height is overwritten; the width and other params are kept.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.height = totalHeight;
		setLayoutParams(lp);
	}
	

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Sizing runs here because the adapter and layout params are expected to be in place once
		// the view is attached.
		adjustHeight();
	}


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}

}
