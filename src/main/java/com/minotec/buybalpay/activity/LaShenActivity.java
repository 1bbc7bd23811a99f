/*
 * Shows the activit_lashen layout as a static screen; its data and widget setup hooks are empty.
 */
package com.minotec.buybalpay.activity;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;

public class LaShenActivity extends BaseFragmentActivity {
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setContentView(R.layout.activit_lashen);

    }

    @Override
    protected void initWidgetAciotns() {

    }
}
