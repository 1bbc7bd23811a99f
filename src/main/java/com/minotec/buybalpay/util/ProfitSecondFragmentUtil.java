package com.minotec.buybalpay.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.minotec.buybalpay.fragment.MyUserFragment;

public class ProfitSecondFragmentUtil {
    public static final int TYPE_PROFIT_ALLNUM = 0;
    public static final int TYPE_PROFIT_ZHIJIENUM = 1;
    public static final int TYPE_PROFIT_JIANJIENUM = 2;
    public static final int TYPE_PROFIT_GEDAINUM = 3;
    public static final int TYPE_PROFIT_SIJINUM = 4;

    public static Fragment getSecondprofitFragment(int type, String string) {
        Fragment fragment = null;
        switch (type) {
            case TYPE_PROFIT_ALLNUM:
                fragment = new MyUserFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", string + "1");
                fragment.setArguments(bundle);
                break;
            case TYPE_PROFIT_ZHIJIENUM:
                fragment = new MyUserFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putString("type", string + "2");
                fragment.setArguments(bundle1);
                break;
            case TYPE_PROFIT_JIANJIENUM:
                fragment = new MyUserFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", string + "3");
                fragment.setArguments(bundle2);
                break;
            case TYPE_PROFIT_GEDAINUM:
                fragment = new MyUserFragment();
                Bundle bundle3 = new Bundle();
                bundle3.putString("type", string + "4");
                fragment.setArguments(bundle3);
                break;
            case TYPE_PROFIT_SIJINUM:
                fragment = new MyUserFragment();
                Bundle bundle4 = new Bundle();
                bundle4.putString("type", string + "5");
                fragment.setArguments(bundle4);
                break;
        }
        return fragment;
    }
}
