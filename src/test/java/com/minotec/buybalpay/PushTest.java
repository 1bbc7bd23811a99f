package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.baidu.tts.client.SpeechSynthesizer;
import com.minotec.buybalpay.activity.MessageCenterdetail;
import com.minotec.buybalpay.activity.PayResultActivity;
import com.minotec.buybalpay.activity.SystemSetActivity;
import com.minotec.buybalpay.activity.TradeResultActivity;
import com.minotec.buybalpay.activity.WelcomeActivity;
import com.minotec.buybalpay.model.JPModel;
import com.minotec.buybalpay.service.PollingService;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;
import standin.backend.Store;

/** Pushes: a paid order reaches MyReceiver through the JPush stand-in; notices, voice, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	/**
	 * The same application instance that MyReceiver, the notices and the started screens use, so
	 * the shadows below see what the app did.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private BackendServer backend;

	@Before
	public void logIn() throws Exception {
		// Every test starts logged in on the home screen with the app's task on top, so a push
		// opens its screen at once unless a test moves the app to the background.
		backend = Merchant.logIn();
		Merchant.home();
		foreground(app.getPackageName());
	}

	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
	}

	/** The tasks, top first, belong to these packages: the app's on top, or another app's when the app is in the background. */
	static void foreground(String... packageNames) {
		// The list is top task first; an empty list means the app has no task at all.
		List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
		for (String packageName : packageNames) {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = task.baseActivity = new ComponentName(packageName, packageName + ".Main");
			tasks.add(task);
		}
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(tasks);
	}

	/** Records an unpaid order of the merchant's and has the payment channel report it paid. */
	private Store.Order pay(String amt) {
		Store.Order order = new Store.Order();
		// Appending the current order count keeps ids distinct within a test, e.g.
		// "202612130800000" for the first order and "202612130800001" for the second.
		order.orderId = "20261213080000" + backend.store.orders.size();
		order.phoneNum = Merchant.PHONE;
		order.amt = amt;
		order.orderTime = "2026-12-13 08:00:00";
		backend.store.orders.add(order);
		// Marking the order paid is what sends the push; idling the main looper lets MyReceiver
		// handle it before the caller asserts.
		backend.store.markPaid(order.orderId);
		shadowOf(Looper.getMainLooper()).idle();
		return order;
	}

	private Intent nextScreen() {
		return shadowOf(app).getNextStartedActivity();
	}

	/** Taps a notice; the screen it opens. */
	private Intent tap(Notification notice) throws Exception {
		// Sending the notice's PendingIntent does what a tap does, and the idle delivers it.
		notice.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		return nextScreen();
	}

	private List<Notification> notices() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void collectionPushIsReadAloudAndOpensTheResult() {
		Store.Order order = pay("12.5");
		// Speech uses the amount as sent ("12.5"), while the notice text formats it with two
		// decimals ("12.50").
		assertEquals("您收到12.5元", SpeechSynthesizer.spokenTexts.get(SpeechSynthesizer.spokenTexts.size() - 1));
		assertEquals("一笔收款交易已完成，金额12.50元",
				shadowOf(notices().get(0)).getContentText().toString());
		Intent result = nextScreen();
		assertEquals(TradeResultActivity.class.getName(), result.getComponent().getClassName());
		JPModel model = (JPModel) result.getSerializableExtra("action_jpModel");
		assertEquals(order.orderId, model.getOrderId());
		assertEquals("12.5", model.getAmt());
	}

	@Test
	public void voiceSettingOffSpeaksNothing() throws Exception {
		SystemSetActivity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
		// The click turns voice off; the count is read afterwards so only speech caused by the
		// push would change it.
		settings.findViewById(R.id.voice_menu).performClick();
		int spoken = SpeechSynthesizer.spokenTexts.size();
		pay("3");
		assertEquals(spoken, SpeechSynthesizer.spokenTexts.size());
		assertEquals(TradeResultActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void onlyAPaidCollectionIsReadAloud() {
		int spoken = SpeechSynthesizer.spokenTexts.size();
		// A failed collection (type 2, state 3) and a type 1 push must both stay silent.
		JPushInterface.pushNotification(Merchant.PHONE, "收款失败", "{\"type\":\"2\",\"state\":\"3\",\"amt\":\"500\"}");
		JPushInterface.pushNotification(Merchant.PHONE, "等级已提升", "{\"type\":\"1\",\"state\":\"2\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(spoken, SpeechSynthesizer.spokenTexts.size());
	}

	@Test
	public void messagePushStoresUnreadCountAndOpensTheMessage() throws Exception {
		Store.Message recorded = backend.store.addMessage(Merchant.PHONE, "收款订单", "一笔收款");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, app.getSharedPreferences("msg", Context.MODE_PRIVATE).getInt("unreadCount", 0));
		Notification notice = notices().get(0);
		assertEquals("收款订单", shadowOf(notice).getContentText().toString());
		Intent message = tap(notice);
		assertEquals(MessageCenterdetail.class.getName(), message.getComponent().getClassName());
		assertEquals(recorded.id, message.getStringExtra("messageId"));
	}

	@Test
	public void openingNoticeInBackgroundOpensResultOrApp() throws Exception {
		// With the launcher on top the app is in the background: nothing opens when the push
		// arrives, only when the notice is tapped.
		foreground("com.android.launcher");
		pay("8");
		assertNull(nextScreen());
		assertEquals(TradeResultActivity.class.getName(), tap(notices().get(0)).getComponent().getClassName());
		// 其余类型打开应用
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\",\"state\":\"2\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WelcomeActivity.class.getName(), nextScreen().getComponent().getClassName());
	}

	@Test
	public void appTaskUnderAnotherAppsIsInTheBackground() throws Exception {
		// The app's task lies under the launcher's, which still counts as background.
		foreground("com.android.launcher", app.getPackageName());
		pay("8");
		assertNull(nextScreen());
		// 应用已没有任务时点开通知
		foreground();
		assertEquals(TradeResultActivity.class.getName(), tap(notices().get(0)).getComponent().getClassName());
	}

	@Test
	public void customMessageShowsNoticeWhoseTapOpensPayResult() throws Exception {
		// A custom message's amount "1250" is shown as 12.50 yuan, i.e. divided by 100.
		JPushInterface.pushMessage(Merchant.PHONE, "{\"type\":\"2\",\"state\":\"2\",\"amt\":\"1250\",\"orderId\":\"1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// On arrival the app shows TradeResultActivity, but the notice's tap opens
		// PayResultActivity.
		assertEquals(TradeResultActivity.class.getName(), nextScreen().getComponent().getClassName());
		Notification notice = notices().get(0);
		assertEquals("一笔收款交易已完成，金额12.50元", shadowOf(notice).getContentText().toString());
		Intent result = tap(notice);
		assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("1250", ((JPModel) result.getSerializableExtra("action_jpModel")).getAmt());

		// a failed collection's notice opens the app, not the paid result
		JPushInterface.pushMessage(Merchant.PHONE, "{\"type\":\"2\",\"state\":\"3\",\"amt\":\"500\",\"orderId\":\"2\"}");
		shadowOf(Looper.getMainLooper()).idle();
		Notification failed = notices().get(0);
		assertEquals("收款失败!", shadowOf(failed).getContentText().toString());
		assertEquals(WelcomeActivity.class.getName(), tap(failed).getComponent().getClassName());
	}

	@Test
	public void pollingServiceToastsWhenStarted() {
		// Flags 0 and start id 1.
		Robolectric.buildService(PollingService.class).create().startCommand(0, 1);
		assertEquals("时间到了", ShadowToast.getTextOfLatestToast());
	}
}
