/*
 * Screen whose three lifecycle hooks are empty, so it sets no layout and binds nothing.
 */
package com.minotec.buybalpay.activity;

import com.minotec.buybalpay.base.BaseFragmentActivity;

/**
 * 我的收款码
 *
 */
public class MyReciveCode extends BaseFragmentActivity{

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initWidgetAciotns() {

	}

}
