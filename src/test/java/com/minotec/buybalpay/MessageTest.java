/*
 * Tests the message centre, message detail and the list-with-pane screen against messages added
 * through store.addMessage for the merchant that Merchant.logIn sets up. Besides the screen's own
 * text, each test reads the unread count kept in the "msg" preferences (storedUnread) and checks
 * that it moves in step with what the screen does. Merchant.settle runs after each test so that
 * outstanding requests finish and HomeActivity screens are destroyed.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.activity.MessageCenterdetail;
import com.minotec.buybalpay.activity.MessageDetailActivity;
import com.minotec.buybalpay.util.MessageUtil;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Messages: the message centre (1002, 1004), message detail (1003), and the list with its detail pane. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@After
	public void settle() throws InterruptedException {
		// This also ends any HomeActivity opened by Merchant.home, so its pages stop receiving
		// events in later tests.
		Merchant.settle();
	}

	@Test
	public void myTabOpensCentreWhoseRowOpensDetail() throws Exception {
		BackendServer backend = Merchant.logIn();
		// The first message is marked read at once, so only the second one counts as new.
		backend.store.addMessage(Merchant.PHONE, "欢迎注册", "欢迎").isRead = "1";
		Store.Message notice = backend.store.addMessage(Merchant.PHONE, "收款订单", "订单1");
		HomeActivity home = Merchant.home();
		home.findViewById(R.id.btn_my).performClick();
		TextView unread = (TextView) home.findViewById(R.id.meg_weidu_tv);
		// The label is filled only when the backend's count request answers, so the test waits
		// until it holds text.
		Screens.waitFor(() -> unread.getText().length() > 0);
		assertEquals("1条新消息", unread.getText().toString());
		home.findViewById(R.id.my_message_line).performClick();

		// The intent started by the home screen's click is used to build the centre, just as the
		// platform would.
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, Ui.next(home)).setup().get();
		ListView list = (ListView) centre.findViewById(R.id.listview);
		// The rows appear only after the list request answers.
		Screens.waitFor(() -> list.getChildCount() == 2);
		// newest first; the unread title is orange, the row icon shows on the white row
		assertEquals(Color.parseColor("#fd6e4a"), ((TextView) list.getChildAt(0).findViewById(R.id.detail_tv)).getCurrentTextColor());
		assertEquals(Color.parseColor("#333333"), ((TextView) list.getChildAt(1).findViewById(R.id.detail_tv)).getCurrentTextColor());
		assertEquals(centre.getResources().getColor(R.color.topblue),
				((ImageView) list.getChildAt(0).findViewById(R.id.topmsg_iv)).getImageTintList().getDefaultColor());
		// The stored count agrees with the single unread message.
		assertEquals(1, storedUnread(centre));
		// Row 0 is the newest message, the unread one; its id and isRead "0" travel to the detail
		// screen as extras.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(centre).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(notice.id, detail.getStringExtra("id"));
		assertEquals("0", detail.getStringExtra("isRead"));
	}

	@Test
	public void detailShowsMessageAndLowersUnreadCountOnce() throws Exception {
		BackendServer backend = Merchant.logIn();
		Store.Message notice = backend.store.addMessage(Merchant.PHONE, "收款订单", "订单1");
		// The count is preset to 2, so that a drop to 1 shows the detail screen lowered it by
		// exactly one.
		MessageUtil.refreshMsgCount(RuntimeEnvironment.getApplication(), 2);
		Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, new Intent()
				.putExtra("id", notice.id).putExtra("isRead", "0")).setup().get();
		TextView content = (TextView) detail.findViewById(R.id.real_detail_tv);
		// The content arrives from the detail request, so the test waits for it before comparing
		// it with the stored body.
		Screens.waitFor(() -> content.getText().length() > 0);
		assertEquals("订单1", content.getText().toString());
		assertEquals("收款订单", ((TextView) detail.findViewById(R.id.detail_tv)).getText().toString());
		assertEquals(notice.dateTime, ((TextView) detail.findViewById(R.id.time_tv)).getText().toString());
		// Opening an unread message also marks it read in the backend's store.
		assertEquals("1", notice.isRead);
		assertEquals(1, storedUnread(detail));
		// opened again, now read: the count stays
		Robolectric.buildActivity(MessageDetailActivity.class, new Intent()
				.putExtra("id", notice.id).putExtra("isRead", "1")).setup();
		// A detail opened with isRead "1" leaves the count at 1.
		assertEquals(1, storedUnread(detail));
	}

	@Test
	public void centreEditModeMarksReadThenDeletes() throws Exception {
		BackendServer backend = Merchant.logIn();
		Store.Message first = backend.store.addMessage(Merchant.PHONE, "欢迎注册", "欢迎");
		Store.Message second = backend.store.addMessage(Merchant.PHONE, "收款订单", "订单1");
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		// editing waits for both rows and then switches the centre into edit mode.
		ListView list = editing(centre);
		// Row 1 is the older message, first; marking it read leaves second unread and the stored
		// count at 1.
		list.performItemClick(list.getChildAt(1), 1, 1);
		centre.findViewById(R.id.redered_tv).performClick();
		// The success toast appears only after the backend answers, so the test waits on it.
		Screens.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", first.isRead);
		assertEquals("0", second.isRead);
		assertEquals(1, storedUnread(centre));

		// Without this reset, the next wait would pass at once on the earlier toast.
		ShadowToast.reset();
		// Row 0 is second, the unread one, so deleting it leaves only first in the store and
		// brings the stored count to 0.
		list.performItemClick(list.getChildAt(0), 0, 0);
		centre.findViewById(R.id.delete_tv).performClick();
		Screens.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, backend.store.messages.size());
		assertEquals(first, backend.store.messages.get(0));
		assertEquals(0, storedUnread(centre));
		// The list reloads down to the single remaining row.
		Screens.waitFor(() -> list.getChildCount() == 1);
	}

	@Test
	public void centreDeletesTheLastRowThenActsAgainAndOnlyBackCloses() throws Exception {
		BackendServer backend = Merchant.logIn();
		backend.store.addMessage(Merchant.PHONE, "欢迎注册", "欢迎");
		Store.Message second = backend.store.addMessage(Merchant.PHONE, "收款订单", "订单1");
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		// the last row (the oldest) is deleted
		ListView list = editing(centre);
		// Row 1 is the oldest message; after it is deleted the list reloads to one row.
		list.performItemClick(list.getChildAt(1), 1, 1);
		centre.findViewById(R.id.delete_tv).performClick();
		Screens.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		Screens.waitFor(() -> list.getChildCount() == 1);
		// nothing chosen now: marking sends nothing; the row left is chosen and marked read
		centre.findViewById(R.id.redered_tv).performClick();
		// The reset comes after the empty marking, so the wait below can pass only on the reply to
		// the next marking.
		ShadowToast.reset();
		list.performItemClick(list.getChildAt(0), 0, 0);
		centre.findViewById(R.id.redered_tv).performClick();
		Screens.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// The store now holds just second, and second is marked read.
		assertEquals(List.of(second), backend.store.messages);
		assertEquals("1", second.isRead);

		// a volume key leaves the screen open; back closes it
		centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(centre.isFinishing());
		centre.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(centre.isFinishing());
	}

	@Test
	public void listWithPaneOpensPushedMessageAndCountsEachOnce() throws Exception {
		BackendServer backend = Merchant.logIn();
		backend.store.addMessage(Merchant.PHONE, "欢迎注册", "欢迎").isRead = "1";
		Store.Message pushed = backend.store.addMessage(Merchant.PHONE, "收款订单", "订单2");
		backend.store.addMessage(Merchant.PHONE, "收款订单", "订单3");
		// The screen is opened with a messageId extra, the way a pushed message opens it.
		Activity screen = Robolectric.buildActivity(MessageCenterdetail.class,
				new Intent().putExtra("messageId", pushed.id)).setup().get();
		TextView count = (TextView) screen.findViewById(R.id.weidunum_tv);
		View pane = screen.findViewById(R.id.right);
		// The pane fills once the pushed message's detail has loaded.
		Screens.waitFor(() -> Screens.texts(pane).contains("订单2"));
		assertEquals("共有3条消息，有2条未读", count.getText().toString());
		// Opening the pushed message marks it read in the store and lowers the stored count from 2
		// to 1.
		assertEquals(1, storedUnread(screen));
		assertEquals("1", pushed.isRead);

		// rows, newest first: 订单3 (unread), 订单2 (open), 欢迎 (read); each lowers the counts once at most
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// Row 0 is clicked twice and the already-read row 2 once, so a count that dropped on every
		// click would go wrong; after row 1 both the label and the stored count sit at zero.
		for (int row : new int[] { 0, 0, 2, 1 }) {
			// Each click first waits out the fast-click guard's interval so that the click is not
			// dropped.
			Screens.waitOutFastClick();
			list.performItemClick(list.getChildAt(row), row, row);
			// Idling the main looper lets each click's handling finish before the next one.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("共有3条消息，有0条未读", count.getText().toString());
		assertEquals(0, storedUnread(screen));
		// The last click was on row 1, 订单2, so the pane shows that message again.
		assertTrue(Screens.texts(pane).contains("订单2"));

		// the carousel shows 8003's type "1" adverts, hands their clicks on and moves on
		ViewPager adverts = (ViewPager) ((ViewGroup) screen.findViewById(R.id.tuiguang_detail_viewpager)).getChildAt(0);
		// Two of the backend's adverts are of type "1", so the carousel has two pages.
		assertEquals(2, adverts.getAdapter().getCount());
		ImageView first = (ImageView) adverts.getChildAt(0);
		// The advert image loads off the main thread, so the test waits for its bitmap before
		// clicking it.
		Screens.waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
		assertTrue(first.performClick());
		// Moving the clock three seconds on lets the carousel advance from page 0 to page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, adverts.getCurrentItem());
	}

	/**
	 * The centre's list once its two rows show, in edit mode (the edit button is hidden on the screen; its click
	 * is what edit mode starts from).
	 */
	private static ListView editing(MessageCenterActivity centre) throws InterruptedException {
		ListView list = (ListView) centre.findViewById(R.id.listview);
		// The edit button's click only works once both rows are on screen, so the test waits for
		// them first.
		Screens.waitFor(() -> list.getChildCount() == 2);
		centre.findViewById(R.id.action_bar_right).performClick();
		return list;
	}

	private static int storedUnread(Context context) {
		// Reads "unreadCount" from the "msg" preferences, and gives 0 when it has never been
		// written.
		return context.getSharedPreferences("msg", Context.MODE_PRIVATE).getInt("unreadCount", 0);
	}
}
