/*
 * Pays for a level upgrade using the level id, amount and name passed in the intent. Tapping the
 * WeChat or Alipay row sets payType ("0" or "1") and requests payment credentials through
 * getCredentials. On success netHandler checks the response signature, then opens
 * UpgradeCodeActivity with the returned URL and payType. When that screen returns RESULT_OK, this
 * one passes RESULT_OK back and finishes. The payType and encryptManager fields are shared between
 * the click and the later response, so the response relies on values set by the latest request.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsCerdin;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

import java.util.regex.Pattern;

public class UpgradeActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView titleView;
	private LinearLayout leftLayout;

	private RelativeLayout extensionLine;
	private RelativeLayout wxLine;
	private RelativeLayout aliLine;

	private TextView wxHintView;
	private TextView wxAmtView;
	private TextView aliAmtView;
	private TextView aliHintView;

	private String orderAmt;
	private String levelName;
	private String levelId;
	private String payType;
	private String codeUrl;
	/**
	 * Set in getCredentials and later read by the signature check in onHttpSuccess, so a response
	 * is verified with the manager from the request that produced it.
	 */
	private EncryptManager encryptManager;

	public static boolean isInteger(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		// Accepts an optional leading sign followed by digits. Because of the *, a lone "+" or "-"
		// also matches, while empty or null input returns false earlier.
		Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
		return pattern.matcher(str).matches();
	}

	public void getCredentials(String levelId,String ordeqAmt,String phone,String payType) {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String credentialsRquestParam = RequestUtils.getCredentials(app,encryptManager,levelId,ordeqAmt,phone,payType);
		netHandler.getHttpsResponse(UpgradeActivity.this, Constant.MOBILE_FRONT,credentialsRquestParam, false);

	}

	private NetHandler netHandler = new NetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);

			ResponseParamsCerdin responseParamsCerdin = new Gson()
					.fromJson(msg.obj.toString(), ResponseParamsCerdin.class);
			codeUrl=responseParamsCerdin.getUrl();

			// Only these four response fields take part in signature verification. On a mismatch
			// the user just sees a toast and no payment screen opens.
			String[] verfyParam={"notifyurl","orderAmt","orderId","url"};
			if(SignUtil.verfyParams(encryptManager,responseParamsCerdin,verfyParam)){
				Intent intent=new Intent(UpgradeActivity.this,UpgradeCodeActivity.class);
				intent.putExtra("url",codeUrl);
				// payType is read here from the field set when the row was tapped, not from the
				// response.
				intent.putExtra("type",payType);
				// Request code 2 is the only code onActivityResult reacts to.
				startActivityForResult(intent,2);
			}else{
				Toast.makeText(UpgradeActivity.this,"验签失败",Toast.LENGTH_SHORT).show();
			}
		}
	};



	@Override
	protected void initData() {
		levelId=getIntent().getStringExtra("levelId");
		orderAmt=getIntent().getStringExtra("orderAmt");
		levelName=getIntent().getStringExtra("levelName");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_upgrade);
	}

	@Override
	protected void initWidgetAciotns() {
		leftLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		extensionLine=(RelativeLayout)findViewById(R.id.extension_line);
		titleView.setText("升级至" + levelName);

		wxLine = (RelativeLayout) findViewById(R.id.upgradewx_line);
		wxHintView=(TextView)findViewById(R.id.towx_weizhi_tv);
		wxAmtView=(TextView)findViewById(R.id.updatewx_amt_tv);

		aliLine = (RelativeLayout) findViewById(R.id.upgradeali_line);
		aliHintView=(TextView)findViewById(R.id.toali_weizhi_tv);
		aliAmtView=(TextView)findViewById(R.id.updateali_amt_tv);

		wxHintView.setText("微信扫码支付");
		wxAmtView.setText("¥" + orderAmt);

		aliHintView.setText("支付宝扫码支付");
		aliAmtView.setText("¥" + orderAmt);

		wxLine.setOnClickListener(this);
		aliLine.setOnClickListener(this);
		leftLayout.setOnClickListener(this);
		extensionLine.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			if(resultCode==RESULT_OK) {
				// Passes success up to whoever started this screen, so the caller learns of the
				// upgrade without reading the payment screen itself.
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}


	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes: 0 and 2 toast and close, while -1 and 1 toast and keep the screen open so the
			// user can retry.
			switch (msg.what) {
				case 0:
					Toast.makeText(UpgradeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case 2:
					Toast.makeText(UpgradeActivity.this, "支付中", Toast.LENGTH_SHORT).show();
					finish();
					break;
				case -1:
					Toast.makeText(UpgradeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(UpgradeActivity.this, "用户取消支付", Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.action_bar_left:
				finish();
				break;
			case R.id.upgradewx_line:
				// orderAmt must be a numeric string from the intent. An amount of exactly 0 sends
				// no request, so tapping a payment row then does nothing.
				if(Double.parseDouble(orderAmt)!=0){
					payType="0";
					// The phone number comes from the app's base bean, so that bean must be loaded
					// before this screen is used.
					getCredentials(levelId,orderAmt,app.getBaseBean().getPhoneNum(),payType);
				}
				break;
			case R.id.upgradeali_line:
				if(Double.parseDouble(orderAmt)!=0){
					payType="1";
					getCredentials(levelId,orderAmt,app.getBaseBean().getPhoneNum(),payType);
				}
				break;
			case R.id.extension_line:
				intent.setClass(UpgradeActivity.this, MyExtensionActivity.class);
				startActivity(intent);
				break;
		}
	}
}
