/*
 * Robolectric tests of the bill pages against BackendServer, whose store each test fills with the
 * logged-in merchant's orders before opening a screen. billPage reaches the day or month list
 * inside HomeActivity's nested pagers, and rows reads data rows as the wrapped adapter builds
 * them. pull and drag fake a finger on the pull-to-refresh list, while type and date drive the
 * type popup and the date dialog, each followed by Merchant.answered. The assertions check header
 * date, type label, total, row texts, colours, icons, toasts, started intents and store state.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minotec.buybalpay.activity.BillCenterActivity;
import com.minotec.buybalpay.activity.BillDetailActivity;
import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.model.BillListModel;
import com.minotec.framework.utils.ChannalUtil;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Bills: the bill tab's day and month lists (8002), bill detail with re-query and revoke (5009), the bill centre. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

	/**
	 * The current date in yyyy-MM-dd form, read once when the class loads. Order times are built
	 * as TODAY plus a space and HH:mm:ss, and the lists show them unchanged.
	 */
	private static final String TODAY = LocalDate.now().toString();

	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
	}

	/** Puts an order of the logged-in merchant into the stand-in's store; the newest goes last. */
	private static Store.Order order(BackendServer backend, String amt, String source, String state, String time) {
		// Ids count the store's orders, so they follow insertion order: the first is B0 and the
		// twelfth is B11. The tests rely on these codes: source 0 shows 微信收款, 1 shows 支付宝收款 and 4
		// shows 扫一扫收款; state 1 is 交易成功, 0 is 待支付, and 3 follows a revoke.
		Store.Order order = new Store.Order();
		order.orderId = "B" + backend.store.orders.size();
		order.phoneNum = Merchant.PHONE;
		order.amt = amt;
		order.source = source;
		order.state = state;
		order.orderTime = time;
		backend.store.orders.add(order);
		return order;
	}

	/** Opens HomeActivity, taps a tab of the bill page (its day or month list) and waits for the answer. */
	private static View billPage(int tab, int index) throws InterruptedException {
		HomeActivity home = Merchant.home();
		home.findViewById(tab).performClick();
		Merchant.answered();
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>. Page 1
		// of view_pager holds the bill page, and index 0 or 1 of bill_pager holds the day or month
		// list.
		return home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1")
				.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.bill_pager + ":" + index).getView();
	}

	private static PullToRefreshListView list(View screen) {
		return (PullToRefreshListView) screen.findViewById(R.id.bill_listview);
	}

	/** The texts of each data row, as the list's adapter draws them. */
	private static List<List<String>> rows(View screen) {
		List<List<String>> texts = new ArrayList<>();
		for (int i = 0; i < adapter(screen).getCount(); i++) {
			texts.add(Screens.texts(rowView(screen, i)));
		}
		return texts;
	}

	private static ListAdapter adapter(View screen) {
		// The pull-to-refresh ListView wraps its adapter to add a loading header and footer.
		// Unwrapping leaves only data rows, which is why item clicks in the tests use position 1
		// for the first row.
		return ((HeaderViewListAdapter) list(screen).getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	private static View rowView(View screen, int index) {
		// A null convertView makes the adapter build a fresh row on each call, so the texts come
		// from the data even for rows that are off screen.
		return adapter(screen).getView(index, null, list(screen).getRefreshableView());
	}

	private static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A finger drawn over the list by dy pixels (positive: down, at its top; negative: up, at its end), then the answer. */
	private static void pull(View screen, float dy) throws InterruptedException {
		drag(screen, dy);
		Merchant.answered();
	}

	/** The finger alone, before the answer comes. */
	private static void drag(View screen, float dy) {
		PullToRefreshListView list = list(screen);
		// Fifty 100-pixel scrolls take the list to its top when dy is positive or to its end when
		// negative. Down, move-by-dy and up events are then dispatched at x 50 starting from y
		// 300.
		for (int i = 0; i < 50; i++) {
			list.getRefreshableView().scrollListBy(dy > 0 ? -100 : 100);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 300 + dy, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, 300 + dy, 0));
	}

	/** Picks a type in the type popup. */
	private static void type(View screen, int id) throws InterruptedException {
		screen.findViewById(R.id.bill_selecttype_tv).performClick();
		// The popup is taken as the newest one the application shadow has seen, which here is the
		// one the bill_selecttype_tv tap opened.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
		Merchant.answered();
	}

	/** Picks a date in the date dialog. */
	private static void date(View screen, int year, int month, int day) throws InterruptedException {
		screen.findViewById(R.id.bill_selectdat_tv).performClick();
		// The NumberPickers are set directly rather than by scrolling, and the OK tap is followed
		// by waiting for the new request's answer.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((NumberPicker) dialog.findViewById(R.id.date_picker_year)).setValue(year);
		((NumberPicker) dialog.findViewById(R.id.date_picker_month)).setValue(month);
		((NumberPicker) dialog.findViewById(R.id.date_picker_day)).setValue(day);
		dialog.findViewById(R.id.date_picker_ok).performClick();
		Merchant.answered();
	}

	@Test
	public void billTabImagesFollowTheChannel() throws Exception {
		Merchant.logIn();
		Bundle meta = new Bundle();
		meta.putString(ChannalUtil.CHANNEL_META, "bjf");
		// The channel meta-data is written into the package info before HomeActivity is opened.
		// With bjf, the detail and all tabs are expected to use the bjf_ drawables.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = meta;
		HomeActivity home = Merchant.home();
		assertEquals(R.drawable.bjf_table_trade_det,
				shadowOf(home.findViewById(R.id.trade_detail_rb).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bjf_tab_trade_all,
				shadowOf(home.findViewById(R.id.trade_all_rb).getBackground()).getCreatedFromResId());
	}

	@Test
	public void dayListPagesFiltersByTypeAndPicksAnotherDay() throws Exception {
		BackendServer backend = Merchant.logIn();
		for (int i = 0; i < 11; i++) {
			// Eleven successful 1.00 WeChat orders with seconds 10 to 20 (B0 to B10), then a
			// pending scan order B11 today and a successful Alipay order B12 on an earlier fixed
			// day.
			order(backend, "1.00", "0", "1", TODAY + " 08:00:" + (10 + i));
		}
		order(backend, "5", "4", "0", TODAY + " 09:00:00");
		order(backend, "3.5", "1", "1", "2025-03-15 10:00:00");
		View day = billPage(R.id.btn_bill, 0);
		assertEquals(TODAY, text(day, R.id.bill_selectdat_tv));
		assertEquals("成功交易", text(day, R.id.bill_selecttype_tv));
		// successful trades first, ten a page; pull up adds the next page, then there is no more
		assertEquals(TODAY + " 累计金额：11.00", text(day, R.id.total_amt_tv));
		assertEquals(10, rows(day).size());
		assertEquals(List.of("微信收款", "交易时间:" + TODAY + " 08:00:20", "订单号:B10", "1.00", "交易成功"), rows(day).get(0));
		pull(day, -300);
		assertEquals(11, rows(day).size());
		pull(day, -300);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

		type(day, R.id.wuxiao_tv);
		// The unfinished filter leaves only B11. Row amounts appear as stored ("5", not "5.00"),
		// while totals always get two decimals.
		assertEquals(List.of(List.of("扫一扫收款", "交易时间:" + TODAY + " 09:00:00", "订单号:B11", "5", "待支付")), rows(day));
		assertEquals(Color.parseColor("#ff0f0f"), ((TextView) rowView(day, 0).findViewById(R.id.trade_state_tv)).getCurrentTextColor());
		assertEquals(R.drawable.scan_icon,
				shadowOf(((ImageView) rowView(day, 0).findViewById(R.id.type_img)).getDrawable()).getCreatedFromResId());
		// paid meanwhile: pull down asks again, and the day has no unfinished trade left
		backend.store.markPaid("B11");
		pull(day, 300);
		assertEquals(TODAY + " 累计金额：0.00", text(day, R.id.total_amt_tv));
		assertTrue(Screens.texts(day).contains("暂无交易"));

		// After switching to B12's day and to all types, only B12 is listed: 3.5 as stored in the
		// row, 3.50 in the total.
		date(day, 2025, 3, 15);
		type(day, R.id.type_all_tv);
		assertEquals("2025-03-15", text(day, R.id.bill_selectdat_tv));
		assertEquals("2025-03-15 累计金额：3.50", text(day, R.id.total_amt_tv));
		assertEquals(List.of(List.of("支付宝收款", "交易时间:2025-03-15 10:00:00", "订单号:B12", "3.5", "交易成功")), rows(day));
	}

	/** Pulled down, the day list and the month list drop the rows they show at once and ask again. */
	@Test
	public void pullDownEmptiesTheShownRowsUntilTheAnswer() throws Exception {
		BackendServer backend = Merchant.logIn();
		order(backend, "2", "0", "1", TODAY + " 08:00:00");
		// List.of evaluates both billPage calls first, so the day and month pages come from two
		// separately opened HomeActivity screens before either is dragged.
		for (View screen : List.of(billPage(R.id.btn_bill, 0), billPage(R.id.trade_all_rb, 1))) {
			ListView rows = list(screen).getRefreshableView();
			drag(screen, 300);
			assertEquals(2, rows.getCount()); // the loading rows alone
			Merchant.answered();
			// After the answer, the one stored order joins the two loading rows, making 3.
			assertEquals(3, rows.getCount());
		}
	}

	@Test
	public void monthListShowsTheMonthsSignedTotal() throws Exception {
		BackendServer backend = Merchant.logIn();
		// This month holds B0 (successful Alipay, 2) and B1 (pending WeChat, 7); B2 (successful
		// WeChat, 4) lies in an earlier fixed month.
		order(backend, "2", "1", "1", TODAY + " 08:00:00");
		order(backend, "7", "0", "0", TODAY + " 09:00:00");
		order(backend, "4", "0", "1", "2025-03-02 10:00:00");
		View month = billPage(R.id.trade_all_rb, 1);
		String thisMonth = TODAY.substring(0, 7);
		assertEquals(thisMonth, text(month, R.id.bill_selectdat_tv));
		// Only B0 counts toward 2.00, and pending B1 is left out of both the total and the rows.
		assertEquals(thisMonth + " 累计金额：2.00", text(month, R.id.total_amt_tv));
		assertEquals(List.of(List.of("支付宝收款", "交易时间:" + TODAY + " 08:00:00", "订单号:B0", "2", "交易成功")), rows(month));
		// The day picker is set as well, but the header and total cover the whole month: 4.00 from
		// B2.
		date(month, 2025, 3, 1);
		assertEquals("2025-03 累计金额：4.00", text(month, R.id.total_amt_tv));
		assertEquals("订单号:B2", rows(month).get(0).get(2));
	}

	@Test
	public void detailRequeriesAPendingOrderAndRevokesAPaidOne() throws Exception {
		BackendServer backend = Merchant.logIn();
		Store.Order order = order(backend, "6.5", "4", "0", TODAY + " 08:00:00");
		View day = billPage(R.id.btn_bill, 0);
		type(day, R.id.type_all_tv);
		ListView rows = list(day).getRefreshableView();
		// Position 1 is the first data row because the header takes position 0; the view argument
		// is passed as null.
		rows.performItemClick(null, 1, 1);
		Activity home = (Activity) day.getContext();
		Intent next = shadowOf(home).getNextStartedActivity();
		BillDetailActivity detail = Robolectric.buildActivity(BillDetailActivity.class, next).setup().get();
		assertEquals("待支付", text(detail.getWindow().getDecorView(), R.id.trade_state_tv));
		assertTrue(Screens.texts(detail.getWindow().getDecorView()).containsAll(
				List.of("扫一扫收款", "6.5", TODAY + " 08:00:00", order.orderId, "重新查询该笔交易结果")));
		assertEquals(View.GONE, detail.findViewById(R.id.jisuan_cardno_ll).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.jisuan_bank_ll).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.mername_ll).getVisibility());
		// the payer pays; re-query (8002 with the orderId) shows it
		backend.store.markPaid(order.orderId);
		// The same re_search_bt button re-queries while the order is pending. Once the order is
		// paid, it asks for a refund, as the second detail screen below shows.
		detail.findViewById(R.id.re_search_bt).performClick();
		Merchant.answered();
		assertEquals("交易成功", text(detail.getWindow().getDecorView(), R.id.trade_state_tv));

		// a paid bill's button asks to refund; confirming sends 5009, and back tells the list to reload
		pull(day, 300);
		// The pull down before this tap reloaded the day list, so the row carries the paid state
		// into the new detail intent.
		rows.performItemClick(null, 1, 1);
		Intent refund = shadowOf(home).getNextStartedActivity();
		BillDetailActivity paid = Robolectric.buildActivity(BillDetailActivity.class, refund).setup().get();
		paid.findViewById(R.id.re_search_bt).performClick();
		Ui.waitForDialog("确认对该笔交易进行退款吗？");
		ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_right).performClick();
		Merchant.answered();
		assertEquals("已撤销", text(paid.getWindow().getDecorView(), R.id.trade_state_tv));
		assertEquals("3", order.state);
		paid.findViewById(R.id.action_bar_left).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
		// receiveResult matches the refund intent to home's pending request. Null data is enough
		// here: the list reloads, and its first row then reads 已撤销.
		shadowOf(home).receiveResult(refund, Activity.RESULT_OK, null);
		Merchant.answered();
		assertEquals("已撤销", rows(day).get(0).get(4));
	}

	@Test
	public void billCentreListsTheMonthByTypeAndOpensDetail() throws Exception {
		BackendServer backend = Merchant.logIn();
		order(backend, "2", "0", "1", TODAY + " 08:00:00");
		order(backend, "9", "1", "0", TODAY + " 09:00:00");
		// Only create runs here, so the pull below happens before the screen is started.
		ActivityController<BillCenterActivity> opening = Robolectric.buildActivity(BillCenterActivity.class).create();
		BillCenterActivity centre = opening.get();
		View screen = centre.getWindow().getDecorView();
		// drawn, and pulled up before the first answer comes: one page, so nothing more to load
		View content = centre.findViewById(android.R.id.content);
		// Measuring and laying out at 480×800 gives the list a size before it is ever shown, so
		// the drag acts on a laid-out list.
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 800);
		pull(screen, -300);
		opening.start().resume().visible();
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		assertEquals(TODAY.substring(0, 7), text(screen, R.id.bill_selectdat_tv));
		assertEquals("有效交易", text(screen, R.id.bill_selecttype_tv));
		// Bill centre defaults to 有效交易 for this month, so only B0's 2 counts. All types give 2 + 9
		// = 11.00, and the unfinished filter gives 9.00.
		assertEquals("累计交易：2.00", text(screen, R.id.total_amt_tv));
		type(screen, R.id.type_all_tv);
		assertEquals("累计交易：11.00", text(screen, R.id.total_amt_tv));
		// Newest first, so pending B1 heads the list. Its row shows an empty 预计到账时间: text where
		// the day list shows the order number.
		assertEquals(List.of("支付宝收款", "交易时间:" + TODAY + " 09:00:00", "预计到账时间:", "9", "待支付"),
				rows(screen).get(0));
		type(screen, R.id.wuxiao_tv);
		assertEquals("累计交易：9.00", text(screen, R.id.total_amt_tv));
		type(screen, R.id.type_all_tv);
		ListView rows = list(screen).getRefreshableView();
		// Position 2 is the second data row after the header. That row is B0, because B1 is newer.
		rows.performItemClick(null, 2, 2);
		Intent next = shadowOf(centre).getNextStartedActivity();
		assertEquals(BillDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("B0", ((BillListModel) next.getSerializableExtra("model")).getOrderId());
	}

	@Test
	public void billCentreScrolledWhileAnotherTypeLoads() throws Exception {
		BackendServer backend = Merchant.logIn();
		for (int i = 0; i < 10; i++) {
			order(backend, "1", "0", "1", TODAY + " 08:00:1" + i);
		}
		BillCenterActivity centre = Robolectric.buildActivity(BillCenterActivity.class).setup().get();
		View screen = centre.getWindow().getDecorView();
		Merchant.answered();
		assertEquals(10, rows(screen).size());
		// 全部 picked, and the list scrolled before the answer comes
		screen.findViewById(R.id.bill_selecttype_tv).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_all_tv).performClick();
		list(screen).getRefreshableView().scrollListBy(list(screen).getRefreshableView().getHeight());
		Merchant.answered();
		// Ten rows again: scrolling while loading must neither add a page nor leave the earlier
		// rows beside the new ones.
		assertEquals(10, rows(screen).size());
	}
}
