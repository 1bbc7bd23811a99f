/*
 * Checks the first-launch path with Robolectric. WelcomeActivity is expected to start
 * GuideActivity and finish. The guide pager holds three pages with a row of dots. The start button
 * opens LoginActivity, finishes the guide and stores isFirstIn false in the first_pref
 * preferences.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.minotec.buybalpay.activity.GuideActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** First launch: the welcome screen leads to the three guide pages, whose last page leads to log-in. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	/** Lets the requests this test sent answer before the next test starts. */
	@After
	public void settle() throws InterruptedException {
		Merchant.answered();
	}

	@Test
	public void firstLaunchShowsGuideThenLogin() throws Exception {
		Screens.backend();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		Intent next = Ui.next(welcome);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
		LinearLayout dots = (LinearLayout) guide.findViewById(R.id.ll);
		assertEquals(3, pager.getAdapter().getCount());
		// The current page's dot is the disabled one: page 0 at first, then page 2 after the move,
		// with page 0's dot enabled again.
		assertFalse(dots.getChildAt(0).isEnabled());
		pager.setCurrentItem(2);
		// idle runs the page-change work posted to the main looper before the dots are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dots.getChildAt(2).isEnabled());
		assertTrue(dots.getChildAt(0).isEnabled());

		guide.findViewById(R.id.guide_start_btn).performClick();
		assertEquals(LoginActivity.class.getName(), Ui.next(guide).getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// The default of true makes a missing key fail this check, so false must actually have
		// been written.
		assertFalse(guide.getSharedPreferences("first_pref", Context.MODE_PRIVATE).getBoolean("isFirstIn", true));
	}
}
