/*
 * Login screen that checks the phone number and password, saves or clears the remembered password
 * in shared preferences, and sends an encrypted login request through a NetHandler. When a
 * response arrives and its listed fields pass signature verification, the user fields are copied
 * into the application's shared base bean, the phone number is registered as the push alias, and
 * the home screen replaces this one. onResume refills both inputs from the same preference keys
 * that saveLoginInfo writes, decrypting with the same Des3Encry instance. A WeChat authorization
 * request can also be started, and it shows a shared progress dialog first.
 */
package com.minotec.buybalpay.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamLogin;
import com.minotec.buybalpay.model.BankModel;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.LogUtils;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.ProgressDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.Des3Encry;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.Myselector;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 
 * 登录界面
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

	private List<BankModel> bankList;
	private TextView titleTv, registerTv;
	private TextView wxLoginTv;
	private EditText phoneNumEt, pwdEt;
	private TextView forgetPwdTv, helpTv;
	private Button loginBtn;
	private CheckBox rememberPwdCheck;
	private RelativeLayout selectTypeLayout;
	private PopupWindow helpPopup;

	/**
	 * Obtained and initialised in loginNet before each request; the success callback reuses it to
	 * verify the response signature and decrypt the openId, so it depends on loginNet having run
	 * first.
	 */
	private EncryptManager encryptManager;

	private ImageView logoImage;
	private SharedPreferences sharedPreferences;
	/**
	 * Created in initData; it encrypts the password in saveLoginInfo and decrypts it in onResume,
	 * so both rely on initData having run.
	 */
	private Des3Encry des3Encry;
	private String decryptedPwd;

	/**
	 * Static, so it is shared by every instance of this activity and built only once by
	 * showProgessDialog; later calls reuse that first dialog.
	 */
	public static ProgressDialog progressDialog = null;

	/**
	 * 登录请求回调
	 * */
	private NetHandler loginHandler = new NetHandler() {
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		};

		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			Gson gson = new Gson();
			ResponseParamLogin responseParam = gson.fromJson(msg.obj.toString(), ResponseParamLogin.class);
			// 需验签的字段
			String[] verfyData = { "level", "processAduit", "id", "isBind" };
			// Only the four named fields take part in the signature check; the other copied
			// fields, such as nickname and head image, are not covered by it.
			if (SignUtil.verfyParams(encryptManager, responseParam, verfyData)) {
				app.getBaseBean().setProgress_audit(responseParam.getProcessAduit());
				app.getBaseBean().setLevel(responseParam.getLevel());
				app.getBaseBean().setLevelStr(responseParam.getLevelStr());
				// The openId arrives encrypted and is stored decrypted, while the other fields are
				// copied as received.
				app.getBaseBean().setOpenId(encryptManager.getDecryptDES(responseParam.getOpenId()));
				app.getBaseBean().setHeadImgUrl(responseParam.getHeadImg());
				app.getBaseBean().setNickName(responseParam.getNickName());
				// The returned id is stored as the phone number, which registJpush reads as the
				// alias, so it must be set before registJpush runs.
				app.getBaseBean().setPhoneNum(responseParam.getId());
				app.getBaseBean().setIsBinder(responseParam.getIsBind());
				app.getBaseBean().setOrgId(responseParam.getOrgId());
				app.getBaseBean().setLinkPhone(responseParam.getLinkPhone());
				registJpush();
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, HomeActivity.class);
				startActivity(intent);
				// Finishing removes the login screen, so pressing back on the home screen does not
				// return here.
				finish();
			} else {
				// On a failed check the bean is left unchanged and the user stays on this screen.
				Toast.makeText(LoginActivity.this, "验签失败", Toast.LENGTH_SHORT).show();
			}

		};
	};

	/**
	 * Dismisses the help popup and clears the reference, so a second call finds null and does
	 * nothing.
	 */
	public void disspop() {
		if (helpPopup != null) {
			helpPopup.dismiss();
			helpPopup = null;
			return;
		}
	}

	/**
	 * Both hooks name the same two inputs: this one as views and the next one as layout ids.
	 */
	@Override
	public View[] filterViewByIds() {
		return new View[] { phoneNumEt, pwdEt };
	}

	@Override
	public int[] hideSoftByEditViewIds() {
		return new int[] { R.id.login_pwd_et, R.id.login_phonenum_et };
	}

	@Override
	protected void initData() {

		des3Encry = new Des3Encry();
		bankList = new ArrayList<BankModel>();
		BankModel bankModel1 = new BankModel();
		bankModel1.setBankName("平安银行");
		bankList.add(bankModel1);
		BankModel bankModel2 = new BankModel();
		bankModel2.setBankName("自贡银行");
		bankList.add(bankModel2);

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_login);
		// Clears the openId, phone number and binding flag in the shared bean, so values from an
		// earlier session do not remain while this screen is shown.
		app.getBaseBean().setOpenId("");
		app.getBaseBean().setPhoneNum("");
		app.getBaseBean().setIsBinder("");

	}

	@Override
	protected void initWidgetAciotns() {
		titleTv = (TextView) findViewById(R.id.action_bar_title);
		titleTv.setText("登录");
		((LinearLayout) findViewById(R.id.action_bar_left)).setVisibility(View.GONE);
		selectTypeLayout = (RelativeLayout) findViewById(R.id.bill_selecttype_tv);
		logoImage = (ImageView) findViewById(R.id.login_logo_iv);

		// The logo and the background image are picked by resource name through ChannalUtil.
		ChannalUtil.setImgViewBackGroundImg(logoImage, "logoo", LoginActivity.this);

		ChannalUtil.setRelativeRelayoutBangGroundImg(selectTypeLayout, "loginbg", LoginActivity.this);
		forgetPwdTv = (TextView) findViewById(R.id.forget_pwd_tv);
		registerTv = (TextView) findViewById(R.id.register_tv);
		registerTv.setTextColor(getResources().getColor(R.color.jinyellow));
		registerTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		registerTv.getPaint().setAntiAlias(true);
		loginBtn = (Button) findViewById(R.id.login_btn);
		phoneNumEt = (EditText) findViewById(R.id.login_phonenum_et);
		pwdEt = (EditText) findViewById(R.id.login_pwd_et);
		rememberPwdCheck = (CheckBox) findViewById(R.id.remberpwd_ch);
		// Starts checked, so a login saves the password unless the user unticks the box.
		rememberPwdCheck.setChecked(true);
		Drawable drawable = Myselector.setSelector(LoginActivity.this, 10);
		rememberPwdCheck.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		rememberPwdCheck.setText("记住密码");
		wxLoginTv = (TextView) findViewById(R.id.wx_login);
		helpTv = (TextView) findViewById(R.id.login_help_tv);
		forgetPwdTv.setOnClickListener(this);
		registerTv.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		wxLoginTv.setOnClickListener(this);
		helpTv.setOnClickListener(this);

	}

	/**
	 * Checks input, saves credentials, then sends the request; wx_params goes straight into the
	 * request builder and is null for the plain login button. Input is trimmed first, so a
	 * password made only of spaces counts as empty and triggers the prompt.
	 */
	public void loginNet(String wx_params) {

		String phoneNum = phoneNumEt.getText().toString().trim();
		String pwd = pwdEt.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNum) || !StringUtil.isMobleNumber(phoneNum)) {
			Toast.makeText(this, "请输入有效手机号", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(pwd)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			// 判断记住密码
			if (rememberPwdCheck.isChecked()) {
				saveLoginInfo(phoneNum, pwd);
			} else {
				// With the box unticked the phone number is still saved, and the password entry is
				// overwritten with an encrypted empty string, replacing any earlier stored
				// password.
				saveLoginInfo(phoneNum, "");
			}

			encryptManager = app.getAdapter(EncryptManager.class);
			// A failed initialisation is only logged; the request is still built and sent.
			try {
				encryptManager.initEncrypt();
			} catch (Exception e) {
				e.printStackTrace();
			}
			String loginStr = RequestUtils.getLogin(app, encryptManager, phoneNum, pwd, "0", wx_params);
			loginHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, loginStr, false);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.wx_login:
			wxlogind();
			break;
		case R.id.login_btn:
			// When ViewUtil.isFastClick returns true the tap is ignored and no request is sent.
			if (ViewUtil.isFastClick()) {

			} else {
				loginNet(null);
			}

			break;
		case R.id.forget_pwd_tv:
			if (ViewUtil.isFastClick()) {
			} else {
				intent.setClass(LoginActivity.this, InputPhoneActivity.class);
				startActivity(intent);
			}

			break;
		case R.id.register_tv:
			if (ViewUtil.isFastClick()) {

			} else {
				intent.setClass(LoginActivity.this, RegisterActivity.class);
				intent.putExtra("fromType", "zhijie");
				startActivity(intent);
			}

			break;
		case R.id.login_help_tv:
			// The help popup opens without the fast-click check used by the other buttons.
			selecttypePop();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewUtil.setStatusColor(this, R.color.topblue);
		// The preference file name comes from the app name string and must match the one used in
		// saveLoginInfo.
		sharedPreferences = getSharedPreferences(getResources().getString(R.string.appname), Context.MODE_PRIVATE);
		String username = sharedPreferences.getString("username", "");
		String password = sharedPreferences.getString("password", "");
		if (!StringUtil.isEmpty(username)) {
			phoneNumEt.setText(username);
		} else {
			phoneNumEt.setText("");
		}
		if (!StringUtil.isEmpty(password)) {
			try {
				decryptedPwd = des3Encry.getDecryptDES(password);
			} catch (Exception e) {
				e.printStackTrace();
				// If decryption throws, the stored text is shown in the field exactly as saved.
				decryptedPwd = password;
			}
			pwdEt.setText(decryptedPwd);
		} else {
			pwdEt.setText("");
		}
	}

	// 注册极光推送别名
	public void registJpush() {
		// Uses the phone number now in the base bean as the alias; the callback treats status 0 as
		// success and any other status as failure, and it only logs the result.
		JPushInterface.setAlias(getApplication(), app.getBaseBean().getPhoneNum(), new TagAliasCallback() {
			@Override
			public void gotResult(int status, String alias, Set<String> tags) {
				switch (status) {
				case 0:
					LogUtils.d("注册别名：成功");
					break;
				default: {
					LogUtils.d("注册别名：失败");
				}
					break;
				}
			}
		});
	}

	// 保存登录信息
	public void saveLoginInfo(String phoneNum, String pwd) {
		// commit writes synchronously, so the values are stored before loginNet goes on to build
		// the request.
		sharedPreferences = getSharedPreferences(getResources().getString(R.string.appname), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("username", phoneNum);
		// Stored encrypted; onResume reverses this with des3Encry.getDecryptDES.
		editor.putString("password", des3Encry.getEncryptDES(pwd));
		editor.commit();
	}

	// 弹出帮助窗口
	public void selecttypePop() {
		LayoutInflater inflater;
		View layout;
		// 利用layoutInflater获得View
		inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		layout = inflater.inflate(R.layout.pop_help, null);

		// Full width and content height; a new popup is made on each call and assigned to
		// helpPopup, which disspop later dismisses.
		helpPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		helpPopup.setFocusable(true);// 获得焦点
		// 设置popupWindow的动画
		helpPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Semi-transparent black (alpha 0xb0) drawn behind the popup content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置popupWindow的背景
		helpPopup.setBackgroundDrawable(dw);
		// 设置popupWindow的显示位置，此处是在底部
		helpPopup.showAtLocation((View) findViewById(R.id.bill_selecttype_tv), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * cancelable only matters on the first call, which creates the dialog; later calls just show
	 * the existing one.
	 */
	public void showProgessDialog(boolean cancelable) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.createDialog(this, cancelable);
			progressDialog.setMessage("登录中，请稍后");
		}
		progressDialog.show();
	}

	// 微信登录的AppId
	String wxAppId = "YOUR_WX_APP_ID";
	private IWXAPI wxApi;

	// 发起微信授权登录
	public void wxlogind() {

		// The SDK handle is created and registered with wxAppId on each call. If no WeChat client
		// is installed, only a message is shown.
		wxApi = WXAPIFactory.createWXAPI(this, wxAppId);
		wxApi.registerApp(wxAppId);
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(this, "未安装微信客户端，请先下载", Toast.LENGTH_LONG).show();
		} else {
			// Shown as not cancelable before the authorization request with scope snsapi_userinfo
			// is sent.
			showProgessDialog(false);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "123";
			wxApi.sendReq(req);
		}

	}

}
