/*
 * Checks password reset against a backend from Screens.backend, where each test starts with PHONE
 * stored under password old123. On the three-screen path, each screen is built from the intent the
 * previous one started; open first asserts that the intent targets the expected class. The refusal
 * test builds each screen on its own with a phoneNum extra and shows that a reset without a passed
 * code check is refused. The one-screen test does the whole reset in ForgetPwdActivity. Success is
 * judged by what the store holds and by logging in again.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.minotec.buybalpay.activity.ForgetPwdActivity;
import com.minotec.buybalpay.activity.GetPhomeCodeActivity;
import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.InputPhoneActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.ResetPwdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/** Password reset: login's "forgot password" → InputPhoneActivity (1001) → GetPhomeCodeActivity (1011) → ResetPwdActivity (3006). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

	/**
	 * The phone stored in storeUser and typed on every screen.
	 */
	private static final String PHONE = "13912345678";
	private BackendServer backend;

	/** Lets the requests this test sent answer before the next test starts. */
	@After
	public void settle() throws InterruptedException {
		Merchant.answered();
	}

	@Before
	public void storeUser() throws Exception {
		backend = Screens.backend();
		Ui.user(backend, PHONE, "old123");
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// Asserting the target first makes a wrong navigation fail here, rather than through some
		// later, less clear error.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Robolectric only records started intents, so each following screen is built from the
		// intent by hand.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void logIn(LoginActivity login, String password) throws InterruptedException {
		Ui.type(login, R.id.login_phonenum_et, PHONE);
		Ui.type(login, R.id.login_pwd_et, password);
		Ui.click(login, R.id.login_btn);
	}

	@Test
	public void threeScreensSetANewPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Ui.click(login, R.id.forget_pwd_tv);
		InputPhoneActivity input = open(InputPhoneActivity.class, Ui.next(login));
		Ui.type(input, R.id.phone_edt, PHONE);
		Ui.click(input, R.id.next_bt);
		GetPhomeCodeActivity check = open(GetPhomeCodeActivity.class, Ui.next(input));
		// The code sent after the phone was entered is read from the store.
		Ui.type(check, R.id.phone_code_edt, backend.store.smsCodes.get(PHONE));
		Ui.click(check, R.id.next_code_bt);
		ResetPwdActivity reset = open(ResetPwdActivity.class, Ui.next(check));
		Ui.type(reset, R.id.pwd_edt, "new456");
		Ui.click(reset, R.id.confirm_btn);
		LoginActivity again = open(LoginActivity.class, Ui.next(reset));
		assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());

		// The old password must now fail and the new one must succeed, which shows the stored
		// password was replaced.
		logIn(again, "old123");
		Ui.waitForDialog("手机号或密码错误");
		logIn(again, "new456");
		assertEquals(HomeActivity.class.getName(), Ui.next(again).getComponent().getClassName());
	}

	@Test
	public void unknownPhoneWrongCodeOrNoCheckIsRefused() throws Exception {
		InputPhoneActivity input = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
		// This phone was never stored, so the backend refuses it.
		Ui.type(input, R.id.phone_edt, "13900000001");
		Ui.click(input, R.id.next_bt);
		Ui.waitForDialog("该手机号未注册");

		// Opened directly with the phoneNum extra that the previous screen would pass, so the code
		// check is tested on its own.
		GetPhomeCodeActivity check = Robolectric.buildActivity(GetPhomeCodeActivity.class,
				new Intent().putExtra("phoneNum", PHONE)).setup().get();
		// No code was asked for in this test, so "000000" is typed as a wrong code.
		Ui.type(check, R.id.phone_code_edt, "000000");
		Ui.click(check, R.id.next_code_bt);
		Ui.waitForDialog("验证码错误");
		// A refused code must not lead on to the reset screen.
		assertNull(shadowOf(check).peekNextStartedActivity());

		// The reset screen is opened with no passed code check behind it.
		ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class,
				new Intent().putExtra("phoneNum", PHONE)).setup().get();
		Ui.type(reset, R.id.pwd_edt, "new456");
		Ui.click(reset, R.id.confirm_btn);
		Merchant.answered(); // the code check's dialog still shows the same words
		assertTrue(Screens.dialogShows("验证码错误"));
		// The stored password still equals old123's hash, so the unchecked reset did not go
		// through.
		assertEquals(Ui.hash("old123"), backend.store.users.get(PHONE).password);
	}

	@Test
	public void oneScreenResetWithCode() throws Exception {
		ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		Ui.type(forget, R.id.phone_num_edt, PHONE);
		Ui.click(forget, R.id.get_verified_tv);
		TextView getCode = (TextView) forget.findViewById(R.id.get_verified_tv);
		// Waiting for the countdown makes sure the code has been sent before it is read from the
		// store.
		Screens.waitFor(() -> getCode.getText().toString().startsWith("倒计时"));
		Ui.type(forget, R.id.verify_code_edt, backend.store.smsCodes.get(PHONE));
		Ui.type(forget, R.id.pwd_edt, "new456");
		Ui.click(forget, R.id.confirm_btn);
		// The screen finishes on success, and waiting for that covers the asynchronous reset
		// answer.
		Screens.waitFor(forget::isFinishing);
		assertEquals("修改密码成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(Ui.hash("new456"), backend.store.users.get(PHONE).password);
	}
}
