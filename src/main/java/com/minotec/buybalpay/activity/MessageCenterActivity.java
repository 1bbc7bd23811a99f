/*
 * Message list screen that loads the user's messages with an encrypted request each time it
 * resumes, and lets the user mark selected messages read or delete them. The list callback stores
 * the messages, sets the unread count in the base bean and through MessageUtil from the first
 * item, and attaches a new MessageAdapter. In edit mode, item taps toggle entries in
 * MessageAdapter's static selection map; getSelevtItem turns that map into an id string and a list
 * of positions, and operateHandler applies the change to the local list once the server replies.
 * Edit state is held both in isbianji and in the static MessageAdapter.isvisable, and the code
 * switches them together.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.MessageAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsMsgList;
import com.minotec.buybalpay.imagecycleview.ADInfo;
import com.minotec.buybalpay.model.MessageCenter;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.MessageUtil;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private LinearLayout leftBar, editBar;
	private TextView titleTv;
	private TextView rightTv;
	private TextView readTv, deleteTv;
	private ArrayList<ADInfo> adInfos = new ArrayList<ADInfo>();

	private ListView listView;
	private EncryptManager encryptManager;

	private MessageAdapter adapter;

	/**
	 * True while edit mode is on, so item taps toggle selection instead of opening the detail
	 * screen.
	 */
	public boolean isbianji = false;

	/**
	 * Set by binajiMsg from the request type and read when the reply arrives, so the reply is
	 * handled as whichever type was sent last.
	 */
	private boolean markRead = false;

	private NetHandler listHandler = new NetHandler() {
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		};

		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			Gson gson = new Gson();
			ResponseParamsMsgList responseParam = gson.fromJson(
					msg.obj.toString(), ResponseParamsMsgList.class);
			messages = (ArrayList<MessageCenter>) responseParam.getList();
			// With no messages the list shows the empty placeholder and both unread counters are
			// set to zero.
			if (messages == null || messages.size() == 0) {
				app.showListViewEmpty(MessageCenterActivity.this, listView,
						"暂无消息");
				app.getBaseBean().setUnReadNum(0);
				MessageUtil.refreshMsgCount(MessageCenterActivity.this, 0);
			} else {
				// The first message carries the total unread count, and that count sets both the
				// bean and MessageUtil.
				app.getBaseBean().setUnReadNum(
						Integer.parseInt(responseParam.getList().get(0)
								.getUnreadMsgCount()));
				MessageUtil.refreshMsgCount(MessageCenterActivity.this,
						Integer.parseInt(responseParam.getList().get(0)
								.getUnreadMsgCount()));
				// A new adapter is built on each non-empty load; adapter stays null until one
				// arrives.
				adapter = new MessageAdapter(messages,
						MessageCenterActivity.this, false);
				listView.setAdapter(adapter);
			}

		};

	};

	private NetHandler operateHandler = new NetHandler() {
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		};

		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			// unreadCount was worked out by getSelevtItem before the request, and it is subtracted
			// for both mark-read and delete.
			MessageUtil
					.minusMsgCount(MessageCenterActivity.this, unreadCount);
			if (markRead) {
				for (int i = 0; i < selectedPositions.size(); i++) {
					// "1" marks the item read locally, matching the "0" unread test in
					// getSelevtItem.
					messages.get(selectedPositions.get(i)).setIsRead("1");
				}
			} else {
				// 从后往前删除，避免下标错位
				for (int i = selectedPositions.size() - 1; i >= 0; i--) {
					// The int cast selects remove by index rather than by Integer object. Example:
					// for positions [1,3], index 3 goes first and then index 1, so both stay
					// valid.
					messages.remove((int) selectedPositions.get(i));
				}
			}
			// The selection map is rebuilt after the change, so its keys line up with the possibly
			// shorter list.
			resetSelection();
			adapter.notifyDataSetChanged();
			Toast.makeText(MessageCenterActivity.this, "操作成功",
					Toast.LENGTH_SHORT).show();
		};

	};

	/**
	 * Clears the static selection map and puts false for every index from 0 to size-1; with no
	 * messages the map is left as it is.
	 */
	private void resetSelection() {
		if (messages == null || messages.size() == 0) {

		} else {
			MessageAdapter.getIsSelected().clear();
			for (int i = 0; i < messages.size(); i++) {
				MessageAdapter.getIsSelected().put(i, false);
			}
		}
	}

	/**
	 * Ascending positions of the selected rows, built by getSelevtItem; the reverse delete loop
	 * relies on this ascending order.
	 */
	List<Integer> selectedPositions;

	/**
	 * Type "2" is handled as mark-read and any other type as delete. The request goes out only
	 * when messages exist and ids is non-empty, so nothing is sent when nothing is selected,
	 * though markRead is still updated.
	 */
	public void binajiMsg(String ids, String type) {
		if (TextUtils.equals("2", type)) {
			markRead = true;
		} else {
			markRead = false;
		}

		if (messages.size() >= 1 && !TextUtils.isEmpty(ids)) {
			encryptManager = app.getAdapter(EncryptManager.class);
			try {
				encryptManager.initEncrypt();
			} catch (Exception e) {
				// A failed initialisation is only logged; the request is still built and sent.
				e.printStackTrace();
			}
			String requestStr = RequestUtils.getBinjiMsg(app, encryptManager,
					ids, type);
			operateHandler.getHttpsResponse(MessageCenterActivity.this,
					Constant.MOBILE_FRONT, requestStr, true);

		}
	}

	public void getMessage() {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String requesString = RequestUtils
				.getMessageList(app, encryptManager);
		listHandler.getHttpsResponse(MessageCenterActivity.this,
				Constant.MOBILE_FRONT, requesString, true);

	}

	/**
	 * Number of selected messages whose isRead is "0", set by getSelevtItem and subtracted on a
	 * successful operation.
	 */
	int unreadCount = 0;

	/**
	 * Walks keys 0 to size-1 of the selection map and, for each true entry, records its position
	 * and appends its id followed by "|". For example, selected ids 7 and 9 give "7|9|".
	 * unreadCount and selectedPositions are reset first, so each call replaces the previous
	 * selection.
	 */
	public String getSelevtItem() {
		StringBuffer sb = new StringBuffer();
		unreadCount = 0;
		selectedPositions = new ArrayList<Integer>();
		for (int i = 0; i < MessageAdapter.getIsSelected().size(); i++) {
			if (MessageAdapter.getIsSelected().get(i)) {
				selectedPositions.add(i);
				sb.append(messages.get(i).getId());
				sb.append("|");
				if ("0".equals(messages.get(i).getIsRead())) {
					unreadCount++;
				}
			}
		}
		return sb.toString();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_message_center);
	}

	@Override
	protected void initWidgetAciotns() {
		leftBar = (LinearLayout) findViewById(R.id.action_bar_left);
		titleTv = (TextView) findViewById(R.id.action_bar_title);
		titleTv.setText("消息中心");
		listView = (ListView) findViewById(R.id.listview);
		leftBar.setOnClickListener(this);

		rightTv = (TextView) findViewById(R.id.action_bar_right);
		rightTv.setText("编辑");
		rightTv.setVisibility(View.GONE);
		rightTv.setTextColor(Color.parseColor("#ffffff"));
		rightTv.setOnClickListener(this);

		editBar = (LinearLayout) findViewById(R.id.bianji_ll);
		readTv = (TextView) findViewById(R.id.redered_tv);
		deleteTv = (TextView) findViewById(R.id.delete_tv);

		readTv.setOnClickListener(this);
		deleteTv.setOnClickListener(this);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// Toggles the row's checkbox through the ViewHolder in its tag and copies the new
				// state into the shared selection map at that position.
				if (isbianji) {
					MessageAdapter.ViewHolder holder = (MessageAdapter.ViewHolder) view
							.getTag();
					holder.check_ck.toggle();
					MessageAdapter.getIsSelected().put(pos,
							holder.check_ck.isChecked());
				} else {
					// Outside edit mode, the message id and its read flag are passed to the detail
					// screen.
					String isRead = messages.get(pos).getIsRead();
					Intent intent = new Intent(MessageCenterActivity.this,
							MessageDetailActivity.class);
					intent.putExtra("id", messages.get(pos).getId());
					intent.putExtra("isRead", isRead);
					startActivity(intent);

				}

			}
		});
	}

	private ArrayList<MessageCenter> messages;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The static adapter state outlives this activity, so selection and edit flags are cleared
		// before finishing to keep them out of the next visit.
		case R.id.action_bar_left:
			resetSelection();
			MessageAdapter.isvisable = false;
			isbianji = false;
			if (!(messages == null || messages.size() == 0)) {// 判断集合是否为空
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			finish();
			break;
		case R.id.redered_tv:
			if (messages == null || messages.size() == 0) {
			} else {
				binajiMsg(getSelevtItem(), "2");
			}
			break;
		case R.id.delete_tv:
			if (messages == null || messages.size() == 0) {
			} else {
				binajiMsg(getSelevtItem(), "1");
			}
			break;
		case R.id.action_bar_right:
			// Edit mode can only be toggled with a loaded list, since adapter exists only after a
			// non-empty load.
			if (messages == null || messages.size() == 0) {

			} else {
				if (MessageAdapter.isvisable) {
					isbianji = false;
					rightTv.setText("编辑");
					MessageAdapter.isvisable = false;
					editBar.setVisibility(View.GONE);
				} else {
					rightTv.setText("取消");
					isbianji = true;
					// Edit mode starts with nothing selected.
					resetSelection();
					MessageAdapter.isvisable = true;
					editBar.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does the same reset as the title-bar back button before finishing; other keys get
		// the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		resetSelection();
		MessageAdapter.isvisable = false;
		isbianji = false;
		if (!(messages == null || messages.size() == 0)) {// 判断集合是否为空
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list and counts are fetched again every time the screen returns to the foreground,
		// for example after the detail screen.
		getMessage();
	}
}
