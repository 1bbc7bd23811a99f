/*
 * Holds process-wide state. onCreate starts the image loader and fills the shared BaseBean with
 * app and device fields. Screens register here so exit can finish them all, and helper methods
 * attach empty-list text views.
 */
package com.minotec.buybalpay.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.minotec.buybalpay.util.AppUtil;
import com.minotec.framework.bean.BaseBean;
import com.minotec.framework.utils.DevicesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存登录用户与设备信息(BaseBean)，记录打开的界面以便退出时全部关闭。
 */
public class BaseApplaction extends Application {

	/**
	 * A single instance per process, returned by reference from getBaseBean, so a change made
	 * through it is seen by every caller.
	 */
	private final BaseBean baseBean = new BaseBean();
	/**
	 * Kept current by BaseFragmentActivity, which adds a screen in onCreate and removes it in
	 * onDestroy.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		baseBean.setAppType("0");
		// No separator is added. For example, a release of "9" gives "android9".
		baseBean.setAppOs("android" + Build.VERSION.RELEASE);
		baseBean.setAppVersion(AppUtil.getVersionName(this));
		baseBean.setDeviceType(Build.MODEL);
		baseBean.setDeviceSN(DevicesUtils.getSerialNumber(this));
		baseBean.setImei(DevicesUtils.getIMEI(this));
		baseBean.setImsi(DevicesUtils.getIMSI(this));
		baseBean.setMac(DevicesUtils.getMacAddress(this));
		baseBean.setIp(DevicesUtils.getIpAddress(this));
	}

	public BaseBean getBaseBean() {
		return baseBean;
	}

	/**
	 * 取一个新的工具对象(如 EncryptManager)，每个请求各用各的会话密钥。
	 */
	public <T> T getAdapter(Class<T> type) {
		// newInstance needs an accessible no-argument constructor. Any reflection failure becomes
		// an IllegalStateException that carries the class name.
		try {
			return type.newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(type.getName(), e);
		}
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有打开的界面 */
	public void exit() {
		// Loops over a copy so that removeActivity calls during finishing cannot change the list
		// being iterated. The list is cleared afterwards anyway.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/** 列表无数据时显示提示文字 */
	public void showListViewEmpty(Context context, ListView listView, String text) {
		// Reuses an empty view that is already set. On the first call, the new view is added to
		// the list's parent, which must be a ViewGroup, so that it appears on screen.
		TextView emptyView = (TextView) listView.getEmptyView();
		if (emptyView == null) {
			emptyView = emptyText(context, text);
			((ViewGroup) listView.getParent()).addView(emptyView);
			listView.setEmptyView(emptyView);
		}
		emptyView.setText(text);
	}

	public void showPullListViewEmpty(Context context, PullToRefreshListView listView, String text) {
		// Builds a new TextView on every call, unlike showListViewEmpty, and lets
		// PullToRefreshListView place it.
		listView.setEmptyView(emptyText(context, text));
	}

	private TextView emptyText(Context context, String text) {
		TextView emptyView = new TextView(context);
		emptyView.setText(text);
		emptyView.setGravity(Gravity.CENTER);
		// The padding is in raw pixels: 40 above and 40 below.
		emptyView.setPadding(0, 40, 0, 40);
		return emptyView;
	}
}
