/*
 * Follows one WeChat collection from the keypad to the QR screen. The keypad fragment is hosted in
 * an activity, digits and confirm are pressed, and the started intent is replayed into
 * HomeConfirmpayActivity, whose channel name arrives by request. Tapping the WeChat line is
 * expected to create an order in the backend store and open ScanPayActivity with that order's
 * qrlink, finishing the confirm screen.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.minotec.buybalpay.activity.HomeConfirmpayActivity;
import com.minotec.buybalpay.activity.ScanPayActivity;
import com.minotec.buybalpay.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Confirming a WeChat collection: HomeFragment's keypad opens HomeConfirmpayActivity, 1010 names the channel, 5001 the QR code. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmPayTest {

	/** Lets the requests this test sent answer before the next test starts. */
	@After
	public void settle() throws InterruptedException {
		Merchant.answered();
	}

	@Test
	public void keypadAmountConfirmedForWechatOpensQrCode() throws Exception {
		BackendServer backend = Merchant.logIn();
		HomeFragment keypad = new HomeFragment();
		FragmentActivity host = Merchant.host(keypad);
		View page = keypad.getView();
		Merchant.press(page, R.id.edtext_zero, R.id.edtext_point, R.id.edtext_five);
		assertEquals("¥0.50", ((TextView) page.findViewById(R.id.amt_edit)).getText().toString());
		Merchant.press(page, R.id.edtext_confirm);
		Intent open = shadowOf(host).getNextStartedActivity();
		// The keypad shows ¥0.50, but the intent carries the amount as typed, 0.5, and the stored
		// order keeps the same 0.5.
		assertEquals("0.5", open.getStringExtra("amt"));

		HomeConfirmpayActivity confirm = Robolectric.buildActivity(HomeConfirmpayActivity.class, open).setup().get();
		TextView channel = (TextView) confirm.findViewById(R.id.pay_name);
		Screens.waitFor(() -> "微信支付，当日到账".equals(channel.getText().toString()));
		// below one yuan the screen adds the leading "0" itself
		assertEquals("0.50元", ((TextView) confirm.findViewById(R.id.trade_amount_tv)).getText().toString());
		confirm.findViewById(R.id.weixin_line).performClick();
		// The next screen starts only after a backend answer, so the test polls for a started
		// intent instead of reading it at once.
		Screens.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		Intent next = shadowOf(confirm).getNextStartedActivity();
		assertEquals(ScanPayActivity.class.getName(), next.getComponent().getClassName());
		// The test expects the store's first order to be the one this payment created.
		Store.Order order = backend.store.orders.get(0);
		assertEquals("0.5", order.amt);
		assertEquals(order.qrlink, next.getStringExtra("qrlink"));
		assertTrue(confirm.isFinishing());
	}
}
