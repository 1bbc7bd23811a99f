/*
 * Keeps its root view across pager detach and attach, so the setup hooks run once per fragment
 * instance. refreshData has two entry points: onResume when this page is the visible one, and
 * setUserVisibleHint when the pager switches to it after setup. judgePro and the dialog helpers
 * turn the shared audit status into a prompt.
 */
package com.minotec.buybalpay.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minotec.buybalpay.weight.MyDialog;

/**
 * ViewPager 页面基类：建视图时依次调用 initData()、initViews()、initWidgetActions()，
 * 页面对用户可见时调用 refreshData() 加载数据。
 */
public abstract class BaseViewPagerFragment extends Fragment {

	protected BaseApplaction app;
	protected Context mContext;
	/** 视图已建好 */
	protected boolean isInit = false;
	private View rootView;
	private MyDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext and app are taken here, before onCreateView runs the hooks that use them.
		mContext = getActivity();
		app = (BaseApplaction) getActivity().getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first call builds the view. Later calls, such as after the pager destroys and
		// re-creates the page view, reuse it but detach it from its old parent first. Without
		// that, adding it to the new container throws IllegalStateException.
		if (rootView == null) {
			initData();
			rootView = initViews(inflater, container, savedInstanceState);
			initWidgetActions();
			isInit = true;
		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the current page has the hint set, so off-screen pages kept by the pager do not
		// load when the activity resumes.
		if (getUserVisibleHint()) {
			refreshData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can arrive before the view exists or before resume. isInit and isResumed skip
		// that call and leave the load to onResume.
		if (isVisibleToUser && isInit && isResumed()) {
			refreshData();
		}
	}

	protected abstract void initData();

	protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void initWidgetActions();

	protected abstract void refreshData();

	/**
	 * 审核状态：仅 "3"(已通过) 返回 true；"0" 未完善、"5" 未通过时提示去完善，其余为审核中。
	 */
	public boolean judgePro(MyDialog.CallBack callBack) {
		// Example: status "3" returns true with no dialog. "0" shows the two-button complete-info
		// dialog with style 0 and returns false. A null status, or any value not listed, shows the
		// one-button waiting dialog.
		boolean isMes = false;
		if (TextUtils.equals("0", app.getBaseBean().getProgress_audit())) {
			dialogShow(true, callBack, "你还没有完善信息，立即去完善", "取消", "完善", 0);
		} else if (TextUtils.equals("3", app.getBaseBean().getProgress_audit())) {
			isMes = true;
		} else if (TextUtils.equals("5", app.getBaseBean().getProgress_audit())) {
			dialogShow(true, callBack, "抱歉，您的信息未审核通过，请重新完善信息", "取消", "重新完善", 4);
		} else {
			dialogShow(false, callBack, "您的信息还在审核中，请耐心等待", "确定", "", 1);
		}
		return isMes;
	}

	public void dialogShow(Boolean touch, MyDialog.CallBack callBack, String message, String leftbtn, String rightbtn, int style) {
		// Each call replaces the stored dialog. An empty right-button label selects the one-button
		// show form.
		dialog = MyDialog.getDialog(mContext, touch);
		dialog.setOnClick(callBack);
		if (TextUtils.isEmpty(rightbtn)) {
			dialog.show(message, leftbtn);
		} else {
			dialog.show(message, leftbtn, rightbtn, style);
		}
	}

	public void dialogDiss() {
		// The stored field only guards the call. Closing goes through the static
		// MyDialog.dissmess.
		if (dialog != null) {
			MyDialog.dissmess();
		}
	}
}
