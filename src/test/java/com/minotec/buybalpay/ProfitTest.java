/*
 * Tests the profit screens against a BackendServer whose store holds users, referrals, orders,
 * withdrawals and upgrade orders, so every figure checked is worked out by the backend from those
 * rows. world builds the standard case of one direct and one indirect referral with one paid order
 * each. summary hosts ProfitFragment and waits for its balance, and hub follows one of the
 * summary's tiles into ProfitActivity. Pages nested in pagers are reached through their
 * FragmentPagerAdapter tags with page. Pull-to-refresh lists are driven by scrolling and synthetic
 * touch events through pull and flick, and read back through rows and row. A test that changes
 * Constant.MOBILE_FRONT puts it back itself.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.minotec.buybalpay.activity.AccountBalanceActivity;
import com.minotec.buybalpay.activity.ExpandUserActivity;
import com.minotec.buybalpay.activity.ExpandUserDetailActivity;
import com.minotec.buybalpay.activity.MyHaveTixianAcitivty;
import com.minotec.buybalpay.activity.ProfitActivity;
import com.minotec.buybalpay.activity.ProfitDetailActivity;
import com.minotec.buybalpay.activity.SettlementRunActivity;
import com.minotec.buybalpay.activity.TheseMonthProfitActivity;
import com.minotec.buybalpay.activity.TixianRecordActivity;
import com.minotec.buybalpay.activity.UpProfiteActivity;
import com.minotec.buybalpay.activity.UpgradeActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.fragment.ProfitFragment;
import com.minotec.buybalpay.weight.AccountBalanceCakeview;
import com.minotec.framework.bean.BaseBean;
import com.minotec.framework.constant.Constant;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.Store;

/**
 * Profit and withdrawals: the profit summary, the hub and its four tabs, withdrawals and their records,
 * referrals, month profit and level cards, against figures the backend stand-in computes from its store.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfitTest {

	/** A direct referral and, under it, an indirect one, both at fee rate 0.6%; the merchant's rate is 0.45%. */
	private static final String DIRECT = "13900000002";
	private static final String INDIRECT = "13900000003";
	/**
	 * The time format used for every time written to the store: registrations, orders and
	 * withdrawals.
	 */
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	@After
	public void settle() throws InterruptedException {
		// Runs after every test, a failed one too.
		Merchant.settle();
	}

	/**
	 * The merchant earns 10000 × (0.6 − 0.45)% = 15.00 from the direct referral's order of yesterday (can be
	 * withdrawn) and 2000 × (0.6 − 0.45)% = 3.00 from the indirect one's order of today (in transit).
	 */
	private static BackendServer world() throws Exception {
		BackendServer backend = Merchant.logIn();
		// Level 2 is the level the hub's card later names 高级商户, at the 0.45% rate.
		backend.store.users.get(Merchant.PHONE).level = "2";
		referral(backend, DIRECT, Merchant.PHONE);
		referral(backend, INDIRECT, DIRECT);
		// Yesterday's order can already be withdrawn while today's is still in transit, which
		// splits the 18.00 into 15.00 and 3.00.
		paid(backend, DIRECT, "10000", LocalDateTime.now().minusDays(1));
		paid(backend, INDIRECT, "2000", LocalDateTime.now());
		return backend;
	}

	private static Store.User referral(BackendServer backend, String phone, String referrer) {
		// Ui.user adds the user with a password; the referrer link and the registration time are
		// what the referral lists group by depth and sort newest first.
		Store.User user = Ui.user(backend, phone, "pw123456");
		user.referrer = referrer;
		user.registerTime = LocalDateTime.now().format(TIME);
		return user;
	}

	private static void paid(BackendServer backend, String phone, String amt, LocalDateTime time) {
		Store.Order order = new Store.Order();
		// The id appends the store's current order count, which grows with each add, so successive
		// orders get different ids.
		order.orderId = phone + backend.store.orders.size();
		order.phoneNum = phone;
		order.amt = amt;
		order.source = "0";
		order.orderTime = time.format(TIME);
		backend.store.orders.add(order);
		// markPaid runs after the add, so the order already exists in the store when it is marked.
		backend.store.markPaid(order.orderId);
	}

	/** The profit summary in a plain FragmentActivity, its figures loaded. */
	private static FragmentActivity summary() throws InterruptedException {
		// 15.00 + 3.00 = 18.00 is the balance world yields; waiting for this text means the
		// summary's answer has arrived.
		return summary("账户余额18.00");
	}

	private static FragmentActivity summary(String shown) throws InterruptedException {
		FragmentActivity host = Merchant.host(new ProfitFragment());
		Screens.waitFor(() -> texts(host).contains(shown));
		return host;
	}

	/** The hub as the summary's tile opens it, its pages' first requests answered. */
	private static ProfitActivity hub(int tile) throws InterruptedException {
		return hub(summary(), tile);
	}

	private static ProfitActivity hub(FragmentActivity host, int tile) throws InterruptedException {
		host.findViewById(tile).performClick();
		// Robolectric does not launch the started intent, so the hub is built from it.
		ProfitActivity hub = Robolectric.buildActivity(ProfitActivity.class, shadowOf(host).getNextStartedActivity())
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Merchant.settle();
		return hub;
	}

	private static List<String> texts(Activity activity) {
		// Reads from the decor view, so text anywhere in the activity's window counts.
		return Screens.texts(activity.getWindow().getDecorView());
	}

	private static BaseBean bean() {
		return ((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean();
	}

	/** Scrolls the list to its end and pulls up there, as a user loads the next page; or to its top, and pulls down to reload. */
	private static void pull(View pullList, boolean up) {
		ListView list = (ListView) pullList.findViewById(android.R.id.list);
		// Scrolls one list height at a time until the list can go no further that way, so the
		// gesture starts at the very end or top.
		while (list.canScrollVertically(up ? 1 : -1)) {
			list.scrollListBy(up ? list.getHeight() : -list.getHeight());
		}
		long now = SystemClock.uptimeMillis();
		// y runs from 400 to 100 for a pull up (the finger moves up) and from 100 to 400 for a
		// pull down; x stays at 10.
		int from = up ? 400 : 100;
		int to = up ? 100 : 400;
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, from }, { MotionEvent.ACTION_MOVE, to },
				{ MotionEvent.ACTION_UP, to } }) {
			// All three events share one timestamp and go to the pull view itself, not to the
			// inner ListView, so its pull handling sees the whole gesture.
			pullList.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 10, step[1], 0));
		}
	}

	/** Scrolls the list on by its height, as a flick does. */
	private static void flick(View pullList) {
		ListView list = (ListView) pullList.findViewById(android.R.id.list);
		// Only scrolls, with no touch events, so no pull is triggered.
		list.scrollListBy(list.getHeight());
	}

	private static int rows(View pullList) {
		ListView list = (ListView) pullList.findViewById(android.R.id.list);
		// Header and footer views are left out, so the count is data rows only.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The texts of a list row. */
	private static List<String> row(View pullList, int index) {
		ListView list = (ListView) pullList.findViewById(android.R.id.list);
		// Index 0 is the first data row after any headers; the view is built fresh from the
		// adapter, not taken from the screen.
		return Screens.texts(list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list));
	}

	/** A page of a fragment pager, by the pager's id and the page's index. */
	private static Fragment page(FragmentManager manager, int pagerId, int index) {
		// FragmentPagerAdapter's tag for a page; the lookup finds only pages the pager has already
		// created.
		return manager.findFragmentByTag("android:switcher:" + pagerId + ":" + index);
	}

	@Test
	public void summaryShowsStoreFiguresAndTilesOpenHubTabs() throws Exception {
		world();
		FragmentActivity host = summary();
		// Two referrals in all, one direct and one indirect; the upgrade hint ends with the bean's
		// getUpProfitStr, so its value isn't fixed here.
		assertTrue(texts(host).containsAll(Arrays.asList("可提现15.00，待收入3.00", "累计拓展2人",
				"直接:1 间接:1 隔代:0 四级以后:0", "升级为钻石商户，可增加收益" + bean().getUpProfitStr())));
		assertEquals("15.00", bean().getoKAmt());
		// The tiles are listed in tab order, so tile i must open ProfitActivity with typeclass i.
		int[] tiles = { R.id.myaccount_ll, R.id.myexpanduser_ll, R.id.mymonthprofit_ll, R.id.myupprofit_ll };
		for (int tab = 0; tab < 4; tab++) {
			host.findViewById(tiles[tab]).performClick();
			Intent intent = shadowOf(host).getNextStartedActivity();
			assertEquals(ProfitActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(tab, intent.getIntExtra("typeclass", -1));
		}
		// 审核未通过：提示重新完善，不进收益页
		bean().setProgress_audit("5");
		host.findViewById(R.id.myaccount_ll).performClick();
		assertTrue(Screens.dialogShows("抱歉，您的信息未审核通过，请重新完善信息"));
		// The four tile intents were taken above, so null here means the refused tap started
		// nothing.
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void hubShowsTabOfTileAndDetailLinePerTab() throws Exception {
		world();
		// The month tile opens the hub on page 2.
		ProfitActivity hub = hub(R.id.mymonthprofit_ll);
		ViewPager pager = (ViewPager) hub.findViewById(R.id.myprofit_viewpage);
		TextView detail = (TextView) hub.findViewById(R.id.menu_detail_tv);
		assertEquals(2, pager.getCurrentItem());
		// 本月收益：今天的 3.00，昨天的 15.00 若昨天在本月
		String month = LocalDate.now().getDayOfMonth() == 1 ? "3.00" : "18.00";
		assertEquals("本月收益：" + month, detail.getText().toString());
		// Switching pages swaps the detail line's text, and the balance page hides the line
		// altogether.
		hub.findViewById(R.id.btn_expand).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("累计拓展人：2", detail.getText().toString());
		hub.findViewById(R.id.btn_balance).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.GONE, hub.findViewById(R.id.menu_detail_ll).getVisibility());
	}

	@Test
	public void balanceTabShowsChartAndRulesAndWithdraws() throws Exception {
		BackendServer backend = world();
		ProfitActivity hub = hub(R.id.myaccount_ll);
		assertTrue(texts(hub).containsAll(Arrays.asList("累计收益：18.00",
				"*每笔结算金额最低10.00元，最高50000.00元，提现手续费2.00元。提现资金将汇入您的结算账户。", "预计到账时间：下一工作日")));
		// 环形图：可提现 15 占 18 的 15/18
		AccountBalanceCakeview chart = (AccountBalanceCakeview) hub.findViewById(R.id.profit_cakeview);
		// Drawing onto a bitmap canvas lets the shadow record the arcs; only the first arc's angle
		// is checked.
		Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		// 360 × 15 / 18 = 300 degrees: the withdrawable 15.00 out of the 18.00 total.
		assertEquals(300f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0.01f);

		// Each pair is a typed amount and the toast it must give: 15.01 is above the 15.00
		// withdrawable, 9.99 is below the 10.00 minimum, and an empty field or a lone dot counts
		// as no amount.
		String[][] refused = { { "", "请输入提现金额" }, { ".", "请输入提现金额" }, { "0", "输入的 提现金额不能为0" },
				{ "15.01", "提现金额不能大于可提现金额" }, { "9.99", "提现不能小于最低限额" } };
		for (String[] each : refused) {
			Ui.type(hub, R.id.crashamt_et, each[0]);
			hub.findViewById(R.id.tixian_but).performClick();
			assertEquals(each[1], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused amounts reached the store.
		assertTrue(backend.store.withdrawals.isEmpty());
		Ui.type(hub, R.id.crashamt_et, "15");
		hub.findViewById(R.id.tixian_but).performClick();
		// The hub closes once the withdrawal is answered.
		Screens.waitFor(hub::isFinishing);
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		Store.Withdrawal withdrawal = backend.store.withdrawals.get(0);
		assertEquals("15.00", withdrawal.amt);
		// The fee recorded with the withdrawal is the 2.00 shown in the rules.
		assertEquals("2.00", withdrawal.fee);

		hub.findViewById(R.id.tixianrecord_ll).performClick();
		assertEquals(TixianRecordActivity.class.getName(),
				shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Withdrawal rules that failed to load (the backend out of reach) leave the amount to the backend, whose answer
	 * may come after the user has left.
	 */
	@Test
	public void balanceWithdrawsWithoutItsRulesAndAfterTheUserLeft() throws Exception {
		BackendServer backend = world();
		FragmentActivity host = summary();
		String front = Constant.MOBILE_FRONT;
		// Port 1 on the loopback address refuses connections, so the requests the hub sends on
		// setup fail.
		Constant.MOBILE_FRONT = "http://127.0.0.1:1/fvp-qp/qp.do?reqJson=";
		host.findViewById(R.id.myaccount_ll).performClick();
		ActivityController<ProfitActivity> hub = Robolectric.buildActivity(ProfitActivity.class,
				shadowOf(host).getNextStartedActivity()).setup();
		Merchant.answered();
		// MOBILE_FRONT is restored before the tap, so the withdrawal request itself reaches the
		// backend.
		Constant.MOBILE_FRONT = front;
		Ui.type(hub.get(), R.id.crashamt_et, "15");
		hub.get().findViewById(R.id.tixian_but).performClick();
		// The hub is destroyed before the answer is waited for.
		hub.pause().stop().destroy();
		Merchant.answered();
		// The store still records the amount, formatted with two decimals.
		assertEquals("15.00", backend.store.withdrawals.get(0).amt);
	}

	@Test
	public void withdrawalRecordsPageByMonthWithStateTexts() throws Exception {
		BackendServer backend = Merchant.logIn();
		// Eleven withdrawals cycle through these states; the newest, i = 10 with 30.00, gets
		// states[10 % 3] = "2", which the list shows as 提现成功.
		String[] states = { "3", "2", "1" };
		for (int i = 0; i < 11; i++) {
			Store.Withdrawal withdrawal = new Store.Withdrawal();
			withdrawal.phoneNum = Merchant.PHONE;
			withdrawal.amt = (20 + i) + ".00";
			withdrawal.fee = "2.00";
			withdrawal.appTime = LocalDateTime.now().format(TIME);
			withdrawal.liqState = states[i % 3];
			backend.store.withdrawals.add(withdrawal);
		}
		TixianRecordActivity records = Robolectric.buildActivity(TixianRecordActivity.class).setup().get();
		View list = records.findViewById(R.id.tixian_list);
		// The first page holds ten rows, so the eleventh arrives only with the pull up.
		Screens.waitFor(() -> rows(list) == 10);
		// 新的在前
		assertTrue(row(list, 0).containsAll(Arrays.asList("30.00", "提现成功", "划款金额：28.00")));
		// Row 0 shows 28.00 transferred, its 30.00 less the 2.00 fee; rows 1 and 2 show that state
		// 3 reads as failed and state 1 as processing.
		assertTrue(row(list, 1).containsAll(Arrays.asList("29.00", "提现失败")));
		assertTrue(row(list, 2).containsAll(Arrays.asList("28.00", "提现处理中")));
		pull(list, true);
		Screens.waitFor(() -> rows(list) == 11);
		// pulled down, and scrolled before the answer comes: page one comes back
		pull(list, false);
		flick(list);
		Screens.waitFor(() -> rows(list) == 10);

		// 上个月没有提现
		records.findViewById(R.id.select_date_tv).performClick();
		LocalDate last = LocalDate.now().minusMonths(1);
		// The month picker is a dialog; its decor view holds the two NumberPickers.
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((NumberPicker) picker.findViewById(R.id.date_picker_year)).setValue(last.getYear());
		((NumberPicker) picker.findViewById(R.id.date_picker_month)).setValue(last.getMonthValue());
		picker.findViewById(R.id.date_picker_ok).performClick();
		// scrolled before the answer comes
		flick(list);
		Screens.waitFor(() -> texts(records).contains("暂无提现明细"));
		// The first seven characters of LocalDate's ISO text are the yyyy-MM the label shows.
		assertEquals(last.toString().substring(0, 7), ((TextView) records.findViewById(R.id.select_date_tv)).getText());
		assertEquals(0, rows(list));
	}

	@Test
	public void settlementWithdrawalKeepsAmountRulesAndWithdraws() throws Exception {
		BackendServer backend = world();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettlementRunActivity.class).putExtra("amt", "100000");
		// Only create has run, so the button is checked before the later lifecycle steps let the
		// limits arrive.
		ActivityController<SettlementRunActivity> opening = Robolectric.buildActivity(SettlementRunActivity.class, intent).create();
		SettlementRunActivity run = opening.get();
		// confirm can't be tapped until the limits it checks against come
		assertFalse(run.findViewById(R.id.confirm_btn).isEnabled());
		opening.start().resume().visible();
		Screens.waitFor(() -> texts(run).contains("结算提现最低10.00元，最高50000.00元"));
		assertTrue(run.findViewById(R.id.confirm_btn).isEnabled());
		assertTrue(texts(run).containsAll(Arrays.asList("提现手续费：2.00元/笔", "结算提现到账时间为下一工作日的9:00 - 21:00")));
		TextView amount = (TextView) run.findViewById(R.id.crashamt_et);
		// 一个小数点，两位小数
		for (char key : "12..345".toCharArray()) {
			amount.append(String.valueOf(key));
		}
		// Typed key by key, the second dot is refused, and so is the 5 after two decimals: 12..345
		// becomes 12.34.
		assertEquals("12.34", amount.getText().toString());
		// Audit state 1 stops the confirm with the waiting dialog before any amount check; state 3
		// lets the checks below run.
		bean().setProgress_audit("1");
		Ui.click(run, R.id.confirm_btn);
		assertTrue(Screens.dialogShows("您的信息还在审核中，请耐心等待"));
		bean().setProgress_audit("3");
		Ui.type(run, R.id.crashamt_et, ".");
		Ui.click(run, R.id.confirm_btn);
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		// 50000.01 is one cent above the 50000.00 maximum.
		Ui.type(run, R.id.crashamt_et, "50000.01");
		Ui.click(run, R.id.confirm_btn);
		assertEquals("提现不能大于最高限额", ShadowToast.getTextOfLatestToast());
		// 12.5 is stored as 12.50.
		Ui.type(run, R.id.crashamt_et, "12.5");
		Ui.click(run, R.id.confirm_btn);
		Screens.waitFor(run::isFinishing);
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		assertEquals("12.50", backend.store.withdrawals.get(0).amt);
	}

	@Test
	public void referralTabsListReferralsByDepthWithPaging() throws Exception {
		BackendServer backend = world();
		// Ten more direct referrals, registered a day before DIRECT, bring the total to 12: 11
		// direct and the 1 indirect.
		for (int i = 10; i < 20; i++) {
			referral(backend, "139000000" + i, Merchant.PHONE).registerTime = LocalDateTime.now().minusDays(1).format(TIME);
		}
		ProfitActivity hub = hub(R.id.myexpanduser_ll);
		// The referral tab is page 1 of the hub's pager, and its own pager lives in that
		// fragment's child manager.
		FragmentManager tabs = page(hub.getSupportFragmentManager(), R.id.myprofit_viewpage, 1).getChildFragmentManager();
		assertTrue(texts(hub).containsAll(Arrays.asList("全部12", "直接11", "间接1", "隔代0", "四级以后0")));
		View all = page(tabs, R.id.expanduser_viewpage, 0).getView().findViewById(R.id.expanduser_listview);
		// Ten rows are the first page of the twelve.
		assertEquals(10, rows(all));
		pull(all, true);
		Screens.waitFor(() -> rows(all) == 12);
		// 下拉重新加载：旧的行立刻清掉
		pull(all, false);
		assertEquals(0, rows(all));
		Screens.waitFor(() -> rows(all) == 10);
		// 新注册的在前；直接拓展的手机号全显，间接的打码
		View direct = page(tabs, R.id.expanduser_viewpage, 1).getView().findViewById(R.id.expanduser_listview);
		// DIRECT registered today, after the ten from yesterday, so it comes first.
		assertTrue(row(direct, 0).containsAll(Arrays.asList(DIRECT, "直接拓展用户\n1人")));
		// The indirect radio button moves the inner pager to page 2.
		hub.findViewById(R.id.expand_jianjie_num_rb).performClick();
		assertEquals(2, ((ViewPager) hub.findViewById(R.id.expanduser_viewpage)).getCurrentItem());
		View indirect = page(tabs, R.id.expanduser_viewpage, 2).getView().findViewById(R.id.expanduser_listview);
		assertEquals(1, rows(indirect));
		assertTrue(row(indirect, 0).contains("139****0003"));
		// Page 3, the level below indirect, has no referrals.
		assertTrue(Screens.texts(page(tabs, R.id.expanduser_viewpage, 3).getView()).contains("暂无拓展人"));

		ExpandUserActivity expand = Robolectric.buildActivity(ExpandUserActivity.class).setup().get();
		// Five pages, one for each tab counted above: all, direct, indirect and the two deeper
		// levels.
		assertEquals(5, ((ViewPager) expand.findViewById(R.id.expanduser_viewpage)).getAdapter().getCount());
		ExpandUserDetailActivity detail = Robolectric.buildActivity(ExpandUserDetailActivity.class).setup().get();
		assertTrue(texts(detail).containsAll(Arrays.asList("交易金额", "升级")));
	}

	@Test
	public void monthProfitListsSharesByDepthAndRowOpensChain() throws Exception {
		world();
		ProfitActivity hub = hub(R.id.mymonthprofit_ll);
		// Hub page 2 holds the kinds of month profit; kind 0, all shares, holds the depths, and
		// depth 2 is the indirect one.
		FragmentManager kinds = page(hub.getSupportFragmentManager(), R.id.myprofit_viewpage, 2).getChildFragmentManager();
		// 全部分润 → 间接
		FragmentManager depths = page(kinds, R.id.profit_view_pager, 0).getChildFragmentManager();
		View indirect = page(depths, R.id.thesemonth_second_viewpage, 2).getView().findViewById(R.id.myuser_listview);
		assertEquals(1, rows(indirect));
		// 2000 × (0.6 − 0.45)% = 3.00, the indirect order's share.
		assertTrue(row(indirect, 0).containsAll(Arrays.asList("139****0003", "交易分润:3.00")));
		pull(indirect, false);
		// The pull down clears the rows at once, and the reload brings the one row back.
		assertEquals(0, rows(indirect));
		Screens.waitFor(() -> rows(indirect) == 1);
		// 升级分润：没有记录
		FragmentManager upgrades = page(kinds, R.id.profit_view_pager, 2).getChildFragmentManager();
		assertTrue(Screens.texts(page(upgrades, R.id.thesemonth_second_viewpage, 0).getView()).contains("暂无收益"));

		ListView list = (ListView) indirect.findViewById(android.R.id.list);
		// Clicking position 1 starts the chain screen with the clicked row's phone as lowPhoneNum.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(hub).getNextStartedActivity();
		assertEquals(INDIRECT, next.getStringExtra("lowPhoneNum"));
		ProfitDetailActivity chain = Robolectric.buildActivity(ProfitDetailActivity.class, next).setup().get();
		ListView members = (ListView) chain.findViewById(R.id.profitdetail_lv);
		// The chain comes from the backend; the adapter is set only once it arrives.
		Screens.waitFor(() -> members.getAdapter() != null);
		// 从我到下级：我、直接拓展的(全显)、再下一层(打码)
		assertEquals(Arrays.asList("我", "高级商户", "交易金额0.00"), Screens.texts(members.getAdapter().getView(0, null, members)));
		assertEquals(DIRECT, Screens.texts(members.getAdapter().getView(1, null, members)).get(0));
		assertEquals(Arrays.asList("139****0003", "普通商户", "交易金额2000.00"),
				Screens.texts(members.getAdapter().getView(2, null, members)));
		chain.findViewById(R.id.ihaveup_tv).performClick();
		// The upgrade link asks for the hub's tab 3, the level cards.
		assertEquals(3, shadowOf(chain).getNextStartedActivity().getIntExtra("typeclass", -1));

		TheseMonthProfitActivity month = Robolectric.buildActivity(TheseMonthProfitActivity.class).setup().get();
		month.findViewById(R.id.profit_up).performClick();
		// profit_up selects page 2 of the kinds, the index the upgrade shares have above.
		assertEquals(2, ((ViewPager) month.findViewById(R.id.profit_view_pager)).getCurrentItem());
	}

	@Test
	public void paidUpgradeOfDirectReferralSharesItsPrice() throws Exception {
		BackendServer backend = Merchant.logIn();
		Store.UpgradeOrder upgrade = new Store.UpgradeOrder();
		upgrade.orderId = "U1";
		upgrade.phoneNum = referral(backend, DIRECT, Merchant.PHONE).phoneNum;
		upgrade.levelId = "2";
		upgrade.levelName = "高级商户";
		upgrade.amt = "99";
		backend.store.upgradeOrders.add(upgrade);
		backend.store.markUpgradePaid("U1");
		// 直接拓展的商户付 99 元升级，上级得 20%，今天的在途
		FragmentActivity host = summary("交易分润:0.00,升级分润:19.80");
		// 99 × 20% = 19.80; paid today, all of it is still pending, so nothing is withdrawable yet
		// while all of it counts for this month.
		assertTrue(texts(host).containsAll(Arrays.asList("可提现0.00，待收入19.80", "本月收益19.80")));
		ProfitActivity hub = hub(host, R.id.mymonthprofit_ll);
		FragmentManager kinds = page(hub.getSupportFragmentManager(), R.id.myprofit_viewpage, 2).getChildFragmentManager();
		FragmentManager upgrades = page(kinds, R.id.profit_view_pager, 2).getChildFragmentManager();
		// Upgrade shares are kind page 2, and its depth page 0 holds all of them.
		View all = page(upgrades, R.id.thesemonth_second_viewpage, 0).getView().findViewById(R.id.myuser_listview);
		assertTrue(row(all, 0).containsAll(Arrays.asList(DIRECT, "升级分润:19.80")));
	}

	@Test
	public void levelCardsOpenUpgradeAndReloadOnUpprofit() throws Exception {
		BackendServer backend = world();
		ProfitActivity hub = hub(R.id.myupprofit_ll);
		// The 0.45% rate belongs to level 2; the month figure is whatever the bean holds.
		assertTrue(texts(hub).containsAll(Arrays.asList("级别：高级商户", "当前本月收益：" + bean().getMonthProfiStr() + " 费率：0.45%")));
		ViewPager cards = (ViewPager) hub.findViewById(R.id.level_viewpage);
		assertEquals(3, cards.getAdapter().getCount());
		// Jumps to card 2 without animation, then idles so the pager lays out the pages around it.
		cards.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		View diamond = null;
		// The pager's children are only the pages it has created, in no fixed order, so the
		// diamond card is found by its text; only that card shows the upgrade button.
		for (int i = 0; i < cards.getChildCount(); i++) {
			View card = cards.getChildAt(i);
			assertEquals(Screens.texts(card).contains("级别：钻石商户") ? View.VISIBLE : View.GONE,
					card.findViewById(R.id.isup_tv).getVisibility());
			diamond = Screens.texts(card).contains("级别：钻石商户") ? card : diamond;
		}
		diamond.findViewById(R.id.isup_tv).performClick();
		ShadowActivity.IntentForResult upgrade = shadowOf(hub).getNextStartedActivityForResult();
		assertEquals(UpgradeActivity.class.getName(), upgrade.intent.getComponent().getClassName());
		assertEquals(1, upgrade.requestCode);
		// The diamond card offers level id 3 at a price of 299.
		assertEquals(Arrays.asList("3", "钻石商户", "299"), Arrays.asList(upgrade.intent.getStringExtra("levelId"),
				upgrade.intent.getStringExtra("levelName"), upgrade.intent.getStringExtra("orderAmt")));

		// 升级回来：收益页广播 "upprofit"，级别卡重新加载
		backend.store.users.get(Merchant.PHONE).level = "3";
		// The store's level is raised before the result arrives, so the reload it triggers reads
		// level 3.
		shadowOf(hub).receiveResult(upgrade.intent, Activity.RESULT_OK, null);
		TextView level = (TextView) hub.findViewById(R.id.levestr_tv);
		Screens.waitFor(() -> level.getText().toString().equals("级别：钻石商户"));
		assertEquals(View.VISIBLE, hub.findViewById(R.id.zhezhao_ll).getVisibility());
	}

	@Test
	public void otherProfitScreensOpen() throws Exception {
		Screens.backend(); // the level cards and the balance ask it
		UpProfiteActivity up = Robolectric.buildActivity(UpProfiteActivity.class).setup().get();
		// UpProfiteActivity shows two level cards, one fewer than the hub's level tab.
		assertEquals(2, ((ViewPager) up.findViewById(R.id.level_viewpage)).getAdapter().getCount());
		AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
		assertTrue(texts(balance).contains("账户余额"));
		MyHaveTixianAcitivty withdrawn = Robolectric.buildActivity(MyHaveTixianAcitivty.class).setup().get();
		assertTrue(withdrawn.findViewById(R.id.ll).isClickable());
	}
}
