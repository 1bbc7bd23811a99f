/*
 * A five-page adapter whose pages come from ProfitSecondFragmentUtil, given both the position and
 * a type string held on the adapter.
 */
package com.minotec.buybalpay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.minotec.buybalpay.util.ProfitSecondFragmentUtil;

/**
 * 收益二级五页：全部、直接、间接、隔代、四级以后（ProfitSecondFragmentUtil），
 * 每页的类型是上级类型加页号；setType 要在 setAdapter 之前调用。
 */
public class ProfitSecondFragmnetAdapter extends FragmentPagerAdapter {

    /**
     * Read only when getItem runs. A page built before setType keeps the old value, and the value
     * is null if setType is never called.
     */
    private String type;

    public ProfitSecondFragmnetAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // Position and type travel together, so pages 0 to 4 all share the same type but differ by
        // position.
        return ProfitSecondFragmentUtil.getSecondprofitFragment(position, type);
    }

    @Override
    public int getCount() {
        return 5;
    }
}
