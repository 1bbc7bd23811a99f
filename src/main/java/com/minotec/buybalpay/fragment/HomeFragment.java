/*
 * Drives a payment-amount entry screen: on-screen digit keys feed inputNum, which builds the raw
 * amount in a StringBuffer and shows it in the EditText as a "¥" value with two decimals. The
 * confirm key reads that displayed text back, drops the currency sign and opens
 * HomeConfirmpayActivity with the amount when judgePro allows and the value is above zero. The
 * fragment also registers with the WeChat API and can share a bitmap to a chat or the timeline
 * through shareinit, and onResume puts a green dot on the message label while unread messages
 * exist.
 */
package com.minotec.buybalpay.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.HomeConfirmpayActivity;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.activity.PerfectInfoActivity;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.util.ImageUtils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;

public class HomeFragment extends BaseViewPagerFragment implements View.OnClickListener, MyDialog.CallBack,
        IWXAPIEventHandler {
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private TextView keyOne, keyTwo, keyThree, keyFour, keyFive, keySix, keySeven, keyEight, keyNine, keyZero,
	        keyDoubleZero, keyDelete, keyPoint;
	private View confirmButton;

	private EditText amountEdit;
	/**
	 * payamount holds the raw typed digits and at most one point; the displayed text is always
	 * rebuilt from it.
	 */
	private StringBuffer payamount, payamount_tems;
	private View rootView;

	// 标题
	private TextView actionBarTitle;
	// 消息TextView
	private TextView messageText;
	// 消息Button
	private LinearLayout actionBarRightIcon;
	// 返回Button
	private LinearLayout actionBarLeft;
	// 微信API
	private IWXAPI wxApi;

	/**
	 * Gives each WeChat request a unique transaction id; a null name yields just the current time
	 * in milliseconds.
	 */
	private String appendTimestamp(String name) {
		if (name == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return name + System.currentTimeMillis();
		}
	}

	@Override
	protected void initData() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
		        .showImageForEmptyUri(R.drawable.ic_launcher)
		        // 设置图片Uri为空或是错误的时候显示的图片
		        .cacheInMemory(true)
		        // 设置下载的图片是否缓存在内存中
		        .cacheOnDisk(true)
		        // 设置下载的图片是否缓存在SD卡中
		        .considerExifParams(true)
		        // 是否考慮JPEG图象EXIF参数（旋转，翻转）
		        .displayer(new SimpleBitmapDisplayer())
		        .imageScaleType(ImageScaleType.EXACTLY).build(); // 创建配置过得DisplayImageOption对象

		payamount = new StringBuffer();
		payamount_tems = new StringBuffer();

		// 创建IWXAPI
		wxApi = WXAPIFactory.createWXAPI(getActivity(), Constant.APP_ID, false);
		// Registers the app id with WeChat so requests sent through wxApi in shareinit can be
		// accepted.
		wxApi.registerApp(Constant.APP_ID);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_collection, container, false);
		actionBarTitle = (TextView) rootView.findViewById(R.id.action_bar_title);
		actionBarTitle.setText(ChannalUtil.getappName(getActivity()));
		actionBarLeft = (LinearLayout) rootView.findViewById(R.id.action_bar_left);
		actionBarLeft.setVisibility(View.INVISIBLE);

		messageText = (TextView) rootView.findViewById(R.id.action_bar_right_tv);
		actionBarRightIcon = (LinearLayout) rootView.findViewById(R.id.action_bar_right_iv);

		messageText.setText("消息");
		// Hands the message label to the shared BaseBean so code holding that bean can update it.
		app.getBaseBean().setTv_home_msg(messageText);

		amountEdit = (EditText) rootView.findViewById(R.id.amt_edit);
		keyOne = (TextView) rootView.findViewById(R.id.edtext_on);
		keyTwo = (TextView) rootView.findViewById(R.id.edtext_two);
		keyThree = (TextView) rootView.findViewById(R.id.edtext_three);
		keyFour = (TextView) rootView.findViewById(R.id.edtext_four);
		keyFive = (TextView) rootView.findViewById(R.id.edtext_five);
		keySix = (TextView) rootView.findViewById(R.id.edtext_six);
		keySeven = (TextView) rootView.findViewById(R.id.edtext_seven);
		keyEight = (TextView) rootView.findViewById(R.id.edtext_eight);
		keyNine = (TextView) rootView.findViewById(R.id.edtext_nine);
		keyZero = (TextView) rootView.findViewById(R.id.edtext_zero);
		keyDoubleZero = (TextView) rootView.findViewById(R.id.edtext_doublezero);
		keyPoint = (TextView) rootView.findViewById(R.id.edtext_point);
		keyDelete = (TextView) rootView.findViewById(R.id.edtext_delete);
		confirmButton = rootView.findViewById(R.id.edtext_confirm);
		return rootView;
	}

	@Override
	protected void initWidgetActions() {

		// 设置监听
		setListener();

	}

	/**
	 * Applies one key to payamount and then redraws the field: "point" adds a point only if none
	 * exists, "delete" drops the last character, and digits are accepted until two decimals are
	 * present.
	 */
	public void inputNum(String number) {
		if (TextUtils.equals("point", number)) {
			if (!payamount.toString().contains(".")) {
				payamount.append(".");
			}
		} else if (TextUtils.equals("delete", number)) {
			if (payamount.toString().length() == 0) {
				amountEdit.setText("¥0.00");
			} else {
				payamount.deleteCharAt(payamount.toString().length() - 1);
			}
		} else {

			if (!payamount.toString().contains(".")) {
				payamount.append(number);
			} else if (payamount.substring(payamount.toString().indexOf(".") + 1).length() < 2) {
				payamount.append(number);
				// For "00" one zero is trimmed, so "12.5" becomes "12.500" then "12.50", never
				// three decimals.
				if (number.length() == 2) {
					payamount.deleteCharAt(payamount.toString().length() - 1);
				}
			}
		}

		// Pads the display to two decimals: "12" shows "¥12.00", "12." shows "¥12.00", "12.5"
		// shows "¥12.50".
		if (!payamount.toString().contains(".")) {
			if (payamount.toString().length() == 0) {
				amountEdit.setText("¥0.00");
			} else {
				amountEdit.setText("¥" + payamount.toString() + ".00");
			}

		} else if (payamount.substring(payamount.toString().indexOf(".") + 1).length() == 0) {
			amountEdit.setText("¥" + payamount.toString() + "00");
		} else if (payamount.substring(payamount.toString().indexOf(".") + 1).length() == 1) {
			amountEdit.setText("¥" + payamount.toString() + "0");
		} else if (payamount.substring(payamount.toString().indexOf(".") + 1).length() == 2) {
			amountEdit.setText("¥" + payamount.toString());
		}
	}

	@Override
	public void onClick(int state) {

		Intent intent = new Intent();
		switch (state) {
		case 0:
			intent.setClass(getActivity(), PerfectInfoActivity.class);
			startActivity(intent);
			break;
		case 4:
			intent.setClass(getActivity(), PerfectInfoActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.action_bar_right_iv:
			Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.edtext_seven:
			inputNum("7");
			break;
		case R.id.edtext_four:
			inputNum("4");
			break;
		case R.id.edtext_eight:
			inputNum("8");
			break;
		case R.id.edtext_five:
			inputNum("5");
			break;
		case R.id.edtext_nine:
			inputNum("9");
			break;
		case R.id.edtext_six:
			inputNum("6");
			break;
		case R.id.edtext_on:
			inputNum("1");

			break;
		case R.id.edtext_point:
			inputNum("point");
			break;
		case R.id.edtext_two:
			inputNum("2");
			break;
		case R.id.edtext_zero:
			inputNum("0");
			break;
		case R.id.edtext_three:
			inputNum("3");
			break;
		case R.id.edtext_doublezero:
			inputNum("00");
			break;
		case R.id.edtext_delete:
			inputNum("delete");
			break;
		case R.id.edtext_confirm:
			// Drops the tap when ViewUtil.isFastClick() reports true, so one double tap cannot
			// open the confirm screen twice.
			if (ViewUtil.isFastClick()) {
				return;
			}
			// substring(1) removes the "¥" sign; the number is formatted by Double in plain digits, so
			// "¥12.50" is sent as "12.5".
			String amount = BigDecimal.valueOf(Double.parseDouble(amountEdit.getText().toString().substring(1))).toPlainString();
			// The amount is passed on only when judgePro(this) returns true, with this fragment
			// given as the dialog callback.
			if (judgePro(this)) {
				// Re-parses the displayed value; for "¥0.00" it is 0, so a toast asks for an
				// amount above zero instead.
				if (Double.parseDouble(amountEdit.getText().toString().substring(1)) > 0) {
					Intent intent2 = new Intent(mContext, HomeConfirmpayActivity.class);
					intent2.putExtra("amt", amount);
					startActivity(intent2);
				} else {
					Toast.makeText(getActivity(), "请输入大于0的金额", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	}

	/**
	 * Every key, the confirm button and the message icon share this fragment's onClick, which
	 * routes by view id.
	 */
	public void setListener() {
		actionBarRightIcon.setOnClickListener(this);
		keyOne.setOnClickListener(this);
		keyTwo.setOnClickListener(this);
		keyThree.setOnClickListener(this);
		keyFour.setOnClickListener(this);
		keyFive.setOnClickListener(this);
		keySix.setOnClickListener(this);
		keySeven.setOnClickListener(this);
		keyEight.setOnClickListener(this);
		keyNine.setOnClickListener(this);
		keyZero.setOnClickListener(this);
		keyDoubleZero.setOnClickListener(this);
		keyDelete.setOnClickListener(this);
		keyPoint.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void refreshData() {
	}

	@Override
	public void onResume() {

		super.onResume();
		// setBounds is needed because setCompoundDrawables draws the drawable at its bounds;
		// without them the dot has no size.
		if (app.getBaseBean().getUnReadNum() > 0) {
			Drawable unreadDot = getResources().getDrawable(R.drawable.dot_green);
			unreadDot.setBounds(0, 0, unreadDot.getMinimumWidth(), unreadDot.getMinimumHeight());
			messageText.setCompoundDrawables(null, null, unreadDot, null);
		} else {
			// Clearing the right drawable removes the dot once the unread count falls to zero.
			messageText.setCompoundDrawables(null, null, null, null);
		}

	}

	/** 分享 0 是好友 1是朋友圈*/
	public void shareinit(int sharetype, Bitmap bitmap) {
		// 初始化一个WXImageObject对象
		WXImageObject imgObj = new WXImageObject(bitmap);
		// 初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		// The full bitmap is the shared image; a 100×100 scaled copy becomes the thumbnail.
		msg.mediaObject = imgObj;
		Bitmap thumbmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
		// Recycled only after the thumbnail is made, since createScaledBitmap reads it; the caller
		// must not use the bitmap afterwards.
		bitmap.recycle();
		msg.thumbData = ImageUtils.bmpToByteArray(thumbmap);
		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = appendTimestamp("img");
		req.message = msg;

		// Only 0 picks the chat scene; any other value goes to the timeline.
		if (sharetype == 0) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		wxApi.sendReq(req);
	}
}
