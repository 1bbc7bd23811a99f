/*
 * Drives LoginActivity under Robolectric against Screens.backend(), where openLogin registers one
 * user with Ui.user before each test. Each test types a phone and password, taps log-in, and then
 * checks what follows: the next activity, the app's BaseBean, the push alias, saved preferences,
 * toasts or the help popup.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.jpush.android.api.JPushInterface;

import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.framework.bean.BaseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Log-in with phone and password (1012). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * A fresh backend is made by openLogin for every test.
	 */
	private BackendServer backend;
	private LoginActivity login;

	/** Lets the requests this test sent answer before the next test starts. */
	@After
	public void settle() throws InterruptedException {
		// Merchant.answered also idles the main looper, so the handlers of those replies run now
		// rather than inside the next test's activity.
		Merchant.answered();
	}

	@Before
	public void openLogin() throws Exception {
		backend = Screens.backend();
		Ui.user(backend, "13912345678", "abc123");
		// setup() takes the activity through create, start and resume, so its views exist when the
		// test types into them.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private void logIn(String phone, String password) throws InterruptedException {
		Ui.type(login, R.id.login_phonenum_et, phone);
		Ui.type(login, R.id.login_pwd_et, password);
		Ui.click(login, R.id.login_btn);
	}

	@Test
	public void logsInRemembersPasswordAndOpensHome() throws Exception {
		logIn("13912345678", "abc123");
		// Ui.next gives the intent the log-in screen started, which must name HomeActivity.
		assertEquals(HomeActivity.class.getName(), Ui.next(login).getComponent().getClassName());
		BaseBean bean = ((BaseApplaction) login.getApplication()).getBaseBean();
		assertEquals("13912345678", bean.getPhoneNum());
		// The backend's log-in reply sets the bound flag to "1".
		assertEquals("1", bean.getIsBinder());
		// The alias set last is the logged-in phone number.
		assertEquals("13912345678", JPushInterface.aliases.get(JPushInterface.aliases.size() - 1));
		String saved = login.getSharedPreferences(login.getString(R.string.appname), Context.MODE_PRIVATE)
				.getString("password", "");
		// The password saved in preferences under the app name differs from what was typed.
		assertNotEquals("abc123", saved);

		// A second log-in screen fills both fields from preferences, and the password comes back
		// as typed, so the saved form can be turned back.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13912345678", ((EditText) again.findViewById(R.id.login_phonenum_et)).getText().toString());
		assertEquals("abc123", ((EditText) again.findViewById(R.id.login_pwd_et)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsTheRefusal() throws Exception {
		logIn("13912345678", "abc124");
		// A wrong password yields the backend's refusal dialog and no navigation.
		Ui.waitForDialog("手机号或密码错误");
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void emptyOrInvalidPhoneIsToasted() throws Exception {
		// An empty phone and a seven-digit one both get the same toast; the reset makes sure the
		// second check sees a new toast and not the first one.
		logIn("", "abc123");
		assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		logIn("1234567", "abc123");
		assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).peekNextStartedActivity());
	}

	@Test
	public void helpOpensItsPopup() {
		// The help text opens a popup window with the custom animation style and the help title.
		login.findViewById(R.id.login_help_tv).performClick();
		PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(help.isShowing());
		assertEquals(R.style.mypopwindow_anim_style, help.getAnimationStyle());
		assertTrue(Screens.texts(help.getContentView()).contains("登录帮助"));
	}
}
