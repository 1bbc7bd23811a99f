/*
 * Drives the my tab of HomeActivity under Robolectric against a BackendServer whose store each
 * test edits before the screen is built, so the backend's answers decide the texts, dialogs and
 * navigation checked. Merchant.logIn and Merchant.home set up a signed-in merchant, myTab switches
 * to the pager's third page, and started clicks a row and reads the class of the screen it
 * launches. Screens.waitFor is used wherever a value comes from the backend, since a click returns
 * before the answer does.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotec.buybalpay.activity.FeedbackActivity;
import com.minotec.buybalpay.activity.GetPerfectInfoActivity;
import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.InputPhoneActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.activity.MyCodeActivity;
import com.minotec.buybalpay.activity.SystemSetActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.util.AppUtil;
import com.minotec.framework.bean.BaseBean;
import com.minotec.framework.utils.ChannalUtil;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** The my tab (OwnFragment): 3011 on showing, its rows, the version check and exit. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {

	@After
	public void settle() throws InterruptedException {
		// Runs after every test, a failed one too, because JUnit calls After methods whatever the
		// outcome.
		Merchant.settle();
	}

	/** Shows the my tab of HomeActivity and returns its view. */
	private static View myTab(HomeActivity home) {
		home.findViewById(R.id.btn_my).performClick();
		// FragmentPagerAdapter tags each page it adds as android:switcher:<pager id>:<index>, so
		// index 2 here is the third page of view_pager.
		return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2").getView();
	}

	private static BaseBean bean() {
		// The application-wide BaseBean, which the screens fill from backend answers; tests poll
		// it to know that an answer has arrived.
		return ((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean();
	}

	private static String started(HomeActivity home, View tab, int row) throws InterruptedException {
		tab.findViewById(row).performClick();
		// Reduces the intent Ui.next returns after the click to its component class name, so
		// callers compare names instead of intents.
		return Ui.next(home).getComponent().getClassName();
	}

	@Test
	public void showsMyInfoAndOpensItsRows() throws Exception {
		// The store's level is set before HomeActivity is built, so the first user answer already
		// carries level 2, the value the wait below looks for.
		Merchant.logIn().store.users.get(Merchant.PHONE).level = "2";
		HomeActivity home = Merchant.home();
		View tab = myTab(home);
		// Without this wait on the bean, the status-text assertion would race the backend's
		// answer.
		Screens.waitFor(() -> "2".equals(bean().getLevel()));
		assertEquals("审核通过", ((TextView) tab.findViewById(R.id.repefectstate_tv)).getText().toString());
		assertEquals("V" + AppUtil.getVersionName(home),
				((TextView) tab.findViewById(R.id.current_version_tv)).getText().toString());
		// 默认渠道没有码牌
		assertEquals(View.GONE, tab.findViewById(R.id.my_code_line).getVisibility());

		assertEquals(GetPerfectInfoActivity.class.getName(), started(home, tab, R.id.my_info_line));
		assertEquals(MessageCenterActivity.class.getName(), started(home, tab, R.id.my_message_line));
		assertEquals(SystemSetActivity.class.getName(), started(home, tab, R.id.system_set_line));
		assertEquals(FeedbackActivity.class.getName(), started(home, tab, R.id.my_kefu_line));
		tab.findViewById(R.id.reset_pwd_ll).performClick();
		Intent reset = Ui.next(home);
		assertEquals(InputPhoneActivity.class.getName(), reset.getComponent().getClassName());
		// The reset screen receives the merchant's phone number in the phoneNum extra.
		assertEquals(Merchant.PHONE, reset.getStringExtra("phoneNum"));
	}

	@Test
	public void myInfoWaitsForTheAudit() throws Exception {
		// With processAduit at 1, the info row shows a waiting dialog instead of opening a screen.
		Merchant.logIn().store.users.get(Merchant.PHONE).processAduit = "1";
		HomeActivity home = Merchant.home();
		View tab = myTab(home);
		Screens.waitFor(() -> "1".equals(bean().getProgress_audit()));
		tab.findViewById(R.id.my_info_line).performClick();
		assertTrue(Screens.dialogShows("您的信息还在审核中，请耐心等待"));
		// A null here shows that the click started nothing, so the dialog was the only effect.
		assertEquals(null, shadowOf(home).peekNextStartedActivity());
	}

	@Test
	public void versionCheckSaysCurrentOrOffersAndLaterStays() throws Exception {
		BackendServer backend = Merchant.logIn();
		HomeActivity home = Merchant.home();
		View tab = myTab(home);
		tab.findViewById(R.id.version_update_line).performClick();
		// With the backend's default latest version, the app counts itself current and only
		// toasts.
		Screens.waitFor(() -> "该版本为最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// A latest version of 9.0.0 sits above the app's own, so the next check offers an update
		// dialog.
		backend.latestVersion = "9.0.0";
		tab.findViewById(R.id.version_update_line).performClick();
		Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button declines the offer; idling the main looper lets the dismissal run
		// before the checks.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(offer.isShowing());
		// Declining leaves HomeActivity open and starts no other screen.
		assertFalse(home.isFinishing());
		assertEquals(null, shadowOf(home).peekNextStartedActivity());
	}

	@Test
	public void exitClearsTheSessionAndOpensLogin() throws Exception {
		Merchant.logIn();
		HomeActivity home = Merchant.home();
		// A password is stored first, so the empty preferences at the end prove the exit cleared
		// them, not that they were never written.
		home.getSharedPreferences(home.getString(R.string.appname), Context.MODE_PRIVATE).edit()
				.putString("password", "x").commit();
		myTab(home).findViewById(R.id.my_exit_ll).performClick();
		assertEquals(LoginActivity.class.getName(), Ui.next(home).getComponent().getClassName());
		assertTrue(home.isFinishing());
		// Exit also resets the shared BaseBean: logged out, with an empty phone number.
		assertFalse(bean().isLogin());
		assertEquals("", bean().getPhoneNum());
		assertTrue(home.getSharedPreferences(home.getString(R.string.appname), Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void myCodeForNxysShowsThePlateAndSavesIt() throws Exception {
		BackendServer backend = Merchant.logIn();
		Context app = RuntimeEnvironment.getApplication();
		Bundle channel = new Bundle();
		// The nxys channel goes into the package's application metadata under
		// ChannalUtil.CHANNEL_META before HomeActivity is built; under the default channel the
		// code row stays hidden, as the first test checks.
		channel.putString(ChannalUtil.CHANNEL_META, "nxys");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = channel;
		HomeActivity home = Merchant.home();
		View tab = myTab(home);
		tab.findViewById(R.id.my_code_line).performClick();
		// Robolectric does not launch started intents, so MyCodeActivity is built from the intent
		// the code row started.
		MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class, Ui.next(home)).setup().get();
		ImageView qr = (ImageView) code.findViewById(R.id.my_code_iv);
		// The QR image is set only after the screen's data arrives, so the test waits until the
		// ImageView holds a bitmap.
		Screens.waitFor(() -> qr.getDrawable() instanceof BitmapDrawable);
		// The code text is the merchant's phone number with an M in front, and the link text is
		// the backend's base URL.
		assertEquals("M" + Merchant.PHONE, ((TextView) code.findViewById(R.id.ma_code_tv)).getText().toString());
		assertEquals(backend.getBaseUrl(), ((TextView) code.findViewById(R.id.business_netlink_tv)).getText().toString());

		code.findViewById(R.id.save).performClick();
		assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
		// Saving broadcasts a media-scanner intent for the written file; the last broadcast is
		// that one, and a non-empty file shows the image was actually written.
		List<Intent> scans = shadowOf((Application) app).getBroadcastIntents();
		Intent scan = scans.get(scans.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertTrue(new File(scan.getData().getPath()).length() > 0);
	}
}
