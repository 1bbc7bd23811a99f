package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.minotec.buybalpay.activity.UpgradeActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.fragment.JieSuanFragment;
import com.minotec.buybalpay.fragment.MoreServerFragment;
import com.minotec.buybalpay.fragment.Otherfragment;
import com.minotec.buybalpay.fragment.PayFragment;
import com.minotec.buybalpay.fragment.UpgradeFragment;
import com.minotec.buybalpay.fragment.UpgradeFragment2;
import com.minotec.buybalpay.imagecycleview.ImageCycleView;
import com.minotec.framework.bean.BaseBean;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The pages no screen hosts: the level pager (3007, 3003), the level list (3010), more services (8003 type "2"). */
@RunWith(RobolectricTestRunner.class)
public class LevelPagesTest {

	@Before
	public void logIn() throws Exception {
		// Each test starts as the merchant Merchant.logIn puts in the store and in the app's
		// BaseBean.
		Merchant.logIn();
	}

	@After
	public void settle() throws InterruptedException {
		// Waits for this test's requests to answer so none lands in the next test, then ends any
		// HomeActivity it opened.
		Merchant.settle();
	}

	private static String text(FragmentActivity host, int id) {
		return ((TextView) host.findViewById(id)).getText().toString();
	}

	/** The upgrade button, which isFastClick guards, opens UpgradeActivity for level 2 at its price. */
	private static void upgradesToLevel2(FragmentActivity host, View button) throws InterruptedException {
		// isFastClick drops a click that comes within its interval of the previous guarded click,
		// so the wait comes first.
		Screens.waitOutFastClick();
		button.performClick();
		// getNextStartedActivity consumes the intent, so each call sees only the activity this
		// click started.
		Intent upgrade = shadowOf(host).getNextStartedActivity();
		assertEquals(UpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
		assertEquals("2", upgrade.getStringExtra("levelId"));
		assertEquals("高级商户", upgrade.getStringExtra("levelName"));
		// The price matches level 2's condition "直接付款99元".
		assertEquals("99", upgrade.getStringExtra("orderAmt"));
	}

	/** Taps an arrow and waits for the new page's upgrade condition. */
	private static void turn(FragmentActivity host, int arrow, String condition) throws InterruptedException {
		host.findViewById(arrow).performClick();
		// Each page has its own condition text, so waiting for it shows the pager has turned.
		Screens.waitFor(() -> text(host, R.id.upgrade_tiaojian_tv).equals(condition));
	}

	@Test
	public void levelPagerShowsRatesPerPageAndOpensUpgrade() throws Exception {
		FragmentActivity host = Merchant.host(new UpgradeFragment());
		// The first page is the current level, with zero conditions. Its upgrade button is
		// INVISIBLE rather than GONE.
		Screens.waitFor(() -> text(host, R.id.upgrade_tiaojian_tv).equals("升级条件：直推0人或直接付款0元"));
		assertEquals("普通商户", text(host, R.id.jibie));
		assertTrue(Screens.texts(host.findViewById(R.id.viewpage)).containsAll(Arrays.asList("0.6%", "单笔5000元", "当天50000元")));
		assertEquals(View.INVISIBLE, host.findViewById(R.id.upgrade_btn).getVisibility());
		// The left arrow is gone on the first page and the right arrow on the last, so the pager
		// has three pages.
		assertEquals(View.GONE, host.findViewById(R.id.left).getVisibility());
		turn(host, R.id.right, "升级条件：直推5人或直接付款99元");
		turn(host, R.id.right, "升级条件：直推20人或直接付款299元");
		assertEquals("钻石商户", text(host, R.id.jibie));
		assertEquals(View.GONE, host.findViewById(R.id.right).getVisibility());
		turn(host, R.id.left, "升级条件：直推5人或直接付款99元");
		assertEquals("高级商户", text(host, R.id.jibie));
		// The upgrade button on the level-2 page opens the same intent as the list row does.
		upgradesToLevel2(host, host.findViewById(R.id.upgrade_btn));
	}

	@Test
	public void levelListMarksCurrentLevelAndOpensUpgrade() throws Exception {
		FragmentActivity host = Merchant.host(new UpgradeFragment2());
		ListView levels = (ListView) host.findViewById(R.id.upgrade_lv);
		// 屏幕上排得下两行
		Screens.waitFor(() -> levels.getChildCount() == 2);
		// The adapter holds all three levels even though only two rows are laid out, so the third
		// level's texts are not asserted.
		assertEquals(3, levels.getCount());
		assertTrue(Screens.texts(levels).containsAll(Arrays.asList("普通商户", "注册用户初始默认级别", "高级商户",
				"升级条件：直推5人或直接付款99元", "单笔10000元", "当天100000元")));
		// 当前级别 1：有指示、不可升级；级别 2 可升级
		assertEquals(View.VISIBLE, levels.getChildAt(0).findViewById(R.id.indictor_current).getVisibility());
		assertEquals(View.GONE, levels.getChildAt(0).findViewById(R.id.tv_buy_to_upgrade).getVisibility());
		assertEquals(View.GONE, levels.getChildAt(1).findViewById(R.id.indictor_current).getVisibility());
		// Row 1 is level 2, the row whose upgrade button is shown.
		upgradesToLevel2(host, levels.getChildAt(1).findViewById(R.id.tv_buy_to_upgrade));
	}

	@Test
	@Config(qualifiers = "h1000dp") // both bank groups on screen
	public void moreServicesShowAdvertsAndBanksComingSoon() throws Exception {
		FragmentActivity host = Merchant.host(new MoreServerFragment());
		ImageCycleView adverts = (ImageCycleView) host.findViewById(R.id.more_tuiguang_viewpager);
		ViewPager pager = (ViewPager) adverts.getChildAt(0);
		// The adapter is set only once the adverts request has answered.
		Screens.waitFor(() -> pager.getAdapter() != null);
		assertEquals(2, pager.getAdapter().getCount());
		ListView rows = (ListView) host.findViewById(R.id.product_lv);
		// Runs the posted work so the product rows are laid out before their texts are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.texts(rows).containsAll(Arrays.asList("平安银行", "德州银行", "广安思源银行")));
		GridView banks = (GridView) rows.getChildAt(0).findViewById(R.id.menu_grid);
		// A tap on a bank in the first group only toasts that it is coming soon.
		banks.performItemClick(banks.getChildAt(0), 0, 0);
		assertEquals("即将开放", ShadowToast.getTextOfLatestToast());
	}

	/** The unread count by the message icon; read meanwhile, it goes when the page shows again. */
	@Test
	public void moreServicesDropTheUnreadCountOnceRead() throws Exception {
		BaseBean bean = ((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean();
		bean.setUnReadNum(2);
		MoreServerFragment page = new MoreServerFragment();
		FragmentActivity host = Merchant.host(page);
		assertEquals("2", text(host, R.id.more_bar_right_tv));
		bean.setUnReadNum(0);
		// Hiding and then showing the page again makes it reread the count. A count of 0 leaves
		// the text empty rather than showing "0".
		page.setUserVisibleHint(false);
		page.setUserVisibleHint(true);
		assertEquals("", text(host, R.id.more_bar_right_tv));
	}

	@Test
	public void otherPagesOpen() {
		// These pages are only checked to reach the resumed state in a plain host.
		for (BaseViewPagerFragment page : Arrays.asList(new Otherfragment(), new PayFragment(), new JieSuanFragment())) {
			Merchant.host(page);
			assertTrue(page.isResumed());
		}
	}
}
