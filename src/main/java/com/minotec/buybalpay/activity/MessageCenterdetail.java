/*
 * Shows a list of messages next to a detail pane, with an advertisement carousel above them.
 * initWidgetAciotns starts two encrypted requests. The message response fills the ListView through
 * MessageAdapter, records the total and unread counts, pushes the unread count to the shared app
 * bean and to MessageUtil, and then setOption selects the message whose id came in the launching
 * intent. Selecting a row, whether through setOption or a tap, shows a MessgeListFragment in
 * R.id.right. Fragments are created once per list position and cached in fragmentDaos, so later
 * selections hide the current fragment and show or add the cached one. The ad response turns each
 * entry into an ADInfo for ImageCycleView, whose cycling is started in onResume and paused in
 * onPause.
 */
package com.minotec.buybalpay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.MessageAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsGuanggao;
import com.minotec.buybalpay.bean.ResponseParamsMsgList;
import com.minotec.buybalpay.fragment.MessgeListFragment;
import com.minotec.buybalpay.imagecycleview.ADInfo;
import com.minotec.buybalpay.imagecycleview.ImageCycleView;
import com.minotec.buybalpay.model.FragmentDao;
import com.minotec.buybalpay.model.MessageCenter;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.MessageUtil;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterdetail extends BaseFragmentActivity {

	private ListView listView;
	// 标题
	private TextView titleView;
	// 顶部返回
	private LinearLayout backLayout;

	private ImageCycleView adCycleView;
	/**
	 * Filled by adHandler and handed whole to the carousel in one setImageResources call.
	 */
	private ArrayList<ADInfo> adInfos = new ArrayList<ADInfo>();
	private String[] imageUrls = {
			"http://img.taodiantong.cn/v55183/infoimg/2013-07/130720115322ky.jpg",
			"http://pic30.nipic.com/20130626/8174275_085522448172_2.jpg",
			"http://pic18.nipic.com/20111215/577405_080531548148_2.jpg",
			"http://pic15.nipic.com/20110722/2912365_092519919000_2.jpg",
			"http://pic.58pic.com/58pic/12/64/27/55U58PICrdX.jpg" };
	private ImageLoader imageLoader;
	/**
	 * List from the latest message response; its indices match the adapter rows and the positions
	 * used as keys in fragmentDaos.
	 */
	ArrayList<MessageCenter> messageList;
	private MessageAdapter messageAdapter;
	private Fragment currentFragment;
	private DisplayImageOptions displayOptions;
	/**
	 * The server's total is kept as a string and only concatenated into the summary text.
	 */
	private String totalNews;
	/**
	 * Parsed from the first item's unread field, then decremented locally each time an unread row
	 * is opened, so the summary can be updated without a new request.
	 */
	private int unreadCount;
	private TextView unreadCountView;
	/**
	 * Read from the intent extra "messageId"; setOption uses it to pick which row starts selected.
	 */
	private String messageId;
	private EncryptManager encryptManager;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	/**
	 * Pairs each list position (the option) with the fragment built for it; gettoFragment searches
	 * it in order.
	 */
	private List<FragmentDao> fragmentDaos;

	/**
	 * If initEncrypt throws, the exception is only printed and the request is still built and sent
	 * with the same manager.
	 */
	public void getMessage() {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}

		String reqparams = RequestUtils.getMessageList(app, encryptManager);
		messageHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, reqparams,
				true);
	}

	private NetHandler messageHandler = new NetHandler() {
		public void onHttpStart(android.os.Message msg) {
			super.onHttpStart(msg);
		};

		public void onHttpSuccess(android.os.Message msg) {
			super.onHttpSuccess(msg);
			ResponseParamsMsgList responseParams = new Gson().fromJson(msg.obj
					.toString(), ResponseParamsMsgList.class);
			messageList = (ArrayList<MessageCenter>) responseParams.getList();
			// A null or empty list takes the else branch, which shows the empty hint and sets the
			// unread count to zero in both the bean and the badge.
			if (messageList != null && messageList.size() != 0) {
				totalNews = responseParams.getTotalnews();
				// Only the first item's unread field is used for the whole list; Integer.parseInt
				// throws NumberFormatException if that field is null or not numeric.
				unreadCount = Integer.parseInt(responseParams.getList().get(0)
						.getUnreadMsgCount());
				app.getBaseBean().setUnReadNum(
						Integer.parseInt(responseParams.getList().get(0)
								.getUnreadMsgCount()));
				// 更新未读消息数
				MessageUtil.refreshMsgCount(MessageCenterdetail.this,
						Integer.parseInt(responseParams.getList().get(0)
								.getUnreadMsgCount()));
				messageAdapter = new MessageAdapter(messageList,
						MessageCenterdetail.this, true);
				listView.setAdapter(messageAdapter);
				// 默认设置
				setOption();
				// For example, a total of "12" and an unread field of "3" give "共有12条消息，有3条未读".
				unreadCountView.setText("共有" + responseParams.getTotalnews()
						+ "条消息，有"
						+ responseParams.getList().get(0).getUnreadMsgCount()
						+ "条未读");

			} else {
				// 暂无消息
				app.showListViewEmpty(MessageCenterdetail.this, listView, "暂无消息");
				app.getBaseBean().setUnReadNum(0);
				// 更新未读消息数
				MessageUtil.refreshMsgCount(MessageCenterdetail.this, 0);
			}
		};
	};

	public void getguanggao() {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same request pattern as getMessage, but built by getGuangaoInfo with the argument "1"
		// and sent with false as the last flag.
		String reqparams = RequestUtils.getGuangaoInfo(app, encryptManager, "1");
		adHandler.getHttpsResponse(this, Constant.MOBILE_FRONT, reqparams,
				false);
	}

	private ImageCycleView.ImageCycleViewListener adListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			// Images go through Universal Image Loader with the options built in initData, so
			// initData must have run before the carousel displays anything.
			imageLoader.displayImage(imageURL, imageView, displayOptions);
		}

		@Override
		public void onImageClick(ADInfo info, int postion, View imageView) {

		}
	};

	private NetHandler adHandler = new NetHandler() {
		public void onHttpSuccess(android.os.Message msg) {
			super.onHttpSuccess(msg);
			ResponseParamsGuanggao responseParams = new Gson().fromJson(
					msg.obj.toString(), ResponseParamsGuanggao.class);
			// With no ad entries the handler returns and leaves the carousel as it was.
			if (responseParams.getNewList() == null
					|| responseParams.getNewList().size() == 0) {
				return;
			}

			for (int i = 0; i < responseParams.getNewList().size(); i++) {
				ADInfo info = new ADInfo();
				// The image URL is getImgUrl and getImg joined directly, with no separator added.
				info.setUrl(responseParams.getNewList().get(i).getImgUrl()
						+ responseParams.getNewList().get(i).getImg());
				// Each entry is labelled by its index: "top-->0", "top-->1", and so on.
				info.setContent("top-->" + i);
				adInfos.add(info);
			}

			adCycleView.setImageResources(adInfos, adListener);
		}
	};

	@Override
	protected void initView() {
		setContentView(R.layout.activity_center_detail);

		backLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);

		titleView.setText("消息详情");

		adCycleView = (ImageCycleView) findViewById(R.id.tuiguang_detail_viewpager);
		unreadCountView = (TextView) findViewById(R.id.weidunum_tv);
		listView = (ListView) findViewById(R.id.listview);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// A click that ViewUtil counts as too fast is ignored entirely, so neither the
				// selection nor the unread count changes.
				if (ViewUtil.isFastClick()) {
					return;
				}

				messageAdapter.setSelectItem(position);
				messageAdapter.notifyDataSetInvalidated();

				fragmentManager = getSupportFragmentManager();
				fragmentTransaction = fragmentManager.beginTransaction();
				MessgeListFragment to = (MessgeListFragment) gettoFragment(
						fragmentDaos, position);
				// A cached fragment for this position exists only if a fragment was shown before,
				// so currentFragment is already set when it is hidden here.
				if (fragmentDaos.size() > 0 && to != null) {
					if (to.isAdded()) {
						fragmentTransaction.hide(currentFragment)
								.show(to).commit();
					} else {
						fragmentTransaction.hide(currentFragment)
								.add(R.id.right, to).commit();
					}
				} else {
					// 将当前Fragment 保存集合
					to = new MessgeListFragment();
					FragmentDao fragmentDao = new FragmentDao();
					fragmentDao.setOption(position);
					fragmentDao.setFragment(to);
					fragmentDaos.add(fragmentDao);
						
					// The fragment gets the message id and its read flag as string arguments under
					// the keys "id" and "isRead".
					Bundle bundle = new Bundle();
					bundle.putString("id", messageList.get(position).getId());
					bundle.putString("isRead", messageList.get(position).getIsRead());
					to.setArguments(bundle);

					if (currentFragment != null) {
						// 隐藏当前的Fragment，add下一个到Activity中
						fragmentTransaction.hide(currentFragment)
								.add(R.id.right, to).commit();
					} else {
						// 首次加载
						fragmentTransaction.add(R.id.right, to).commit();
					}

				}
				// 替换当前的Fragment
				currentFragment = to;

				
				// Only rows whose flag is "0" count as unread. The row is then set to "1", so
				// tapping it again does not decrement twice; with 3 unread, the first tap on an
				// unread row shows 2.
				if (TextUtils.equals("0", messageList.get(position).getIsRead())) {
					unreadCountView.setText("共有" + totalNews + "条消息，有"
							+ (--unreadCount) + "条未读");
					messageList.get(position).setIsRead("1");
				}
			}
		});

	}

	@Override
	protected void initWidgetAciotns() {
		backLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getMessage();
		getguanggao();
	}

	@Override
	protected void initData() {
		// Must exist before any selection, because both setOption and the click handler read and
		// append to it.
		fragmentDaos = new ArrayList<FragmentDao>();

		
		messageId = getIntent().getStringExtra("messageId");
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk, rotated according to EXIF data, and scaled
		// exactly to the target view.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with startImageCycle in onResume, so the carousel only auto-advances while the
		// screen is in the foreground.
		adCycleView.pushImageCycle();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adCycleView.startImageCycle();
	}

	/**
	 * Returns the first cached fragment whose option equals the given position, or null if there
	 * is none.
	 */
	public Fragment gettoFragment(List<FragmentDao> fragmentList, int option) {
		Fragment fragment = null;
		for (FragmentDao fragmentDao : fragmentList) {
			if (option == fragmentDao.getOption()) {
				fragment = fragmentDao.getFragment();
				break;
			}
		}

		return fragment;
	}

	/**
	 * Kept between calls. If no message id matches, it keeps its earlier value, which is 0 on the
	 * first response, so the first row is selected.
	 */
	private int selectedIndex;

	/**
	 * Repeats the click handler's fragment switching for the row matching messageId, but skips the
	 * fast-click check and the unread update. It is called only when messageList is non-empty,
	 * which makes the get(selectedIndex) lookups valid.
	 */
	public void setOption() {
		for (int i = 0; i < messageList.size(); i++) {
			if(TextUtils.equals(messageId, messageList.get(i).getId())){
				selectedIndex = i;
				break;
			}
		}
		messageAdapter.setSelectItem(selectedIndex);
		messageAdapter.notifyDataSetInvalidated();

		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		
		MessgeListFragment to = (MessgeListFragment) gettoFragment(
				fragmentDaos, selectedIndex);
		if (fragmentDaos.size() > 0 && to != null) {
			if (to.isAdded()) {
				fragmentTransaction.hide(currentFragment).show(to).commit();
			} else {
				fragmentTransaction.hide(currentFragment).add(R.id.right, to)
						.commit();
			}
		} else {
			// 将当前Fragment 保存集合
			to = new MessgeListFragment();
			FragmentDao fragmentDao = new FragmentDao();
			fragmentDao.setOption(selectedIndex);
			fragmentDao.setFragment(to);
			fragmentDaos.add(fragmentDao);

			Bundle bundle = new Bundle();
			bundle.putString("id", messageList.get(selectedIndex).getId());
			bundle.putString("isRead", messageList.get(selectedIndex).getIsRead());
			to.setArguments(bundle);

			if (currentFragment != null) {
				// 隐藏当前的Fragment，add下一个到Activity中
				fragmentTransaction.hide(currentFragment).add(R.id.right, to)
						.commit();
			} else {
				// 首次加载
				fragmentTransaction.add(R.id.right, to).commit();
			}

		}
		// 替换当前的Fragment
		currentFragment = to;
	}
}
