/*
 * Shows a payment QR code built from the link, amount and channel passed in the intent, using the
 * shared activity_scan_pay layout. initData reads the three extras, initView binds the views, and
 * initWidgetAciotns fills the texts, picks the channel icon and renders the code last. That order
 * ensures the fields are set before showQrCode reads them. Each of the close controls just
 * finishes the screen.
 */
package com.minotec.buybalpay.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.zxing.encoding.EncodingHandler;

/**
 * 收款码：把 qrlink 画成二维码，连同金额(amt)和渠道(source "1" 支付宝，其他微信)
 * 给付款人扫。与 UpgradeCodeActivity 共用布局 activity_scan_pay。
 */
public class ScanPayActivity extends BaseFragmentActivity implements View.OnClickListener {

	private String qrlink;
	private String amount;
	private String source;

	private ImageView qrCodeImage;
	private ImageView payTypeImage;
	private TextView titleText;
	private TextView receiveUserText;
	private TextView receiveAmountText;
	private TextView receiveTypeText;
	private TextView tipText;
	private Button shareButton;
	private ImageView helpImage;
	private ImageView returnImage;
	private LinearLayout returnLayout;
	private ImageView closeImage;

	@Override
	protected void initData() {
		qrlink = getIntent().getStringExtra("qrlink");
		amount = getIntent().getStringExtra("amt");
		source = getIntent().getStringExtra("source");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_scan_pay);
		qrCodeImage = (ImageView) findViewById(R.id.code_bit_img);
		payTypeImage = (ImageView) findViewById(R.id.paytype_img);
		titleText = (TextView) findViewById(R.id.payshoukuan_tv);
		receiveUserText = (TextView) findViewById(R.id.recive_user_tv);
		receiveAmountText = (TextView) findViewById(R.id.recive_amt_tv);
		receiveTypeText = (TextView) findViewById(R.id.resive_type_tv);
		tipText = (TextView) findViewById(R.id.tishi_tv);
		shareButton = (Button) findViewById(R.id.share_btn);
		helpImage = (ImageView) findViewById(R.id.help_tv);
		returnImage = (ImageView) findViewById(R.id.return_iv);
		returnLayout = (LinearLayout) findViewById(R.id.return_ll);
		closeImage = (ImageView) findViewById(R.id.shoukuan_close_iv);
	}

	@Override
	protected void initWidgetAciotns() {
		titleText.setText("收款");
		// The shared layout's share button and help icon are hidden on this screen.
		shareButton.setVisibility(View.GONE);
		helpImage.setVisibility(View.GONE);
		receiveUserText.setText("收款方：" + app.getBaseBean().getUserName());
		// A null amount leaves the layout's default text as it is instead of showing "¥null".
		if (amount != null) {
			receiveAmountText.setText("¥" + amount);
		}
		// TextUtils.equals accepts a null source, which lands in the else branch. So any value
		// other than "1", including a missing extra, gets the WeChat icon and texts.
		if (TextUtils.equals("1", source)) {
			payTypeImage.setImageResource(R.drawable.alipay_icon);
			receiveTypeText.setText("支付宝支付");
			tipText.setText("请使用支付宝扫描二维码付款");
		} else {
			payTypeImage.setImageResource(R.drawable.wx_icon);
			receiveTypeText.setText("微信支付");
			tipText.setText("请使用微信扫描二维码付款");
		}
		returnImage.setOnClickListener(this);
		returnLayout.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		showQrCode(qrlink);
	}

	/**
	 * Returns early with a toast when the link is null or blank, or when the encoder throws
	 * WriterException. Otherwise the bitmap from createQRCode(url, 350) is scaled by 1.5 in each
	 * direction with filtering. For example, a 350×350 bitmap becomes 525×525 before it is set on
	 * the image view.
	 */
	private void showQrCode(String url) {
		Bitmap qrBitmap = null;
		try {
			if (url != null && url.trim().length() > 0) {
				qrBitmap = EncodingHandler.createQRCode(url, 350);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if (qrBitmap == null) {
			Toast.makeText(this, "合成错误", Toast.LENGTH_SHORT).show();
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postScale(1.5f, 1.5f);
		qrBitmap = Bitmap.createBitmap(qrBitmap, 0, 0, qrBitmap.getWidth(),
				qrBitmap.getHeight(), matrix, true);
		qrCodeImage.setImageBitmap(qrBitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Three controls close the screen, sharing one finish() through case fall-through.
		case R.id.return_iv:
		case R.id.return_ll:
		case R.id.shoukuan_close_iv:
			finish();
			break;
		default:
			break;
		}
	}
}
