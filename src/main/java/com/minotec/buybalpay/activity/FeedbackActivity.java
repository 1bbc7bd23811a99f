/*
 * Shows a contact screen with a hotline number taken from shared app data and two fixed support
 * numbers. Each number has a button that dials it directly, and two more buttons copy fixed
 * strings to the clipboard. initData fills the three number fields, initWidgetAciotns binds the
 * views and shows those numbers, and onClick routes every tap by view id. An extra layout is made
 * visible only when the channel id is "dcb".
 */
package com.minotec.buybalpay.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.framework.utils.ChannalUtil;

public class FeedbackActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private LinearLayout actionBarLeft;
	private TextView actionBarTitle, phoneNumText,firstPhoneNumText,twoPhoneNumText,copyText;
	private Button callButton, copyWxButton;
	private LinearLayout qudaoLayout;
	private Button firstCallButton,twoCallButton;
	private String phoneNum, firstPhone, twoPhone;

	/**
	 * Uses the older android.text.ClipboardManager, whose setText replaces the current clip with
	 * plain text; the cast depends on the clipboard service returning an instance of this type.
	 */
	public void copy(String content) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		cmb.setText(content);
	}

	@Override
	protected void initData() {
		// The hotline comes from shared app data and must be set before initWidgetAciotns builds
		// the label from it; string concatenation turns a null value into the text "null" on
		// screen.
		phoneNum = app.getBaseBean().getLinkPhone();
		firstPhone = "13800000001";
		twoPhone = "13800000002";
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_feedback);
	}

	@Override
	protected void initWidgetAciotns() {
		actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
		actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
		actionBarTitle.setText("联系我们");
		phoneNumText = (TextView) findViewById(R.id.phone_num);
		phoneNumText.setText("电话：" + phoneNum);
		callButton = (Button) findViewById(R.id.call_bt);
		copyText = (TextView) findViewById(R.id.copy_bt);
		copyWxButton = (Button) findViewById(R.id.copy_wx_bt);
		firstPhoneNumText = (TextView) findViewById(R.id.first_phone_num);
		twoPhoneNumText = (TextView) findViewById(R.id.two_phone_num);
		firstPhoneNumText.setText("客服一：" + firstPhone);
		twoPhoneNumText.setText("客服二：" + twoPhone);
		firstCallButton = (Button) findViewById(R.id.first_call_bt);
		twoCallButton = (Button) findViewById(R.id.two_call_bt);
		qudaoLayout = (LinearLayout) findViewById(R.id.qudao_dcb_ll);
		actionBarLeft.setOnClickListener(this);
		callButton.setOnClickListener(this);
		copyText.setOnClickListener(this);
		copyWxButton.setOnClickListener(this);
		firstCallButton.setOnClickListener(this);
		twoCallButton.setOnClickListener(this);
		// TextUtils.equals accepts null, so a missing channel id leaves the layout with the
		// visibility the XML gives it.
		if(TextUtils.equals("dcb", ChannalUtil.getChannalId(this))){
			qudaoLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.call_bt:
			// ACTION_CALL places the call at once, with no confirm screen, and requires the
			// CALL_PHONE permission; the number follows the tel: scheme exactly as stored.
			Intent callIntent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + phoneNum));
			startActivity(callIntent);
			break;
		case R.id.first_call_bt:
			Intent firstIntent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + firstPhone));
			startActivity(firstIntent);
			break;
		case R.id.two_call_bt:
			Intent twoIntent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + twoPhone));
			startActivity(twoIntent);
			break;
		case R.id.copy_bt:
			// Both copy cases copy a literal rather than any field, then show the same
			// confirmation toast.
			copy("10000001");
			Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
			break;
		case R.id.copy_wx_bt:
			copy("13800000003");
			Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}

	}
}
