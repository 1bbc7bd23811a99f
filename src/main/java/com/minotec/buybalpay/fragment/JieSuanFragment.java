/*
 * Provides a view-pager page that only inflates R.layout.fragment_jiesuan; its data, widget and
 * refresh hooks are empty, so the page has no behavior beyond that layout.
 */
package com.minotec.buybalpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseViewPagerFragment;

public class JieSuanFragment extends BaseViewPagerFragment
{

	@Override
	protected void initData()
	{
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_jiesuan, container, false);
	}

	@Override
	protected void initWidgetActions()
	{
	}

	@Override
	protected void refreshData()
	{
	}

}
