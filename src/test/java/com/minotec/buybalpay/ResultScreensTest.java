/*
 * Opens each result activity straight from a Robolectric intent that carries a JPModel under the
 * "action_jpModel" extra, then reads back the text views the activity filled from that model. The
 * trade screen is checked with a state other than "2", and its continue button is checked to
 * finish the screen. The pay screen is checked only for how it converts the amount.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.minotec.buybalpay.activity.PayResultActivity;
import com.minotec.buybalpay.activity.TradeResultActivity;
import com.minotec.buybalpay.model.JPModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The result screens opened with a JPModel: success only for state "2"; PayResultActivity's amount is in fen. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreensTest {

	/**
	 * setup() drives the activity through create, start and resume, so every view is filled from
	 * the model before the activity is returned.
	 */
	private static <T extends Activity> T open(Class<T> screen, JPModel model) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("action_jpModel", model);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void tradeResultShowsFailureForOtherStates() {
		JPModel model = new JPModel();
		model.setState("0");
		model.setAmt("8.0");
		model.setOrderId("202601010000000001");
		TradeResultActivity result = open(TradeResultActivity.class, model);
		// State "0" gives the failure label, and the amount appears exactly as given with 元
		// appended: "8.0" becomes "8.0元", with no conversion on this screen.
		assertEquals("收款失败", text(result, R.id.reustl_state_tv));
		assertEquals("8.0元", text(result, R.id.re_amt_tv));
		assertEquals("订单号：202601010000000001", text(result, R.id.order_no_tv));
		// The continue button finishes the result screen rather than starting another one.
		result.findViewById(R.id.continue_bt).performClick();
		assertTrue(result.isFinishing());
	}

	@Test
	public void payResultShowsFenAsYuan() {
		JPModel model = new JPModel();
		model.setAmt("1250");
		PayResultActivity result = open(PayResultActivity.class, model);
		// 1250 fen divided by 100 is 12.50 yuan, shown with two decimals.
		assertEquals("12.50元", text(result, R.id.re_amt_tv));
	}
}
