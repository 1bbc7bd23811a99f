/*
 * Supplies the two bill pages to a ViewPager: position 0 builds a TradeDetailFragment and any
 * other position builds an AllTradeFragment.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.minotec.buybalpay.fragment.AllTradeFragment;
import com.minotec.buybalpay.fragment.TradeDetailFragment;

/**
 * 账单两页：0 交易明细，1 全部交易。
 */
public class BillAdapter extends FragmentPagerAdapter {

    public BillAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // getCount returns 2, so only 0 and 1 arrive here. A new fragment is built per call, and
        // FragmentPagerAdapter reuses it once it has been added.
        if (position == 0) {
            return new TradeDetailFragment();
        }
        return new AllTradeFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
