/*
 * Exercises the embedded payment kit under Robolectric: CHPayManager turns an order into a request
 * to PayGateway, CHwebViewActivity hosts the cashier page and its dopay JavaScript bridge,
 * HttpsHandler sends kit requests, and the two adapters render pay ways and amounts. Outcomes
 * reach the test through one CHCallBack that appends a line per call to results, so each test
 * asserts the exact sequence of callbacks. Static state in UrlConstant.callback and WXAPIFactory
 * is set inside tests, and the After method turns the installed flag back off.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.baidu.wallet.api.BaiduWallet;
import com.pribevan.chpaysdk.activity.CHPayManager;
import com.pribevan.chpaysdk.activity.CHwebViewActivity;
import com.pribevan.chpaysdk.adapter.DLPayMethodsAdapter;
import com.pribevan.chpaysdk.adapter.DLPopAdapter;
import com.pribevan.chpaysdk.callback.CHCallBack;
import com.pribevan.chpaysdk.dao.CHOrder;
import com.pribevan.chpaysdk.encryutil.WechatUtil;
import com.pribevan.chpaysdk.javabase64.Base64Utils;
import com.pribevan.chpaysdk.net.HttpsHandler;
import com.pribevan.chpaysdk.net.UrlConstant;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import standin.gateway.PayGateway;

/** The embedded payment kit: starting a payment at the gateway, the cashier's pay ways, the kit's adapters. */
@RunWith(RobolectricTestRunner.class)
public class PayKitTest {

	/**
	 * A CopyOnWriteArrayList, because callbacks can come from threads other than the test's while
	 * the test polls the list with Screens.waitFor.
	 */
	private final List<String> results = new CopyOnWriteArrayList<>();
	private final CHCallBack callback = new CHCallBack() {
		@Override
		public void payFaile(String msg) {
			// Each call is stored as its method name plus the argument, so assertions compare
			// whole lines.
			results.add("payFaile " + msg);
		}

		@Override
		public void dlPayResult(String resultCode) {
			results.add("dlPayResult " + resultCode);
		}
	};

	@After
	public void wechatAbsent() {
		// The installed flag is static, so a test that sets it to true would otherwise leave it on
		// for every test after it.
		WXAPIFactory.setWXAppInstalled(false);
	}

	@Test
	public void orderGoesSealedToGatewayWhichLeavesItUnpaid() throws Exception {
		Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
		// A null order fails at once through payFaile, before the gateway is even started, so
		// results holds exactly one line at this point.
		CHPayManager.getInstance(merchant).startCHPaysdk(null, callback);
		assertEquals(List.of("payFaile 参数不完整"), results);

		PayGateway gateway = PayGateway.start();
		PrintStream stderr = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard error is swapped for a buffer so the log can be searched for the request body;
		// the finally block restores it and stops the gateway even when the wait times out.
		System.setErr(new PrintStream(log, true));
		try {
			CHOrder order = new CHOrder();
			order.setMchntOrderNo("M20260001");
			order.setAmount(1250);
			CHPayManager.getInstance(merchant).startCHPaysdk(order, callback);
			// Two lines means the answer for this order has arrived: one from the null order and
			// one from this order.
			Screens.waitFor(() -> results.size() == 2);
		} finally {
			System.setErr(stderr);
			gateway.stop();
		}
		// The gateway leaves the order unpaid, and the kit reports that to payFaile as a network
		// access error.
		assertEquals("payFaile 网络访问错误", results.get(1));
		PayGateway.Request request = gateway.requests.get(0);
		assertEquals("http://sdk.payservice.example/ts//api/v1.0/cli/order/0", request.url);
		assertFalse(log.toString().contains(request.body)); // the order stays out of the device log
		// the order goes as blocks of the kit's 1024-bit RSA key
		int sealed = Base64Utils.decode(request.body).length;
		// Each 1024-bit block is 128 bytes, so a body of n blocks decodes to 128 × n bytes, for
		// example 256 bytes for two blocks.
		assertTrue(sealed > 0 && sealed % 128 == 0);
	}

	@Test
	public void cashierStartsEachPayWayAndNonePays() throws Exception {
		UrlConstant.callback = callback; // as startCHPaysdk leaves it
		Bundle bundle = new Bundle(); // as CHPayManager builds it from the gateway's answer
		bundle.putString("cashUrl", "http://sdk.payservice.example/cashier/M1");
		CHwebViewActivity cashier = Robolectric.buildActivity(CHwebViewActivity.class,
				new Intent().putExtra("bundle", bundle)).setup().get();
		// The WebView is the first child of the content view; its shadow records the loaded URLs
		// and the JavaScript interfaces added to it.
		ShadowWebView page = shadowOf((WebView) ((ViewGroup) cashier.findViewById(android.R.id.content)).getChildAt(0));
		// The cashier loads the bundle's cashUrl with /0 appended.
		assertEquals("http://sdk.payservice.example/cashier/M1/0", page.getLastLoadedUrl());
		// dopay is the object the page's script calls; the test invokes its methods by reflection
		// through pay.
		Object dopay = page.getJavascriptInterface("dopay");

		// Alipay and Baidu wallet come back cancelled: the page is told, the merchant is not
		pay(dopay, "alipay", "ali-1");
		// The cancelPay call reaches the page after pay returns, so the test waits for it before
		// reading what PayTask received.
		Screens.waitFor(() -> "javascript:cancelPay()".equals(page.getLastLoadedUrl()));
		assertEquals("ali-1", last(PayTask.orders));
		pay(dopay, "bfb", "bfb-1");
		// Idling lets the main looper run the work the bfb call queued before its order is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("bfb-1", last(BaiduWallet.orders));

		WXAPIFactory.setWXAppInstalled(true);
		// The wechat info is split on ^ into prepay id, app id and partner id, and its fourth part
		// is the key the request is signed with, as the sign check below shows.
		pay(dopay, "wechat", "prepay-1^wxapp-1^partner-1^key-1");
		PayReq req = (PayReq) last(WXAPIFactory.sentRequests);
		assertEquals("prepay-1 wxapp-1 partner-1", req.prepayId + " " + req.appId + " " + req.partnerId);
		assertEquals(WechatUtil.sign(req, "key-1"), req.sign);

		// UnionPay answers in onActivityResult; the cancels above left the cashier able to start it
		pay(dopay, "bank", "tn-1");
		assertEquals("tn-1", last(UPPayAssistEx.orders));
		// Request code 10 with a pay_result of fail makes the cashier report -1 to dlPayResult and
		// close.
		shadowOf(cashier).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		assertEquals(List.of("dlPayResult -1"), results);
		assertTrue(cashier.isFinishing());
	}

	@Test
	public void kitRequestsCarryTheirBodyAndEndInAnAnswer() throws Exception {
		Activity merchant = Robolectric.buildActivity(Activity.class).setup().get();
		List<Object> errors = new CopyOnWriteArrayList<>();
		HttpsHandler handler = new HttpsHandler() {
			@Override
			public void onHttpError(Message msg) {
				errors.add(msg.obj);
			}
		};
		File photo = File.createTempFile("photo", ".jpg");
		photo.deleteOnExit();
		Files.writeString(photo.toPath(), "photo bytes");
		PayGateway gateway = PayGateway.start();
		try {
			// The gateway answers this request with an error status, and its message reaches
			// onHttpError as msg.obj.
			handler.getHttpsResponse(merchant, UrlConstant.MOBILE_CheckCer, "{\"appid\":\"A1\"}");
			Screens.waitFor(() -> errors.size() == 1);
			// the upload goes straight to the stand-in, which answers it 402 as well
			handler.postHttp(merchant, "http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/upload",
					"{\"a\":1}", photo, null, null);
			Screens.waitFor(() -> errors.size() == 2);
		} finally {
			gateway.stop();
		}
		// The check request's JSON is sent as the raw body.
		assertEquals("{\"appid\":\"A1\"}", gateway.requests.get(0).body);
		String upload = gateway.requests.get(1).body;
		// The upload body carries the JSON URL-encoded (%7B%22a%22%3A1%7D is {"a":1}) together
		// with the file's contents as written.
		assertTrue(upload.contains("%7B%22a%22%3A1%7D") && upload.contains("photo bytes"));
		// One maintenance message arrives for each of the two requests.
		assertEquals(List.of("系统维护中, 请稍后重试", "系统维护中, 请稍后重试"), errors);
	}

	@Test
	public void cashierKeepsOtherSitesOutAndAnswersItsPage() throws Exception {
		UrlConstant.callback = callback;
		Bundle bundle = new Bundle();
		bundle.putString("cashUrl", "http://sdk.payservice.example/cashier/M2");
		CHwebViewActivity cashier = Robolectric.buildActivity(CHwebViewActivity.class,
				new Intent().putExtra("bundle", bundle)).setup().get();
		WebView webView = (WebView) ((ViewGroup) cashier.findViewById(android.R.id.content)).getChildAt(0);
		ShadowWebView page = shadowOf(webView);

		// a link within the cashier stays in it; another site opens outside, away from the dopay bridge
		page.getWebViewClient().shouldOverrideUrlLoading(webView, "http://sdk.payservice.example/cashier/M2/1");
		// The first URL stays on the cashier's host and path; the second belongs to another host.
		page.getWebViewClient().shouldOverrideUrlLoading(webView, "http://shop.example/help");
		assertEquals("http://sdk.payservice.example/cashier/M2/1", page.getLastLoadedUrl());
		// The outside site goes to another activity by its data URI, while the cashier URL was
		// loaded into the WebView itself.
		assertEquals("http://shop.example/help", shadowOf(cashier).getNextStartedActivity().getDataString());

		// an alert lets the page's script go on
		List<Boolean> alerts = new CopyOnWriteArrayList<>();
		// The JsResult reports the result it is confirmed or cancelled with; true in the list
		// means the alert was confirmed.
		page.getWebChromeClient().onJsAlert(webView, page.getLastLoadedUrl(), "请选择支付方式",
				new JsResult(result -> alerts.add(result.getResult())));
		assertEquals(List.of(true), alerts);

		// status 3 comes on the bridge's own thread and shows its message
		Object dopay = page.getJavascriptInterface("dopay");
		// callback is the bridge's status method; setAccessible lets reflection reach it even if
		// the bridge class is not public.
		Method status = dopay.getClass().getMethod("callback", String.class, String.class);
		status.setAccessible(true);
		// The call runs on a fresh thread, as a WebView calls bridge methods off the main thread;
		// join waits for the call, and waitFor then waits for the dialog it leads to.
		Thread bridge = new Thread(() -> {
			try {
				status.invoke(dopay, "3", "余额不足");
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		});
		bridge.start();
		bridge.join();
		Screens.waitFor(() -> Screens.dialogShows("余额不足"));
		// Status 3 only shows a dialog; the merchant's callback is never called.
		assertEquals(List.of(), results);
	}

	@Test
	public void adaptersFindTheirLayoutsAndImagesByName() {
		Context context = RuntimeEnvironment.getApplication();
		ListView list = new ListView(context);
		// Position 1 is the bfb row; its image is looked up by name and set as the background of
		// pay_iv.
		View row = new DLPayMethodsAdapter(context, List.of("alipay", "bfb")).getView(1, null, list);
		assertEquals(List.of("百度钱包"), Screens.texts(row));
		assertNotNull(((ImageView) row.findViewById(R.id.pay_iv)).getBackground());
		// DLPopAdapter renders the integer 50 as its amount with the yuan sign 元 after it.
		assertEquals(List.of("50元"), Screens.texts(new DLPopAdapter(context, List.of(50)).getView(0, null, list)));
	}

	/** Calls the bridge as the cashier page's script does. */
	private static void pay(Object dopay, String way, String info) throws Exception {
		// Looks the method up by name and two String parameters, the signature the page's script
		// calls through the dopay interface.
		Method startPayWay = dopay.getClass().getMethod("startPayWay", String.class, String.class);
		startPayWay.setAccessible(true);
		startPayWay.invoke(dopay, way, info);
	}

	private static <T> T last(List<T> list) {
		// Expects a non-empty list; an empty one throws IndexOutOfBoundsException.
		return list.get(list.size() - 1);
	}
}
