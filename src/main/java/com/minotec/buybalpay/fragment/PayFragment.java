/*
 * A pager page with no content: initViews returns null, so the fragment supplies no view of its
 * own, and the data, refresh and widget hooks are all empty.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minotec.buybalpay.base.BaseViewPagerFragment;

public class PayFragment extends BaseViewPagerFragment {
    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void initWidgetActions() {

    }
}
