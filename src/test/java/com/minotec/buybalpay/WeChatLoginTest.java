/*
 * Plays WeChat's side of a log-in by building WXEntryActivity with an intent whose extras hold a
 * SendAuth.Resp. First the login screen's WeChat link is checked, both without and with WeChat
 * installed. Then a cancelled reply, a denied reply, a bound user's successful reply, and an
 * unbound user who binds a phone through RegisterActivity and later logs in again. The bean field
 * is the application's BaseBean, so the tests read what the app stored after each reply.
 */
package com.minotec.buybalpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.PerfectInfoActivity;
import com.minotec.buybalpay.activity.RegisterActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.wxapi.WXEntryActivity;
import com.minotec.framework.bean.BaseBean;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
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

/** WeChat log-in: the login screen's WeChat link, then WeChat's reply to WXEntryActivity (1012, loginType "1"). */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

	private BackendServer backend;
	/**
	 * This is the same BaseBean the app writes into, taken from the application when the test
	 * instance is created.
	 */
	private final BaseBean bean = ((BaseApplaction) RuntimeEnvironment.getApplication()).getBaseBean();

	/** Lets the requests this test sent answer before the next test starts. */
	@After
	public void settle() throws InterruptedException {
		Merchant.answered();
	}

	@Before
	public void startBackend() throws Exception {
		backend = Screens.backend();
	}

	/** The intent WeChat sends back to the entry activity with its auth answer. */
	private static Intent reply(int errCode, String code) {
		// The response is written into a bundle with toBundle, the form the entry activity reads
		// from its intent. Its state "123" matches the state of the request the login screen
		// sends.
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = errCode;
		resp.code = code;
		resp.state = "123";
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		return new Intent().putExtras(extras);
	}

	private WXEntryActivity answer(int errCode, String code) {
		return Robolectric.buildActivity(WXEntryActivity.class, reply(errCode, code)).setup().get();
	}

	@Test
	public void linkAsksWeChatAndACancelledOrDeniedReplyCloses() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		WXAPIFactory.setWXAppInstalled(false);
		// sentRequests is not cleared in this class, so the count taken here marks where this
		// test's requests start.
		int sent = WXAPIFactory.sentRequests.size();
		login.findViewById(R.id.wx_login).performClick();
		assertEquals("未安装微信客户端，请先下载", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, WXAPIFactory.sentRequests.size());

		WXAPIFactory.setWXAppInstalled(true);
		login.findViewById(R.id.wx_login).performClick();
		// The flag is set back to not installed right after the request is sent, so later tests do
		// not inherit it.
		WXAPIFactory.setWXAppInstalled(false);
		SendAuth.Req req = (SendAuth.Req) WXAPIFactory.sentRequests.get(sent);
		assertEquals("snsapi_userinfo", req.scope);
		assertEquals("123", req.state);
		// The login screen keeps a static progress dialog showing while it waits for WeChat's
		// answer. A cancelled reply leaves that field null.
		assertTrue(LoginActivity.progressDialog.isShowing());

		// A cancelled reply finishes the entry activity and shows the "登录失败" toast.
		WXEntryActivity cancelled = answer(BaseResp.ErrCode.ERR_USER_CANCEL, null);
		assertTrue(cancelled.isFinishing());
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertNull(LoginActivity.progressDialog);
		WXEntryActivity denied = answer(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
		assertTrue(denied.isFinishing());
		// A denied reply also finishes the entry activity and starts no screen.
		assertNull(shadowOf(denied).peekNextStartedActivity());
	}

	@Test
	public void boundUserLogsInWithTheAuthCode() throws Exception {
		// The user is bound to the openid the backend gives code "wx1", as the bean's openId check
		// below shows.
		Ui.user(backend, "13912345678", "abc123").openId = "openid-wx1";
		WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "wx1");
		assertEquals(HomeActivity.class.getName(), Ui.next(entry).getComponent().getClassName());
		assertTrue(entry.isFinishing());
		assertEquals("13912345678", bean.getPhoneNum());
		assertEquals("openid-wx1", bean.getOpenId());
		assertEquals("1", bean.getIsBinder());
		assertEquals("13800000000", bean.getLinkPhone()); // the contact FeedbackActivity shows and dials
	}

	@Test
	public void newWeChatUserBindsAPhone() throws Exception {
		// No stored user has openid-wx2, so the reply still reaches HomeActivity but with isBinder
		// set to "0".
		WXEntryActivity entry = answer(BaseResp.ErrCode.ERR_OK, "wx2");
		assertEquals(HomeActivity.class.getName(), Ui.next(entry).getComponent().getClassName());
		assertEquals("0", bean.getIsBinder());
		assertEquals("openid-wx2", bean.getOpenId());

		// the "my" page opens RegisterActivity for an unbound WeChat user
		RegisterActivity bind = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		assertEquals("微信用户补充信息", ((TextView) bind.findViewById(R.id.action_bar_title)).getText().toString());
		Ui.type(bind, R.id.registe_phone_et, "13912345678");
		bind.findViewById(R.id.get_verified_tv).performClick();
		TextView getCode = (TextView) bind.findViewById(R.id.get_verified_tv);
		// The countdown text shows that the SMS code request went out, so the store now holds the
		// code read on the next line.
		Screens.waitFor(() -> getCode.getText().toString().startsWith("倒计时"));
		Ui.type(bind, R.id.msgcode_et, backend.store.smsCodes.get("13912345678"));
		Ui.type(bind, R.id.pwd_et, "abc123");
		// A referrer phone is filled in alongside the phone, SMS code and password before
		// registering.
		Ui.type(bind, R.id.tuijian_code_et, "13800000009");
		// Ui.click waits out the fast-click window first, so that the register click is not
		// dropped.
		Ui.click(bind, R.id.register_btn);
		assertEquals(PerfectInfoActivity.class.getName(), Ui.next(bind).getComponent().getClassName());
		// Binding stores the WeChat openid on the new phone user and sets isBinder to "1".
		assertEquals("openid-wx2", backend.store.users.get("13912345678").openId);
		assertEquals("1", bean.getIsBinder());

		// A second reply with the same code now logs in as the bound phone.
		answer(BaseResp.ErrCode.ERR_OK, "wx2");
		Screens.waitFor(() -> "13912345678".equals(bean.getPhoneNum()));
	}
}
