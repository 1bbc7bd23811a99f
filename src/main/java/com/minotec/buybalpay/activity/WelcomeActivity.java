/*
 * Splash screen. onCreate fills the shared Constant fields and the application's base bean from
 * string resources, sets a per-channel background, then fades the root view in. When the fade
 * ends, and after a further SPLASH_DELAY of 1000 ms, a first launch goes to GuideActivity and
 * later launches hand over to CheckVersionUtil.attemptUpgrade.
 */
package com.minotec.buybalpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.util.CheckVersionUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;

public class WelcomeActivity extends Activity {

	private View rootView;
	/**
	 * Pause in milliseconds between the end of the fade and navigation.
	 */
	private static int SPLASH_DELAY = 1000;
	private Animation alphaAnimation;
	boolean firstLaunch = false;
	private LinearLayout welcomeLayout;
	private BaseApplaction app;
	private CheckVersionUtil versionChecker;

	private void startWelcomeAnimation() {
		SharedPreferences preferences = getSharedPreferences("first_pref",
				MODE_PRIVATE);
		// Defaults to true when the key was never written, so a fresh install counts as a first
		// launch.
		firstLaunch = preferences.getBoolean("isFirstIn", true);

		alphaAnimation = AnimationUtils
				.loadAnimation(this, R.anim.alpha);
		rootView.startAnimation(alphaAnimation);
		// The end of the animation is what drives navigation; the start and repeat callbacks do
		// nothing.
		alphaAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A Handler created here is bound to the main thread, so run executes there.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// finish and return stop the version check from running on a first launch.
						if (firstLaunch) {// 首次启动先看引导页，引导页最后一页进入登录
							startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
							finish();
							return;
						}
						versionChecker = CheckVersionUtil
								.getInstance(WelcomeActivity.this);
						// On this path the welcome screen does not call finish itself; what
						// happens next is left to the version checker.
						versionChecker.attemptUpgrade("from",
								WelcomeActivity.this);
					}

				}, SPLASH_DELAY);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.activity_welcome, null);
		setContentView(rootView);

		// Endpoints are built by appending fixed paths to the mobile_host resource: a host H gives
		// H/fvp-qp/qp.do?reqJson= and H/fvp-qp/upfile.do?.
		Constant.MOBILE_FRONT = getResources().getString(R.string.mobile_host) + "/fvp-qp/qp.do?reqJson=";
		Constant.tuiguangURl = getResources().getString(R.string.mobile_host);
		Constant.MOBILE_UPLOAD = getResources().getString(R.string.mobile_host) + "/fvp-qp/upfile.do?";
		Constant.APP_ID = getResources().getString(R.string.wxappid);
		Constant.orgId = getResources().getString(R.string.orgId);
		Constant.SDK_APP_ID = getResources().getString(R.string.sdk_appid);
		Constant.appSecret = getResources().getString(R.string.sdk_appSecret);
		// The application's base bean receives the org id and pid read from resources.
		app = (BaseApplaction) getApplication();
		app.getBaseBean().setOrgId(Constant.orgId);
		app.getBaseBean().setPid(getResources().getString(R.string.pid));

		welcomeLayout = (LinearLayout) findViewById(R.id.wec_ll);
		// The background is looked up by the name welcome_img for the current channel.
		ChannalUtil.setLinerlayoutBankGroundImg(welcomeLayout, "welcome_img", this);
		startWelcomeAnimation();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
