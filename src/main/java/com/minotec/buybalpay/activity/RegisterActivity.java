/*
 * Handles phone registration and, when the base bean holds a WeChat openId, binding a phone number
 * to that WeChat user. getMessgeCode validates the phone number and requests an SMS code, using
 * type 0 for a plain signup or 2 for a WeChat user. The reply sets isUser, locks or unlocks the
 * password and referral fields, marks codeSent and starts a 60-second countdown. getnet checks the
 * phone, codeSent and the code; for new users it also checks the password and referral before
 * sending the registration request. registerHandler stores the reply in the base bean, routes to
 * PerfectInfoActivity or LoginActivity or simply closes, and always finishes this screen.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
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
import com.minotec.buybalpay.bean.ResponseParamLogin;
import com.minotec.buybalpay.bean.ResponseparamsMsg;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

public class RegisterActivity extends BaseFragmentActivity implements View.OnClickListener {
	private LinearLayout leftBar;
	private TextView titleView;
	private TextView getCodeButton;
	private Button registerButton;
	private EditText codeEdit,phoneEdit, pwdEdit, referralEdit;
	private ImageView logoImage;
	private EncryptManager encryptManager;
	/**
	 * Becomes true only when a code reply arrives and stays true for the rest of this screen's
	 * life; getnet refuses to submit until then.
	 */
	private boolean codeSent = false;
	private CountDownTimer timer;
	private String isUser = "0";//是否已经注册过 0未注册 1已注册
	private NetHandler registerHandler = new NetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(final Message msg) {
			super.onHttpSuccess(msg);
			Gson gson = new Gson();
			ResponseParamLogin loginInfo =gson.fromJson(msg.obj.toString(), ResponseParamLogin.class);
			String[] fields = { "level", "processAduit", "id", "isBind" };
			app.getBaseBean().setProgress_audit(loginInfo.getProcessAduit());
			app.getBaseBean().setLevel(loginInfo.getLevel());
			app.getBaseBean().setLevelStr(loginInfo.getLevelStr());
			// The phone number is first taken from the reply's id; for a WeChat user it is then
			// replaced with the typed number.
			app.getBaseBean().setPhoneNum(loginInfo.getId());
			if(!TextUtils.isEmpty(app.getBaseBean().getOpenId())){
				app.getBaseBean().setPhoneNum(phoneEdit.getText().toString());
				app.getBaseBean().setIsBinder("1");
				// For a WeChat bind, an audit state of "3" shows a success toast; any other state
				// opens PerfectInfoActivity so the profile can be completed.
				if (TextUtils.equals("3", loginInfo.getProcessAduit())) {
					Toast.makeText(RegisterActivity.this,"微信绑定成功", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Intent intent =new Intent();
					intent.setClass(RegisterActivity.this, PerfectInfoActivity.class);
					startActivity(intent);
				}
			}else{
				Toast.makeText(RegisterActivity.this,"注册成功，请登录", Toast.LENGTH_SHORT).show();
				Intent intent =new Intent();
				intent.setClass(RegisterActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			finish();
		}
	};
	private NetHandler codeHandler = new NetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(final Message msg) {
			super.onHttpSuccess(msg);
			Gson gson = new Gson();
			ResponseparamsMsg carParam = gson.fromJson(msg.obj.toString(), ResponseparamsMsg.class);
			isUser = carParam.getIsUser();
			// "1" means the phone is already registered: both fields show the placeholder "已设置"
			// and are disabled, and getnet skips their checks.
			if (TextUtils.equals("1", isUser)) {
				pwdEdit.setText("已设置");
				referralEdit.setText("已设置");
				pwdEdit.setEnabled(false);
				referralEdit.setEnabled(false);
			}else{
				pwdEdit.setText("");
				referralEdit.setText("");
				pwdEdit.setEnabled(true);
				referralEdit.setEnabled(true);
			}
			
			codeSent = true;
			startCountDown();
		}
	};
	
	private void startCountDown() {
		// A new timer is created on each successful code reply; an earlier one still running is cancelled.
		if (timer != null) {
			timer.cancel();
		}
		// The countdown runs 60000ms in 1000ms ticks, and each tick shows the whole seconds left,
		// e.g. 42300ms becomes "倒计时42秒". The button stays disabled until onFinish re-enables it
		// with "重新获取".
		timer = new CountDownTimer(60000, 1000) {  
            @Override  
            public void onTick(long millisUntilFinished) {  
            	getCodeButton.setEnabled(false);
            	getCodeButton.setText("倒计时"
    					+ millisUntilFinished/1000 + "秒");
            }  
            @Override  
            public void onFinish() {  
            	getCodeButton.setEnabled(true);
            	getCodeButton.setText("重新获取"); 
            }  
        };  
        timer.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	public void getMessgeCode() {
		String phone = phoneEdit.getText().toString().trim();
		// The trimmed number must be non-empty and pass StringUtil.isMobleNumber before any
		// request is built.
		if (TextUtils.isEmpty(phone) || !StringUtil.isMobleNumber(phone)) {
			Toast.makeText(RegisterActivity.this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
			return;
		} else {
			encryptManager = app.getAdapter(EncryptManager.class);
			try {
				encryptManager.initEncrypt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String userType=StringUtil.isEmpty(app.getBaseBean().getOpenId())?"0":"2";//0-注册 2-微信用户
			String sendString = RequestUtils.getMsgCode(app, encryptManager, phone,userType);
			codeHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, sendString, false);
		}
	}

	public void getnet() {
		String code = codeEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		String referral = referralEdit.getText().toString();
		if (TextUtils.isEmpty(phone) || !StringUtil.isMobleNumber(phone)) {
			Toast.makeText(RegisterActivity.this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
			return;
		}else if(!codeSent){
			Toast.makeText(RegisterActivity.this, "请获取验证码", Toast.LENGTH_SHORT).show();
			return;
		}else if(TextUtils.isEmpty(code)||code.length()!=6){
			Toast.makeText(RegisterActivity.this, "请输入有效的验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		// Password and referral rules apply only to new users; isUser starts as "0" and changes
		// only when a code reply arrives.
		if (TextUtils.equals("0", isUser)) {
			if (TextUtils.isEmpty(pwd)) {
				Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}else if(pwd.length()<6||pwd.length()>20) {
				Toast.makeText(RegisterActivity.this, "请输入长度6-20位的密码", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(referral) || !StringUtil.isMobleNumber(referral)||TextUtils.equals(referral, phone)) {
				Toast.makeText(RegisterActivity.this, "请输入有效推荐人手机号", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The openId is sent as well, so the same request serves both plain signup and WeChat
		// binding.
		String dataString = RequestUtils.getRigster(app, encryptManager, code, phone, pwd, referral,
				app.getBaseBean().getOpenId());
		registerHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, dataString, false);
	}

	
	@Override
	protected void initData() {
		
	}

	@Override
	protected void initView() {
		// Only the layout is set here; the views are bound in initWidgetAciotns.
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void initWidgetAciotns() {
		leftBar = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		getCodeButton = (TextView) findViewById(R.id.get_verified_tv);
		registerButton = (Button) findViewById(R.id.register_btn);
		codeEdit = (EditText) findViewById(R.id.msgcode_et);
		phoneEdit = (EditText) findViewById(R.id.registe_phone_et);
		pwdEdit = (EditText) findViewById(R.id.pwd_et);
		referralEdit = (EditText) findViewById(R.id.tuijian_code_et);
		logoImage = (ImageView) findViewById(R.id.register_logo_iv);
		ChannalUtil.setImgViewBackGroundImg(logoImage, "logoo", this);
		
		getCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		leftBar.setOnClickListener(this);
		// Without an openId the screen is titled as quick signup; with one, the title and button
		// text switch to the WeChat phone-binding form.
		if(TextUtils.isEmpty(app.getBaseBean().getOpenId())){
			titleView.setText("快速注册");
			registerButton.setText("注册");
		}else{
			titleView.setText("微信用户补充信息");
			registerButton.setText("绑定手机号");
		}
		
	}


	@Override
	public void onClick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.get_verified_tv:
			getMessgeCode();
			break;
		case R.id.register_btn:
			// Register taps are ignored while ViewUtil.isFastClick reports true, so repeated taps
			// do not resubmit.
			if (!ViewUtil.isFastClick()) {
				getnet();
			}
			break;
		default:
			break;
		}
	}
	
}
