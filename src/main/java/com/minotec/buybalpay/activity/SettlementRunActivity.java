/*
 * Sends a withdrawal after checking a typed amount against the available amount passed in and
 * against limits loaded from the server. initWidgetAciotns disables the confirm button and calls
 * initApp, whose limit request is answered in limitHandler, which fills minAmt and maxAmt and
 * enables the button. A confirm click passes a fast-click guard and judgePro's audit check before
 * the numeric checks, and only then calls tixianNet; withdrawHandler toasts and closes the screen
 * on success. judgePro's dialogs report back through onClick(int), since this activity is passed
 * as their callback.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamGetLimit;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.Utils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

public class SettlementRunActivity extends BaseFragmentActivity implements View.OnClickListener, MyDialog.CallBack {
	// header views
    private LinearLayout actionBarLeft;
    private TextView titleView;
	private Button confirmBtn;
	private EncryptManager encryptManager;
	/**
	 * Amount text captured on confirm and sent as is by tixianNet.
	 */
	private String withdrawAmount;
	private EditText amountEdit;
	/**
	 * Available amount passed in the "amt" extra, the upper bound checked on confirm.
	 */
	private String availableAmt;
	private TextView limitTv, feeTv, noteTv;
	private String minAmt, maxAmt;

	private MyDialog dialog;
	private NetHandler withdrawHandler = new NetHandler() {
		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
		}

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			Toast.makeText(SettlementRunActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	};
	private NetHandler limitHandler = new NetHandler() {
		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
		}

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
		}

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			ResponseParamGetLimit responseParam = new Gson().fromJson(msg.obj.toString(), ResponseParamGetLimit.class);
			// minAmt and maxAmt stay null until this response arrives; the confirm checks parse
			// them, so the confirm button is enabled only now.
			minAmt = responseParam.getDrawminamt();
			maxAmt = responseParam.getDrawmaxamt();
			confirmBtn.setEnabled(true);
			limitTv.setText("结算提现最低" + minAmt + "元，最高" + responseParam.getDrawmaxamt() + "元");
			feeTv.setText("提现手续费：" + responseParam.getFee() + "元/笔");
			// The arrival-time note is set only when ChannalUtil.getChannalId is not "sht"; with
			// "sht" the layout's own text stays.
			if (!TextUtils.equals("sht", ChannalUtil.getChannalId(SettlementRunActivity.this))) {
				noteTv.setText("结算提现到账时间为下一工作日的9:00 - 21:00");
			}
		}
	};

	/**
	 * A failing initEncrypt is only printed, and the limit request is still built with that
	 * manager, keyed by the stored phone number.
	 */
	private void initApp() {
		encryptManager = app.getAdapter(EncryptManager.class);// 获取EncryptManager对象
		try {
			encryptManager.initEncrypt();// 初始化密钥对
		} catch (Exception e) {
			e.printStackTrace();
		}

		String data = RequestUtils.getLimit(app, encryptManager, app.getBaseBean().getPhoneNum());
		limitHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, data, false);
	}

	/**
	 * 关闭Dialog
	 */
	public void dialogDiss() {
		// Dismisses through MyDialog's static dissmess, and only once dialogShow has created a
		// dialog here.
		if (dialog != null) {
			MyDialog.dissmess();
		}
	}

	/**
	 * 显示Dialog
	 */
	public void dialogShow(Boolean touch, MyDialog.CallBack callBack, String message, String leftbtn, String rightbtn, int style) {
		dialog = MyDialog.getDialog(this, touch);
		dialog.setOnClick(callBack);
		// An empty rightbtn selects the single-button form, in which style is not passed.
		if (TextUtils.isEmpty(rightbtn)) {
			dialog.show(message, leftbtn);
		} else {
			dialog.show(message, leftbtn, rightbtn,style);
		}
	}

	@Override
	protected void initData() {
		availableAmt = getIntent().getStringExtra("amt");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_settlement_run);
	}

	@Override
	protected void initWidgetAciotns() {
		actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);
        titleView.setText("分润结算");
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		confirmBtn.setEnabled(false);
		amountEdit = (EditText) findViewById(R.id.crashamt_et);
		limitTv = (TextView) findViewById(R.id.crsh_limit_tv);
		feeTv = (TextView) findViewById(R.id.cash_free_tv);
		noteTv = (TextView) findViewById(R.id.cash_note_tv);
		actionBarLeft.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		initApp();
		 amountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// limits the amount to two decimal places
			@Override
			public void afterTextChanged(Editable s) {
				String data = amountEdit.getText().toString();
				if (!TextUtils.isEmpty(data)) {
					if (!Utils.comPairStr(data, ".")) {
						// When Utils.comPairStr returns false for the text, the character just
						// before the cursor is removed.
						s.delete(amountEdit.getSelectionEnd()-1, amountEdit.getSelectionEnd());
					}
					if (data.contains(".")) {
						// For example "12.345" has the dot at index 2 and length 6, and 6 - 2 = 4
						// exceeds 3, so the character before the cursor is deleted; "12.34" gives
						// 3 and stays. Deleting from s calls this watcher again, so the shortened
						// text is rechecked.
						if (data.length() - data.indexOf(".") > 3) {
							s.delete(amountEdit.getSelectionEnd()-1, amountEdit.getSelectionEnd());
						}
					}

				}
			}
		});
	}

	/**
	 * Returns true only when progress_audit equals "3"; "0" asks the user to complete their
	 * information, "5" asks them to redo it after rejection, and every other value, null included,
	 * shows a one-button waiting dialog with touch set to false.
	 */
	public boolean judgePro(MyDialog.CallBack callBack) {
		boolean isMes = false;
		if (TextUtils.equals("0", app.getBaseBean().getProgress_audit())) {
			dialogShow(true, callBack, "你还没有完善信息，立即去完善", "取消", "完善",0);
		} else if (TextUtils.equals("3", app.getBaseBean().getProgress_audit())) {
			isMes = true;
		} else if (TextUtils.equals("5", app.getBaseBean().getProgress_audit())) {
			dialogShow(true, callBack, "抱歉，您的信息未审核通过，请重新完善信息", "取消", "重新完善",4);
		} else {
			dialogShow(false, callBack, "您的信息还在审核中，请耐心等待","确定", "",1);
		}
		return isMes;
	}

	@Override
	public void onClick(int method) {
		Intent intent = new Intent();
		switch (method) {
		case 0:
			intent.setClass(SettlementRunActivity.this, PerfectInfoActivity.class);
			startActivity(intent);
			break;
		case 1:
		case 2:
			Toast.makeText(SettlementRunActivity.this, "审核中…", Toast.LENGTH_SHORT).show();
			break;
		case 4:
			intent.setClass(SettlementRunActivity.this, PerfectInfoActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			this.finish();
			break;
		case R.id.confirm_btn:
			// A click that ViewUtil.isFastClick flags is dropped without any check.
			if (!ViewUtil.isFastClick()) {
				if (judgePro(this)) {
					withdrawAmount = amountEdit.getText().toString();
					if (TextUtils.isEmpty(withdrawAmount) || TextUtils.equals(".", withdrawAmount)) {
						Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
						return;
					}
					// A lone "." counts as no amount above, since parseDouble throws on it; availableAmt,
					// minAmt and maxAmt must also be parseable here.
					if (Double.parseDouble(withdrawAmount) == 0) {
						Toast.makeText(this, "输入的 提现金额不能为0", Toast.LENGTH_SHORT).show();
						return;
					}
					// For example, with "amt" at "100.00" an entry of 150 stops here.
					if (Double.parseDouble(withdrawAmount) > Double.parseDouble(availableAmt)) {
						Toast.makeText(this, "提现金额不能大于可提现金额", Toast.LENGTH_SHORT).show();
						return;
					}
					// Same value as withdrawAmount, re-read and trimmed; the limit checks run
					// after the zero and availability checks, so with a minimum of 10 an entry of
					// 9.99 is rejected here and 10 passes.
					double data = Double.parseDouble(amountEdit.getText().toString().trim());
					if (data < Double.parseDouble(minAmt)) {
						Toast.makeText(this, "提现不能小于最低限额", Toast.LENGTH_SHORT).show();
						return;
					}
					if (data > Double.parseDouble(maxAmt)) {
						Toast.makeText(this, "提现不能大于最高限额", Toast.LENGTH_SHORT).show();
						return;
					}
					tixianNet();

				}
			}
			break;
		}
	}

	/**
	 * Fetches and reinitialises the EncryptManager before each withdrawal request; an initEncrypt
	 * failure is only printed and the request is still sent with withdrawAmount.
	 */
	public void tixianNet() {
		encryptManager = app.getAdapter(EncryptManager.class);// 获取EncryptManager对象
		try {
			encryptManager.initEncrypt();// 初始化密钥对
		} catch (Exception e) {
			e.printStackTrace();
		}

		String params = RequestUtils.getTixain(app, encryptManager, withdrawAmount);
		withdrawHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, params, false);
	}

}
