/*
 * Turns a tab position into a new ExpandUserFragment whose "type" argument selects which user
 * group it lists. Positions 0 to 4 map to types "1" to "5".
 */
package com.minotec.buybalpay.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.minotec.buybalpay.fragment.ExpandUserFragment;

/** 
* 类说明   拓展工具类
*/
public class ExpandUserUtil {
	 public static final int TYPE_EXPAND_ALLNUM     = 0;
	 public static final int TYPE_EXPAND_ZHIJIENUM  = 1;
	 public static final int TYPE_PEXPAND_JIANJIENUM= 2;
	 public static final int TYPE_EXPAND_GEDAINUM   = 3;
	 public static final int TYPE_EXPAND_SIJINUM    = 4;

	/**
	 * Each call builds a fresh fragment with its own Bundle. For example, position 2 gives type
	 * "3", and any position outside 0 to 4 returns null.
	 */
	public static Fragment getSecondprofitFragment(int position) {
		Fragment selectedFragment = null;
		Bundle b = null;
		switch (position) {
		//CASE1：全部用户
		case TYPE_EXPAND_ALLNUM:
			selectedFragment = new ExpandUserFragment();
			b = new Bundle();
			b.putString("type", "1");
			selectedFragment.setArguments(b);
			break;
		//CASE2：直接用户
		case TYPE_EXPAND_ZHIJIENUM:
			selectedFragment = new ExpandUserFragment();
			b = new Bundle();
			b.putString("type", "2");
			selectedFragment.setArguments(b);
			break;
		//CASE3：间接用户
		case TYPE_PEXPAND_JIANJIENUM:
			selectedFragment = new ExpandUserFragment();
			b = new Bundle();
			b.putString("type", "3");
			selectedFragment.setArguments(b);
			break;
		//CASE4：隔代用户
		case TYPE_EXPAND_GEDAINUM:
			selectedFragment = new ExpandUserFragment();
			b = new Bundle();
			b.putString("type", "4");
			selectedFragment.setArguments(b);
			break;
		// Position 4 maps to type "5".
		case TYPE_EXPAND_SIJINUM:
			selectedFragment = new ExpandUserFragment();
			b = new Bundle();
			b.putString("type", "5");
			selectedFragment.setArguments(b);
			break;
		default:
			break;
		}
		return selectedFragment;
	}
}
