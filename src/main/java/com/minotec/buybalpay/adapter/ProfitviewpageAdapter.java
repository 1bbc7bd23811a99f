/*
 * Supplies the three monthly-profit pages to a ViewPager, with
 * ProfitFragmentUtil.getprofitFragment building each page by its position.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.minotec.buybalpay.util.ProfitFragmentUtil;

/**
 * 本月收益三页：全部、交易、升级（ProfitFragmentUtil）。
 */
public class ProfitviewpageAdapter extends FragmentPagerAdapter {

    public ProfitviewpageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ProfitFragmentUtil.getprofitFragment(position);
    }

    @Override
    public int getCount() {
        // Limits the positions passed to getprofitFragment to 0, 1 and 2.
        return 3;
    }
}
