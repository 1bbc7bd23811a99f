/*
 * Feeds five pages to a ViewPager and leaves page creation to
 * ExpandUserUtil.getSecondprofitFragment, chosen by position.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.minotec.buybalpay.util.ExpandUserUtil;

/**
 * 拓展用户五页：全部、直接、间接、隔代、四级以后（ExpandUserUtil）。
 */
public class ExpanduserFragmentAdapter extends FragmentPagerAdapter {

    public ExpanduserFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ExpandUserUtil.getSecondprofitFragment(position);
    }

    @Override
    public int getCount() {
        // The pager only asks for positions 0 to 4, and those are the values passed on to
        // ExpandUserUtil.
        return 5;
    }
}
