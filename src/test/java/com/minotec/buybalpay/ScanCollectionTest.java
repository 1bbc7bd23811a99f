package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.TradeResultActivity;
import com.minotec.buybalpay.model.JPModel;
import com.minotec.framework.constant.Constant;
import com.zxing.activity.CaptureActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Collecting by scanning the payer's code: camera permission, the scanner, 5002 and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanCollectionTest {

	private static final String PAYER_CODE = "134567890123456789";
	private BackendServer backend;
	private HomeActivity home;

	@Before
	public void openHome() throws Exception {
		backend = Merchant.logIn();
		home = Merchant.home();
	}

	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
	}

	@Test
	public void scannedCodeIsChargedAndResultShown() throws Exception {
		// Pressing 8 and then confirm before any permission is granted checks the request path.
		// The amount shows up later as "8.0".
		Merchant.press(Merchant.keypad(home, 0), R.id.edtext_eight, R.id.edtext_confirm);
		// without the camera permission the app only asks for it
		assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
		// Dropping the activities queued so far lets the later peek see only what the scan starts.
		shadowOf(home).clearNextStartedActivities();
		// the payer's wallet pays this code
		backend.store.payingCodes.add(PAYER_CODE);
		scan();
		// waitFor keeps the main looper running while the request thread talks to the backend.
		Screens.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(TradeResultActivity.class.getName(), next.getComponent().getClassName());
		Store.Order order = backend.store.orders.get(0);
		assertEquals(PAYER_CODE, order.authCode);
		assertEquals("8.0", order.amt);
		// The store records the paid order as "1", while the model handed to the result screen
		// carries "2", the state the result screen shows as success.
		assertEquals("1", order.state);
		assertEquals("2", ((JPModel) next.getSerializableExtra("action_jpModel")).getState());
		TradeResultActivity result = Robolectric.buildActivity(TradeResultActivity.class, next).setup().get();
		// each label once, in the text the code sets
		assertEquals(Arrays.asList("收款成功", "8.0元", "订单号：" + order.orderId, "交易时间：" + order.orderTime, "继续收款"),
				Screens.texts((View) result.findViewById(R.id.re_amt_tv).getParent()));
	}

	@Test
	public void unpaidScanShowsWalletAnswer() throws Exception {
		// Confirm is left out here because scan() presses it itself, after the camera is granted.
		Merchant.press(Merchant.keypad(home, 0), R.id.edtext_eight);
		scan();
		Screens.waitFor(() -> Screens.dialogShows("付款人未支付"));
		// An unpaid code leaves the order at "0" and starts no screen.
		assertEquals("0", backend.store.orders.get(0).state);
		assertNull(shadowOf(home).peekNextStartedActivity());
	}

	@Test
	public void failedRequestShowsTimeoutDialog() throws Exception {
		Merchant.press(Merchant.keypad(home, 0), R.id.edtext_eight);
		// a path the backend does not serve: HTTP 404
		Constant.MOBILE_FRONT = backend.getBaseUrl() + "/offline?reqJson=";
		scan();
		Screens.waitFor(() -> Screens.dialogShows("交易超时，如果已支付请稍后到账单中心查询结果"));
		assertTrue(backend.store.orders.isEmpty());
		Screens.backend(); // the app's address again, for the tests after this one
	}

	/** With the camera allowed, confirms on the scan page and hands the scanner's answer back. */
	private void scan() throws Exception {
		// The camera is granted before confirm, so the scan page starts the scanner instead of
		// asking for the permission again.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		CaptureActivity.nextCode = PAYER_CODE;
		Merchant.press(Merchant.keypad(home, 0), R.id.edtext_confirm);
		// The capture intent is taken from the started-for-result queue, and the queue is then
		// cleared so the waits in the tests see only the result screen.
		ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
		shadowOf(home).clearNextStartedActivities();
		CaptureActivity camera = Robolectric.buildActivity(CaptureActivity.class, capture.intent).setup().get();
		// Robolectric does not return results by itself, so the scanner's result code and intent
		// are handed to home's result callback here.
		shadowOf(home).receiveResult(capture.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
	}
}
