/*
 * Drives the home screen's keypad pages under Robolectric and checks two things: what reaches the
 * backend's order store, and which screen opens afterwards. Each test logs in through
 * Merchant.logIn, which returns the backend whose store the assertions read. Keys are pressed
 * through Merchant.press, and Screens.waitFor polls until asynchronous answers have been applied.
 * Merchant.settle runs after every test.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.ScanPayActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Collecting by QR code: the WeChat keypad page orders a QR code (5001) and ScanPayActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class QrCollectionTest {

	/**
	 * JUnit runs this after each test even when an assertion has thrown, so Merchant.settle is
	 * reached whatever the outcome.
	 */
	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
	}

	@Test
	public void wechatPageShowsQrCodeOfNewOrder() throws Exception {
		BackendServer backend = Merchant.logIn();
		HomeActivity home = Merchant.home();
		// The tap selects the WeChat radio button before keypad page 1 is used; the order created
		// later is expected to carry source "0".
		home.findViewById(R.id.wx_rb).performClick();
		View wechat = Merchant.keypad(home, 1);
		// The four presses must yield "12.5" on page 1, and the assertion below reads that amount
		// back from page 2.
		Merchant.press(wechat, R.id.edtext_on, R.id.edtext_two, R.id.edtext_point, R.id.edtext_five);
		// the "amt" event shares the amount with the other pages
		assertEquals("12.5", ((TextView) Merchant.keypad(home, 2).findViewById(R.id.amt_edit)).getText().toString());
		Merchant.press(wechat, R.id.edtext_confirm);
		// The order request answers asynchronously, so the test polls until HomeActivity has
		// recorded a started activity. Peeking leaves the intent in place for
		// getNextStartedActivity below.
		Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ScanPayActivity.class.getName(), next.getComponent().getClassName());
		// Index 0 is read as the order that this confirm press created.
		Store.Order order = backend.store.orders.get(0);
		assertEquals("12.5", order.amt);
		assertEquals("0", order.source);
		assertEquals("0", order.state);
		// The link handed to ScanPayActivity must be the very one stored with the order, which
		// ties the shown code to this order.
		assertEquals(order.qrlink, next.getStringExtra("qrlink"));
		// Robolectric records started activities instead of launching them, so the captured intent
		// is used here to build the next screen by hand.
		ScanPayActivity pay = Robolectric.buildActivity(ScanPayActivity.class, next).setup().get();
		assertTrue(Screens.texts(pay.getWindow().getDecorView()).containsAll(
				Arrays.asList("收款方：" + Merchant.PHONE, "¥12.5", "微信支付")));
		// A non-null bitmap shows the image was rendered, not merely that the view exists; the
		// cast fails if the drawable is of another type.
		assertNotNull(((BitmapDrawable) ((ImageView) pay.findViewById(R.id.code_bit_img)).getDrawable()).getBitmap());
	}

	/** The merchant leaves before the QR code comes: the order stands and nothing opens. */
	@Test
	public void qrCodeAnsweredAfterLeavingOpensNothing() throws Exception {
		BackendServer backend = Merchant.logIn();
		// A controller is kept here instead of using Merchant.home, so the test can drive the
		// lifecycle down to destroy.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		home.get().findViewById(R.id.wx_rb).performClick();
		// Pressing one and then confirm, with no decimal key, sends an amount that the store keeps
		// as "1.0".
		Merchant.press(Merchant.keypad(home.get(), 1), R.id.edtext_on, R.id.edtext_confirm);
		// The activity is destroyed before the answer arrives, so the reply lands on an activity
		// that is already gone.
		home.pause().stop().destroy();
		// Lets the pending order request answer before the assertions run.
		Merchant.answered();
		assertEquals("1.0", backend.store.orders.get(0).amt);
		assertNull(shadowOf(home.get()).getNextStartedActivity());
	}

	@Test
	public void keypadRulesAndZeroAmountSendsNothing() throws Exception {
		BackendServer backend = Merchant.logIn();
		HomeActivity home = Merchant.home();
		View pad = Merchant.keypad(home, 2);
		TextView amount = (TextView) pad.findViewById(R.id.amt_edit);
		// a point first gives "0.", and two decimals at most
		Merchant.press(pad, R.id.edtext_point, R.id.edtext_on, R.id.edtext_two, R.id.edtext_three);
		// Trace: the point gives "0.", one and two give "0.12", and the third decimal, three, is
		// dropped.
		assertEquals("0.12", amount.getText().toString());
		// "00" after one decimal adds one zero
		Merchant.press(pad, R.id.edtext_delete, R.id.edtext_doublezero);
		// Delete leaves "0.1", and the "00" key then adds a single zero to reach the two-decimal
		// limit.
		assertEquals("0.10", amount.getText().toString());
		// Four deletes remove "0.10" one character at a time, including the zero that the point
		// press inserted.
		Merchant.press(pad, R.id.edtext_delete, R.id.edtext_delete, R.id.edtext_delete, R.id.edtext_delete);
		assertEquals("", amount.getText().toString());
		// leading zeros go; 11 characters at most
		Merchant.press(pad, R.id.edtext_zero, R.id.edtext_five);
		// Zero then five gives "5" because the leading zero is dropped. Twelve nines then press
		// against the limit, so only ten are kept, making 11 characters.
		for (int i = 0; i < 12; i++) {
			Merchant.press(pad, R.id.edtext_nine);
		}
		assertEquals("59999999999", amount.getText().toString());
		// Eleven deletes empty the field again before the zero-amount case.
		for (int i = 0; i < 11; i++) {
			Merchant.press(pad, R.id.edtext_delete);
		}
		Merchant.press(pad, R.id.edtext_zero, R.id.edtext_confirm);
		assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast());
		// The zero amount is refused before any request is sent, so the store stays empty.
		assertTrue(backend.store.orders.isEmpty());
	}
}
