package com.minotec.buybalpay.util;

import android.support.v4.app.Fragment;

import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.fragment.AccountBalanceFragment;
import com.minotec.buybalpay.fragment.ExpandUserFragmnt;
import com.minotec.buybalpay.fragment.TheseMonthProfitFrament;
import com.minotec.buybalpay.fragment.UpProfitFragment;

/**
 * 获得收益的一级路由
 */
public class NewProfitFragmentUtil {
    public static final int TYPE_PROFIT_BALANCE = 0;
    public static final int TYPE_PROFIT_EXPANDUSER = 1;
    public static final int TYPE_PROFIT_MONTHPROFIT = 2;
    public static final int TYPE_PROFIT_UPPROFIT = 3;

    public static Fragment getNewProfit(int type) {
        BaseViewPagerFragment fragment = null;
        switch (type) {
            case TYPE_PROFIT_BALANCE:
                fragment = new AccountBalanceFragment();
                break;
            case TYPE_PROFIT_EXPANDUSER:
                fragment = new ExpandUserFragmnt();
                break;
            case TYPE_PROFIT_MONTHPROFIT:
                fragment = new TheseMonthProfitFrament();
                break;
            case TYPE_PROFIT_UPPROFIT:
                fragment = new UpProfitFragment();
                break;
        }
        return fragment;
    }
}
