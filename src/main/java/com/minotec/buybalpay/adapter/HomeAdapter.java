/*
 * Supplies the three home pages to a ViewPager, with HomeFragmentUtil building each page by its
 * position.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.minotec.buybalpay.util.HomeFragmentUtil;

/**
 * 首页三页：收款、账单、我的（HomeFragmentUtil）。
 */
public class HomeAdapter extends FragmentPagerAdapter {

    public HomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return HomeFragmentUtil.getFragment(position);
    }

    @Override
    public int getCount() {
        // Limits the positions passed to HomeFragmentUtil to 0, 1 and 2.
        return 3;
    }
}
