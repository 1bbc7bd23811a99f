/*
 * Fetches a payment URL for the user's phone number from the server and draws it as a QR code with
 * the channel icon over its centre. initView inflates the layout and binds codeImage;
 * initWidgetAciotns binds the rest and calls initApp. initApp initializes encryptManager, builds
 * the request and sends it. On success, netHandler parses the reply and hands its fkUrl to
 * showQrCode. showQrCode reads both codeImage and codeLogo, so it must not run before those views
 * are bound.
 */
package com.minotec.buybalpay.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsGetPayQR;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.zxing.encoding.EncodingHandler;

/**
 * 我的付款码
 */
public class MyPayCodeActivity extends BaseFragmentActivity {

	private LinearLayout leftButton;
	private TextView titleView;
	private EncryptManager encryptManager;
	private ImageView codeLogo;
	private Bitmap qrBitmap;
	private ImageView codeImage;

	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_my_paycode);

		// Bound right after the layout is set, earlier than the other views; showQrCode needs it
		// when the reply arrives.
		codeImage = (ImageView)findViewById(R.id.bitmap_code_);
	}

	@Override
	protected void initWidgetAciotns() {
		leftButton = (LinearLayout)findViewById(R.id.action_bar_left);
		titleView = (TextView)findViewById(R.id.action_bar_title);

		titleView.setText("我的付款码");

		codeLogo = (ImageView) findViewById(R.id.code_logo);
		//设置图标
		ChannalUtil.setImgViewBackGroundImg(codeLogo, "icon", this);

		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyPayCodeActivity.this.finish();
			}
		});
		// Called after codeLogo is bound, because the reply's handler shows that logo.
		initApp();
	}


	//1，初始化应用秘钥
	private void  initApp(){
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			// A failure here is only printed; the request below is still built and sent.
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//2，生成付款码请求参数
		String params = RequestUtils.getMyPayCode(app,encryptManager,app.getBaseBean().getPhoneNum());
		//3，发送请求
		netHandler.getHttpsResponse(MyPayCodeActivity.this, Constant.MOBILE_FRONT,params,false);
	}
	private NetHandler netHandler = new NetHandler(){
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}
		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			Gson gson = new Gson();
			// The body is trimmed before parsing; fkUrl is the only field used.
			ResponseParamsGetPayQR params  = gson.fromJson(msg.obj.toString().trim(),ResponseParamsGetPayQR.class);
			//生成二维码

			showQrCode(params.getFkUrl());
		}
	};

	/**生成二维码
	 *
	 * @param urlPath
	 *      二维码中的字符串
	 */
	private void showQrCode(String urlPath) {
		try {
			// 判断URL合法性
			if (urlPath == null || urlPath.trim().length() <= 0) {
				Toast.makeText(MyPayCodeActivity.this, "合成错误",
						Toast.LENGTH_SHORT).show();
			} else {
				// A null or blank URL skips encoding, so qrBitmap keeps whatever value it already
				// had.
				qrBitmap = EncodingHandler.createQRCode(urlPath, 350);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}

		if (qrBitmap == null) {
			Toast.makeText(MyPayCodeActivity.this, "合成错误",
					Toast.LENGTH_SHORT).show();
		} else {
			Matrix matrix = new Matrix();
			matrix.postScale(1.5f,1.5f);//放大缩小
			// A 350x350 encoder result becomes 525x525 after the 1.5 scale; the scaled copy
			// replaces the field.
			qrBitmap = Bitmap.createBitmap(qrBitmap,0,0,qrBitmap.getWidth(),qrBitmap.getHeight(),matrix,true);
			codeImage.setImageBitmap(qrBitmap);
			codeLogo.setVisibility(View.VISIBLE);
		}
	}
}
