/*
 * Shows a paged, filterable list of payment bills for one month, fetched over HTTPS with signed,
 * encrypted requests. initData sets the default month, and initWidgetAciotns wires the widgets and
 * sends the first page request. Every later request goes through getBillCenterNet with the shared
 * selectedDate and billType. Replies arrive in netHandler, which verifies the signature, stores
 * currentPage and pageTotal, decrypts the total and appends rows to billList, which
 * BillListAdapter renders. Changing month or type, or pulling down, clears billList first so page
 * 1 replaces the shown rows instead of extending them; pulling up requests the next page while one
 * remains.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsBillCenter;
import com.minotec.buybalpay.model.BillListModel;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.buybalpay.widget.DatePickerDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BillCenterActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private TextView titleText;
	private LinearLayout leftBackLayout;
	private TextView dateSelectText;
	private TextView typeSelectText;
	private PullToRefreshListView billListView;
	private PopupWindow popupWindow;
	private TextView typeAllText;
	private TextView youxiaoText;
	private TextView wuxiaoText;
	private TextView totalAmtText;
	
	/**
	 * Starts at 1 (valid trades) and always holds -1, 1 or 99.
	 */
	private String billType = "1";
	private DatePickerDialog datePickerDialog;
	
	/**
	 * Kept as the server's strings; they change only on a verified reply and are parsed to ints on
	 * pull-up to decide whether another page exists.
	 */
	private  String currentPage = "1";
	private  String pageTotal = "1";
	
	private BillListAdapter adapter;
	
	private ImageLoader imageLoader;
	
	private DisplayImageOptions imageOptions;
	/**
	 * Set by each getBillCenterNet call and reused by netHandler to verify and decrypt the reply,
	 * so a reply is only handled correctly after a request has set it.
	 */
	private EncryptManager encryptManager;
	
	
	/**
	 * Accumulates rows across pages and is shared by the adapter, the item click handler and
	 * netHandler.
	 */
	private List<BillListModel> billList;

	private String selectedDate = "";//当前日期
	@Override
	protected void initData() {
		billList = new ArrayList<BillListModel>();
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer()).imageScaleType(ImageScaleType.EXACTLY)
		.build();
		// Calendar months are zero-based, so 1 is added and single digits are padded: MONTH 2
		// becomes 3 and then -03, giving year-03, the same form the date picker callback builds.
		Calendar calendar = Calendar.getInstance();
		if(calendar.get(Calendar.MONTH)+1 <=9){
			 selectedDate = calendar.get(Calendar.YEAR)+"-0"+(calendar.get(Calendar.MONTH)+1);
		}
		else {
			selectedDate = calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1);
		}
		
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_billcenter);
	}

	@Override
	protected void initWidgetAciotns() {
			
		// Needs initData to have run first, since selectedDate is shown below and sent as the
		// first request's month.
		titleText = (TextView) findViewById(R.id.action_bar_title);
		leftBackLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		titleText.setText("账单明细");
		dateSelectText = (TextView) findViewById(R.id.bill_selectdat_tv);
		typeSelectText = (TextView) findViewById(R.id.bill_selecttype_tv);
		billListView = (PullToRefreshListView) findViewById(R.id.bill_listview);
		totalAmtText = (TextView) findViewById(R.id.total_amt_tv);
		
		leftBackLayout.setOnClickListener(this);
		dateSelectText.setOnClickListener(this);
		typeSelectText.setOnClickListener(this);
		
		
		dateSelectText.setText(selectedDate);
		typeSelectText.setText("有效交易");
		
		billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BillCenterActivity.this, BillDetailActivity.class);
				startActivity(intent);
			}
		});
		initListView();
		billListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
				billList.clear();
				adapter.notifyDataSetChanged();
				// Pull-down always restarts at page 1 with page size 10; clearing the list first
				// keeps the reply from being appended after the old rows.
				getBillCenterNet(selectedDate,billType, "10", "1");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Example: currentPage 2 with pageTotal 3 requests page 3, while 3 of 3 shows the
				// no-more-data toast instead.
				if(Integer.parseInt(currentPage)<Integer.parseInt(pageTotal)){
					getBillCenterNet(selectedDate,billType, "10", Integer.parseInt(currentPage)+1+"");
				}
				else{
					Toast.makeText(BillCenterActivity.this, "没有更多数据了" ,Toast.LENGTH_SHORT).show();
					// No request is sent on this branch, so no reply will end the pull-up
					// indicator; it is ended here after one second.
					billListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							billListView.onRefreshComplete();
						}
					}, 1000);
				}
			}
		});
		
		billListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BillCenterActivity.this,BillDetailActivity.class);
				// The list position counts the pull-to-refresh header row, so 1 is subtracted to
				// index billList; the tapped bill is passed to the detail screen under the model
				// extra.
				intent.putExtra("model", billList.get(position-1));
				startActivity(intent);
			}
		});
		adapter = new BillListAdapter();
		billListView.setAdapter(adapter);
		
		// First load: page 1, size 10, the current month and valid trades.
		getBillCenterNet(selectedDate, billType, "10", "1");
		
	}
	
	/**
	 * 账单列表数据的基本设定
	 */
	private void initListView() {
		// BOTH enables pull-down refresh and pull-up loading; the two loading layout proxies label
		// the header and the footer separately.
		billListView.setMode(PullToRefreshBase.Mode.BOTH);
		billListView.setShowIndicator(false);

		ILoadingLayout startLabels = billListView.getLoadingLayoutProxy(true,
				false);
		startLabels.setPullLabel("下拉可以刷新");
		startLabels.setRefreshingLabel("刷新中");
		startLabels.setReleaseLabel("松开刷新");

		ILoadingLayout endLabels = billListView.getLoadingLayoutProxy(false,
				true);

		endLabels.setPullLabel("上拉加载更多");
		endLabels.setRefreshingLabel("刷新中");
		endLabels.setReleaseLabel("松开刷新");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			this.finish();
			break;
		case R.id.bill_selectdat_tv:
			// The dialog is built once, in mode 1, and reused; the pick listener is set again each
			// time the dialog opens.
			if(datePickerDialog==null){
				datePickerDialog = new DatePickerDialog(BillCenterActivity.this, false);
				datePickerDialog.setDialogMode(1);
			}
			 datePickerDialog.show();
			 datePickerDialog.setDatePickListener(new DatePickerDialog.OnDatePickListener() {
				
				@Override
				public void onClick(String year, String month, String day) {
					// The month arrives as a string such as 3 and is padded to 03 so selectedDate
					// keeps the form set in initData; the type filter stays as it was and paging
					// restarts at 1.
					if(Integer.parseInt(month)<=9){
						month = "0"+month;
					}
					selectedDate = year+"-"+month;
					dateSelectText.setText(selectedDate);
					disspop();
					billList.clear();
					adapter.notifyDataSetChanged();
					getBillCenterNet(selectedDate, billType, "10", "1");
				}
			});
			break;
		case R.id.bill_selecttype_tv:
			selecttypePop();
			break;	
		// Each type choice clears the rows, closes the popup, updates the label and billType, and
		// reloads page 1 for the current month.
		case R.id.type_all_tv:
			typeSelectText.setText("全部");
			// -1 means all trades, matching the typeSelect codes documented on getBillCenterNet.
			billType = "-1";
			billList.clear();
			adapter.notifyDataSetChanged();
			disspop();
			getBillCenterNet(selectedDate, billType, "10", "1");
			break;
		case R.id.youxiao_tv:
			billList.clear();
			adapter.notifyDataSetChanged();
			disspop();
			typeSelectText.setText("有效交易");
			billType = "1";
			getBillCenterNet(selectedDate, billType, "10", "1");
			break;
		case R.id.wuxiao_tv:
			billList.clear();
			adapter.notifyDataSetChanged();
			typeSelectText.setText("无效交易");
			billType = "99";
			disspop();
			getBillCenterNet(selectedDate, billType, "10", "1");
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Builds a new popup on every tap of the type label and drops it below that label. Making it
	 * focusable and giving it a background drawable lets a touch outside or the back key dismiss
	 * it, and -1 keeps the default animation. Its three options send their clicks to this
	 * activity's onClick.
	 */
	public void selecttypePop(){
		View contentView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.popwindow_type_item, null);
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);//设置PopupWindow可获得焦点  
		popupWindow.setAnimationStyle(-1);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.showAsDropDown(typeSelectText);
		
		typeAllText = (TextView) contentView.findViewById(R.id.type_all_tv);
		youxiaoText = (TextView) contentView.findViewById(R.id.youxiao_tv);
		wuxiaoText = (TextView) contentView.findViewById(R.id.wuxiao_tv);

		typeAllText.setOnClickListener(this);
		youxiaoText.setOnClickListener(this);
		wuxiaoText.setOnClickListener(this);
				
	}
	
	/**
	 * Does nothing when no popup is open; clearing the field lets the next selecttypePop build a
	 * fresh one.
	 */
	public void disspop(){
		if(popupWindow!=null){
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
	
	/**
	 * 
	 * @param billDate 账单日期
	 * @param typeSelect -1:全部   1:有效交易    99:无效交易
	 * @param pageSize 单页大小
	 * @param currentPage 当前页
	 */
	public void getBillCenterNet(String billDate,String typeSelect,String pageSize,String currentPage){
		// The manager is fetched and initialised on every call; an initialisation exception is
		// only printed and the request is still sent. The parameters carry month, type, page size
		// and page with a null last argument and are posted to Constant.MOBILE_FRONT, and the
		// reply returns through netHandler.
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = RequestUtils.getBillcenterList(app, encryptManager,billDate,typeSelect,pageSize,currentPage,null);
		netHandler.getHttpsResponse(BillCenterActivity.this,Constant.MOBILE_FRONT, params,false);
	}
	
	/**
	 * Error, failure and success each end the pull indicator, so the list leaves its refreshing
	 * state whatever the reply.
	 */
	private NetHandler netHandler = new NetHandler() {
		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
			billListView.onRefreshComplete();
		}

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
			billListView.onRefreshComplete();
		}

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			billListView.onRefreshComplete();
			Gson gson = new Gson();
			// The reply JSON is parsed and its signature checked over the totalAmt field; on a
			// mismatch a toast shows and neither the page state nor the list changes.
			ResponseParamsBillCenter mResponseParams = gson.fromJson(msg.obj.toString(), ResponseParamsBillCenter.class);
			String[] rValues = { "totalAmt" };
			boolean verfy = SignUtil.verfyParams(encryptManager, mResponseParams, rValues);
			if (!verfy) {
				Toast.makeText(BillCenterActivity.this, "响应验签失败" ,Toast.LENGTH_SHORT).show();
				return;
			}
			else{
				// The page state is taken from the reply so the next pull-up continues from it,
				// and the total is DES-decrypted before display. A missing or empty list shows the
				// empty placeholder and keeps the existing rows; otherwise the rows are appended
				// and the adapter is notified.
				currentPage = mResponseParams.getCurrentPage();
				pageTotal = mResponseParams.getPageTotal();
				totalAmtText.setText("累计交易："+encryptManager.getDecryptDES(mResponseParams.getTotalAmt()));
				if(mResponseParams.getPayForList()==null||mResponseParams.getPayForList().size()==0){
					app.showPullListViewEmpty(BillCenterActivity.this,
							billListView, "暂无交易");
				}
				else{
					billList.addAll(mResponseParams.getPayForList());
					adapter.notifyDataSetChanged();
				}	
			}
		}
	};
	
	
	/**
	 * Reads billList directly, so every change to the list is followed by notifyDataSetChanged;
	 * item ids are just positions.
	 */
	class BillListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return billList.size();
		}

		@Override
		public Object getItem(int position) {
			return billList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are recycled through a ViewHolder stored in the view tag, which is why every
			// field is set again on each call.
			if(convertView==null){
				convertView = LayoutInflater.from(BillCenterActivity.this).inflate(R.layout.billistview_item,null);
				viewHolder = new ViewHolder();
				viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.type_img);
				viewHolder.accountTimeText = (TextView) convertView.findViewById(R.id.account_time_tv);
				viewHolder.typeWayText = (TextView) convertView.findViewById(R.id.type_way_tv);
				viewHolder.tradeTimeText = (TextView) convertView.findViewById(R.id.trade_time_tv);
				viewHolder.tradeAmtText = (TextView) convertView.findViewById(R.id.trade_amt_tv);
				viewHolder.tradeStateText = (TextView) convertView.findViewById(R.id.trade_state_tv);
				convertView.setTag(viewHolder);
			}
			else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Type codes 0 to 4 each choose a label and an icon; any other code leaves whatever
			// the recycled row showed before.
			if(TextUtils.equals("0", billList.get(position).getType())){
				viewHolder.typeWayText.setText("微信收款");				
				viewHolder.typeImage.setImageResource(R.drawable.wx_icon);
			}else if(TextUtils.equals("2", billList.get(position).getType())){
				viewHolder.typeWayText.setText("固码收款");			
				viewHolder.typeImage.setImageResource(R.drawable.guma_icon);
			}else if(TextUtils.equals("1", billList.get(position).getType())){
				viewHolder.typeWayText.setText("支付宝收款");
				viewHolder.typeImage.setImageResource(R.drawable.alipay_icon);
			}else if(TextUtils.equals("3", billList.get(position).getType())){
				viewHolder.typeWayText.setText("快捷支付收款");
				viewHolder.typeImage.setImageResource(R.drawable.union_icon);
			}else if(TextUtils.equals("4", billList.get(position).getType())){
				viewHolder.typeWayText.setText("扫一扫收款");
				viewHolder.typeImage.setImageResource(R.drawable.scan_icon);
			}
			// Times and amount are shown as the server sent them, with only a fixed prefix added.
			viewHolder.accountTimeText.setText("预计到账时间:"+billList.get(position).getAccountTime());
			viewHolder.tradeTimeText.setText("交易时间:"+billList.get(position).getPayTime());
			viewHolder.tradeAmtText.setText(billList.get(position).getAmt());
			// State codes 0, 1, 2, 3 and 99 map to labels; an unknown state keeps the recycled row's
			// old text.
			if(TextUtils.equals("0", billList.get(position).getState())){
				viewHolder.tradeStateText.setText("待支付");
			}else if(TextUtils.equals("1", billList.get(position).getState())){
				viewHolder.tradeStateText.setText("交易成功");
			}else if(TextUtils.equals("2", billList.get(position).getState())){
				viewHolder.tradeStateText.setText("交易失败");
			}else if(TextUtils.equals("3", billList.get(position).getState())){
				viewHolder.tradeStateText.setText("已撤销");
			}else if(TextUtils.equals("99", billList.get(position).getState())){
				viewHolder.tradeStateText.setText("交易失效");
			}
			return convertView;
		}
		
		class ViewHolder{

			ImageView typeImage;
			TextView accountTimeText,typeWayText,tradeTimeText,tradeAmtText;
			TextView tradeStateText;//交易状态
		}
		
	}

}
