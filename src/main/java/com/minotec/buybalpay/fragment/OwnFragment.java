/*
 * A pager page for the signed-in user's account menu. initViews inflates the layout, binds the
 * rows and sends their clicks to onClick. refreshData calls myInfoNet, which sends an encrypted
 * profile request. That request's success callback copies the audit progress, level and unread
 * count into the shared app bean and updates the labels. Opening the message center uses request
 * code 12, and onActivityResult re-requests the profile for that code. onResume reloads the unread
 * count from the "msg" preferences and refreshes the audit label. Logout clears the bean and the
 * preferences, then switches to the login screen.
 */
package com.minotec.buybalpay.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.FeedbackActivity;
import com.minotec.buybalpay.activity.GetPerfectInfoActivity;
import com.minotec.buybalpay.activity.InputPhoneActivity;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.activity.MyCodeActivity;
import com.minotec.buybalpay.activity.PerfectInfoActivity;
import com.minotec.buybalpay.activity.RegisterActivity;
import com.minotec.buybalpay.activity.SystemSetActivity;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseParamsMyInfo;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.AppUtil;
import com.minotec.buybalpay.util.CheckVersionUtil;
import com.minotec.buybalpay.util.MessageUtil;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.weight.MyDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

public class OwnFragment extends BaseViewPagerFragment implements View.OnClickListener,MyDialog.CallBack {
	private View rootView;
	private LinearLayout resetPwdLine;//重置密码
	private LinearLayout myInfoLine;//个人信息
	private LinearLayout myCodeLine;//个人二维码
	private LinearLayout myMessageLine;//我的消息
	private LinearLayout myKefuLine;//意见反馈
	private LinearLayout versionUpdateLine;//版本更新
	private TextView currentVersionTv;//当前版本号
	private LinearLayout myExitLine;//退出
	private TextView actionBarTitle;//标题
	private LinearLayout actionBarLeft;//左边返回
	private LinearLayout systemSetLine;//系统设置
	private CheckVersionUtil checkVersionUtil;//更新
	private TextView perfectStateTv;//是否完善个人信息
	private TextView unreadBadge;//未读消息角标
	private String pingKey;//密钥
	private EncryptManager encryptManager;
	private TextView unreadMsgTv;//未读消息
	/**
	 * Handles the profile reply requested by myInfoNet.
	 */
	private NetHandler netHandler = new NetHandler() {
		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			// The reply can arrive after the fragment has left its activity or while the activity
			// is finishing, so the view updates are skipped in those cases.
			if (getActivity() != null && !getActivity().isFinishing()) {
				ResponseParamsMyInfo responseParams = new Gson().fromJson(msg.obj.toString(),
						ResponseParamsMyInfo.class);
				String[] strs = {"id", "level"};
				 // Only non-empty fields overwrite the cached bean values, so a reply without them
				 // keeps the previous audit state and level.
				 if (!StringUtil.isEmpty(responseParams.getProcessAduit())) {
					app.getBaseBean().setProgress_audit(responseParams.getProcessAduit());
				}
				if (!StringUtil.isEmpty(responseParams.getLevel())) {
					app.getBaseBean().setLevel(responseParams.getLevel());
				}
				// Reads the audit progress that was just stored, so a progress of "3" now shows
				// 审核通过.
				perfectStateTv.setText(perfect());
				if (!StringUtil.isEmpty(responseParams.getNewsNum())) {
					// newsNum goes through Integer.parseInt, which throws NumberFormatException on
					// non-numeric text. For "3" the label reads 3条新消息 and the count 3 is passed to
					// MessageUtil. For "0" the label is cleared.
					app.getBaseBean().setUnReadNum(Integer.parseInt(responseParams.getNewsNum()));
					if (Integer.parseInt(responseParams.getNewsNum()) > 0) {
						unreadMsgTv.setText(responseParams.getNewsNum() + "条新消息");
					} else {
						unreadMsgTv.setText("");
					}
					MessageUtil.refreshMsgCount(getActivity(), Integer.parseInt(responseParams.getNewsNum()));

				}
				if (!StringUtil.isEmpty(responseParams.getDirectNum())) {
				}
			}
		}
	};

	/**
	 * Gets the shared CheckVersionUtil for the activity, tries an upgrade tagged "own" and records
	 * in the bean that a version check was made.
	 */
	public void chenckupdate() {
		checkVersionUtil = CheckVersionUtil.getInstance(getActivity());
		checkVersionUtil.attemptUpgrade("own");
		app.getBaseBean().setCheckVersion(true);
	}

	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mine, container, false);
		perfectStateTv = (TextView) rootView.findViewById(R.id.repefectstate_tv);
		resetPwdLine = (LinearLayout) rootView.findViewById(R.id.reset_pwd_ll);
		myInfoLine = (LinearLayout) rootView.findViewById(R.id.my_info_line);
		myMessageLine = (LinearLayout) rootView.findViewById(R.id.my_message_line);
		myKefuLine = (LinearLayout) rootView.findViewById(R.id.my_kefu_line);
		myCodeLine = (LinearLayout)rootView.findViewById(R.id.my_code_line);
		// The code row is made visible only for the "nxys" channel and otherwise keeps the
		// layout's visibility, though its click listener is set either way.
		if(TextUtils.equals("nxys",ChannalUtil.getChannalId(getActivity()))){
			myCodeLine.setVisibility(View.VISIBLE);
		}
		unreadMsgTv = (TextView) rootView.findViewById(R.id.meg_weidu_tv);
		versionUpdateLine = (LinearLayout) rootView.findViewById(R.id.version_update_line);
		currentVersionTv = (TextView) rootView.findViewById(R.id.current_version_tv);
		myExitLine = (LinearLayout) rootView.findViewById(R.id.my_exit_ll);
		actionBarTitle = (TextView) rootView.findViewById(R.id.action_bar_title);
		actionBarLeft = (LinearLayout) rootView.findViewById(R.id.action_bar_left);
		systemSetLine = (LinearLayout) rootView.findViewById(R.id.system_set_line);

		actionBarTitle.setText("我的");
		actionBarLeft.setVisibility(View.GONE);
		resetPwdLine.setOnClickListener(this);
		myInfoLine.setOnClickListener(this);
		myMessageLine.setOnClickListener(this);
		myKefuLine.setOnClickListener(this);
		versionUpdateLine.setOnClickListener(this);
		myExitLine.setOnClickListener(this);
		systemSetLine.setOnClickListener(this);
		myCodeLine.setOnClickListener(this);
		return rootView;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void refreshData() {
		// Each refresh of this page requests the profile again.
		myInfoNet();
	}

	@Override
	protected void initWidgetActions() {
		// Shows the version name with a V prefix, so 2.1 becomes V2.1.
		currentVersionTv.setText("V" + AppUtil.getVersionName(getActivity()));
	}

	public void myInfoNet() {
		// The manager is created once and then reused. If initEncrypt throws, the manager stays
		// non-null, so later calls neither retry it nor set pingKey.
		if (encryptManager == null) {
			encryptManager = new EncryptManager();
			try {
				encryptManager.initEncrypt();
				pingKey = encryptManager.getPingKey();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The request is keyed by the phone number cached in the app bean.
		String path = RequestUtils.getmyInfo(app, encryptManager, app.getBaseBean().getPhoneNum());
		netHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, path);
	}
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 12 is the one used when opening the message center. resultCode is not checked, so
		// any return from that screen reloads the profile and the unread count.
		switch (requestCode) {
			case 12:
				myInfoNet();
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(int position) {
		Intent intent;
		switch (position) {
			case 0:
				intent = new Intent();
				if (TextUtils.equals("0", app.getBaseBean().getIsBinder()) &&
						!StringUtil.isEmpty(app.getBaseBean().getOpenId())) {
					intent.setClass(getActivity(), RegisterActivity.class);
				} else {
					intent.setClass(getActivity(), PerfectInfoActivity.class);
				}
				startActivity(intent);
				break;
			case 4:
				intent = new Intent();
				intent.setClass(getActivity(), PerfectInfoActivity.class);
				startActivity(intent);
				break;
		}
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.my_info_line:
				// judgePro decides whether the profile page may open, and when it returns false
				// nothing starts.
				if (judgePro(OwnFragment.this)){
					intent.setClass(mContext, GetPerfectInfoActivity.class);
					startActivity(intent);}
				break;
			case R.id.my_code_line:
				intent.setClass(mContext, MyCodeActivity.class);
				startActivity(intent);
				break;
			case R.id.my_message_line:
				intent.setClass(mContext, MessageCenterActivity.class);
				// Started for a result so that onActivityResult can refresh the unread count once
				// the message center closes.
				startActivityForResult(intent, 12);
				break;
			case R.id.reset_pwd_ll://重置密码
				intent.setClass(mContext, InputPhoneActivity.class);
				// The reset-password flow starts with the cached phone number.
				intent.putExtra("phoneNum", app.getBaseBean().getPhoneNum());
				startActivity(intent);
				break;
			case R.id.system_set_line://设置
				intent.setClass(mContext, SystemSetActivity.class);
				startActivity(intent);
				break;
			case R.id.my_kefu_line://意见反馈
				intent.setClass(mContext, FeedbackActivity.class);
				startActivity(intent);
				break;
			case R.id.version_update_line:////版本更新
				chenckupdate();
				break;
			case R.id.my_exit_ll://退出登陆
				// Clears the login state in the app bean before app.exit().
				if (app != null) {
					app.getBaseBean().setLogin(false);
					app.getBaseBean().setPhoneNum("");
					app.getBaseBean().setUserId("");
					app.getBaseBean().setCheckVersion(false);
					app.exit();
				}
				// Clears every entry in the preferences file named by the appname string. commit
				// writes the change synchronously before the login screen starts.
				SharedPreferences.Editor editor = getActivity().getSharedPreferences(getActivity().getResources().getString(R.string.appname), Activity.MODE_PRIVATE).edit();
				editor.clear();
				editor.commit();
				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			default:
				break;
		}
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		super.onResume();
		perfectStateTv.setText(perfect());
		// The stored count, 0 by default, overwrites whatever value the last profile reply put in
		// the bean.
		int unReadCount = getActivity().getSharedPreferences("msg", Activity.MODE_PRIVATE).getInt("unreadCount", 0);
		app.getBaseBean().setUnReadNum(unReadCount);
		if (app.getBaseBean().getUnReadNum() > 0) {
			if (unreadBadge != null) {
				unreadBadge.setText(app.getBaseBean().getUnReadNum() + getResources().getString(R.string.un_read_str));
			}
		} else {
			if (unreadBadge != null) {
				unreadBadge.setBackground(null);
				unreadBadge.setText("");
			}
		}
	}

	/**
	 * 完善个人信息进度
	 */
	public String perfect() {
		// TextUtils.equals accepts null, so a missing progress value falls through to the last
		// branch. "0" gives 未完善, "3" gives 审核通过, and any other value, null included, gives 审核未通过.
		if (TextUtils.equals("0", app.getBaseBean().getProgress_audit())) {
			return "未完善";
		} else if (TextUtils.equals("3", app.getBaseBean().getProgress_audit())) {
			return "审核通过";
		} else {
			return "审核未通过";
		}

	}


}
