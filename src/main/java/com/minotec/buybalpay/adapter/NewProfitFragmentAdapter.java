/*
 * Supplies the four profit pages to a ViewPager, with NewProfitFragmentUtil.getNewProfit building
 * each page by its position.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.minotec.buybalpay.util.NewProfitFragmentUtil;

/**
 * 收益四页：账户余额、拓展用户、本月收益、升级分润（NewProfitFragmentUtil）。
 */
public class NewProfitFragmentAdapter extends FragmentPagerAdapter {

    public NewProfitFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return NewProfitFragmentUtil.getNewProfit(position);
    }

    @Override
    public int getCount() {
        // Limits the positions passed to getNewProfit to 0 through 3.
        return 4;
    }
}
