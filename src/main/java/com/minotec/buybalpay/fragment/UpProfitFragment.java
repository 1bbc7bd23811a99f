/*
 * Shows the earnings-upgrade screen. A request built with encryption keys fetches the user's
 * current level and a list of levels. The reply is decrypted and rendered as a header plus one
 * inflated card per level in a ViewPager. Both refreshData and the "upprofit" broadcast call
 * getUpProfitInfo, which stores the pingKey that the success handler later needs to decrypt the
 * level name and fee rate. The broadcast path can also show a translucent mask with a ten-second
 * countdown that finishes the host activity. levelViews must exist before any response arrives,
 * and onDestroy unregisters the receiver and cancels the timer.
 */
package com.minotec.buybalpay.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.adapter.UpprofitViewpageAfdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseParamsUpProfit;
import com.minotec.buybalpay.model.UpprofitModel;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.transferm.CardTransformer;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class UpProfitFragment extends BaseViewPagerFragment implements
		View.OnClickListener {

	private ViewPager levelViewPager;

	private List<UpprofitModel> upProfitLevels;
	private PullToRefreshScrollView refreshScrollView;
	private List<View> levelViews;

	private boolean receivedBroadcast = false;

	private TextView titleText;
	private LinearLayout leftBackLayout;
	private LinearLayout rightLayout;
	private ImageView rightIcon;
	private TextView rightText;

	private ImageView headImage;
	private TextView levelText;
	private TextView profitText;

	/**
	 * Kept as fields because the response handler decrypts with the same manager and pingKey that
	 * were set up when the request was built.
	 */
	private EncryptManager encryptManager;
	private String pingKey;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private RelativeLayout maskLayout;
	private TextView countdownText;
	/**
	 * At most one timer is kept here; timeNet cancels the previous one before creating another,
	 * and onDestroy cancels it.
	 */
	private CountDownTimer countDownTimer;

	private BroadcastReceiver refreshReceiver;

	/**
	 * Turns pull-to-refresh off and blanks the header labels. getLoadingLayoutProxy(true, false)
	 * targets only the start layout, so footer labels are left untouched.
	 */
	private void disablePullRefresh() {
		refreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		ILoadingLayout startLabels = refreshScrollView.getLoadingLayoutProxy(
				true, false);
		startLabels.setPullLabel("");
		startLabels.setRefreshingLabel("");
		startLabels.setReleaseLabel("");
	}

	/**
	 * 获取提升收益信息接口
	 * 
	 */
	public void getUpProfitInfo() {
		// Fetches the manager and reinitializes encryption on every call, so pingKey matches the
		// request built next. If init throws, the trace is printed and the request is still sent
		// with whatever state the manager holds.
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
			pingKey = encryptManager.getPingKey();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String reqJson = RequestUtils.getUpProfiInfo(app, encryptManager);
		upProfitHandler.getHttpsResponse(this.getActivity(),
				Constant.MOBILE_FRONT, reqJson, true);
	}

	private NetHandler upProfitHandler = new NetHandler() {

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
		}

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			// Responses can arrive after the user has left; this check keeps the inflating and
			// view updates from running against a finishing or detached activity.
			if (getActivity() != null && !getActivity().isFinishing()) {
				// Cleared first so a second refresh rebuilds the cards instead of appending a
				// duplicate set.
				levelViews.clear();
				ResponseParamsUpProfit upProfit = new Gson().fromJson(
						msg.obj.toString(), ResponseParamsUpProfit.class);
				// Level name and fee rate arrive DES-encrypted and are decrypted with the pingKey
				// stored by getUpProfitInfo. The fee is also written into the shared base bean.
				levelText.setText("级别："
						+ encryptManager.getDecryptDES(
								upProfit.getLevelName(), pingKey));
				app.getBaseBean().setCurrentFee(
						encryptManager.getDecryptDES(upProfit.getFeeRate(),
								pingKey));
				profitText
						.setText("当前本月收益："
								+ app.getBaseBean().getMonthProfiStr()
								+ " 费率："
								+ encryptManager.getDecryptDES(
										upProfit.getFeeRate(), pingKey) + "%");
				// Each entry yields one inflated card. An empty list leaves the pager with an
				// adapter over zero pages.
				upProfitLevels = upProfit.getLevelList();
				for (int i = 0; i < upProfitLevels.size(); i++) {
					View layout = LayoutInflater.from(getActivity()).inflate(
							R.layout.viewpage_upprofit, null);
					TextView feeLvTv = (TextView) layout
							.findViewById(R.id.viewpage_feelv_tv);

					TextView levelNameTv = (TextView) layout
							.findViewById(R.id.leve_name_viewpage);
					TextView upTiaojianTv = (TextView) layout
							.findViewById(R.id.uptiaojian_tv);
					final TextView profitTv = (TextView) layout
							.findViewById(R.id.lastmont_profit_tv);
					TextView isupTv = (TextView) layout
							.findViewById(R.id.isup_tv);

					// An isUp of "0" hides the card's upgrade label; any other value, including
					// null, shows it.
					if (TextUtils.equals("0", upProfitLevels.get(i).getIsUp())) {
						isupTv.setVisibility(View.GONE);
					} else {
						isupTv.setVisibility(View.VISIBLE);
					}

					isupTv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					});

					feeLvTv.setText(Html
							.fromHtml("<font color='#ffffff'>费率：</font><font color='#fd6e4c'>"
									+ upProfitLevels.get(i).getLevelRate()
									+ "%</font>"));
					levelNameTv.setText("级别："
							+ upProfitLevels.get(i).getLevelName());
					upTiaojianTv.setText("升级条件："
							+ upProfitLevels.get(i).getUnAmt() + "元或交易额达到"
							+ upProfitLevels.get(i).getUpOrdAmt() + "或推广有效用户数"
							+ upProfitLevels.get(i).getUpUserNum() + "人");
					// The projected-profit line follows the app-wide isDisplay flag, the same flag
					// the broadcast checks before showing the mask; "0" hides it.
					if (TextUtils.equals("0", app.getBaseBean().getIsDisplay())) {
						profitTv.setVisibility(View.GONE);
					} else {
						profitTv.setVisibility(View.VISIBLE);
						profitTv.setText("预计下月收益：" + upProfitLevels.get(i).getProAmt());
					}
					levelViews.add(layout);
				}

				// A new adapter replaces the old one on every success. The true argument turns on
				// reverse drawing order for the CardTransformer(0.8f) effect.
				levelViewPager.setAdapter(new UpprofitViewpageAfdapter(
						levelViews, getActivity(), upProfitLevels));
				levelViewPager.setPageTransformer(true,
						new CardTransformer(0.8f));

			}
		}
	};

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only looks views up here; listeners and texts are set later in initWidgetActions.
		View contentView = inflater.inflate(R.layout.activity_upprofite,
				container, false);
		levelViewPager = (ViewPager) contentView
				.findViewById(R.id.level_viewpage);
		refreshScrollView = (PullToRefreshScrollView) contentView
				.findViewById(R.id.upprofit_scrll);

		titleText = (TextView) contentView.findViewById(R.id.action_bar_title);
		rightText = (TextView) contentView.findViewById(R.id.action_bar_right_tv);
		leftBackLayout = (LinearLayout) contentView
				.findViewById(R.id.action_bar_left);
		rightLayout = (LinearLayout) contentView
				.findViewById(R.id.action_bar_right_iv);
		rightIcon = (ImageView) contentView.findViewById(R.id.action_bar_iv);

		headImage = (ImageView) contentView.findViewById(R.id.my_head_iv);
		levelText = (TextView) contentView.findViewById(R.id.levestr_tv);
		profitText = (TextView) contentView.findViewById(R.id.current_profit_tv);
		maskLayout = (RelativeLayout) contentView.findViewById(R.id.zhezhao_ll);
		countdownText = (TextView) contentView.findViewById(R.id.jishi_tv);
		return contentView;
	}

	@Override
	protected void initData() {
		imageLoader = ImageLoader.getInstance();
		// The 360 corner radius rounds the avatar fully. EXACTLY decodes the image down to the
		// target view's size.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(360)).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	protected void initWidgetActions() {
		titleText.setText("提升收益");
		rightIcon.setImageResource(R.drawable.xiaoxi);
		rightLayout.setOnClickListener(this);
		maskLayout.setOnClickListener(this);

		imageLoader.displayImage(app.getBaseBean().getHeadImgUrl(), headImage,
				displayOptions);

		// Must be created before registerUpBroadCast, because a broadcast triggers a request whose
		// success handler clears and fills this list.
		levelViews = new ArrayList<View>();
		// Alpha 120 of 255 leaves the mask roughly 47% opaque, so the page stays visible beneath
		// it.
		maskLayout.getBackground().setAlpha(120);
		disablePullRefresh();
		leftBackLayout.setOnClickListener(this);
		isInit = false;
		registerUpBroadCast();

	}

	@Override
	public void onClick(View v) {
		// The back button and a tap on the mask both close the host activity; the right action-bar
		// icon opens the message center.
		switch (v.getId()) {
		case R.id.action_bar_left:
			getActivity().finish();
			break;
		case R.id.zhezhao_ll:
			getActivity().finish();
			break;
		case R.id.action_bar_right_iv:
			Intent intent1 = new Intent(getActivity(),
					MessageCenterActivity.class);
			startActivity(intent1);
			break;
		default:
			break;

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made from initWidgetActions.
		getActivity().unregisterReceiver(refreshReceiver);
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	protected void refreshData() {
		getUpProfitInfo();
		// The badge shows the unread count only when it is positive; otherwise it is blanked.
		if (app.getBaseBean().getUnReadNum() > 0) {
			rightText.setText(app.getBaseBean().getUnReadNum() + "");
		} else {
			rightText.setText("");
		}
		// Sets the login flag that the countdown's onFinish checks before closing the activity,
		// and hides any mask left from a broadcast.
		app.getBaseBean().setLogin(true);
		maskLayout.setVisibility(View.GONE);
	}

	public void registerUpBroadCast() {
		refreshReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				receivedBroadcast = true;
				getUpProfitInfo();
				// Unlike refreshData, a zero count leaves the badge text as it was.
				if (app.getBaseBean().getUnReadNum() > 0) {
					rightText.setText(app.getBaseBean().getUnReadNum() + "");
				}
				app.getBaseBean().setLogin(true);
				// When isDisplay is "0" no mask appears. Otherwise the countdown text is cleared,
				// a fresh 10-second timer starts, and the mask covers the screen until the timer
				// or a tap closes the activity.
				if (TextUtils.equals("0", app.getBaseBean().getIsDisplay())) {
					maskLayout.setVisibility(View.GONE);
				} else {
					countdownText.setText("");
					timeNet();
					maskLayout.setVisibility(View.VISIBLE);
				}
			}

		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("upprofit");
		getActivity().registerReceiver(refreshReceiver, filter);
	}

	/**
	 * 倒计时计时 监听
	 */
	public void timeNet() {
		// Dropping the running timer makes repeated broadcasts restart the countdown instead of
		// stacking timers.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		// Runs for ten seconds with one tick per second.
		countDownTimer = new CountDownTimer(10 * 1000, 1 * 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so a tick with 9,980 ms left reads 9.
				countdownText.setText(millisUntilFinished / 1000 + "秒后，自动返回");
			}

			@Override
			public void onFinish() {
				// onDestroy cancels the timer; should getActivity still be null here, the catch
				// absorbs that case instead of crashing.
				try {
					// Closes the activity only when it is not already finishing and the login flag
					// is still true.
					if (getActivity().isFinishing()
							|| !app.getBaseBean().getIsLogin()) {
						return;
					}
					getActivity().finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		countDownTimer.start();
	}
}
