package com.minotec.buybalpay.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.minotec.buybalpay.fragment.Profit_secondFragment;

public class ProfitFragmentUtil {

    public static final int TYPE_PROFIT_ALL = 0;
    public static final int TYPE_PROFIT_TRADE = 1;
    public static final int TYPE_PROFIT_UP = 2;

    public static Fragment getprofitFragment(int type) {
        Fragment fragment = null;
        switch (type) {
            case TYPE_PROFIT_ALL:
                fragment = new Profit_secondFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                fragment.setArguments(bundle);
                break;
            case TYPE_PROFIT_TRADE:
                fragment = new Profit_secondFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", "2");
                fragment.setArguments(bundle1);
                break;
            case TYPE_PROFIT_UP:
                fragment = new Profit_secondFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "3");
                fragment.setArguments(bundle2);
                break;
        }
        return fragment;
    }
}
