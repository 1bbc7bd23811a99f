/*
 * Exercises HomeActivity after log-in. Bottom radio buttons switch the main pager, which refuses
 * touch events, and the bill tab resets the bill pager. Two back presses are needed to finish. The
 * receive tab's pager follows its radio buttons and updates them in turn; an underline slides one
 * third of the screen width per page, and each keypad page shows its channel icon.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.util.ViewUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home after log-in: the bottom tabs over a pager that does not swipe, the receive tab's three pages, back twice. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
	}

	@Test
	public void bottomTabsSwitchPagesAndBackTwiceExits() throws Exception {
		Merchant.logIn();
		HomeActivity home = Merchant.home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.view_pager);
		// onTouchEvent returns false for a down event, so the pager takes no part in a swipe and
		// only the tabs change pages.
		assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
		ViewPager billPages = (ViewPager) home.findViewById(R.id.bill_pager);
		// trade_all_rb moves the bill pager to its second page, which the later btn_bill tap must
		// undo.
		home.findViewById(R.id.trade_all_rb).performClick();
		assertEquals(1, billPages.getCurrentItem());
		home.findViewById(R.id.btn_my).performClick();
		assertEquals(2, pager.getCurrentItem());
		// the bill tab's "bill" event brings the bill page back to its first tab
		home.findViewById(R.id.btn_bill).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(0, billPages.getCurrentItem());
		home.findViewById(R.id.btn_home).performClick();
		assertEquals(0, pager.getCurrentItem());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows the press_again_exit toast. The second, with no looper
		// time advanced in between, finishes the activity.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(home.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void receiveTabsPickKeypadAndMoveUnderline() throws Exception {
		Merchant.logIn();
		HomeActivity home = Merchant.home();
		ViewPager pages = (ViewPager) home.findViewById(R.id.recive_hvp);
		View line = home.findViewById(R.id.anition_line_iv);
		// The underline sits at page index times a third of the screen width: page 2 gives 2 ×
		// width/3 and page 1 gives one third. The 0.5 delta allows for rounding.
		float third = ViewUtil.getScreenWidthAndheigh(home)[0] / 3f;
		home.findViewById(R.id.ali_rb).performClick();
		// 300 ms of looper time lets the tasks posted and timed by the switch run before anything
		// is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(2, pages.getCurrentItem());
		assertEquals(2 * third, line.getTranslationX(), 0.5);
		// a swipe to the WeChat page checks its tab and moves the line too
		pages.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(((RadioButton) home.findViewById(R.id.wx_rb)).isChecked());
		assertEquals(third, line.getTranslationX(), 0.5);
		// Keypad pages 1 and 2 are expected to carry the WeChat and Alipay icons respectively.
		assertEquals(R.drawable.wx_icon, shadowOf(((ImageView) Merchant.keypad(home, 1).findViewById(R.id.type_img))
				.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.alipay_icon, shadowOf(((ImageView) Merchant.keypad(home, 2).findViewById(R.id.type_img))
				.getDrawable()).getCreatedFromResId());
	}
}
