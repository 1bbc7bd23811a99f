/*
 * Pager adapter over a fixed list of pre-built views. Each page is the view at that position: it
 * is added to the ViewPager when instantiated and removed when destroyed. isViewFromObject
 * compares by identity because instantiateItem returns the view itself.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class CrashViewPagerAdapter extends PagerAdapter {
	
	private List<View> pages;
	
	public CrashViewPagerAdapter(List<View> list) {
		this.pages = list;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
