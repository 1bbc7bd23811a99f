/*
 * Builds each screen of the my area directly with Robolectric, seeding state through the app's
 * BaseBean or the backend's store and reference data. The tests then check shown texts, started
 * intents, system services and saved preferences. Merchant.settle after each test lets outstanding
 * requests finish and destroys any HomeActivity.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minotec.buybalpay.activity.CooperationActivity;
import com.minotec.buybalpay.activity.FeedbackActivity;
import com.minotec.buybalpay.activity.LaShenActivity;
import com.minotec.buybalpay.activity.MyMerchantActivity;
import com.minotec.buybalpay.activity.MyRateActivity;
import com.minotec.buybalpay.activity.StaffActivity;
import com.minotec.buybalpay.activity.SystemSetActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.model.MerchantDao;
import com.minotec.framework.utils.ChannalUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.Store;

/** The screens of the my area: voice settings, contact, my merchants and staff, my fee rate, cooperation. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {

	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
	}

	private static String text(android.app.Activity screen, int id) {
		// Throws ClassCastException if the view with this id is not a TextView.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void voiceSettingsSetTheVolumeAndSaveTheSwitch() {
		SystemSetActivity screen = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
		SeekBar volume = (SeekBar) screen.findViewById(R.id.sbVolume);
		volume.setProgress(3);
		// setProgress alone does not fire the stop-tracking callback, so the test calls the
		// listener itself; it sets the music stream to the bar's progress, 3.
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		assertEquals(3, ((AudioManager) screen.getSystemService(Context.AUDIO_SERVICE))
				.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The click unchecks the switch and saves isopen false in preferences named by the channel
		// id plus "voice"; the default of true means a missing key would fail the assertion.
		screen.findViewById(R.id.voice_menu).performClick();
		assertFalse(((RadioButton) screen.findViewById(R.id.voice_menu)).isChecked());
		assertFalse(screen.getSharedPreferences(ChannalUtil.getChannalId(screen) + "voice", Context.MODE_PRIVATE)
				.getBoolean("isopen", true));
	}

	@Test
	public void contactCallsAndCopies() {
		((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean().setLinkPhone("13800000000");
		FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// The link phone set in BaseBean is shown after a prefix.
		assertEquals("电话：13800000000", text(screen, R.id.phone_num));
		screen.findViewById(R.id.call_bt).performClick();
		Intent call = shadowOf(screen).getNextStartedActivity();
		// The call button starts ACTION_CALL with a tel: URI for the link phone.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000000", call.getDataString());
		screen.findViewById(R.id.copy_wx_bt).performClick();
		// The copy button puts a different number on the clipboard from the link phone set above.
		assertEquals("13800000003", ((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getText());
	}

	/**
	 * Registers a user through Ui.user, sets its referrer, audit state and a fixed register time,
	 * and returns it so the test can change it further.
	 */
	private static Store.User referral(BackendServer backend, String phone, String referrer, String audit) {
		Store.User user = Ui.user(backend, phone, "abc123");
		user.referrer = referrer;
		user.processAduit = audit;
		user.registerTime = "2026-12-01 10:00:00";
		return user;
	}

	@Test
	public void myMerchantsCountReferralsAndStaffListsThem() throws Exception {
		BackendServer backend = Merchant.logIn();
		// Two users name the merchant as referrer and one names the first of them, giving two
		// direct referrals and one indirect.
		referral(backend, "13900000001", Merchant.PHONE, "3");
		referral(backend, "13900000002", Merchant.PHONE, "0");
		referral(backend, "13900000003", "13900000001", "0");
		MyMerchantActivity screen = Robolectric.buildActivity(MyMerchantActivity.class).setup().get();
		// The counts fill only after the backend answers, so the test waits for the direct label.
		Screens.waitFor(() -> text(screen, R.id.direct_tv).equals("直接 2"));
		assertEquals("间接 1", text(screen, R.id.indirect_tv));
		assertEquals("普通商户", text(screen, R.id.current_level));

		screen.findViewById(R.id.staff_line).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(StaffActivity.class.getName(), open.getComponent().getClassName());
		StaffActivity staff = Robolectric.buildActivity(StaffActivity.class, open).setup().get();
		ListView list = (ListView) staff.findViewById(R.id.stafflist_lv);
		// The adapter is set only when the staff list answers.
		Screens.waitFor(() -> list.getAdapter() != null);
		// Only the two direct referrals are listed; the indirect one is not.
		assertEquals(2, list.getAdapter().getCount());
		// The row order is not fixed, so the test finds the row holding the approved referral.
		int first = "13900000001".equals(((MerchantDao) list.getAdapter().getItem(0)).getPhoneNum()) ? 0 : 1;
		// Audit state "3" is shown as the approved text.
		assertEquals(Arrays.asList("13900000001", "2026-12-01 10:00:00", "审核通过"),
				Screens.texts(list.getAdapter().getView(first, null, list)));
	}

	@Test
	public void myRateShowsTheLevelsLimitsRateAndSettlement() throws Exception {
		Merchant.logIn();
		((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean().setLevel("2");
		MyRateActivity screen = Robolectric.buildActivity(MyRateActivity.class).setup().get();
		// The fee text fills after the reply, and for level 2 it reads 0.45%.
		Screens.waitFor(() -> text(screen, R.id.fee_tv).equals("0.45%"));
		assertEquals("单笔上限10000 当日上限100000", text(screen, R.id.limitamt_tv));
		assertEquals("手续费最低1元", text(screen, R.id.settlement_tv));
	}

	@Test
	public void myRateOfALevelWithNoPayWayShowsNoRate() throws Exception {
		BackendServer backend = Merchant.logIn();
		JsonObject level = backend.reference.getAsJsonArray("levels").get(0).getAsJsonObject();
		// The first level's pay ways are swapped for an empty array; the finally block puts them
		// back so later tests see the reference data unchanged.
		JsonElement payWays = level.remove("payWayList");
		level.add("payWayList", new JsonArray());
		try {
			MyRateActivity screen = Robolectric.buildActivity(MyRateActivity.class).setup().get();
			// Nothing appears to wait for, so the test waits for the requests to finish, then
			// checks that the fee stays empty and the title is intact.
			Merchant.answered();
			assertEquals("", text(screen, R.id.fee_tv));
			assertEquals("我的费率", text(screen, R.id.action_bar_title));
		} finally {
			level.add("payWayList", payWays);
		}
	}

	@Test
	public void cooperationAndLaShenOpen() {
		CooperationActivity cooperation = Robolectric.buildActivity(CooperationActivity.class).setup().get();
		assertEquals("商户合作", text(cooperation, R.id.action_bar_title));
		// its image is asked for (the image host is outside, so it doesn't come here)
		assertNotNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) cooperation.findViewById(R.id.guangao_iv)));
		LaShenActivity laShen = Robolectric.buildActivity(LaShenActivity.class).setup().get();
		// LaShenActivity shows its pull-down hint text.
		assertTrue(Screens.texts(laShen.getWindow().getDecorView()).contains("下拉查看"));
	}
}
