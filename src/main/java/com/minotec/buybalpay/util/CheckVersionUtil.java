/*
 * Checks with the server whether the app needs an upgrade and reacts to the reply with an optional
 * or forced upgrade dialog, or by sending the user to LoginActivity. getInstance replaces the
 * static context on every call, so later work uses the context given most recently. attemptUpgrade
 * sets up encryption from the application, builds the request through RequestUtils and posts it
 * through the shared netHandler. netHandler's callbacks then read the sourceType and activity
 * fields set by that same call, so getInstance must come first and each attempt overwrites the
 * previous one's state.
 */
package com.minotec.buybalpay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.LoginActivity;
import com.minotec.buybalpay.base.BaseApplaction;
import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.bean.ResponseParams4Update;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.net.UpgradeHandler;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;

/** 
 * 检查版本更新的工具类
 */
public class CheckVersionUtil {
	/**
	 * Replaced on every getInstance call; it is used for the request, dialogs and toasts, and is
	 * cast to Activity in onHttpFailure.
	 */
	private static Context appContext;
	private static CheckVersionUtil instance;
	private EncryptManager encryptManager;
	private BaseApplaction baseApplication;
	private UpgradeHandler upgradeHandler;
	private Dialog dialog;
	/**
	 * Origin of the check; the value "own" keeps the user on the current page when they defer an
	 * update or are told they already have the latest version.
	 */
	private String sourceType;
	/**
	 * Screen that is started from and finished when moving to login; the one-argument
	 * attemptUpgrade sets it to appContext.
	 */
	private Context activity;
	
	/**
	 * 保持单例模式的类创建方式
	 * @param context 上下文
	 * @return
	 */
	public static CheckVersionUtil getInstance(Context context){
		// The instance is created once, but the context is overwritten on each call, so the
		// instance follows the latest caller.
		if (instance == null)
			instance = new CheckVersionUtil();
		appContext = context;
		return instance;
	}
	/**
	 * 尝试新版升级
	 */
	public void attemptUpgrade(String sourceType) {
		// Here the stored context serves both to post the request and as the screen to leave on
		// navigation.
		this.activity = appContext;
		this.sourceType = sourceType;
		// Rebuilt on each attempt so that downloads run against the current context; the override
		// only delegates to the base class.
		upgradeHandler = new UpgradeHandler(appContext){
			@Override
			public void onUpdateError(Message msg) {
				
				super.onUpdateError(msg);
				
			}
		};
		// Encryption must be ready before the request is built; on any exception a toast is shown
		// and no request is sent.
		try {
			baseApplication = (BaseApplaction) appContext
					.getApplicationContext();
			encryptManager = baseApplication
					.getAdapter(EncryptManager.class);
			encryptManager.initEncrypt();
		} catch (Exception e) {
			Toast.makeText(appContext, "加密初始化数据出错", Toast.LENGTH_SHORT).show();
			return;
		}
		String httpsRequest = RequestUtils
				.versionUpgrade(baseApplication, encryptManager);
		// The reply is handled later in netHandler's callbacks, not here.
		netHandler.getHttpsResponse(appContext, Constant.MOBILE_FRONT,httpsRequest);
	}
	
	/**
	 * Same flow as the one-argument overload, except that navigation uses the given context and
	 * getHttpsResponse receives an extra true flag.
	 */
	public void attemptUpgrade(String sourceType,Context context) {
		this.activity = context;
		this.sourceType = sourceType;
		upgradeHandler = new UpgradeHandler(appContext){
			@Override
			public void onUpdateError(Message msg) {
				
				super.onUpdateError(msg);
				
			}
		};
		try {
			baseApplication = (BaseApplaction) appContext
					.getApplicationContext();
			encryptManager = baseApplication
					.getAdapter(EncryptManager.class);
			encryptManager.initEncrypt();
		} catch (Exception e) {
			Toast.makeText(appContext, "加密初始化数据出错", Toast.LENGTH_SHORT).show();
			return;
		}
		String httpsRequest = RequestUtils
				.versionUpgrade(baseApplication, encryptManager);
		netHandler.getHttpsResponse(appContext, Constant.MOBILE_FRONT,httpsRequest,true);
	}
	/**
	 * 版本检查的网络异步处理
	 */
	private NetHandler netHandler = new NetHandler() {

		/**
		 * 对网络请求结果进行业务处理
		 */
		@Override
		public void onHttpSuccess(Message msg) {
			
			// The body is parsed as ResponseParams4Update: upVersion "0" shows a dialog that can
			// be postponed, "1" shows one that cannot, and any other value shows nothing.
			super.onHttpSuccess(msg);
			Gson gson = new Gson();
			String resultStr = msg.obj != null ? msg.obj.toString() : null;
			final ResponseParams4Update result = gson.fromJson(resultStr,
					ResponseParams4Update.class);
			String[] keys = {"seq", "funCode", "retCode", "appVersion", "osType", "appType", "downloadUrl", "newVersion", "isUpVersion"};
			result.getMap();
			encryptManager = null;
			//是否需要更新软件,0 非强制更新，1强制更新
			if (result.getUpVersion().equals("0")) {
				// 提示更新提示框,非强制更新
				dialog = new AlertDialog.Builder(appContext,
						AlertDialog.THEME_HOLO_LIGHT)
						.setTitle(appContext.getString(R.string.check_new_version_title))
						.setMessage(result.getVerDesc())
						.setPositiveButton(
								appContext.getString(R.string.update_new_version_now),
								new DialogInterface.OnClickListener() {

									// The download starts only when the URL is non-empty, and the
									// dialog closes either way.
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (!StringUtil.isEmpty(result
												.getDownloadUrl())) {
											upgradeHandler
													.UpgradeApplication(result
															.getDownloadUrl());
										}
										dialog.dismiss();
									}
								})
						.setNegativeButton(
								appContext.getString(R.string.update_new_version_later),//暂不更新
								new DialogInterface.OnClickListener() {
									
									// Deferring on the "own" page only closes the dialog; from
									// anywhere else it opens LoginActivity and finishes the
									// current screen, which must be an Activity for the cast.
									@Override
									public void onClick(DialogInterface dialog1, int which) {
										dialog1.dismiss();
										// 我的页面里暂不更新只关闭对话框
										if ("own".equals(sourceType)) {
											return;
										}
										Intent intent = new Intent(activity, LoginActivity.class);
						                activity.startActivity(intent);
						                ((Activity)activity).finish();
									}
								})
						
						.create(); // 创建对话框

				// Back presses cannot close it, so the user has to pick one of the two buttons.
				dialog.setCancelable(false); // 不能取消显示
				dialog.show(); // 显示对话框
			} else if ("1".equals(result.getUpVersion())) {
				// 强制更新
				dialog = new AlertDialog.Builder(appContext,
						AlertDialog.THEME_HOLO_LIGHT)
						.setTitle(appContext.getString(R.string.check_new_version_title))
						.setMessage(result.getVerDesc())
						.setPositiveButton(
								appContext.getString(R.string.update_new_version_now),
								new DialogInterface.OnClickListener() {

									// This is the only button in the forced dialog, and it passes
									// the URL on without an emptiness check.
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// 传入URL下载并安装新版本Android包

										upgradeHandler
												.UpgradeApplication(result
														.getDownloadUrl());

										dialog.dismiss(); // 关闭对话框

									}
								}).create(); // 创建对话框
				// With no other button and cancelling disabled, the dialog stays open until the
				// user accepts the upgrade.
				dialog.setCancelable(false); // 不能取消显示
				dialog.show(); // 显示对话框
			} 
			
		}

		/**
		 * 当HTTP错误时（如404）
		 */
		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
			// The error payload's text is shown directly as a toast.
			Toast.makeText(appContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}

		/**
		 * 当HTTP失败时（如没网络）
		 */
		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
			Gson gson = new Gson();
			String resultStr = msg.obj != null ? msg.obj.toString() : null;
			final BaseResponseParams result = gson.fromJson(resultStr,
					BaseResponseParams.class);
			// All handling is skipped once the screen is already finishing.
			if (((Activity) appContext).isFinishing() != true) {
				// Only retCode 9987 is acted on. On the "own" page with the latest-version message
				// it is only toasted; otherwise the user goes to LoginActivity and the current
				// screen finishes. Other codes do nothing.
				if (result.getRetCode().equals("9987")) {
					if("该版本为最新版本".equals(result.getRetMsg()) && "own".equals(sourceType)){
						Toast.makeText(appContext, result.getRetMsg(), Toast.LENGTH_SHORT).show();
					}else{
						Intent i = new Intent(activity, LoginActivity.class);
						activity.startActivity(i);
						((Activity)activity).finish();
					}
				}
			}
		
		}

		/**
		 * 当开始发起网络请求时
		 */
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}
	};
	/**
	 * 关闭版本升级对话框
	 */
	public void dissmiss(){
		// Does nothing if no dialog has been created yet; otherwise it closes the most recent one.
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
}
