/*
 * Shows one bill passed in under the intent extra "model", and lets the user re-query a pending
 * bill or confirm a revoke or refund of a successful one. initData reads the BillListModel,
 * initView binds the views and click handlers, and initWidgetAciotns fills the views from the
 * model, so each step needs the one before it. A re-query runs getBillCenterNet and then
 * billCenterHandler, which redraws the screen from the first returned record. A revoke runs
 * dialogShow, onClick, getRevokeNet and then revokeHandler, and the revoked flag they set makes
 * both back paths return RESULT_OK.
 */
package com.minotec.buybalpay.activity;

import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsBillCenter;
import com.minotec.buybalpay.bean.ResponseParamsRevoke;
import com.minotec.buybalpay.model.BillListModel;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

/**
 * Implements MyDialog.CallBack so the confirmation dialog opened by dialogShow can call onClick
 * back into this screen.
 */
public class BillDetailActivity extends BaseFragmentActivity implements MyDialog.CallBack {
	private TextView titleTv;
	private LinearLayout leftLayout;
	private ImageView typeImg;
	private TextView payTypeTv;
	private TextView stateTv;
	private TextView amtTv;
	private TextView timeTv;
	private TextView orderIdTv;
	private TextView bankOrderIdTv;
	private TextView feeTv;
	private TextView settleAmtTv;
	private TextView cardNoTv;
	private TextView bankInfoTv;
	private LinearLayout cardNoLayout;
	private LinearLayout bankLayout;
	private LinearLayout merNameLayout;
	private Button researchBtn;
	private ImageView payImg;

	/**
	 * Each request method fetches this again, and billCenterHandler uses it to check the response
	 * signature, so getBillCenterNet must set it before that response arrives.
	 */
	private EncryptManager encryptManager;
	/**
	 * Never replaced after initData, so the research button keeps branching on the original state
	 * even after a refresh shows a newer one.
	 */
	private BillListModel billModel;
	/**
	 * Set by getRevokeNet before the request goes out and again by revokeHandler on success; once
	 * true, leaving by the bar button or the back key sets RESULT_OK.
	 */
	private boolean revoked = false;
	private TextView merNameTv;
	/**
	 * Holds the last dialog built by dialogShow; dialogDiss only checks it for null before calling
	 * the static MyDialog.dissmess.
	 */
	private MyDialog dialog;

	@Override
	protected void initData() {
		// The caller must put a BillListModel under "model"; initWidgetAciotns and the button
		// handler read billModel without a null check.
		billModel = (BillListModel) getIntent().getSerializableExtra("model");
	}

	@Override
	protected void initView() {
		setContentView(R.layout.acitvity_billdetail);
		titleTv = (TextView) findViewById(R.id.action_bar_title);
		leftLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		typeImg = (ImageView) findViewById(R.id.type_img);
		payTypeTv = (TextView) findViewById(R.id.pay_type_tv);
		stateTv = (TextView) findViewById(R.id.trade_state_tv);
		amtTv = (TextView) findViewById(R.id.trade_amt_tv);
		timeTv = (TextView) findViewById(R.id.trade_time_tv);
		orderIdTv = (TextView) findViewById(R.id.accunt_time_tv);
		feeTv = (TextView) findViewById(R.id.fee_tv);
		settleAmtTv = (TextView) findViewById(R.id.jiesuan_amt_tv);
		cardNoTv = (TextView) findViewById(R.id.card_no);
		bankInfoTv = (TextView) findViewById(R.id.bank_info_tv);
		bankOrderIdTv = (TextView) findViewById(R.id.bank_orderid_tv);
		payImg = (ImageView) findViewById(R.id.pay_img);
		researchBtn = (Button) findViewById(R.id.re_search_bt);
		cardNoLayout = (LinearLayout) findViewById(R.id.jisuan_cardno_ll);
		bankLayout = (LinearLayout) findViewById(R.id.jisuan_bank_ll);
		merNameLayout = (LinearLayout)findViewById(R.id.mername_ll);
		merNameTv = (TextView)findViewById(R.id.trade_mername_tv);
		// Hidden by default; initWidgetAciotns shows it only for state "0", and billCenterHandler
		// shows it when a refresh returns "0".
		researchBtn.setVisibility(View.GONE);

		titleTv.setText("账单明细");

		leftLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// RESULT_OK is set only after a revoke was requested; otherwise the activity
				// finishes without setting a result.
				if (revoked) {
					setResult(RESULT_OK);
				}
				finish();
			}
		});
		researchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// State "0" re-queries this order, and state "1" asks for confirmation, with
				// revoke wording for type "4" paid through "wechat" and refund wording for every
				// other case. Both dialogs pass position 1 and reach the same onClick, so both
				// send the same revoke request.
				if (TextUtils.equals("0", billModel.getState())) {
					getBillCenterNet(billModel.getOrderId());
				} else if (TextUtils.equals("1", billModel.getState())) {
					if(TextUtils.equals("4", billModel.getType())&&TextUtils.equals("wechat", billModel.getBankId())) {
						dialogShow(true, BillDetailActivity.this, "确认对该笔交易进行撤销吗？", "取消",
								"撤销", 1);
					}else {
						dialogShow(true, BillDetailActivity.this, "确认对该笔交易进行退款吗？", "取消",
								"退款", 1);
					}
				}
			}
		});
	}

	@Override
	protected void initWidgetAciotns() {
		// The type picks the label and icon: "0" WeChat, "1" Alipay, "2" fixed code, "3" quick pay
		// and "4" scan, and types "2" and "4" add the wallet from bankId. Any other type keeps the
		// layout's own text and icon.
		if (TextUtils.equals("0", billModel.getType())) {
			payTypeTv.setText("微信收款");
			typeImg.setImageResource(R.drawable.wx_icon);
		} else if (TextUtils.equals("2", billModel.getType())) {
			if(TextUtils.equals("alipay", billModel.getBankId())) {
				payTypeTv.setText("固码收款-支付宝");
			}else if(TextUtils.equals("wechat", billModel.getBankId())) {
				payTypeTv.setText("固码收款-微信");
			}else {
				payTypeTv.setText("固码收款");
			}
			
			// The icon is resolved through ChannalUtil by the name "guma_icon" for this context's
			// channel id.
			typeImg.setImageResource(ChannalUtil.getResource(ChannalUtil.getChannalId(this), "guma_icon", this));
		} else if (TextUtils.equals("1", billModel.getType())) {
			payTypeTv.setText("支付宝收款");
			typeImg.setImageResource(R.drawable.alipay_icon);
		} else if (TextUtils.equals("3", billModel.getType())) {
			payTypeTv.setText("快捷支付收款");
			typeImg.setImageResource(R.drawable.union_icon);
		}else if (TextUtils.equals("4", billModel.getType())) {
			if(TextUtils.equals("alipay", billModel.getBankId())) {
				payTypeTv.setText("扫一扫收款-支付宝");
			}else if(TextUtils.equals("wechat", billModel.getBankId())) {
				payTypeTv.setText("扫一扫收款-微信");
			}else {
				payTypeTv.setText("扫一扫收款");
			}
			typeImg.setImageResource(ChannalUtil.getResource(ChannalUtil.getChannalId(this), "scan_icon", this));
		}
		
		// Only state "0" shows the re-query button; states "3" to "5" change the text but keep the
		// layout's colour and status image.
		if (TextUtils.equals("0", billModel.getState())) {
			stateTv.setText("待支付");

			stateTv.setTextColor(Color.parseColor("#ff0f0f"));
			researchBtn.setText("重新查询该笔交易结果");
			researchBtn.setVisibility(View.VISIBLE);
			payImg.setImageResource(R.drawable.pay_waite);
		} else if (TextUtils.equals("1", billModel.getState())) {
			stateTv.setText("交易成功");
			payImg.setImageResource(R.drawable.suce_icon);
			stateTv.setTextColor(Color.parseColor("#00a644"));
		} else if (TextUtils.equals("2", billModel.getState())) {
			stateTv.setText("交易失败");
			stateTv.setTextColor(Color.parseColor("#ff0f0f"));
		} else if (TextUtils.equals("3", billModel.getState())) {
			stateTv.setText("已撤销");
		} else if (TextUtils.equals("4", billModel.getState())) {
			stateTv.setText("已退款中");
		} else if (TextUtils.equals("5", billModel.getState())) {
			stateTv.setText("退款受理中");
		}
		amtTv.setText(billModel.getAmt());
		timeTv.setText(billModel.getPayTime());
		orderIdTv.setText(billModel.getOrderId());
		bankOrderIdTv.setText(billModel.getBankOrderId());
		if (TextUtils.equals("0", billModel.getLiqState())) {
		} else {
		}

		cardNoTv.setText(billModel.getSettleCard());
		bankInfoTv.setText(billModel.getSettleBank());
		if (TextUtils.equals("0", billModel.getSettleState())) {
		} else {
			if (TextUtils.equals("1", billModel.getSettleState())) {
				
			}
		}
		// Rows without data are hidden here; a later refresh that brings their data shows them again.
		if(StringUtil.isEmpty(billModel.getSettleCard())){
			cardNoLayout.setVisibility(View.GONE);
		}
		if(StringUtil.isEmpty(billModel.getSettleBank())){
			bankLayout.setVisibility(View.GONE);
		}
		if(StringUtil.isEmpty(billModel.getMerName())){
			merNameLayout.setVisibility(View.GONE);
		}else {
			merNameTv.setText(billModel.getMerName());
		}
	}
	/****打开mydialog****/
	public void dialogShow(Boolean bol, MyDialog.CallBack callBack, String content, String leftText, String rightText, int rightOnclickPostion) {
		// With an empty rightText the two-argument show is used; otherwise the four-argument show
		// is used and also gets rightOnclickPostion.
		dialog = MyDialog.getDialog(this, bol);
		dialog.setOnClick(callBack);
		if (TextUtils.isEmpty(rightText)) {
			dialog.show(content, leftText);
		}else {
			dialog.show(content, leftText, rightText, rightOnclickPostion);
		}
	}
	public void dialogDiss() {
		if (dialog != null) {
			MyDialog.dissmess();
		}
	}
	/**
	 * Ignores position, so whatever position the dialog reports, a revoke is sent for the order id
	 * of the bill that was passed in.
	 */
	@Override
	public void onClick(int position) {
		getRevokeNet(billModel.getOrderId());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys keep their default handling; the back key is consumed here so the result can
		// be set before finish, in the same way as the bar's left button.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (revoked) {
			setResult(RESULT_OK);
		}
		finish();
		return true;
	}

	public void getBillCenterNet(String orderId) {
		// Each request re-runs initEncrypt; an exception there is only printed, and the request is
		// still built and sent.
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only orderId changes from call to call; the other arguments are sent exactly as written.
		String billcenterList = RequestUtils.getBillcenterList(app,
				encryptManager, "", "-1", "1", "1", orderId);
		billCenterHandler.getHttpsResponse(BillDetailActivity.this,
				Constant.MOBILE_FRONT, billcenterList, false);
	}

	public void getRevokeNet(String orderId) {
		// Because this is set before sending, the back paths return RESULT_OK even if this request
		// fails or gets no answer.
		revoked = true;
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String revokeNet = RequestUtils.getRevokeNet(app,
				encryptManager, orderId);
		revokeHandler.getHttpsResponse(BillDetailActivity.this,
				Constant.MOBILE_FRONT, revokeNet, false);
	}

	/**
	 * Only onHttpSuccess adds behaviour; the error, failure and start callbacks just run the
	 * NetHandler defaults, as in revokeHandler.
	 */
	private NetHandler billCenterHandler = new NetHandler() {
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
			Gson gson = new Gson();
			// msg.obj holds the JSON text, which Gson maps onto ResponseParamsBillCenter.
			ResponseParamsBillCenter responseParams = gson.fromJson(
					msg.obj.toString(), ResponseParamsBillCenter.class);
			// totalAmt is passed to the signature check as an extra field; if the check fails, a
			// toast appears and nothing on the screen changes.
			String[] verfySubParams = { "totalAmt" };
			if (!SignUtil.verfyParams(encryptManager, responseParams, verfySubParams)) {
				Toast.makeText(BillDetailActivity.this, "响应验签失败",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				// A null or empty list leaves the screen as it was; otherwise only the first
				// record is shown.
				if (responseParams.getPayForList() == null
						|| responseParams.getPayForList().size() == 0) {
					return;
				} else {
					BillListModel model = responseParams.getPayForList().get(0);
					// Only the state, amount, time, order id and settlement or merchant rows are
					// redrawn; the type label, icon and bank order id keep their values from
					// initWidgetAciotns. State "0" here does not set the button text.
					if (TextUtils.equals("0", model.getState())) {
						stateTv.setText("待支付");
						researchBtn.setVisibility(View.VISIBLE);
						stateTv.setTextColor(Color.parseColor("#ff0f0f"));
						payImg.setImageResource(R.drawable.pay_waite);
					} else if (TextUtils.equals("1", model.getState())) {
						stateTv.setText("交易成功");
						stateTv.setTextColor(Color.parseColor("#00a644"));
						payImg.setImageResource(R.drawable.suce_icon);
					} else if (TextUtils.equals("2", model.getState())) {
						stateTv.setText("交易失败");
						stateTv.setTextColor(Color.parseColor("#ff0f0f"));
					}else if (TextUtils.equals("3", model.getState())) {
						stateTv.setText("已撤销");
					} else if (TextUtils.equals("4", model.getState())) {
						stateTv.setText("已退款中");
					} else if (TextUtils.equals("5", model.getState())) {
						stateTv.setText("退款受理中");
					}
					amtTv.setText(model.getAmt());
					timeTv.setText(model.getPayTime());
					orderIdTv.setText(model.getOrderId());
					if (TextUtils.equals("0", model.getLiqState())) {
					} else {
					}

					cardNoTv.setText(model.getSettleCard());
					bankInfoTv.setText(model.getSettleBank());
					if (TextUtils.equals("0", model.getSettleState())) {
					} else {
						if (TextUtils.equals("1", model.getSettleState())) {
						}
					}
					// As in initWidgetAciotns, rows are hidden when empty; one hidden before is shown
					// again when its data comes.
					if(StringUtil.isEmpty(model.getSettleCard())){
						cardNoLayout.setVisibility(View.GONE);
					}else {
						cardNoLayout.setVisibility(View.VISIBLE);
					}
					if(StringUtil.isEmpty(model.getSettleBank())){
						bankLayout.setVisibility(View.GONE);
					}else {
						bankLayout.setVisibility(View.VISIBLE);
					}
					if(StringUtil.isEmpty(model.getMerName())){
						merNameLayout.setVisibility(View.GONE);
					}else {
						merNameLayout.setVisibility(View.VISIBLE);
						merNameTv.setText(model.getMerName());
					}
				}
			}
		}
	};

	private NetHandler revokeHandler = new NetHandler() {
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
			// The state text follows the response's state, but the text colours are left as they
			// were.
			revoked = true;
			Gson gson = new Gson();
			ResponseParamsRevoke responseParams = gson.fromJson(
					msg.obj.toString(), ResponseParamsRevoke.class);
			if (TextUtils.equals("0", responseParams.getState())) {
				stateTv.setText("待支付");
				researchBtn.setVisibility(View.VISIBLE);
				payImg.setImageResource(R.drawable.pay_waite);
			}  else if (TextUtils.equals("1", responseParams.getState())) {
				stateTv.setText("交易成功");
				payImg.setImageResource(R.drawable.suce_icon);
			} else if (TextUtils.equals("2", responseParams.getState())) {
				stateTv.setText("交易失败");
			}  else if (TextUtils.equals("3", responseParams.getState())) {
				stateTv.setText("已撤销");
			} else if (TextUtils.equals("4", responseParams.getState())) {
				stateTv.setText("已退款中");
			} else if (TextUtils.equals("5", responseParams.getState())) {
				stateTv.setText("退款受理中");
			}
			// This runs after every branch, so the button always ends up hidden, even when state
			// "0" has just shown it.
			researchBtn.setVisibility(View.GONE);
		}
	};
}
