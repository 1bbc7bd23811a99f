/*
 * Shows the current user's invite link as a QR code and lets them share that link to WeChat chats,
 * WeChat Moments or Alipay. initData builds inviteUrl from the base URL plus the org id and phone
 * number, registers the WeChat API and loads the app icon. initWidgetAciotns then binds the views
 * and draws the code from inviteUrl, so initData must have run first. Clicking the share button
 * opens a popup whose targets come back through onClick and dispatch to shareinit or sharewebAli.
 * Both send the same inviteUrl, title, description and 100x100 icon thumbnail.
 */
package com.minotec.buybalpay.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.util.ImageUtils;
import com.minotec.buybalpay.weight.WXSharePopupWindow;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.google.zxing.WriterException;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zxing.encoding.EncodingHandler;

/**
 * 我的推广码界面
 */
public class MyExtensionActivity extends BaseFragmentActivity implements View.OnClickListener{

	private TextView titleView;
	private LinearLayout leftButton;
	private ImageView codeImage, codeLogo, logoImage;
	/**
	 * Holds the last bitmap produced by showQrCode; it is replaced by its 1.5x scaled copy once
	 * drawn, and stays null until encoding succeeds.
	 */
	Bitmap qrBitmap;
	private Button  shareButton;
	private WXSharePopupWindow sharePopup;
	
	
	//微信分享
	private IWXAPI wxApi;
	/**
	 * Source of the share thumbnail, read from the channel's "icon" resource in initData; every
	 * share case in onClick uses its bitmap.
	 */
	private BitmapDrawable iconDrawable;
	
	//支付宝
	private IAPApi zfbApi;

	//推广码
	private String inviteUrl;


	/**生成二维码
	 *
	 * @param urlPath
	 *      二维码中的字符串
	 */
	private void showQrCode(String urlPath) {
		try {
			// 判断URL合法性
			if (urlPath == null || urlPath.trim().length() <= 0) {
				Toast.makeText(MyExtensionActivity.this, "合成错误",
						Toast.LENGTH_SHORT).show();
			} else {
				// The result is only kept in the field; the null check below decides between the
				// error toast and display, so an encoder exception leaves qrBitmap at its previous
				// value.
				qrBitmap = EncodingHandler.createQRCode(urlPath, 350);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}

		if (qrBitmap == null) {
			Toast.makeText(MyExtensionActivity.this, "合成错误",
					Toast.LENGTH_SHORT).show();
		} else {
			Matrix matrix = new Matrix();
			matrix.postScale(1.5f,1.5f);//放大缩小
			// If the encoder returns a 350x350 bitmap, the 1.5 scale produces a 525x525 copy, with
			// filtering on; the scaled copy replaces the field.
			qrBitmap = Bitmap.createBitmap(qrBitmap,0,0,qrBitmap.getWidth(),qrBitmap.getHeight(),matrix,true);
			codeImage.setImageBitmap(qrBitmap);
			// The centre logo is shown only once a code image exists, so it never floats over an
			// empty view.
			codeLogo.setVisibility(View.VISIBLE);
		}
	}

	private boolean  supportsAlipayScene() {

		int zfbVersion = zfbApi.getZFBVersionCode();

		// Alipay versions below 101 are treated as unable to take a scene, e.g. version 100
		// returns false and sharewebAli forces scene 0.
		return zfbVersion >= 101;
	}

	private String buildTransactionId(String trim) {
		// Appends the current millisecond clock to the prefix, e.g. "img" becomes "img" followed
		// by the millisecond count; a null prefix gives the bare count.
		return ((trim == null) ? String.valueOf(System.currentTimeMillis()) :  trim + System.currentTimeMillis());
	}
	
	
	@Override
	protected void initData() {

		// The WeChat API is created and registered under the same app id; shareinit uses wxApi, so
		// this must run before any share click.
		wxApi =   WXAPIFactory.createWXAPI(this,Constant.APP_ID,false);
		//注册本身
		wxApi.registerApp(Constant.APP_ID);         
		
		// The cast assumes the channel's "icon" resource is a bitmap drawable; the thumbnails are
		// built from its bitmap.
		iconDrawable = (BitmapDrawable) getResources().getDrawable(ChannalUtil.getResource(ChannalUtil.getChannalId(this), "icon", this));

		//推广链接              前面的链接      商户机构号      推广人手机号
		inviteUrl = Constant.tuiguangURl + "/fvp-qp-business/" + app.getBaseBean().getOrgId() + "/toReg.html?tjUserPhone=" + app.getBaseBean().getPhoneNum();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_downlodcode);

		// The Alipay API is created here, in initView, so supportsAlipayScene and sharewebAli can
		// rely on it.
		zfbApi = APAPIFactory.createZFBApi(getApplicationContext(),Constant.ali_appid,false);
	}

	@Override
	protected void initWidgetAciotns() {
		titleView = (TextView)findViewById(R.id.action_bar_title);
		titleView.setText("我要推广");
		leftButton = (LinearLayout)findViewById(R.id.action_bar_left);
		leftButton.setOnClickListener(this);

		shareButton = (Button)findViewById(R.id.share_btn);

		shareButton.setOnClickListener(this);
		
		logoImage = (ImageView)findViewById(R.id.down_logo_img);
		ChannalUtil.setImgViewBackGroundImg(logoImage, "logoo", this);
		codeImage = (ImageView)findViewById(R.id.iv_extension_code);
		codeLogo = (ImageView)findViewById(R.id.myex_code_logo);
		//设置图标
		ChannalUtil.setImgViewBackGroundImg(codeLogo, "icon", this);

		//实现二维码效果
		showQrCode(inviteUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			this.finish();
			break;
		case R.id.share_btn:
			// The popup is rebuilt on each click and given this activity twice, along with the
			// code "3".
			sharePopup = new WXSharePopupWindow(MyExtensionActivity.this,
					MyExtensionActivity.this , "3");
			sharePopup.showAtLocation(findViewById(R.id.activity_visitor_auth_share),
					Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
			break;

		case R.id.share_wxchat://微信
			// This case and the two below call sharePopup directly, so they assume the share
			// button has opened the popup before.
			sharePopup.dissmess();
			shareinit(SendMessageToWX.Req.WXSceneSession,iconDrawable.getBitmap());

			break;
		case R.id.share_alipay://支付宝
			sharePopup.dissmess();
			sharewebAli(1,iconDrawable.getBitmap());

			break;
		case R.id.share_qq://朋友圈
			sharePopup.dissmess();
			shareinit(SendMessageToWX.Req.WXSceneTimeline,iconDrawable.getBitmap());

			break;

		default:
			break;

		}
	}

	/* 分享到微信
	   @param flag
	   @param bitmap
	*/
	public void shareinit(int flag,Bitmap bitmap) {

		// Without the WeChat app installed nothing is sent; only a toast is shown.
		if(!wxApi.isWXAppInstalled()){
			Toast.makeText(this,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
		}else{
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = inviteUrl;
			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webPage;

			//图片
			msg.thumbData = ImageUtils.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 100, 100, true));
			// 分享的标题
			msg.title = ChannalUtil.getappName(this);
			// 分享的描述
			msg.description = ChannalUtil.getappName(this)+"-移动收款，实时到账。数十万商户的共同选择";

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// transaction字段用于唯一标识一个请求
			req.transaction = buildTransactionId("img");
			req.message = msg;
			//好友会话或朋友圈
			if(flag == SendMessageToWX.Req.WXSceneSession){
				// Any flag other than WXSceneSession falls through to the Moments scene.
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}else{
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			wxApi.sendReq(req);
		}
	}
	
	
	
	public void sharewebAli(int flag,Bitmap bitmap) {
		//初始化一个WebPageObj对象
		APWebPageObject webPageObj = new APWebPageObject();
		webPageObj.webpageUrl = inviteUrl;

		//用APWebPageObj对象初始化一个APMediaMessage对象
		APMediaMessage mediaMessage = new APMediaMessage();
		
		mediaMessage.title = ChannalUtil.getappName(this);
		mediaMessage.description = ChannalUtil.getappName(this)+"-移动收款，实时到账。数十万商户的共同选择";
		
		mediaMessage.mediaObject = webPageObj;

		//设置消息中缩略图的二进制数据
		mediaMessage.thumbData = ImageUtils.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 100, 100, true));

		SendMessageToZFB.Req req = new SendMessageToZFB.Req();
		req.message = mediaMessage;

		//transaction唯一标识一个请求，作为该请求的标示
		req.transaction = buildTransactionId("webpage");
		//支付宝版本不够高时指定场景为0
		if (!supportsAlipayScene()) {
			// With a newer Alipay the scene field is left at whatever the request object holds by
			// default.
			req.scene = 0;
		}
		zfbApi.sendReq(req);
		
	}
}
