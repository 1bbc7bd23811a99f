/*
 * Shows four profit tabs (balance, expansion, month profit, raised profit) over a HomeViewPager.
 * Intent extras pick the starting tab (typeclass 0 to 3) and supply three summary strings shown in
 * a detail bar. The adapter is attached only after the window's first layout pass, through the
 * decor post, then handler, then updateUi, then initoption. Tab clicks and the initial selection
 * both set the page, check the radio button and call setbold, which keeps the bold text and the
 * detail bar in step.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.NewProfitFragmentAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.weight.HomeViewPager;

public class ProfitActivity extends BaseFragmentActivity implements View.OnClickListener {
	private HomeViewPager viewPager;
	private RadioGroup tabGroup;
	private RadioButton balanceTab;
	private RadioButton expandTab;
	private RadioButton monthProfitTab;
	private RadioButton upProfitTab;
	private LinearLayout detailLayout;
	private TextView detailText;

	private Handler handler = new Handler();
	/**
	 * Defaults to 0, so a missing extra opens the balance tab.
	 */
	private int typeClass;
	/**
	 * Filled from intent extras whose keys must match the sender exactly; a missing extra is null
	 * and would appear as the text "null" in the detail bar.
	 */
	private String monthProfitStr, expandUserStr, upProfitStr;
	private NewProfitFragmentAdapter pagerAdapter;

	/**
	 * Posted once the layout is done; updateUi attaches the adapter and selects the starting tab.
	 */
	private Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			ProfitActivity.this.updateUi();
		}
	};

	@Override
	protected void initData() {
		pagerAdapter = new NewProfitFragmentAdapter(getSupportFragmentManager());
		typeClass = getIntent().getIntExtra("typeclass", 0);
		monthProfitStr = getIntent().getStringExtra("monthProfiStr");
		expandUserStr = getIntent().getStringExtra("expanduserStr");
		upProfitStr = getIntent().getStringExtra("upProfitStr");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_profit);
	}

	@Override
	protected void initWidgetAciotns() {
		tabGroup = (RadioGroup) findViewById(R.id.profit_radgrou);
		// 244 of 255 leaves the tab bar background nearly opaque.
		tabGroup.getBackground().setAlpha(244);
		balanceTab = (RadioButton) findViewById(R.id.btn_balance);
		expandTab = (RadioButton) findViewById(R.id.btn_expand);
		monthProfitTab = (RadioButton) findViewById(R.id.btn_monthprofit);
		upProfitTab = (RadioButton) findViewById(R.id.btn_upprofit);
		viewPager = (HomeViewPager) findViewById(R.id.myprofit_viewpage);
		detailLayout = (LinearLayout) findViewById(R.id.menu_detail_ll);
		detailText = (TextView) findViewById(R.id.menu_detail_tv);
		balanceTab.setOnClickListener(this);
		expandTab.setOnClickListener(this);
		monthProfitTab.setOnClickListener(this);
		upProfitTab.setOnClickListener(this);

		// The decor-view post runs after the first layout, and handler.post queues updateUi one
		// more time on the main thread.
		getWindow().getDecorView().post(new Runnable() {

			@Override
			public void run() {
				// 界面绘制完成后再设置页面
				handler.post(updateRunnable);
			}
		});
	}

	/**
	 * Only 0 to 3 are handled; any other typeClass leaves the pager on its default page with no
	 * tab checked or bolded.
	 */
	public void initoption() {

		switch (typeClass) {
		case 0:
			viewPager.setCurrentItem(0, false);
			balanceTab.setChecked(true);
			setbold(0);
			break;

		case 1:
			viewPager.setCurrentItem(1, false);
			expandTab.setChecked(true);
			setbold(1);
			break;
		case 2:
			viewPager.setCurrentItem(2, false);
			monthProfitTab.setChecked(true);
			setbold(2);
			break;
		case 3:
			viewPager.setCurrentItem(3, false);
			upProfitTab.setChecked(true);
			setbold(3);
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Any result for request 1 broadcasts "upprofit", whatever the result code.
			sendBroadcast(new Intent("upprofit"));
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_balance:
			viewPager.setCurrentItem(0, false);
			balanceTab.setChecked(true);
			setbold(0);
			break;
		case R.id.btn_expand:
			viewPager.setCurrentItem(1, false);
			expandTab.setChecked(true);
			setbold(1);
			break;
		case R.id.btn_monthprofit:
			viewPager.setCurrentItem(2, false);
			monthProfitTab.setChecked(true);
			setbold(2);
			break;
		case R.id.btn_upprofit:
			viewPager.setCurrentItem(3, false);
			upProfitTab.setChecked(true);
			setbold(3);
			break;

		default:
			break;
		}
	}

	/**
	 * Clears fake bold on all four tabs, then bolds only the chosen one. Code 0 hides the detail
	 * bar, and codes 1 to 3 show it with their string; for example, code 2 with monthProfitStr
	 * "12.50" shows "本月收益：12.50". An unknown code leaves every tab plain and the bar as it was.
	 */
	public void setbold(int code) {
		TextPaint tpbalance = balanceTab.getPaint();
		TextPaint tpexpand = expandTab.getPaint();
		TextPaint tpmonth = monthProfitTab.getPaint();
		TextPaint tpup = upProfitTab.getPaint();
		tpbalance.setFakeBoldText(false);
		tpexpand.setFakeBoldText(false);
		tpmonth.setFakeBoldText(false);
		tpup.setFakeBoldText(false);

		switch (code) {
		case 0:
			tpbalance.setFakeBoldText(true);
			detailLayout.setVisibility(View.GONE);
			break;
		case 1:
			detailLayout.setVisibility(View.VISIBLE);
			detailText.setText("累计拓展人：" + expandUserStr);
			tpexpand.setFakeBoldText(true);
			break;
		case 2:
			detailLayout.setVisibility(View.VISIBLE);
			detailText.setText("本月收益：" + monthProfitStr);
			tpmonth.setFakeBoldText(true);
			break;
		case 3:
			detailLayout.setVisibility(View.VISIBLE);
			detailText.setText("提升收益：" + upProfitStr);
			tpup.setFakeBoldText(true);
			break;

		}

	}

	public void updateUi() {

		// Attaching the adapter must come before initoption, because setCurrentItem needs pages to
		// select.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setNotTouchScoll(true);
		viewPager.setOffscreenPageLimit(4);// 四个子页面，一次缓存
		initoption();
	}

}
