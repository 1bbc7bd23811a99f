/*
 * Pairs a support-library Fragment with an int option. option stays 0 until set, and the fragment
 * stays null.
 */
package com.minotec.buybalpay.model;

import android.support.v4.app.Fragment;

public class FragmentDao {
    private Fragment fragment;
    private int option;

    public Fragment getFragment() {
        return fragment;
    }

    public int getOption() {
        return option;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOption(int option) {
        this.option = option;
    }
}
