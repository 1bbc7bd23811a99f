/*
 * Builds three KeyBordFragment pages that differ only by an int argument "type", which equals the
 * page position.
 */
package com.minotec.buybalpay.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.minotec.buybalpay.fragment.KeyBordFragment;

/**
 * 收款三页键盘：参数 "type" 0 扫码，1 微信，2 支付宝。
 */
public class ReciveHomeAdapter extends FragmentPagerAdapter {

    public ReciveHomeAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        KeyBordFragment fragment = new KeyBordFragment();
        Bundle bundle = new Bundle();
        // The position itself is the type, so page order and type are tied. Reordering pages
        // changes the type each one receives.
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
