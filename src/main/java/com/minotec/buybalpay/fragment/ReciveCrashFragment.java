/*
 * Runs the receive-money home screen: a pull-to-refresh dashboard plus a full-screen payment
 * popup. homeInfoHandler fills the balance labels (DES-decrypted with pingKey), the unread-message
 * banner, the pay-way grid and the three-page income pager from one home-info response. Tapping a
 * grid item opens the popup, where initKeyBand binds the keypad and initanimation selects a pay
 * type. Confirm sends the amount through getQrlink; qrLinkHandler checks the signature and starts
 * ScanPayActivity, and its result triggers another home-info fetch. The popup views must be bound
 * before initanimation runs, and payWays must already be loaded, because initanimation reads the
 * per-type limit from it.
 */
package com.minotec.buybalpay.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.BillCenterActivity;
import com.minotec.buybalpay.activity.HomeActivity;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.activity.MessageCenterdetail;
import com.minotec.buybalpay.activity.PerfectInfoActivity;
import com.minotec.buybalpay.activity.RegisterActivity;
import com.minotec.buybalpay.activity.ScanPayActivity;
import com.minotec.buybalpay.adapter.CrashViewPagerAdapter;
import com.minotec.buybalpay.adapter.PaywayGridviewAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.bean.ResponseParamsGetPayQR;
import com.minotec.buybalpay.bean.ResponseParamsHomeInfo;
import com.minotec.buybalpay.bean.ResponseparamsQrlink;
import com.minotec.buybalpay.model.PayWayDao;
import com.minotec.buybalpay.model.ShouyiDao;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.AppUtil;
import com.minotec.buybalpay.util.MessageUtil;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.CakeView;
import com.minotec.buybalpay.weight.CrashViewPager;
import com.minotec.buybalpay.weight.GuideView;
import com.minotec.buybalpay.weight.GuideView.OnClickCallback;
import com.minotec.buybalpay.weight.IBindFragmentCallback;
import com.minotec.buybalpay.weight.MyDialog.CallBack;
import com.minotec.buybalpay.weight.MyGridView;
import com.minotec.buybalpay.weight.MyMarqueenTextView;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.EncryptManager;
import com.minotec.framework.utils.InterfaceUtil;
import com.minotec.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.zxing.WriterException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zxing.encoding.EncodingHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as three listeners at once: clicks on its own views (onClick(View)), the dialog callback
 * from the base class (onClick(int)), and the pull-to-refresh callbacks for the scroll view.
 */
public class ReciveCrashFragment extends BaseViewPagerFragment implements OnClickListener, CallBack, OnRefreshListener2<ScrollView> {

	/**
	 * DES key read from decryptor the first time getHomeIfo runs. Every encrypted amount in the
	 * home-info response is decrypted with it. It stays null if initEncrypt throws.
	 */
	private String pingKey;
	/**
	 * Request code for ScanPayActivity. Its value, 11, is also the literal passed by every other
	 * startActivityForResult call here, so returning from the bill, message or profile screens
	 * also lands in onActivityResult's refresh branch.
	 */
	private int scanPay = 11;
	/**
	 * Pay type sent as the "source" extra and used by confirm. Only initanimation's keypad
	 * branches for types 0, 1 and 3 assign it.
	 */
	private String payTypeCode;
	private View dayPage;
	private View weekPage;
	private View monthPage;
	private LinearLayout rootLayout;
	private LinearLayout t0PayLayout;
	private LinearLayout t1PayLayout;
	private TextView zeroKeyTv;
	private TextView oneKeyTv;
	private TextView twoKeyTv;
	private TextView sevenKeyTv;
	private TextView eightKeyTv;
	private TextView nineKeyTv;
	private TextView deleteKeyTv;
	private TextView pointKeyTv;
	private TextView fourKeyTv;
	private TextView fiveKeyTv;
	private TextView sixKeyTv;
	private TextView threeKeyTv;
	private ImageView keyCloseImg;
	private TextView doubleZeroKeyTv;
	private TextView payTitleTv;
	private TextView cardLimitTv;
	private MyMarqueenTextView accountTimeTv;
	/**
	 * Space-padded same-day label chosen in initWidgetActions by screen width. initanimation puts
	 * it in front of the fee text.
	 */
	private String sameDayLabel;
	private String nextWorkdayLabel = "下一工作日到账";

	/**
	 * Upper bound checked on confirm. It is taken from the PayWayDao whose type matches the
	 * selection. It keeps its previous value, initially 0, when no entry matches, and at 0 any
	 * positive amount is rejected.
	 */
	private double cardLimit = 0;//单笔限额

	private ImageView codeLogoImg;
	private LinearLayout qrLayout;
	private EditText amountEdit;
	/**
	 * Raw keypad input without the currency sign or zero padding, for example "12.3". showPayPopup
	 * replaces it, so each popup starts empty.
	 */
	private StringBuffer amountBuffer;
	private LinearLayout confirmLayout;
	private ImageView payTypeImg;
	private ImageView arrowImg;
	private LinearLayout alipayLayout;
	/**
	 * X position the arrow animates from. initanimation sets it to the target after each move so
	 * the next animation starts where this one ended.
	 */
	private float lastArrowX = 0;
	private float targetArrowX;
	private LinearLayout gumaLayout;
	private LinearLayout unionLayout;
	private LinearLayout wxLayout;
	private PopupWindow payPopup;
	private LinearLayout keyboardLayout;
	private MyGridView payWayGrid;


	private PaywayGridviewAdapter  payWayAdapter;
	private List<PayWayDao> payWays;
	
	private List<ShouyiDao> incomeList;
	private EncryptManager encryptor;
	/**
	 * Payment URL from the pay-code response. When it is non-empty and no bitmap is cached,
	 * initanimation rebuilds the QR image from it without another request.
	 */
	private String fkUrl;
	//首页
	private PullToRefreshScrollView pullRefresh;
	private CrashViewPagerAdapter pagerAdapter;
	private CrashViewPager viewPager;
	private LinearLayout systemMsgLayout;
	private LinearLayout  msgCenterLayout;
	private TextView billTv;
	private LinearLayout accountLayout;
	private ImageView userHeadImg;
	private ImageView msgHeadImg;
	private TextView msgTypeTv;
	private TextView msgDetailTv;
	private TextView unreadTv;
	private TextView balanceTv;
	private TextView totalProfitTv;
	private TextView daiProfitTv;
	private List<View> pageViews;
	private String amount;
	private String selectedPayType;
	private CakeView monthCakeView;
	private CakeView weekCakeView;
	private CakeView dayCakeView;
	private IBindFragmentCallback callback;

	private ImageLoader imageLoader;
	//网络请求部分
	private EncryptManager  decryptor;
	private DisplayImageOptions displayOptions;
	private GuideView guideView;
	private boolean initialized;
	private NetHandler payCodeHandler =new NetHandler(){
		
		public void onHttpStart(android.os.Message msg) {
			super.onHttpStart(msg);
		};
		// Parses the pay-code JSON, stores fkUrl, and renders the QR image immediately, so a
		// fixed-code selection made before the response arrives fills in once it returns.
		public void onHttpSuccess(android.os.Message msg) {
			super.onHttpSuccess(msg);
			Gson gson = new Gson();
			ResponseParamsGetPayQR responseParamsGetPayQR = gson.fromJson(msg.obj.toString().trim(), ResponseParamsGetPayQR.class);

			fkUrl = responseParamsGetPayQR.getFkUrl();
			showQrCode(responseParamsGetPayQR.getFkUrl());
			
		};
		
		
	};
	
	
	//加密请求qr
	private NetHandler qrLinkHandler =new NetHandler(){
		
		
		public void onHttpStart(Message msg){
			super.onHttpStart(msg);
		};
		// Verifies the signature over the "amt" and "qrlink" fields using the encryptor that
		// getQrlink just initialised. Only a passing response opens ScanPayActivity.
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
	 		Gson gson = new Gson();
			ResponseparamsQrlink responseParamsQrlink = gson.fromJson(msg.obj.toString(), ResponseparamsQrlink.class);
			String [] params={"amt","qrlink"};
			boolean isSafeResponse = SignUtil.verfyParams(encryptor, responseParamsQrlink, params);
			if (!isSafeResponse) {
				Toast.makeText(getActivity(), "响应验签失败", Toast.LENGTH_SHORT).show();
		}else {
			Intent intent =new Intent();
			intent.setClass(getActivity(), ScanPayActivity.class);
			// The "amt" extra is the amount typed locally, not the amount echoed in the response,
			// and "source" is the selected payTypeCode.
			intent.putExtra("qrlink", responseParamsQrlink.getQrlink());
			intent.putExtra("amt", amount);
			intent.putExtra("source", payTypeCode);
			app.getBaseBean().setUserName(responseParamsQrlink.getUserName());
			// Stores the returned user name on the shared base bean before launching, so the scan
			// screen and later screens can read it from there.
			startActivityForResult(intent, scanPay);
		}
	};
	};
	private NetHandler homeInfoHandler =new NetHandler(){

		// Error and failure both stop the spinner, so a failed pull-down does not leave the
		// refresh header stuck.
		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
			pullRefresh.onRefreshComplete();
		}
		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
			pullRefresh.onRefreshComplete();
		};
		public void onHttpStart(android.os.Message msg) {
			super.onHttpStart(msg);
			
		};
		public void onHttpSuccess(android.os.Message msg) {
			super.onHttpSuccess(msg);
			// If the host activity is gone, it returns before touching any view; the refresh
			// spinner is not completed on that path.
			if(getActivity() == null || getActivity().isFinishing()){
				return;
			}
			pullRefresh.onRefreshComplete();

			Gson gson =new Gson();
			ResponseParamsHomeInfo homeInfoParams =gson.fromJson(msg.obj.toString().trim(), ResponseParamsHomeInfo.class);
			String params[] ={"balance","totalCollectAmt","zaituAmt"};
			// newNum arrives as a string and goes through Integer.parseInt, so a non-numeric value
			// throws NumberFormatException here. The count is cached on the base bean and pushed
			// to MessageUtil for the badge elsewhere.
			app.getBaseBean().setUnReadNum(Integer.parseInt(homeInfoParams.getNewNum()));
			MessageUtil.refreshMsgCount(getActivity(), Integer.parseInt(homeInfoParams.getNewNum()));
			msgTypeTv.setText(homeInfoParams.getNewTitle());
			msgDetailTv.setText(homeInfoParams.getNewText());
			// Shows or hides the unread banner from the cached count rather than directly from the
			// response.
			setWeiduNum(app.getBaseBean().getUnReadNum()+"");

			// balance, totalCollectAmt and zaituAmt arrive DES-encrypted and are decrypted with
			// the key fetched in getHomeIfo before being shown as plain text.
			String balance =decryptor.getDecryptDES(homeInfoParams.getBalance(),pingKey );
			String money =decryptor.getDecryptDES(homeInfoParams.getTotalCollectAmt(),pingKey);
			String zaiturans =decryptor.getDecryptDES(homeInfoParams.getZaituAmt(),pingKey);
			
			balanceTv.setText(balance);
			totalProfitTv.setText(money);
			daiProfitTv.setText(zaiturans);
			// Every response replaces payWays and installs a fresh adapter. The grid's item-click
			// handler indexes this same list, so positions always refer to the latest response.
			payWays=homeInfoParams.getPayList();
			incomeList= homeInfoParams.getInList();
			payWayAdapter = new PaywayGridviewAdapter(getActivity(), payWays);
			payWayGrid.setAdapter(payWayAdapter);
			payWayGrid.setVerticalSpacing(CakeView.dip2px(getActivity(), 5));
			payWayGrid.setHorizontalSpacing(CakeView.dip2px(getActivity(), 5));
			// The pager is refilled only when the response carries income entries. On null or
			// empty the pages keep whatever the previous fill wrote.
			if(incomeList!=null&&incomeList.size()!=0){
				
				// Today's date becomes the title of all three pages.
				setpagerviewData(AppUtil.getCurrentDate());
			}
		};

	};


	private ImageView qrCodeImg;

	private Bitmap qrBitmap;
	public ReciveCrashFragment() {
		
	}
	
	/**
	 * Builds a new popup only when none is currently showing, so repeated taps while it is open do
	 * nothing. Each build inflates a fresh layout, rebinds every keypad field through initKeyBand,
	 * and resets the typed amount.
	 */
	private void showPayPopup() {
		if (payPopup == null || !payPopup.isShowing()) {
			
			amountBuffer= null;
			amountBuffer = new StringBuffer();
			LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View moreView = layoutInflater.inflate(R.layout.fragment_collection, null);
			//set PopupWindow element
			initKeyBand(moreView);

			payPopup = new PopupWindow(moreView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Focusable lets the popup receive touches and the back key. The 0xB0000000 background
			// dims the screen behind it.
			payPopup.setFocusable(true);
			ColorDrawable cd = new ColorDrawable(0xB0000000);
			payPopup.setBackgroundDrawable(cd);
			payPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
			moreView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			int popupWidth = moreView.getMeasuredWidth();
			int popupHeight = moreView.getMeasuredHeight();
			// Anchored at the bottom of rootLayout. Because the popup is MATCH_PARENT in both
			// directions, it covers the screen.
			payPopup.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
			payPopup.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss() {
					System.out.println("popWindow消失");
				}
			});
			// The arrow setup is posted back to the UI thread from a worker thread, so it runs
			// after this method returns rather than inline with showAtLocation.
			new Thread(){

				@Override
				public void run() {
					super.run();
					getActivity(). runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							 // The arrow starts from the horizontal centre of wxLayout. For
							 // example, left 100 and width 60 give 130; initanimation then
							 // animates from there to the chosen type's left edge.
							 lastArrowX =wxLayout.getLeft() + (wxLayout.getWidth() / 2);
							 initanimation(selectedPayType);
						}
					});
				}
			}.start();

		}
		 

	}


	/**
	 * Encodes fkUrl as a QR bitmap of size 350. If the URL is blank or encoding throws, qrBitmap
	 * keeps its previous value, and a null bitmap shows an error toast.
	 */
	private void showQrCode(String fkUrl) {
		try {
			if (fkUrl != null && fkUrl.trim().length() > 0) {
				qrBitmap = EncodingHandler.createQRCode(fkUrl, 350);
			} else {
				Toast.makeText(getActivity(), "合成错误", Toast.LENGTH_SHORT).show();
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
		if (qrBitmap == null) {
			Toast.makeText(getActivity(), "合成错误", Toast.LENGTH_SHORT).show();
		} else {
			Matrix m = new Matrix();  
			// Scales by 1.5 on both axes, so a 350-pixel code becomes 525 pixels.
			float sx = (float) ( 1.5); //计算缩放比例  
			float sy = (float) ( 1.5); //计算缩放比例  
			m.postScale(sx,sy); //设置缩放比例  
			// The scaled bitmap replaces the cached one. initanimation reuses qrBitmap as-is, so
			// the scaling happens once per build rather than on every reselection.
			qrBitmap = Bitmap.createBitmap(qrBitmap,0,0,qrBitmap.getWidth(),qrBitmap.getHeight(),m,true); 
			qrCodeImg.setImageBitmap(qrBitmap);
			codeLogoImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets the texts of the loading header for the ends chosen by the two flags. initViews calls
	 * it for the release label only.
	 */
	private void setPullUpLabels(boolean pull ,boolean release){
		ILoadingLayout upLabels = pullRefresh.getLoadingLayoutProxy(pull, release);
		upLabels.setPullLabel("上拉可以加载更多");
		upLabels.setLastUpdatedLabel("正在刷新");
		upLabels.setRefreshingLabel("加载…");
		upLabels.setReleaseLabel("松开后刷新");

	}
	
	/**
	 * Labels for the top (pull-down) header, which is the only direction enabled in initViews.
	 */
	private void setPullDownLabels(){
		ILoadingLayout downLabels = pullRefresh.getLoadingLayoutProxy(true,false);
		
		
		downLabels.setPullLabel("下拉刷新");
		downLabels.setRefreshingLabel("正在刷新…");
		downLabels.setReleaseLabel("松开即可刷新");
	}


	/**
	 * Initialises the shared EncryptManager, builds a pay-code request keyed by the user's phone
	 * number, and sends it without the loading flag. payCodeHandler then fills fkUrl and the QR
	 * image.
	 */
	private void requestPayCode() {
		encryptor =app.getAdapter(EncryptManager.class);
		try {
			encryptor.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String paycode = RequestUtils.getMyPayCode(app, encryptor, app.getBaseBean().getPhoneNum());
		payCodeHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, paycode,false);
	}
	/**
	 * Colors the status bar on API 21 and later. Any exception is printed and ignored, so older
	 * devices simply keep the default bar.
	 */
	private void setStatusBarColor(){
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
				Window window = getActivity().getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(getActivity().getResources().getColor( R.color.titlecolor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dropping the reference after dismissing makes the next grid tap build a fresh popup with a
	 * fresh amount buffer.
	 */
	public void  dissPop(){
		if(payPopup != null && payPopup.isShowing() ){
			payPopup.dismiss();
			payPopup = null;
		}

	}
	/**
	 * Creates the decryptor and reads pingKey only on the first call; later calls reuse both.
	 * isLoading=true picks the overload with the extra true flag, which is used for the first load
	 * and after returning from another screen. Pull-down and refreshData use the plain overload.
	 */
	public  void  getHomeIfo(boolean isLoading){
		if(decryptor == null){
			decryptor =new EncryptManager();
			try {
				decryptor.initEncrypt();
				pingKey = decryptor.getPingKey();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		String home = RequestUtils.getHomeInfo(app, decryptor);
		if(isLoading){
			homeInfoHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, home,true);
		}else {
			homeInfoHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, home);
		}
		
	}
	/**
	 * Re-initialises the shared encryptor and sends the amount and pay type. The same encryptor
	 * instance is what qrLinkHandler later uses to verify the response signature.
	 */
	public void  getQrlink(String amount,String type){
		encryptor =app.getAdapter(EncryptManager.class);
		try {
			encryptor.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String qrCode = RequestUtils.getReciveAmt(app, encryptor, amount,type);
		qrLinkHandler.getHttpsResponse(getActivity(), Constant.MOBILE_FRONT, qrCode,false);
	}
	@Override
	protected void initData() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(360))
		.imageScaleType(ImageScaleType.EXACTLY)
		.build();
	}

	/**
	 * Binds the popup's views into the fragment's fields and routes every key, type selector,
	 * close and transfer-option click to onClick(View). Because showPayPopup calls it per build,
	 * the fields always refer to the current popup.
	 */
	public void initKeyBand(View dataView){
		t0PayLayout = (LinearLayout) dataView.findViewById(R.id.t0_pay_ll);
		t1PayLayout = (LinearLayout) dataView.findViewById(R.id.t1_pay_ll);
		accountTimeTv = (MyMarqueenTextView) dataView.findViewById(R.id.pop_accouttime_tv);
		cardLimitTv= (TextView) dataView.findViewById(R.id.pop_cardlimit);

		qrCodeImg =(ImageView) dataView.findViewById(R.id.bitmap_code_);
		codeLogoImg =(ImageView) dataView.findViewById(R.id.code_logo);
		ChannalUtil.setImgViewBackGroundImg(codeLogoImg,"icon",getActivity());
		qrLayout = (LinearLayout) dataView.findViewById(R.id.code_ll);
		keyboardLayout = (LinearLayout) dataView.findViewById(R.id.keybord_ll);
		payTitleTv = (TextView) dataView.findViewById(R.id.pay_title);
		payTypeImg = (ImageView) dataView.findViewById(R.id.type_img);
		arrowImg = (ImageView) dataView.findViewById(R.id.select_jiantou_iv);
		alipayLayout = (LinearLayout) dataView.findViewById(R.id.select_alipay_ll);
		gumaLayout = (LinearLayout) dataView.findViewById(R.id.select_guma_ll);
		wxLayout = (LinearLayout) dataView.findViewById(R.id.select_wx_ll);
		unionLayout = (LinearLayout) dataView.findViewById(R.id.select_union_ll);
		keyCloseImg = (ImageView) dataView.findViewById(R.id.key_close);
		amountEdit = (EditText) dataView.findViewById(R.id.amt_edit);

		oneKeyTv = (TextView) dataView.findViewById(R.id.edtext_on);
		twoKeyTv = (TextView) dataView.findViewById(R.id.edtext_two);
		threeKeyTv = (TextView) dataView.findViewById(R.id.edtext_three);
		fourKeyTv = (TextView) dataView.findViewById(R.id.edtext_four);
		fiveKeyTv= (TextView) dataView.findViewById(R.id.edtext_five);
		sixKeyTv= (TextView) dataView.findViewById(R.id.edtext_six);
		sevenKeyTv = (TextView) dataView.findViewById(R.id.edtext_seven);
		eightKeyTv= (TextView) dataView.findViewById(R.id.edtext_eight);
		nineKeyTv= (TextView) dataView.findViewById(R.id.edtext_nine);
		zeroKeyTv = (TextView) dataView.findViewById(R.id.edtext_zero );
		doubleZeroKeyTv = (TextView) dataView.findViewById(R.id.edtext_doublezero);
		pointKeyTv = (TextView) dataView.findViewById(R.id.edtext_point );
		deleteKeyTv = (TextView) dataView.findViewById(R.id.edtext_delete);
		confirmLayout = (LinearLayout) dataView.findViewById(R.id.edtext_confirm);
		payTitleTv = (TextView) dataView.findViewById(R.id.pay_title);


		//设置事件
		oneKeyTv.setOnClickListener(this);
		twoKeyTv.setOnClickListener(this);
		threeKeyTv.setOnClickListener(this);
		fourKeyTv.setOnClickListener(this);
		fiveKeyTv.setOnClickListener(this);
		sixKeyTv.setOnClickListener(this);
		sevenKeyTv.setOnClickListener(this);
		eightKeyTv.setOnClickListener(this);
		nineKeyTv.setOnClickListener(this);
		zeroKeyTv.setOnClickListener(this);
		doubleZeroKeyTv.setOnClickListener(this);
		deleteKeyTv.setOnClickListener(this);
		pointKeyTv.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		gumaLayout.setOnClickListener(this);
		unionLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		keyCloseImg.setOnClickListener(this);
		t1PayLayout.setOnClickListener(this);
		t0PayLayout.setOnClickListener(this);

	}


	@Override
	protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View reciveView = inflater.inflate(R.layout.frgment_recivecrash, container, false);
		rootLayout = (LinearLayout) reciveView.findViewById(R.id.recive_ll);
		pullRefresh = (PullToRefreshScrollView) reciveView.findViewById(R.id.pullto_scrool);
		pullRefresh.setMode(Mode.PULL_DOWN_TO_REFRESH);
		pullRefresh.setOnRefreshListener(this);
		payWayGrid =(MyGridView) reciveView.findViewById(R.id.payway_gv);


		//首页
		systemMsgLayout = (LinearLayout) reciveView.findViewById(R.id.system_message_ll);
		msgCenterLayout= (LinearLayout) reciveView.findViewById(R.id.tomessgecenter_ll);
		billTv = (TextView) reciveView.findViewById(R.id.zhangdan_tv);
		accountLayout =  (LinearLayout) reciveView.findViewById(R.id.account_ll);

		userHeadImg =(ImageView) reciveView.findViewById(R.id.userhead_iv);
		msgHeadImg= (ImageView) reciveView.findViewById(R.id.msghead_iv);
		msgTypeTv =(TextView) reciveView.findViewById(R.id.messgetype_tv);
		msgDetailTv=(TextView) reciveView.findViewById(R.id.messgedetail_tv);

		unreadTv =(TextView)reciveView. findViewById(R.id.weidu_tv);
		balanceTv =(TextView) reciveView.findViewById(R.id.mybalance_tv);
		totalProfitTv =(TextView)reciveView. findViewById(R.id.mytotalprofit_tv);
		daiProfitTv =(TextView)reciveView. findViewById(R.id.mydaiprofit_tv);
		setPullDownLabels();
		setPullUpLabels(false,true);
		viewPager =(CrashViewPager) reciveView.findViewById(R.id.crash_viewpager);
		return reciveView;
	}

	@Override
	protected void initWidgetActions() {
		setStatusBarColor();
		initialized=true;
		userHeadImg.setOnClickListener(this);
		setpagerView();
		setListener();
		imageLoader.displayImage(app.getBaseBean().getHeadImgUrl(), userHeadImg,displayOptions);
		imageLoader.displayImage(app.getBaseBean().getHeadImgUrl(), msgHeadImg,displayOptions);
		
		getHomeIfo(true);
		

		// Chooses the padded same-day label by screen width (under 1080) or by a device-specific
		// OS string. It is only read later, when a pay type is selected in the popup.
		if( ViewUtil.getScreenWidthAndheigh(getActivity())[0]<1080){
			sameDayLabel="                当日到账                 ";
		}else if (InterfaceUtil.getAppOs().contains("m1note")) {
			sameDayLabel="           当日到账              ";
		}else {
			sameDayLabel="             当日到账              ";
		}

	}

	/**
	 * Applies a pay-type selection: "0", "1", "2" or "3" set the arrow target, title, icon and
	 * limit. Type "2" swaps the keypad for the QR area. For the limit, the loop keeps the last
	 * matching PayWayDao, and a non-numeric card limit makes parseDouble throw. A string matching
	 * no branch leaves targetArrowX unchanged, so the arrow stays put.
	 */
	public void initanimation(String payTypeString) {
		int 				WX_TYPE = 0;
		int 				ALI_TYPE = 1;
		int 				UNION_TYPE = 3;
		int 				GUMA_TYPE = 2;
		float screenWidth = ViewUtil.getScreenWidthAndheigh(getActivity())[0];
		if (TextUtils.equals(WX_TYPE+"",payTypeString)) {
			targetArrowX = wxLayout.getLeft();
			payTitleTv.setText("确定微信支付");
			payTypeImg.setImageResource(R.drawable.wx_icon);
			for(PayWayDao payway :payWays){
				if(TextUtils.equals(WX_TYPE+"", payway.getPayType())){
					cardLimit=Double.parseDouble(payway.getCardLimit());
					}
				}
			payTypeCode =WX_TYPE+"";
			qrLayout.setVisibility(View.GONE);
			keyboardLayout.setVisibility(View.VISIBLE);
		}else if(TextUtils.equals(ALI_TYPE+"",payTypeString)){
			targetArrowX = alipayLayout.getLeft();
			payTitleTv.setText("确定支付宝支付");
			qrLayout.setVisibility(View.GONE);
			keyboardLayout.setVisibility(View.VISIBLE);
			payTypeImg.setImageResource(R.drawable.alipay_icon);
			payTypeCode=ALI_TYPE +"";
			for(PayWayDao payway :payWays){
				if(TextUtils.equals(ALI_TYPE+"", payway.getPayType())){
					cardLimit=Double.parseDouble(payway.getCardLimit());
					}
				}
			
		}else if(TextUtils.equals(UNION_TYPE+"",payTypeString)){
			targetArrowX = unionLayout.getLeft();
			payTitleTv.setText("确定云闪付支付");
			qrLayout.setVisibility(View.GONE);
			keyboardLayout.setVisibility(View.VISIBLE);
			payTypeImg.setImageResource(R.drawable.union_icon);
			for(PayWayDao payway :payWays){
				if(TextUtils.equals(UNION_TYPE+"", payway.getPayType())){
					cardLimit=Double.parseDouble(payway.getCardLimit());
					}
				}
			payTypeCode=UNION_TYPE+"";
		}else if(TextUtils.equals(GUMA_TYPE+"",payTypeString)){
			targetArrowX = gumaLayout.getLeft();
			payTitleTv.setText("确定固码支付");
			payTypeImg.setImageResource(R.drawable.guma_icon);
			// The fixed-code type shows a stored QR instead of the keypad. It prefers the cached
			// bitmap, then requests a pay code if no URL is known yet, and otherwise rebuilds the
			// bitmap from the stored URL.
			qrLayout.setVisibility(View.VISIBLE);
			keyboardLayout.setVisibility(View.GONE);
			if (qrBitmap != null) {
				qrCodeImg.setImageBitmap(qrBitmap);
				codeLogoImg.setVisibility(View.VISIBLE);
			} else if(StringUtil.isEmpty(fkUrl)){
				requestPayCode();
			}else {
				showQrCode(fkUrl);
			}
			for(PayWayDao payway :payWays){
				if(TextUtils.equals(GUMA_TYPE+"", payway.getPayType())){
					}
				}
		}
		// Slides the arrow over 500 ms from the previous position to the selected layout's left
		// edge. translationX is relative to the arrow's laid-out position.
		ObjectAnimator animator = ObjectAnimator.ofFloat(arrowImg, "translationX",lastArrowX,targetArrowX);
		animator.setDuration(500);
		animator.start();
		lastArrowX = targetArrowX;
		// Fee text combines the padded same-day label, the fee rate from the base bean and a fixed
		// per-transaction surcharge.
		accountTimeTv.setText(sameDayLabel+"手续费："+app.getBaseBean().getCurrentFee() +"%附加0.5元/笔代付费");
		cardLimitTv.setText(nextWorkdayLabel);
		// Every selection resets the transfer option to the t0 background.
		setpayBg("t0");
		// Clearing ellipsize and setting MARQUEE again 1500 ms later makes the fee line switch to
		// marquee scrolling only after the new text has been in place.
		accountTimeTv.setEllipsize(null);
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				accountTimeTv.setEllipsize(TruncateAt.MARQUEE);
				
			}
		}, 1500);
	}	

	/**
	 * Takes "point", "delete" or a digit string and updates amountBuffer, then redraws the field
	 * with two decimals. For example, "12" shows ¥12.00, "12." shows ¥12.00 and "12.3" shows
	 * ¥12.30. A second point is ignored, and digits stop once two decimals exist. Leading zeros
	 * are kept: "05" shows ¥05.00.
	 */
	public void inputNum(String type) {
		//"point","."
		if(TextUtils.equals("point", type)){
			if(!amountBuffer.toString().contains(".")){   //如果没有点
				amountBuffer.append(".");
			}
		}else if(TextUtils.equals("delete", type)){
			// Delete on an empty buffer only resets the display. The redraw below writes ¥0.00
			// again.
			if(amountBuffer.toString().length() == 0){    //如果删之前金额为空
				amountEdit.setText("¥0.00");
			}else{
				amountBuffer.deleteCharAt(amountBuffer.toString().length() - 1);
			}
		}else{
			//如果没点
			if(!amountBuffer.toString().contains(".")){
				amountBuffer.append(type);

			}else{
				//如果有点  且 点后有两位小数，不能再输入
				if(amountBuffer.substring(amountBuffer.toString().indexOf(".") + 1).length() < 2){
					amountBuffer.append(type);
					// After a point, "00" appends both zeros and then removes one, so "5." becomes
					// "5.0" and "5.1" becomes "5.10". Without a point it appends both, so "5"
					// becomes "500".
					if (type.length() == 2) {
						amountBuffer.deleteCharAt(amountBuffer.toString().length() - 1);
					}
				}
			}

		}
		// Pads to two decimals for display only; the buffer itself keeps the raw input. A lone "."
		// shows ¥.00, which the confirm step parses as 0.
		if(!amountBuffer.toString().contains(".")){
			if(amountBuffer.toString().length() == 0){
				amountEdit.setText("¥0.00");
			}else{
				amountEdit.setText("¥" + amountBuffer.toString() + ".00");
			}
		}else{
			if(amountBuffer.substring(amountBuffer.toString().indexOf(".") + 1).length() == 0){
				amountEdit.setText("¥" + amountBuffer.toString() + "00");
			}else if(amountBuffer.substring(amountBuffer.toString().indexOf(".") + 1).length() == 1){
				amountEdit.setText("¥" + amountBuffer.toString() + "0");
			}else if(amountBuffer.substring(amountBuffer.toString().indexOf(".") + 1).length() == 2){
				amountEdit.setText("¥" + amountBuffer.toString() );
			}
		}


	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode ==scanPay){
			getHomeIfo(true);
		}

	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof HomeActivity) {
			callback = (IBindFragmentCallback) activity;
		}
	}

	@Override
	public void onClick(int which) {
		Intent intent =new Intent();
		switch (which) {
		case 0:
			if(TextUtils.equals("0", app.getBaseBean().getIsBinder())&&!StringUtil.isEmpty(app.getBaseBean().getOpenId())){
				//微信结算未绑定
				intent.setClass(getActivity(), RegisterActivity.class);
			}else {
				intent.setClass(getActivity(), PerfectInfoActivity.class);
			}
			startActivityForResult(intent, 11);
			break;
		case 4:
			intent.setClass(getActivity(), PerfectInfoActivity.class);
			startActivityForResult(intent, 11);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.key_close:
			dissPop();
			break;
		case R.id.select_wx_ll:
			initanimation("0");
			break;
		case R.id.select_alipay_ll:
			initanimation("1");
			break;
		case R.id.select_guma_ll:
			initanimation("2");
			break;
		case R.id.select_union_ll:
			Toast.makeText(getActivity(), "即将开放", Toast.LENGTH_SHORT).show();
			break;
		case R.id.t0_pay_ll:
			
			setpayBg("t0");
			break;
		case R.id.t1_pay_ll:
			Toast.makeText(getActivity(), "即将开放", Toast.LENGTH_SHORT).show();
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
			inputNum("point");//------点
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
			// isFastClick drops rapid repeat taps. The amount is parsed from the displayed text
			// after dropping the leading currency sign: "¥12.30" gives 12.3. Zero or negative
			// amounts and amounts above cardLimit stop with a toast.
			if (!ViewUtil.isFastClick()) {               //---------------确认
				double  amt =  Double.parseDouble(amountEdit.getText().toString().substring(1));
				if(amt<=0){
					Toast.makeText(getActivity(), "请输入大于0的金额", Toast.LENGTH_SHORT).show();
				}else {
					if (cardLimit<amt) {
						Toast.makeText(getActivity(), "不能超过单卡单笔限额"+cardLimit+"元", Toast.LENGTH_SHORT).show();
					}else {
						// Double.toString formats the amount, so 12.3 becomes "12.3" and 100
						// becomes "100.0"; this string is both sent in the request and put in the
						// ScanPayActivity intent.
						amount = amt+"";
						// judgePro is the base-class gate that must pass before a request is sent.
						// Type "3" is still intercepted with a toast even after the checks pass.
						boolean result =judgePro(this);
						if (result) {
							if (TextUtils.equals(payTypeCode, "3")) {
								Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
								
							}else {
								getQrlink(amount,payTypeCode);
							}
						}

					}
				}
			}
			break;


		case R.id.zhangdan_tv:
			Intent intent =new Intent(getActivity(), BillCenterActivity.class);
			startActivityForResult(intent, 11);
			break;
		case R.id.userhead_iv:
			// The avatar and account area hand control to the host through the callback with "3"
			// and "1" respectively.
			callback.invalldate(3+"");
			break;
		case R.id.system_message_ll:
			boolean proResult = judgePro(this);
			if(proResult){
				Intent systemIntent=new Intent(getActivity(), MessageCenterdetail.class);
				// Opens the detail view for message id "1" marked unread, behind the same judgePro
				// gate as the message-center entry.
				systemIntent.putExtra("messageId", 1+"");
				systemIntent.putExtra("isRead", false);
				startActivityForResult(systemIntent,11);
			}

			break;
		case R.id.tomessgecenter_ll:
			boolean judgePro = judgePro(this);
			if(judgePro){
				Intent intent2 =new Intent(getActivity(), MessageCenterActivity.class);
				startActivityForResult(intent2, 11);
			}
			break;
		case R.id.account_ll:
			callback.invalldate(1+"");
			break;

		default:
			break;
		}
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		getHomeIfo(false);
		imageLoader.displayImage(app.getBaseBean().getHeadImgUrl(), userHeadImg,displayOptions);
		imageLoader.displayImage(app.getBaseBean().getHeadImgUrl(), msgHeadImg,displayOptions);
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

	}
	@Override
	protected void refreshData() {
		setWeiduNum(app.getBaseBean().getUnReadNum()+"");
		imageLoader.displayImage(app.getBaseBean().getHeadImgUrl(), userHeadImg,displayOptions);
		imageLoader.displayImage(app.getBaseBean().getHeadImgUrl(), msgHeadImg,displayOptions);
		getHomeIfo(false);
	}

	/**
	 * Shows a guide overlay with a rectangular highlight on the given view and white welcome text
	 * placed below it. Tapping the overlay hides it.
	 */
	public void setGudiView(View gudieView){
		LinearLayout customGudieView =new LinearLayout(getActivity());
		customGudieView.setOrientation(LinearLayout.VERTICAL);
		TextView welcomeTv =new TextView(getActivity());
		welcomeTv.setText("欢迎使用");
		welcomeTv.setTextColor(getResources().getColor(R.color.white));
		welcomeTv.setTextSize(30);
		welcomeTv.setGravity(Gravity.CENTER);
		ImageView arrowImg =new ImageView(getActivity());

		customGudieView.addView(welcomeTv);
		customGudieView.addView(arrowImg);
		guideView =GuideView.Builder
				.newInstance(getActivity())
				.setTargetView(gudieView)
				.setCustomGuideView(welcomeTv)//自定义view提示样式
				.setDirction(GuideView.Direction.BOTTOM)
				.setShape(GuideView.MyShape.RECTANGULAR)
				.setBgColor(getResources().getColor(R.color.shadow))
				.setOnclickListener(new OnClickCallback() {
					@Override
					public void onClickedGuideView() {
						guideView.hide();
					}
				}).build();
		guideView.show();
	}
	/**
	 * Wires the home-screen clicks. A grid tap records the tapped item's pay type, which
	 * showPayPopup hands to initanimation. Type "3" only toasts, and judgePro must pass before the
	 * popup opens.
	 */
	public void setListener(){
		systemMsgLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		msgCenterLayout.setOnClickListener(this);
		billTv.setOnClickListener(this);

		payWayGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPayType =payWays.get(position).getPayType();
				boolean result = judgePro(ReciveCrashFragment.this);
				if(result){
					if(TextUtils.equals("3", selectedPayType)){
						Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();
					}else {
						showPayPopup();	
					}
					
				}

			}
		});
	}
	/**
	 * Parses the count string, so a non-numeric value throws; an empty string changes nothing.
	 * When the count is positive it shows the banner with the base bean's count rather than the
	 * argument; otherwise it hides the banner.
	 */
	public  void setWeiduNum(String weidu){
		if(!StringUtil.isEmpty(weidu)){
			if(Integer.parseInt(weidu) >0){
				msgCenterLayout.setVisibility(View.VISIBLE);
				unreadTv.setText(app.getBaseBean().getUnReadNum()+"");
			}else {
				msgCenterLayout.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * All three pages are inflated from one layout. Their order (day, week, month) fixes the pager
	 * indexes 0, 1 and 2 that the tab links in setpagerviewData jump to.
	 */
	public void setpagerView(){
		pageViews = new ArrayList<View>();
		dayPage = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_crashviewday, null);
		weekPage = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_crashviewday, null);
		monthPage = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_crashviewday, null);
		//添加view
		pageViews.add(dayPage);
		pageViews.add(weekPage);
		pageViews.add(monthPage);
		pagerAdapter = new CrashViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		
	}
	/**
	 * Each page carries day, week and month tabs. Tapping another page's tab moves the pager to
	 * that index, and each page's own tab is tinted and underlined.
	 */
	public void setpagerviewData(String date){
		TextView dayPageTitle=(TextView) dayPage.findViewById(R.id.viewpage_title); 
		TextView monthPageTitle=(TextView) monthPage.findViewById(R.id.viewpage_title); 
		TextView weekPageTitle=(TextView) weekPage.findViewById(R.id.viewpage_title); 
		TextView dayPageDayTv=(TextView) dayPage.findViewById(R.id.day_tv); 
		TextView dayPageWeekTv=(TextView) dayPage.findViewById(R.id.week_tv); 
		TextView dayPageMonthTv=(TextView) dayPage.findViewById(R.id.month_tv); 
		TextView weekPageDayTv=(TextView) weekPage.findViewById(R.id.day_tv); 
		TextView weekPageWeekTv=(TextView) weekPage.findViewById(R.id.week_tv); 
		TextView weekPageMonthTv=(TextView) weekPage.findViewById(R.id.month_tv); 
		TextView monthPageDayTv=(TextView) monthPage.findViewById(R.id.day_tv); 
		TextView monthPageWeekTv=(TextView) monthPage.findViewById(R.id.week_tv); 
		TextView monthPageMonthTv=(TextView) monthPage.findViewById(R.id.month_tv); 
		TextView dayWxtv=(TextView) dayPage.findViewById(R.id.wx_profit); 
		TextView dayAlitv=(TextView) dayPage.findViewById(R.id.ali_profit); 
		TextView dayGumaTv=(TextView) dayPage.findViewById(R.id.guma_profit); 
		TextView dayUnionTv=(TextView) dayPage.findViewById(R.id.union_profit); 

		TextView WeekWxtv=(TextView) weekPage.findViewById(R.id.wx_profit); 
		TextView WeekAlitv=(TextView) weekPage.findViewById(R.id.ali_profit); 
		TextView WeekGumaTv=(TextView) weekPage.findViewById(R.id.guma_profit); 
		TextView WeekUnionTv=(TextView) weekPage.findViewById(R.id.union_profit); 
		TextView MonthWxtv=(TextView) monthPage.findViewById(R.id.wx_profit); 
		TextView MonthAlitv=(TextView) monthPage.findViewById(R.id.ali_profit); 
		TextView MonthGumaTv=(TextView) monthPage.findViewById(R.id.guma_profit); 
		TextView MonthUnionTv=(TextView) monthPage.findViewById(R.id.union_profit); 

		dayPageWeekTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
				
			}
		});
		dayPageMonthTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(2);
			}
		});
		weekPageDayTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
				
			}
		});
		weekPageMonthTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(2);
				
			}
		});
		monthPageDayTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(0);
				
			}
		});
		monthPageWeekTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(1);
				
			}
		});
		
		dayPageDayTv.setTextColor(getResources().getColor(R.color.titlecolor));
		// setFlags replaces all paint flags with the underline alone, so anti-aliasing is switched
		// back on right after.
		dayPageDayTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		dayPageDayTv.getPaint().setAntiAlias(true);
		weekPageWeekTv.setTextColor(getResources().getColor(R.color.titlecolor));
		weekPageWeekTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		weekPageWeekTv.getPaint().setAntiAlias(true);
		monthPageMonthTv.setTextColor(getResources().getColor(R.color.titlecolor));
		monthPageMonthTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		monthPageMonthTv.getPaint().setAntiAlias(true);
		
		
		dayPageTitle.setText(date);
		monthPageTitle.setText(date);
		weekPageTitle.setText(date);
		dayCakeView =(CakeView) dayPage.findViewById(R.id.mycake_view);
		weekCakeView =(CakeView) weekPage.findViewById(R.id.mycake_view);
		monthCakeView =(CakeView) monthPage.findViewById(R.id.mycake_view);
		// An entry's inType "0", "1" or "2" routes it to the day, week or month chart and totals.
		// Other types are ignored, and a later entry of the same type overwrites an earlier one.
		if(incomeList!= null){
			for(int i = 0 ;i< incomeList.size() ;i ++){
				if(TextUtils.equals(incomeList.get(i).getInType(), 0+"")){
					dayCakeView.setdata(incomeList.get(i));
					dayWxtv.setText(incomeList.get(i).getWxTotal());
					dayAlitv.setText(incomeList.get(i).getAliTotal());
					dayGumaTv.setText(incomeList.get(i).getFixTotal());
					dayUnionTv.setText(incomeList.get(i).getUnTotal());
				}else if(TextUtils.equals(incomeList.get(i).getInType(), 1+"")){
					weekCakeView.setdata(incomeList.get(i));
					WeekWxtv.setText(incomeList.get(i).getWxTotal());
					WeekAlitv.setText(incomeList.get(i).getAliTotal());
					WeekGumaTv.setText(incomeList.get(i).getFixTotal());
					WeekUnionTv.setText(incomeList.get(i).getUnTotal());
				}else if(TextUtils.equals(incomeList.get(i).getInType(), 2+"")){
					monthCakeView.setdata(incomeList.get(i));
					MonthWxtv.setText(incomeList.get(i).getWxTotal());
					MonthAlitv.setText(incomeList.get(i).getAliTotal());
					MonthGumaTv.setText(incomeList.get(i).getFixTotal());
					MonthUnionTv.setText(incomeList.get(i).getUnTotal());
				}
			}
		}
	}
	
	/**
	 * "t0" highlights the fast option and dims the other. Any other value does the reverse, though
	 * the code shown only ever passes "t0".
	 */
	public void setpayBg(String  type){
		if(TextUtils.equals("t0", type)){
			t0PayLayout.setBackgroundResource(R.drawable.kuaisu_bg_on);
			t1PayLayout.setBackgroundResource(R.drawable.putong_bg_off);
		}else {
			t0PayLayout.setBackgroundResource(R.drawable.kuaisu_bg_off);
			t1PayLayout.setBackgroundResource(R.drawable.putong_bg_on);
		}
	}
}
