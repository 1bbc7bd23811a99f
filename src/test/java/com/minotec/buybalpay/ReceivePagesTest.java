/*
 * Hosts ReciveCrashFragment through Merchant.host and checks its pay-way grid, the popup each grid
 * item opens, and the links on the page, all against the backend store. Setup logs in, attaches
 * the fragment and waits until the grid has an adapter; performItemClick needs that adapter before
 * it can pick a pay way. The payWay helper clicks an item and returns the content of the latest
 * popup the application shadow recorded. text reads a TextView's text under any root view.
 * Merchant.settle runs after each test.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minotec.buybalpay.activity.BillCenterActivity;
import com.minotec.buybalpay.activity.MessageCenterdetail;
import com.minotec.buybalpay.activity.ScanPayActivity;
import com.minotec.buybalpay.fragment.ReciveCrashFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;
import standin.backend.Store;

/**
 * ReciveCrashFragment, which no screen hosts, in a plain FragmentActivity: 8001 home info, the collection
 * popup per pay way, and its links. (HomeFragment, the other such page, starts ConfirmPayTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivePagesTest {

	/**
	 * These fields are set anew in showPage before every test.
	 */
	private BackendServer backend;
	private ReciveCrashFragment page;
	private FragmentActivity host;

	@Before
	public void showPage() throws Exception {
		backend = Merchant.logIn();
		page = new ReciveCrashFragment();
		host = Merchant.host(page);
		// The grid's adapter is set only once the page's asynchronous load has finished, so the
		// tests wait for it rather than clicking an empty grid.
		Screens.waitFor(() -> ((GridView) page.getView().findViewById(R.id.payway_gv)).getAdapter() != null);
	}

	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
	}

	/** Taps the pay way at this position and returns the collection popup it opens. */
	private View payWay(int position) throws Exception {
		((GridView) page.getView().findViewById(R.id.payway_gv)).performItemClick(null, position, position);
		// The item click gives no handle to the popup, so it is found through the application
		// shadow as the latest popup shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void wechatPopupOrdersQrCodeAndHomeInfoCountsItOncePaid() throws Exception {
		// Position 0 is the WeChat item; its title confirms the popup has filled in.
		View popup = payWay(0);
		Screens.waitFor(() -> "确定微信支付".equals(text(popup, R.id.pay_title)));
		Merchant.press(popup, R.id.edtext_on, R.id.edtext_two);
		// The popup shows a currency sign and two decimals, while the stored order amount reads
		// "12.0".
		assertEquals("¥12.00", text(popup, R.id.amt_edit));
		Merchant.press(popup, R.id.edtext_confirm);
		Screens.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
		Intent next = shadowOf(host).getNextStartedActivity();
		assertEquals(ScanPayActivity.class.getName(), next.getComponent().getClassName());
		Store.Order order = backend.store.orders.get(0);
		assertEquals("12.0", order.amt);
		assertEquals("0", order.source);

		// paid while the QR code was shown; back on the page, 8001 is asked again
		backend.store.markPaid(order.orderId);
		// A cancelled result from ScanPayActivity brings control back to the page, which is then
		// expected to ask for its home info again.
		shadowOf(host).receiveResult(next, Activity.RESULT_CANCELED, null);
		// The total of 12.00 appears only because the order was marked paid before the return.
		Screens.waitFor(() -> "12.00".equals(text(page.getView(), R.id.mytotalprofit_tv)));
		// The balance stays at 0.00 even after the order has been paid.
		assertEquals("0.00", text(page.getView(), R.id.mybalance_tv));
		// the newest message: the order's notice
		assertEquals("收款订单", text(page.getView(), R.id.messgetype_tv));
		// the day chart's WeChat total
		assertEquals("12.00", text(((ViewGroup) page.getView().findViewById(R.id.crash_viewpager)).getChildAt(0),
				R.id.wx_profit));
	}

	@Test
	public void fixedCodePopupShowsPaymentCodeAndLinksOpenBillsAndMessages() throws Exception {
		// Position 2 opens the fixed-code variant, which shows an image panel instead of the
		// keypad.
		View popup = payWay(2);
		ImageView code = (ImageView) popup.findViewById(R.id.bitmap_code_);
		// The code image loads asynchronously, and a BitmapDrawable marks that it has been set.
		Screens.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
		assertEquals(View.VISIBLE, popup.findViewById(R.id.code_ll).getVisibility());
		assertEquals(View.GONE, popup.findViewById(R.id.keybord_ll).getVisibility());
		Merchant.press(popup, R.id.key_close);
		// key_close must dismiss the popup window itself, not only hide its contents.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		// The bill and message links sit on the page, not in the popup.
		Merchant.press(page.getView(), R.id.zhangdan_tv);
		assertEquals(BillCenterActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		Merchant.press(page.getView(), R.id.system_message_ll);
		Intent messages = shadowOf(host).getNextStartedActivity();
		assertEquals(MessageCenterdetail.class.getName(), messages.getComponent().getClassName());
		// The message id travels as a string extra.
		assertEquals("1", messages.getStringExtra("messageId"));
	}
}
