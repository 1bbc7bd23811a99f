/*
 * Maps home tab positions 0, 1 and 2 to new ReCiveHomeFragment, BillFragment and OwnFragment
 * instances; any other position returns null.
 */
package com.minotec.buybalpay.util;

import android.support.v4.app.Fragment;

import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.fragment.BillFragment;
import com.minotec.buybalpay.fragment.OwnFragment;
import com.minotec.buybalpay.fragment.ReCiveHomeFragment;

/** 
* 类说明  首页的Fragment转换类
* 收款、账单、我的
*/
public class HomeFragmentUtil {

	/**
	 * A new instance is created on each call, typed as the shared BaseViewPagerFragment base.
	 */
	public static Fragment getFragment(int position) {
		BaseViewPagerFragment selectedFragment = null;
		switch (position) {
		case 0:
			selectedFragment = new ReCiveHomeFragment();
			break;
		case 1:
			selectedFragment = new BillFragment();
			break;
		case 2:
			selectedFragment = new OwnFragment();
			break;
		default:
			break;
		}
		return selectedFragment;
	}
}
