/*
 * Checks an SMS code for a phone number that arrives as an intent extra, then opens
 * ResetPwdActivity with that number. The countdown starts as soon as the widgets are set up, as if
 * a code had already been sent, and restarts after each successful resend. The timer is kept in a
 * field so onDestroy can cancel it. The next button changes style as the user types, and when the
 * server accepts the code, the reset screen opens and this one closes.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;

public class GetPhomeCodeActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	/**
	 * The same key is used to read the extra here and to write it for ResetPwdActivity, so both
	 * screens depend on it.
	 */
	private static final String INTENT_PHONE_NUM = "phoneNum";
	private LinearLayout actionBarLeft;
	private TextView actionBarTitle;
	private Button nextCodeButton;
	private EditText phoneCodeEdit;
	private ImageView clearButton;
	private String phoneNum;
	private EncryptManager encryptManager;
	private TextView sendMsgText;
	private CountDownTimer timer;

	@Override
	protected void initData() {
		// Null if the starting intent has no such extra; the value is then passed unchanged to
		// both requests.
		phoneNum = getIntent().getStringExtra(INTENT_PHONE_NUM);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_getphonecode);

	}

	@Override
	protected void initWidgetAciotns() {
		actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		nextCodeButton = (Button) findViewById(R.id.next_code_bt);
		phoneCodeEdit = (EditText) findViewById(R.id.phone_code_edt);
		clearButton = (ImageView) findViewById(R.id.clear_bt);
		sendMsgText = (TextView) findViewById(R.id.send_msg_tv);

		actionBarTitle.setText("验证手机号码");

		actionBarLeft.setOnClickListener(this);
		nextCodeButton.setOnClickListener(this);
		sendMsgText.setOnClickListener(this);
		clearButton.setOnClickListener(this);

		phoneCodeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each change first resets to the gray style with the clear icon hidden, then
				// switches to the active style only past 3 characters; for example, 3 characters
				// stay gray and the 4th turns it active. The button stays clickable in both
				// styles, so onClick still needs its empty check.
				clearButton.setVisibility(View.GONE);
				nextCodeButton.setBackgroundResource(R.drawable.btn_gray);
				nextCodeButton.setTextColor(getResources().getColor(R.color.six_nine));
				if (s.length() > 3) {
					clearButton.setVisibility(View.VISIBLE);
					nextCodeButton.setTextColor(Color.WHITE);
					nextCodeButton
							.setBackgroundResource(R.drawable.btn_titlcolir);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The countdown starts without any request here, so the resend text is disabled for the
		// first 60 s.
		startCountDown();
	}

	public void getMessgeCode(String phone) {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = RequestUtils.getMsgCode(app, encryptManager, phone,
				"1");
		msgCodeHandler.getHttpsResponse(GetPhomeCodeActivity.this,Constant.MOBILE_FRONT, json, false);
	}

	public void getYZMessgeCode(String phone,String msgCode) {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = RequestUtils.getYzMsgCode(app, encryptManager, phone,
				msgCode);
		yzCodeHandler.getHttpsResponse(GetPhomeCodeActivity.this,Constant.MOBILE_FRONT, json, false);
	}

	private void startCountDown() {
		// Each call stores a new timer in the field, and onDestroy cancels the one stored last.
		timer = new CountDownTimer(60000, 1000) {

			public void onTick(long millisUntilFinished) {
				sendMsgText.setEnabled(false);
				sendMsgText.setText("倒计时" + millisUntilFinished / 1000 + "秒");
			}

			public void onFinish() {
				sendMsgText.setEnabled(true);
				sendMsgText.setText("重新获取");
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is assigned in initWidgetAciotns, so this line depends on that having run before
		// the activity is destroyed.
		timer.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.clear_bt:
			phoneCodeEdit.setText("");
			break;
		case R.id.send_msg_tv:
			getMessgeCode(phoneNum);
			break;
		case R.id.next_code_bt:
			// The client checks only for an empty code; length and content are left to the server.
			if(StringUtil.isEmpty(phoneCodeEdit.getText().toString())){
				Toast.makeText(this, "请输入有效验证码", Toast.LENGTH_SHORT).show();
			}else{
				getYZMessgeCode(phoneNum,phoneCodeEdit.getText().toString());
			}
			break;
		}

	}

	private NetHandler msgCodeHandler = new NetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			// Clearing the manager is harmless, because each request method fetches a fresh one
			// from the app.
			encryptManager = null;
			startCountDown();
		}

		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
		}

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
		}

	};
	
	NetHandler yzCodeHandler = new NetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			// Passes the verified number on under INTENT_PHONE_NUM, then finishes, so going back
			// from the reset screen does not return here.
			Intent intent = new Intent(GetPhomeCodeActivity.this,ResetPwdActivity.class);
			intent.putExtra(INTENT_PHONE_NUM, phoneNum);
			startActivity(intent);
			finish();
		}

		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
		}

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
		}

	};

}
