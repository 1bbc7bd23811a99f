/*
 * Walks the register flow on RegisterActivity against a backend created by Screens.backend before
 * each test; SMS codes and users are read straight from its store. askCode opens a fresh screen,
 * types a phone and waits until the code button shows its countdown, after which the store is read
 * for the code. submit fills in the code, password and referrer, then taps register. The checks
 * cover the countdown's lock and reset, a password stored as Ui.hash of the typed one, and
 * refusals shown as dialogs.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.RegisterActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Registration from the login screen's register link: SMS code (1001), then register (0001). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Recreated in startBackend for every test.
	 */
	private BackendServer backend;

	/** Lets the requests this test sent answer before the next test starts. */
	@After
	public void settle() throws InterruptedException {
		Merchant.answered();
	}

	@Before
	public void startBackend() throws Exception {
		backend = Screens.backend();
	}

	/** Opens the register screen and asks for a code for this phone. */
	private RegisterActivity askCode(String phone) throws InterruptedException {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		Ui.type(register, R.id.registe_phone_et, phone);
		register.findViewById(R.id.get_verified_tv).performClick();
		TextView getCode = (TextView) register.findViewById(R.id.get_verified_tv);
		// Tests read the phone's code from the store right after this wait, so it must not return
		// before the code request has been handled.
		Screens.waitFor(() -> getCode.getText().toString().startsWith("倒计时"));
		return register;
	}

	private void submit(RegisterActivity register, String code, String pwd, String referrer) throws InterruptedException {
		Ui.type(register, R.id.msgcode_et, code);
		Ui.type(register, R.id.pwd_et, pwd);
		Ui.type(register, R.id.tuijian_code_et, referrer);
		Ui.click(register, R.id.register_btn);
	}

	@Test
	public void registersWithCodePasswordAndReferrer() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Ui.click(login, R.id.register_tv);
		// Only the navigation is checked here; askCode then builds the register screen afresh
		// instead of replaying this intent.
		assertEquals(RegisterActivity.class.getName(), Ui.next(login).getComponent().getClassName());
		RegisterActivity register = askCode("13912345678");
		TextView getCode = (TextView) register.findViewById(R.id.get_verified_tv);
		// The button stays disabled while the countdown runs.
		assertFalse(getCode.isEnabled());
		// Advancing the main looper by 61 seconds runs the countdown's timed posts past their end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("重新获取", getCode.getText().toString());

		// The real code is taken from the store, so only the password and referrer are under test
		// here.
		submit(register, backend.store.smsCodes.get("13912345678"), "abc123", "13800000009");
		assertEquals(LoginActivity.class.getName(), Ui.next(register).getComponent().getClassName());
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		// On success the register screen finishes itself after starting login.
		assertTrue(register.isFinishing());
		Store.User user = backend.store.users.get("13912345678");
		assertEquals("13800000009", user.referrer);
		// The stored password is compared against Ui.hash of the typed password.
		assertEquals(Ui.hash("abc123"), user.password);
	}

	@Test
	public void refusesAWrongCodeAndARegisteredPhone() throws Exception {
		RegisterActivity register = askCode("13912345678");
		String code = backend.store.smsCodes.get("13912345678");
		// Picks a code that surely differs from the one sent: "000000", unless that was the code
		// sent, in which case "111111".
		submit(register, code.equals("000000") ? "111111" : "000000", "abc123", "13800000009");
		Ui.waitForDialog("验证码错误");

		// Storing the user directly makes the next askCode use a phone that is already registered.
		Ui.user(backend, "13900000001", "abc123");
		register = askCode("13900000001");
		// For a known phone the screen fills the password field with a placeholder and locks it,
		// so only the code is typed.
		assertEquals("已设置", ((TextView) register.findViewById(R.id.pwd_et)).getText().toString());
		assertFalse(register.findViewById(R.id.pwd_et).isEnabled());
		Ui.type(register, R.id.msgcode_et, backend.store.smsCodes.get("13900000001"));
		Ui.click(register, R.id.register_btn);
		Ui.waitForDialog("该手机号已注册");
		// The refused registration leaves the existing password untouched.
		assertEquals(Ui.hash("abc123"), backend.store.users.get("13900000001").password);
	}
}
