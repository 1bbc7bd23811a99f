/*
 * Shows a payment QR code for upgrading and lets the user share a screenshot of it to WeChat or
 * Alipay. initData reads the URL and pay type from the launching intent. initView binds the views
 * and creates both share APIs. initWidgetAciotns then relies on those values and views to pick the
 * WeChat or Alipay texts, draw the code and start listening for the success broadcast. When the
 * "upgradeBroad" broadcast arrives, the screen closes and returns RESULT_OK to its caller.
 */
package com.minotec.buybalpay.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.util.ImageUtils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.WXSharePopupWindow;
import com.minotec.framework.constant.Constant;
import com.google.zxing.WriterException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zxing.encoding.EncodingHandler;

public class UpgradeCodeActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private ImageView returnImage;
	private LinearLayout returnLayout;
	/**
	 * Only "0" is treated as WeChat by initWidgetAciotns; any other value, null included, is
	 * handled as Alipay.
	 */
	private String payType;// 0微信1支付宝
	private String payUrl;// 扫码地址
	private ImageView qrCodeImage;
	private Button shareButton;
	private TextView tipText;
	private WXSharePopupWindow sharePopup;
	private IWXAPI wxApi;
	private IAPApi aliApi;
	private TextView receiveUserText;
	private TextView receiveAmountText;
	private TextView receiveTypeText;
	private ImageView helpImage;
	/**
	 * Set by showQrCode to the enlarged copy of the generated code; stays null if encoding never
	 * produced a bitmap.
	 */
	private Bitmap qrBitmap;
	private ImageView payTypeImage;
	private ImageView closeImage;
	private TextView upgradeText;
	/**
	 * Created and registered in registerBroadcast, unregistered in onDestroy.
	 */
	private BroadcastReceiver upgradeReceiver;

	@Override
	protected void initData() {
		// Either extra may be absent: showQrCode checks the URL for null, and TextUtils.equals
		// treats a null type as not "0".
		payUrl = getIntent().getStringExtra("url");
		payType = getIntent().getStringExtra("type");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_scan_pay);
		// The WeChat API is registered under Constant.APP_ID before any share request; the Alipay
		// API is built on the application context.
		wxApi = WXAPIFactory.createWXAPI(this, Constant.APP_ID, false);
		wxApi.registerApp(Constant.APP_ID);
		aliApi = APAPIFactory.createZFBApi(getApplicationContext(),
				Constant.ali_appid, false);
		qrCodeImage = (ImageView) findViewById(R.id.code_bit_img);
		tipText = (TextView) findViewById(R.id.tishi_tv);
		payTypeImage = (ImageView) findViewById(R.id.paytype_img);
		shareButton = (Button) findViewById(R.id.share_btn);
		returnImage = (ImageView) findViewById(R.id.return_iv);
		returnLayout = (LinearLayout) findViewById(R.id.return_ll);

		receiveUserText = (TextView) findViewById(R.id.recive_user_tv);
		receiveAmountText = (TextView) findViewById(R.id.recive_amt_tv);
		receiveTypeText = (TextView) findViewById(R.id.resive_type_tv);
		closeImage = (ImageView) findViewById(R.id.shoukuan_close_iv);

		upgradeText = (TextView) findViewById(R.id.payshoukuan_tv);
		helpImage = (ImageView) findViewById(R.id.help_tv);
		payTypeImage = (ImageView) findViewById(R.id.paytype_img);
		shareButton.setOnClickListener(this);
		returnImage.setOnClickListener(this);
		returnLayout.setOnClickListener(this);

		// The shared collection layout is turned into an upgrade screen by relabelling it and
		// hiding the amount, type, close and help views.
		upgradeText.setText("升级");
		receiveAmountText.setVisibility(View.GONE);
		receiveTypeText.setVisibility(View.GONE);
		closeImage.setVisibility(View.GONE);
		helpImage.setVisibility(View.GONE);
	}

	@Override
	protected void initWidgetAciotns() {
		// Any value other than "0", including null, falls into the Alipay branch.
		if (TextUtils.equals(payType, "0")) {
			payTypeImage.setImageResource(R.drawable.wx_icon);
			receiveUserText.setText("使用微信扫描下方二维码，即可支付升级");
			tipText.setText("您也可以分享到微信，长按识别二维码支付哦");
		} else {
			payTypeImage.setImageResource(R.drawable.alipay_icon);
			receiveUserText.setText("使用支付宝扫描下方二维码，即可支付升级");
			tipText.setText("您也可以分享到支付宝，长按识别二维码支付哦");
		}
		// The code is drawn before the receiver is registered; a failed encode still leaves the
		// screen waiting for the success broadcast.
		showQrCode(payUrl);
		registerBroadcast();
	}

	private void showQrCode(String url) {
		try {
			// A null, empty or whitespace-only URL is not encoded and shows an error toast
			// instead.
			if (url != null && url.trim().length() > 0) {
				// If the encoder returns a 350-pixel square, the 1.5 scale below makes it 525
				// pixels wide.
				qrBitmap = EncodingHandler.createQRCode(url, 350);
			} else {
				Toast.makeText(UpgradeCodeActivity.this, "合成错误", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}

		// A WriterException is only printed, so an encode failure also ends in this toast.
		if (qrBitmap == null) {
			Toast.makeText(UpgradeCodeActivity.this, "合成错误", Toast.LENGTH_SHORT)
					.show();
		} else {
			Matrix matrix = new Matrix();
			matrix.postScale(1.5f, 1.5f);
			// createBitmap with a matrix returns a new, filtered bitmap; the field then holds the
			// enlarged copy, not the original.
			qrBitmap = Bitmap.createBitmap(qrBitmap, 0, 0, qrBitmap.getWidth(),
					qrBitmap.getHeight(), matrix, true);

			qrCodeImage.setImageBitmap(qrBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_btn:// 分享
			// A new popup is built on each tap and given this activity and payType; the share_*
			// cases below depend on sharePopup having been set here.
			sharePopup = new WXSharePopupWindow(this, this, payType);
			sharePopup.showAtLocation(findViewById(R.id.activity_visitor_auth_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.return_iv:// 返回
			finish();
			break;
		case R.id.return_ll:// 返回键
			finish();
			break;
		case R.id.share_wxchat:// 分享微信
			sharePopup.dissmess();
			// Scene 0 sends the screenshot to a WeChat chat; the share_qq button passes 1, which
			// shareinit sends to Moments.
			shareinit(0, ViewUtil.takeScreenShot(UpgradeCodeActivity.this));
			break;
		case R.id.share_qq:// 分享朋友圈
			sharePopup.dissmess();
			shareinit(1, ViewUtil.takeScreenShot(UpgradeCodeActivity.this));
			break;
		case R.id.share_alipay:// 分享支付宝
			// Screenshots the activity and sends the image through the Alipay API.
			shareToAlipay();
			break;
		}
	}

	/*
	 * 截屏并分享到支付宝
	 */
	private void shareToAlipay() {
		// The whole activity view is captured and used as the shared image.
		Bitmap bmp = ViewUtil.takeScreenShot(UpgradeCodeActivity.this);

		// 初始化一个APImageObject对象
		APImageObject imageObj = new APImageObject(bmp);

		// 构造一个APMediaMessage对象, 并将imageObj设置为即将要传递的对象.
		APMediaMessage msg = new APMediaMessage();
		msg.mediaObject = imageObj;

		// 创建一个新的Request
		SendMessageToZFB.Req req = new SendMessageToZFB.Req();

		// 将msg和生成的transaction赋值给Request
		req.message = msg;
		// The prefix "image" is joined to the current time in milliseconds to form the request id.
		req.transaction = createTransactionId("image");

		// 回收bmp
		bmp.recycle();

		// 发送Request到支付宝
		aliApi.sendReq(req);
	}
	
	/**
	 * With type "img" at time 1000 this gives "img1000"; a null type gives just "1000".
	 */
	private String createTransactionId(String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in registerBroadcast, which initWidgetAciotns calls.
		unregisterReceiver(upgradeReceiver);
	}

	/**
	 * On an "upgradeBroad" broadcast it shows a success toast, returns RESULT_OK to the caller and
	 * closes this screen.
	 */
	public void registerBroadcast() {
		// 升级成功广播接收
		upgradeReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Toast.makeText(UpgradeCodeActivity.this, "升级成功", Toast.LENGTH_SHORT)
				.show();
				// The result is set before finish so that the caller receives RESULT_OK.
				UpgradeCodeActivity.this.setResult(Activity.RESULT_OK);
				UpgradeCodeActivity.this.finish();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("upgradeBroad");
		registerReceiver(upgradeReceiver, filter);
	}

	/**
	 * Sends the bitmap as a WeChat image message with a 100x100 thumbnail; scene 0 targets a chat,
	 * and any other value targets Moments. If WeChat is not installed, only a toast is shown and
	 * the bitmap is not recycled.
	 */
	public void shareinit(int scene, Bitmap bitmap) {
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			WXImageObject msgimg = new WXImageObject(bitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = msgimg;
			// The thumbnail must be scaled from the full bitmap before that bitmap is recycled,
			// because a recycled bitmap can no longer be read.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
			bitmap.recycle();
			// The thumbnail is sent as bytes in thumbData, converted by ImageUtils.bmpToByteArray.
			msg.thumbData = ImageUtils.bmpToByteArray(thumbBmp);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = createTransactionId("img");
			req.message = msg;

			if (scene == 0) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			wxApi.sendReq(req);
		}
	}
}
