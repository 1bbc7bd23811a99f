/*
 * Drives the upgrade screen. refreshData loads the level list; its handler builds one blank page
 * per level in a ViewPager and selects the first. Each selection, through goneBut, updates the
 * header labels and arrows and requests that level's fee rates and upgrade conditions. The reply
 * fills the selected page's fee, per-transaction and daily fields. The shared selectedIndex ties
 * the pager, the rate reply and the orderAmounts cache together. The upgrade button passes the
 * current level's id, name and cached amount to UpgradeActivity.
 */
package com.minotec.buybalpay.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.PerfectInfoActivity;
import com.minotec.buybalpay.activity.UpgradeActivity;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.RequestParamsLeveNum;
import com.minotec.buybalpay.bean.ResponseParamsMyrate;
import com.minotec.buybalpay.model.LeveDao;
import com.minotec.buybalpay.model.RateDao;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UpgradeFragment extends BaseViewPagerFragment implements MyDialog.CallBack {
	private TextView titleText;
	private ImageView headImage;
	private LinearLayout backLayout;
	private TextView levelNameText;
	private TextView nextLevelText;
	private TextView lastLevelText;
	private Button upgradeButton;

	private View rootView;

	private RelativeLayout leftLayout;
	private RelativeLayout rightLayout;

	/**
	 * One page per level; the list keeps the views, so text written by rateHandler stays when a
	 * page is swiped away and back.
	 */
	private List<View> pageViews;

	private View pageView;
	private ViewPager levelViewPager;
	private List<RateDao> rateList;
	private List<LeveDao> levelList;

	private EncryptManager encryptManager;
	private TextView conditionText;

	/**
	 * Indexed by page position. A slot holds the upgrade amount from the latest rate reply for
	 * that page and stays null until one arrives.
	 */
	private String[] orderAmounts;// 升级需要的交易量

	/**
	 * Reinitializes encryption, then asks for the fee rates and upgrade conditions of one level.
	 * An init failure is only printed, and the request is sent anyway.
	 */
	public void getSearchleve(String leveId) {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String reqJson = RequestUtils.getFee(app, encryptManager, leveId);
		rateHandler.getHttpsResponse(this.getActivity(), Constant.MOBILE_FRONT,
				reqJson, true);

	}

	// 查询级别对应的费率和升级条件
	private NetHandler rateHandler = new NetHandler() {

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);

			// The reply is applied to the page at selectedIndex as it stands when the reply
			// arrives, so this relies on selectedIndex still naming the page whose level was
			// requested.
			ResponseParamsMyrate myrate = new Gson().fromJson(
					msg.obj.toString(), ResponseParamsMyrate.class);
			rateList = myrate.getPayWayList();
			orderAmounts[selectedIndex] = myrate.getUpAmt();
			// Only the first pay-way entry is displayed.
			RateDao rateDao = rateList.get(0);
			conditionText.setText("升级条件：直推" + myrate.getUserCount() + "人或直接付款"
					+ myrate.getUpAmt() + "元");

			TextView fee = (TextView) pageViews.get(selectedIndex).findViewById(
					R.id.fee);
			TextView settlement_tv = (TextView) pageViews.get(selectedIndex)
					.findViewById(R.id.settlement_tv);
			TextView limitamt_tv = (TextView) pageViews.get(selectedIndex).findViewById(
					R.id.limitamt_tv);
			// The rate string is a fraction: "0.5" parses to 0.5, times 100 gives 50.0, shown as
			// "50.0%".
			float feePercent = (float) (Double.parseDouble(rateDao.getFeeRate()) * 100);
			fee.setText(feePercent + "%");
			settlement_tv.setText("单笔" + rateDao.getSignleRule() + "元");
			limitamt_tv.setText("当天" + rateDao.getDayRule() + "元");

		}

	};

	/**
	 * Loads the level list; levelNumHandler then builds the pages and selects the first level.
	 */
	public void getleveNum() {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String reqJson = RequestUtils.getLeveNum(app, encryptManager);
		levelNumHandler.getHttpsResponse(this.getActivity(),
				Constant.MOBILE_FRONT, reqJson);
	}

	private NetHandler levelNumHandler = new NetHandler() {

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			RequestParamsLeveNum levelNum = new Gson().fromJson(
					msg.obj.toString(), RequestParamsLeveNum.class);
			levelList = levelNum.getList();
			// Sized to the level list so each page index has a slot.
			orderAmounts = new String[levelList.size()];
			initLeve();
			// Called directly because the page listener is attached only after the adapter is set,
			// and ViewPager does not report the initial page as selected.
			goneBut(0);

		}
	};

	private int selectedIndex = 0;

	/**
	 * With three levels, index 0 shows only the right arrow, index 2 shows only the left arrow and
	 * hides both level labels, and index 1 shows both arrows. A single level takes the first
	 * branch.
	 */
	public void goneBut(int i) {
		levelNameText.setText(levelList.get(i).getLevelName());
		// Shows the following level's name. On the last page it is not updated and is hidden
		// further down.
		if (i < levelList.size() - 1) {
			lastLevelText.setText(levelList.get(i + 1).getLevelName());
		}
		if (TextUtils.equals("0", levelList.get(i).getIs_up())) {

			upgradeButton.setVisibility(View.INVISIBLE);
		} else {
			upgradeButton.setVisibility(View.VISIBLE);
		}
		if (i == 0) {
			rightLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.GONE);
			nextLevelText.setVisibility(rootView.VISIBLE);
			lastLevelText.setVisibility(rootView.VISIBLE);
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) headImage
					.getLayoutParams();
			// Only the first-page branch sets this 30 px left margin; the other branches leave the
			// head image's margins as last set.
			linearParams.setMargins(30, 0, 0, 0);
			headImage.setLayoutParams(linearParams);
		} else if (i == levelList.size() - 1) {
			rightLayout.setVisibility(View.GONE);
			leftLayout.setVisibility(View.VISIBLE);
			nextLevelText.setVisibility(rootView.GONE);
			lastLevelText.setVisibility(rootView.GONE);
		} else {
			rightLayout.setVisibility(View.VISIBLE);
			leftLayout.setVisibility(View.VISIBLE);
			nextLevelText.setVisibility(rootView.VISIBLE);
			lastLevelText.setVisibility(rootView.VISIBLE);
		}
		// Every call, including each page change, sends a new rate request.
		getSearchleve(levelList.get(i).getLevelId());
	}

	private int currentIndex = 0;

	@Override
	protected void initData() {
		return;
	}

	public void initLeve() {

		levelNameText.setText(levelList.get(0).getLevelName());

		pageViews = new ArrayList<View>();
		getActivity().getLayoutInflater();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < levelList.size(); i++) {
			pageView = inflater.inflate(R.layout.viewpage_layout, null);

			pageViews.add(pageView);

		}

		// The pager is given a fresh adapter over the new pages on every level-list reply.
		levelViewPager.setAdapter(new UpgradeFragment.myviewpager(pageViews));

		levelViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 页面选择响应函数
			public void onPageSelected(int position) {
				// selectedIndex follows the pager; rateHandler and the upgrade button index
				// orderAmounts with it.
				selectedIndex = position;
				goneBut(selectedIndex);
			}

			// 滑动中。。。。。
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			// 滑动状态改变
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_upgrade,
				container, false);
		titleText = (TextView)rootView.findViewById(R.id.action_bar_title);
		conditionText = (TextView) rootView.findViewById(R.id.upgrade_tiaojian_tv);
		titleText.setText("升级");
		backLayout = (LinearLayout)rootView.findViewById(R.id.action_bar_left);
		backLayout.setVisibility(rootView.GONE);
		levelViewPager = (ViewPager)rootView.findViewById(R.id.viewpage);
		leftLayout = (RelativeLayout)rootView.findViewById(R.id.left);
		rightLayout = (RelativeLayout)rootView.findViewById(R.id.right);
		levelNameText = (TextView)rootView.findViewById(R.id.jibie);
		headImage = (ImageView)rootView.findViewById(R.id.head_img);
		nextLevelText = (TextView)rootView.findViewById(R.id.next_jibie_tv);
		lastLevelText = (TextView)rootView.findViewById(R.id.last_jibie_tv);
		upgradeButton = (Button)rootView.findViewById(R.id.upgrade_btn);
		return rootView;
	}

	@Override
	protected void initWidgetActions() {

		// The arrows move one page and stop at either end. The right arrow also checks levelList,
		// which is null until the level list loads.
		leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentIndex = levelViewPager.getCurrentItem();
				if (currentIndex > 0) {
					levelViewPager.setCurrentItem(currentIndex - 1);
				}
			}
		});

		rightLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				currentIndex = levelViewPager.getCurrentItem();
				if (levelList != null && currentIndex >= 0
						&& currentIndex < levelList.size() - 1) {
					levelViewPager.setCurrentItem(currentIndex + 1);
				}
			}
		});

		upgradeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!judgePro(UpgradeFragment.this)) {
					return;
				}
				// Returns before the level list has loaded; ViewUtil.isFastClick then drops rapid
				// repeat taps.
				if (levelList == null || levelList.size() == 0
						|| orderAmounts == null || orderAmounts.length == 0) {
					return;
				}
				if (ViewUtil.isFastClick()) {
					return;
				}
				Intent intent = new Intent(mContext, UpgradeActivity.class);
				// Level id and name come from the pager's current item, while the amount comes
				// from selectedIndex. The amount is null if that page's rate reply has not
				// arrived.
				intent.putExtra("levelId", levelList.get(levelViewPager
						.getCurrentItem()).getLevelId());
				intent.putExtra("levelName", levelList.get(levelViewPager
						.getCurrentItem()).getLevelName());
				intent.putExtra("orderAmt", orderAmounts[selectedIndex]);
				startActivity(intent);
			}
		});

	}

	/**
	 * Pages are created once and reused. instantiateItem adds the stored view and returns it as
	 * the key, so isViewFromObject is an identity check, and destroyItem only detaches the view.
	 */
	public class myviewpager extends PagerAdapter {

		List<View> pages;

		public myviewpager(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(pages.get(position));
		}

		@Override
		public int getCount() {
			return pages.size();
		}// 获取当前窗体界面数

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	@Override
	public void onClick(int item) {
		Intent intent = new Intent();
		switch (item) {
		case 0:
			intent.setClass(getActivity(), PerfectInfoActivity.class);
			startActivity(intent);
			break;
		case 4:
			intent.setClass(getActivity(), PerfectInfoActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// the receiver is only set once registerUpBroadCast has run
		if (broadcastReceiver != null) {
			getActivity().unregisterReceiver(broadcastReceiver);
		}
	}

	private BroadcastReceiver broadcastReceiver;

	@Override
	protected void refreshData() {
		// Reset to 0 because the reload rebuilds the pager at its first page, and the first rate
		// reply is stored at selectedIndex.
		selectedIndex = 0;
		getleveNum();
	}

	/**
	 * Registers broadcastReceiver for the "upprofit" action; until this runs the field stays null.
	 */
	public void registerUpBroadCast() {
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("upprofit");
		getActivity().registerReceiver(broadcastReceiver, filter);
	}

}
