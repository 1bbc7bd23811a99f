/*
 * Resets a password through two server calls. First the user requests an SMS code for the typed
 * phone number, then submits phone, code and new password together. Before each call, an
 * EncryptManager is fetched from the app and initialised; RequestUtils builds the request with it,
 * and a NetHandler sends it to Constant.MOBILE_FRONT. A successful code request starts a 60-second
 * countdown that disables the resend text, and a successful reset shows a toast and closes the
 * screen. onClick checks the input and calls the network methods only when those checks pass.
 */
package com.minotec.buybalpay.activity;

import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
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
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;

public class ForgetPwdActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private TextView actionBarTitle, getVerifiedText;
	private LinearLayout actionBarLeft;
	private EditText phoneNumEdit, verifyCodeEdit, pwdEdit;
	private Button confirmButton;
	private ImageView logoImage;

	private String phoneNum, verifyCode, password;

	private EncryptManager encryptManager;

	/**
	 * Only success is overridden with new behaviour; the start callback just defers to NetHandler,
	 * and the other callbacks use its defaults.
	 */
	private NetHandler msgCodeHandler = new NetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			startCountDown();
		}
	};

	private NetHandler resetPwdHandler = new NetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			Toast.makeText(ForgetPwdActivity.this, "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_forget_pwd);
	}

	@Override
	protected void initWidgetAciotns() {
		getVerifiedText = (TextView) findViewById(R.id.get_verified_tv);
		confirmButton = (Button) findViewById(R.id.confirm_btn);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText("忘记密码");
		phoneNumEdit = (EditText) findViewById(R.id.phone_num_edt);
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edt);
		pwdEdit = (EditText) findViewById(R.id.pwd_edt);
		actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
		logoImage = (ImageView) findViewById(R.id.forget_logo_iv);
		ChannalUtil.setImgViewBackGroundImg(logoImage, "logoo", this);

		actionBarLeft.setOnClickListener(this);
		getVerifiedText.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * Counts down 60 s in 1 s ticks. The integer division truncates, so 42,700 ms left shows 42.
	 * The text stays disabled until onFinish re-enables it with a resend label.
	 */
	private void startCountDown() {
		new CountDownTimer(60000, 1000) {

			public void onTick(long millisUntilFinished) {
				getVerifiedText.setEnabled(false);
				getVerifiedText.setText("倒计时" + millisUntilFinished / 1000 + "秒");
			}

			public void onFinish() {
				getVerifiedText.setEnabled(true);
				getVerifiedText.setText("重新获取");
			}
		}.start();
	}

	/**
	 * A failed initEncrypt is only printed; the request is still built and sent with the manager.
	 * The parameter order is code, password, phone, which differs from the order of the fields in
	 * onClick.
	 */
	public void getForgetPwd(String code, String pwd, String phoneText) {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = RequestUtils.getForgetPwd(app, encryptManager, code, pwd,
				phoneText);
		resetPwdHandler.getHttpsResponse(this, Constant.MOBILE_FRONT,
				json, false);
	}
	
	/**
	 * Prepares the request the same way as getForgetPwd but asks for an SMS code, passing the same
	 * fixed "1" argument that GetPhomeCodeActivity uses.
	 */
	public void getMessgeCode(String phoneText) {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = RequestUtils.getMsgCode(app, encryptManager, phoneText,
				"1");
		msgCodeHandler.getHttpsResponse(this, Constant.MOBILE_FRONT,
				json, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.get_verified_tv:
			// The code request checks only that the number is not empty, not its format; the
			// confirm path below checks both.
			phoneNum = phoneNumEdit.getText().toString().trim();
			if (TextUtils.isEmpty(phoneNum)) {
				Toast.makeText(ForgetPwdActivity.this, "请输入手机号", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			getMessgeCode(phoneNum);
			break;
		case R.id.confirm_btn:
			phoneNum = phoneNumEdit.getText().toString().trim();
			verifyCode = verifyCodeEdit.getText().toString().trim();
			password = pwdEdit.getText().toString().trim();

			// Checks run in order and stop at the first failure, so only one toast appears. For
			// example, a valid phone and code with password "abc12" passes the empty check and
			// then fails the length check, because 5 < 6.
			if (TextUtils.isEmpty(phoneNum)
					|| !StringUtil.isMobleNumber(phoneNum)) {
				Toast.makeText(ForgetPwdActivity.this, "请输入有效手机号",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(verifyCode)){
				Toast.makeText(ForgetPwdActivity.this, "请输入验证码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(ForgetPwdActivity.this, "请输入密码",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!TextUtils.isEmpty(password) && password.length() < 6) {
				Toast.makeText(ForgetPwdActivity.this, "密码长度不能小于6位",
						Toast.LENGTH_SHORT).show();
				return;
			}
			getForgetPwd(verifyCode, password, phoneNum);
			break;
		default:
			break;
		}
	}

}
