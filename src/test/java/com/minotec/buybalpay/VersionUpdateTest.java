package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.backend.BackendServer;

/** The version check at start when the backend offers a newer version. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {

	private Activity welcome;
	private AlertDialog offer;
	private BackendServer backend;

	/** Lets the requests this test sent answer before the next test starts. */
	@After
	public void settle() throws InterruptedException {
		Merchant.answered();
	}

	@Before
	public void newerVersion() throws Exception {
		backend = Screens.backend();
		backend.latestVersion = "1.7.0";
		// With isFirstIn set to false, the welcome screen goes on to the version check instead of
		// the guide.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit()
				.putBoolean("isFirstIn", false).commit();
	}

	/** Starts the app and waits for the version check's offer. */
	private void start() throws Exception {
		welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Another dialog may be the latest one first, so the wait holds until the latest dialog is
		// an AlertDialog and is showing.
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		offer = (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void laterOpensLogin() throws Exception {
		start();
		// "Later" drops the update, and the welcome screen moves on to login.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Screens.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void updateNowDownloadsAndInstalls() throws Exception {
		start();
		// External storage is reported mounted before the click, so the update click sees mounted
		// storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent install = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(64 * 1024, new java.io.File(install.getData().getPath()).length());
	}

	@Test
	public void forcedUpdateOffersNoLater() throws Exception {
		// This is set before start() because the check reads it as the welcome screen starts.
		backend.forcedUpdate = true;
		start();
		// A forced update hides the negative button and leaves only "立即更新".
		assertEquals(View.GONE, offer.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertEquals("立即更新", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}
}
