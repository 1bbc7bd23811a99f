/*
 * Takes a new password for the phone number handed over by the previous screen and sends the reset
 * request. The base class calls initData, then initView, then initWidgetAciotns, so phoneNum is
 * read before any click can reach resetPwd. The confirm click checks the input. resetPwd then
 * builds the encrypted JSON with a fresh EncryptManager and posts it through resetPwdHandler. Only
 * onHttpSuccess leaves this screen for the login screen.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;

/**
 * 找回密码最后一步：手机号已在 GetPhomeCodeActivity 验过短信码（extra "phoneNum"），
 * 这里输入新密码，发 3006 重置，成功后回到登录页。
 */
public class ResetPwdActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private static final String INTENT_PHONE_NUM = "phoneNum";
	private LinearLayout actionBarLeft;
	private TextView actionBarTitle;
	private EditText pwdEdit;
	private Button confirmButton;
	private String phoneNum;
	private EncryptManager encryptManager;

	/**
	 * Only the success callback adds behaviour. It shows a toast and opens LoginActivity with
	 * FLAG_ACTIVITY_CLEAR_TOP, so an existing login screen in the task is brought forward and the
	 * screens above it are closed. finish() also removes this screen.
	 */
	private NetHandler resetPwdHandler = new NetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			Toast.makeText(ResetPwdActivity.this, "修改密码成功，请重新登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(ResetPwdActivity.this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	};

	@Override
	protected void initData() {
		phoneNum = getIntent().getStringExtra(INTENT_PHONE_NUM);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_reset_pwd);
	}

	@Override
	protected void initWidgetAciotns() {
		actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		pwdEdit = (EditText) findViewById(R.id.pwd_edt);
		confirmButton = (Button) findViewById(R.id.confirm_btn);

		actionBarTitle.setText("重置密码");
		actionBarLeft.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * 短信码已在上一步验过，这里不再带码。
	 */
	public void resetPwd(String pwd) {
		// getAdapter returns a new instance on every call, and initEncrypt runs on it before it is
		// handed to RequestUtils.
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String json = RequestUtils.getForgetPwd(app, encryptManager, "", pwd, phoneNum);
		resetPwdHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, json, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			// The back area only closes the screen and sends nothing.
			finish();
			break;
		case R.id.confirm_btn:
			// The input is trimmed before both checks, so all spaces counts as empty, and outer
			// spaces are never sent. Example: "  abc12 " trims to "abc12", which has length 5 and
			// is rejected by the 6-character rule.
			String password = pwdEdit.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (password.length() < 6) {
				Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
				return;
			}
			resetPwd(password);
			break;
		default:
			break;
		}
	}
}
