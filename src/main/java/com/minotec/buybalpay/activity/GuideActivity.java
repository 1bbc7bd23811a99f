/*
 * Runs the first-launch guide: three inflated layouts are paged through a ViewPager, and a row of
 * dot images tracks which page is showing. onCreate builds the pager first and then the dots,
 * because the dot count comes from the page list. Each page change reaches selectDot, which moves
 * the selected state to the new dot and updates currentPage.
 */
package com.minotec.buybalpay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */

public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;

    private ViewPagerAdapter pagerAdapter;

    private List<View> pageViews;

    /**
     * One dot per page; a dot with enabled set to false marks the current page, and all the other
     * dots stay enabled.
     */
    private ImageView[] dotViews;

    /**
     * The index of the dot currently shown as selected; it is kept in step with dotViews by
     * selectDot.
     */
    private int currentPage;

    /**
     * 初始化ViewPage
     */
    private void initViewPager() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<>();
        pageViews.add(inflater.inflate(R.layout.what_new_one, null));
        pageViews.add(inflater.inflate(R.layout.what_new_two, null));
        pageViews.add(inflater.inflate(R.layout.what_new_three, null));

        pagerAdapter = new ViewPagerAdapter(pageViews, GuideActivity.this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * 设置圆点状态
     *
     * @param i 为圆点的下标
     */
    private void selectDot(int i) {
        // Indexes outside 0..pageCount−1, and the page that is already current, are ignored, so
        // each dot's state is only ever swapped in pairs.
        if (i < 0 || i > pageViews.size() - 1 || currentPage == i) {
            return;
        }
        // Disables the new dot and re-enables the old one; for example, moving from page 0 to page
        // 2 disables dot 2 and enables dot 0.
        dotViews[i].setEnabled(false);
        dotViews[currentPage].setEnabled(true);
        currentPage = i;
    }

    /**
     * 初始化圆点
     */
    private void initDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        // Requires the layout ll to hold at least as many ImageView children as there are pages
        // (three here); fewer would give null entries, and non-image children would fail the cast.
        dotViews = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            dotViews[i] = (ImageView) ll.getChildAt(i);
            dotViews[i].setEnabled(true);
        }
        currentPage = 0;
        // Page 0 starts selected, matching the pager's initial position.
        dotViews[currentPage].setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViewPager();
        // This runs after initViewPager because it sizes the dot array from pageViews.
        initDots();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
    }

}
