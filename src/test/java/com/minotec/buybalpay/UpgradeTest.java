package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.minotec.buybalpay.activity.MyExtensionActivity;
import com.minotec.buybalpay.activity.UpgradeActivity;
import com.minotec.buybalpay.activity.UpgradeCodeActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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

/** Level upgrade: paying by QR code (6002) until the upgrade push, sharing the code, promotion. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	private BackendServer backend;

	@Before
	public void logIn() throws Exception {
		backend = Merchant.logIn();
		Merchant.home();
		// Marks the app's package as in the foreground, using PushTest's helper, before any push
		// arrives.
		PushTest.foreground(RuntimeEnvironment.getApplication().getPackageName());
		WXAPIFactory.setWXAppInstalled(false);
		WXAPIFactory.sentRequests.clear();
		APAPIFactory.sentRequests.clear();
	}

	@After
	public void settle() throws InterruptedException {
		Merchant.settle();
		WXAPIFactory.setWXAppInstalled(false);
	}

	/** UpgradeActivity as a level card opens it. */
	private static UpgradeActivity upgrade(String orderAmt) {
		// The title is built from levelName, so "高级商户" shows up as "升级至高级商户". orderAmt decides
		// whether an order is sent at all.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class)
				.putExtra("levelId", "2").putExtra("levelName", "高级商户").putExtra("orderAmt", orderAmt);
		return Robolectric.buildActivity(UpgradeActivity.class, intent).setup().get();
	}

	private static UpgradeCodeActivity code(String type) {
		// The URL here is fixed. Type "0" is used for the WeChat code and "1" for the Alipay code,
		// and the share test shows type "1" hiding the WeChat share item.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeCodeActivity.class)
				.putExtra("url", "http://127.0.0.1/upgrade/1").putExtra("type", type);
		return Robolectric.buildActivity(UpgradeCodeActivity.class, intent).setup().get();
	}

	/** Taps share, then this item of the share popup. */
	private static void share(Activity screen, int item) {
		screen.findViewById(R.id.share_btn).performClick();
		// The share popup is found as the application's latest popup window, and the item is
		// clicked inside its content view.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item)
				.performClick();
	}

	@Test
	public void paidUpgradeIsPushedAndClosesBothScreens() throws Exception {
		UpgradeActivity upgrade = upgrade("99");
		assertTrue(Screens.texts(upgrade.getWindow().getDecorView()).contains("升级至高级商户"));
		// The WeChat line creates an upgrade order in state "0" and opens the code screen with
		// type "0".
		upgrade.findViewById(R.id.upgradewx_line).performClick();
		Intent next = Ui.next(upgrade);
		Store.UpgradeOrder order = backend.store.upgradeOrders.get(0);
		assertEquals("0", order.state);
		assertEquals(UpgradeCodeActivity.class.getName(), next.getComponent().getClassName());
		// The code screen's URL is the backend base URL, then "/upgrade/", then the new order's
		// id.
		assertEquals(backend.getBaseUrl() + "/upgrade/" + order.orderId, next.getStringExtra("url"));
		assertEquals("0", next.getStringExtra("type"));
		UpgradeCodeActivity code = Robolectric.buildActivity(UpgradeCodeActivity.class, next).setup().get();
		// A bitmap drawable on the image view shows that a QR code was drawn from the URL.
		assertNotNull(((BitmapDrawable) ((ImageView) code.findViewById(R.id.code_bit_img)).getDrawable()).getBitmap());

		backend.store.markUpgradePaid(order.orderId);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("升级成功", ShadowToast.getTextOfLatestToast());
		assertEquals("2", backend.store.users.get(Merchant.PHONE).level);
		assertTrue(code.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
		// Robolectric does not pass the code screen's result back on its own, so it is handed to
		// the upgrade screen here, and the upgrade screen then also finishes with RESULT_OK.
		shadowOf(upgrade).receiveResult(next, Activity.RESULT_OK, null);
		assertTrue(upgrade.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(upgrade).getResultCode());
	}

	@Test
	public void zeroAmountSendsNothing() throws Exception {
		// With an amount of "0", clicking the Alipay line sends no order and starts no screen.
		// settle() first lets any request finish so that the empty checks mean something.
		UpgradeActivity upgrade = upgrade("0");
		upgrade.findViewById(R.id.upgradeali_line).performClick();
		Merchant.settle();
		assertNull(shadowOf(upgrade).peekNextStartedActivity());
		assertTrue(backend.store.upgradeOrders.isEmpty());
	}

	@Test
	public void sharesTheCodeScreenshotToWeChatOrAlipay() {
		UpgradeCodeActivity wechat = code("0");
		share(wechat, R.id.share_wxchat);
		// With WeChat not installed, the share only shows a toast and records no request.
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		assertTrue(WXAPIFactory.sentRequests.isEmpty());
		WXAPIFactory.setWXAppInstalled(true);
		// The share_qq item sends an image message to WeChat's timeline scene, carrying the
		// non-empty screenshot bytes checked below.
		share(wechat, R.id.share_qq);
		SendMessageToWX.Req sent = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.scene);
		assertTrue(((WXImageObject) sent.message.mediaObject).imageData.length > 0);

		UpgradeCodeActivity alipay = code("1");
		alipay.findViewById(R.id.share_btn).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// On an Alipay code screen (type "1"), the WeChat share item is hidden.
		assertEquals(View.GONE, menu.findViewById(R.id.share_wxchat).getVisibility());
		menu.findViewById(R.id.share_alipay).performClick();
		assertTrue(((APImageObject) APAPIFactory.sentRequests.get(0).message.mediaObject).imageData.length > 0);
	}

	@Test
	public void promotionSharesTheInvitePage() throws Exception {
		UpgradeActivity upgrade = upgrade("99");
		upgrade.findViewById(R.id.extension_line).performClick();
		Intent next = Ui.next(upgrade);
		assertEquals(MyExtensionActivity.class.getName(), next.getComponent().getClassName());
		MyExtensionActivity extension = Robolectric.buildActivity(MyExtensionActivity.class, next).setup().get();
		assertNotNull(((BitmapDrawable) ((ImageView) extension.findViewById(R.id.iv_extension_code)).getDrawable()).getBitmap());
		// The promotion page shows both the invite QR bitmap and the logo.
		assertEquals(View.VISIBLE, extension.findViewById(R.id.myex_code_logo).getVisibility());
		WXAPIFactory.setWXAppInstalled(true);
		share(extension, R.id.share_wxchat);
		share(extension, R.id.share_alipay);
		// Both the WeChat and Alipay shares carry the same invite page, and its URL ends with the
		// merchant's phone as the referrer.
		String invite = ((WXWebpageObject) ((SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0)).message.mediaObject).webpageUrl;
		assertTrue(invite.endsWith("/toReg.html?tjUserPhone=" + Merchant.PHONE));
		assertEquals(invite, ((APWebPageObject) APAPIFactory.sentRequests.get(0).message.mediaObject).webpageUrl);
	}
}
