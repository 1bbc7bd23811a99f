/*
 * Loads one message by id and shows its title, time and content. initData reads the "id" and
 * "isRead" extras, and initWidgetAciotns binds the views and calls getmsgDetail. getmsgDetail
 * sends the encrypted detail request and, for an unread message, lowers the shared unread count by
 * one right away. The response is filled into the views only when SignUtil.verfyParams accepts it.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsMsgDetail;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.MessageUtil;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

public class MessageDetailActivity extends BaseFragmentActivity {

	private Intent intent;

	// 顶部返回
	private LinearLayout backLayout;
	// 标题
	private TextView titleView;
	private EncryptManager encryptManager;
	/**
	 * Both values come from intent extras; isRead uses "0" for unread, matching the flag passed in
	 * by the list screen.
	 */
	private String messageId,isRead;

	private TextView detailView, timeView,

	contentView;

	public void getmsgDetail(String id) {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String reqparams = RequestUtils.getMsgDetail(app, encryptManager, id);
		detailHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, reqparams,
				true);

		// The decrement happens once per call as soon as the request is sent, whether or not the
		// response later succeeds or passes verification.
		if("0".equals(isRead)){
			MessageUtil.minusMsgCount(MessageDetailActivity.this,1);
		}
	}

	private NetHandler detailHandler = new NetHandler() {
		public void onHttpStart(android.os.Message msg) {
			super.onHttpStart(msg);
		};

		public void onHttpSuccess(android.os.Message msg) {
			super.onHttpSuccess(msg);
			ResponseParamsMsgDetail responseParams = new Gson().fromJson(
					msg.obj.toString(), ResponseParamsMsgDetail.class);

			// Verification uses the same encryptManager set up in getmsgDetail; a rejected
			// response leaves the three text views unchanged.
			if (!SignUtil.verfyParams(encryptManager, responseParams, null)) {
				return;
			}
			detailView.setText(responseParams.getTitle());

			timeView.setText(responseParams.getDateTime());
			contentView.setText(responseParams.getContent());

		};
	};

	@Override
	protected void initView() {
		setContentView(R.layout.activity_message_detail);
	}

	@Override
	protected void initWidgetAciotns() {
		// Views are looked up here rather than in initView, which only sets the layout, so this
		// must run after initView.
		backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);

		titleView.setText("消息详情");
		detailView = (TextView) findViewById(R.id.detail_tv);

		timeView = (TextView) findViewById(R.id.time_tv);
		contentView = (TextView) findViewById(R.id.real_detail_tv);
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 获取消息详情
		getmsgDetail(messageId);

	}

	@Override
	protected void initData() {
		intent = getIntent();
		messageId = intent.getStringExtra("id");
		isRead = intent.getStringExtra("isRead");
	}

}
