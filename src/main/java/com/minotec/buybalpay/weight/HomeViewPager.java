/*
 * Lets touch paging be switched off while programmatic page changes keep working.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关掉手指滑动的 ViewPager，关掉后只能用 setCurrentItem 换页。
 */
public class HomeViewPager extends ViewPager {

    private boolean notTouchScroll = false;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true 时禁止滑动 */
    public void setNotTouchScoll(boolean notTouchScroll) {
        this.notTouchScroll = notTouchScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When notTouchScroll is true, super is skipped in both touch methods, so the pager never
        // starts a drag. Returning false from intercept leaves touches to the pages' own children.
        return !notTouchScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !notTouchScroll && super.onTouchEvent(ev);
    }
}
