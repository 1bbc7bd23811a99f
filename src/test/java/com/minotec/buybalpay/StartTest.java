package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start (README): launches the backend stand-in and the manifest's launcher, lets the welcome
 * animation and the version check run, opens the screen they lead to and prints its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Lets the requests this test sent answer before the next test starts. */
	@After
	public void settle() throws InterruptedException {
		Merchant.answered();
	}

	@Test
	public void welcomeLeadsToLogin() throws Exception {
		// The welcome screen's version check sends a request, so the backend must be up first.
		Screens.backend();
		Context app = RuntimeEnvironment.getApplication();
		// 引导页已看过（首次启动见 GuideTest）
		app.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The manifest's launcher must be the welcome screen.
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
		// The wait covers the welcome animation on the looper clock and the version check's
		// request thread.
		Screens.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);

		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());
		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		// Prints the texts of the screen reached, so they show in the test output.
		System.out.println("Screen reached: " + login.getClass().getSimpleName() + " "
				+ Screens.texts(login.getWindow().getDecorView()));
		assertTrue(Screens.texts(login.getWindow().getDecorView()).contains("登录"));
	}
}
