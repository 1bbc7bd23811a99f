package com.minotec.buybalpay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.framework.bean.BaseBean;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.backend.BackendServer;
import standin.backend.Store;

/**
 * Test support for the collection screens: an approved merchant logged in as LoginActivity leaves the app,
 * HomeActivity and its receive tab's keypad pages, a host for the pages no screen hosts, and dialog texts.
 */
final class Merchant {

	static final String PHONE = "13800000001";
	/**
	 * This list is static, so it outlives each test; settle ends every screen in it and then
	 * clears it.
	 */
	private static final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

	private Merchant() {
	}

	/** Starts the backend stand-in with this merchant in its store and sets the app's logged-in state and push alias. */
	static BackendServer logIn() throws Exception {
		BackendServer backend = Screens.backend();
		Store.User user = new Store.User();
		user.phoneNum = PHONE;
		user.processAduit = "3";
		backend.store.users.put(PHONE, user);
		// The BaseBean mirrors the store user, so screens behave as they would after
		// LoginActivity, without running it.
		BaseBean bean = ((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean();
		bean.setPhoneNum(PHONE);
		bean.setLevel(user.level);
		bean.setLevelStr(user.levelStr);
		bean.setProgress_audit(user.processAduit);
		// Sets the alias as a log-in does; the callback's result is ignored.
		JPushInterface.setAlias(RuntimeEnvironment.getApplication(), PHONE, (status, alias, tags) -> { });
		return backend;
	}

	/** Opens HomeActivity, where LoginActivity leads after log-in; {@link #settle} ends it. */
	static HomeActivity home() {
		// setup takes the activity through create, start and resume.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		homes.add(home);
		return home.get();
	}

	/**
	 * After a test: lets the app's running requests answer, so that none answers into the next test, then ends
	 * the HomeActivity screens, so that their pages leave the EventBus.
	 */
	static void settle() throws InterruptedException {
		answered();
		for (ActivityController<HomeActivity> home : homes) {
			// Ends each screen in lifecycle order. destroy is the step that takes its pages off
			// the EventBus.
			home.pause().stop().destroy();
		}
		homes.clear();
	}

	/**
	 * Waits until the app's running requests have answered and their answers are handled. A request thread
	 * (one with a default name) that has just started shows no frames yet, so it counts too.
	 */
	static void answered() throws InterruptedException {
		// A thread counts as running while any of its frames is in NetHandler, or while it is a
		// default-named thread with no frames yet.
		Screens.waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread ->
				thread.getValue().length == 0 && thread.getKey().getName().startsWith("Thread-")
				|| Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().startsWith(NetHandler.class.getName()))));
		// Answers are posted to the main looper, so they are handled only once it is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The receive tab's keypad page in HomeActivity: type 0 scan, 1 WeChat, 2 Alipay. */
	static View keypad(FragmentActivity home, int type) {
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". Position 0
		// of the home pager is the receive tab.
		Fragment receive = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
		// The keypad type is the page position in the receive tab's inner pager.
		return receive.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.recive_hvp + ":" + type).getView();
	}

	/** Clicks the views with these ids, in order; the keypad's confirm, which ViewUtil.isFastClick guards, after its interval. */
	static void press(View root, int... ids) throws InterruptedException {
		for (int id : ids) {
			if (id == R.id.edtext_confirm) {
				Screens.waitOutFastClick();
			}
			root.findViewById(id).performClick();
		}
	}

	/** A plain FragmentActivity hosting the fragment, for the pages no screen hosts. */
	static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commit only queues the transaction, so the looper is idled to attach the fragment before
		// returning.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}
}
