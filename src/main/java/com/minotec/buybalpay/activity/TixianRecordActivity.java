/*
 * Lists withdrawal records for one month, page by page, in a pull-to-refresh list. The selected
 * month starts as the current year and month. The user can change it with a date picker, which
 * clears the list and reloads page 1. A pull down also clears and reloads page 1. A pull up asks
 * for the next page only while the last response reported pages left. Every request goes through
 * getTxianListNEt, which encrypts the parameters and sends them through netHandler. Successful
 * responses are parsed with Gson and appended to the shared records list that RecordAdapter reads,
 * so clearing the list before a fresh load is what stops rows from being duplicated.
 */
package com.minotec.buybalpay.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsTixianRecod;
import com.minotec.buybalpay.model.RecodeModel;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.widget.DatePickerDialog;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TixianRecordActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView titleView;
	private LinearLayout leftLayout;

	private PullToRefreshListView listView;
	private RecordAdapter recordAdapter;
	private EncryptManager encryptManager;
	private List<RecodeModel> records;
	/**
	 * Both page values are kept as strings exactly as the last response returned them. Pull-up
	 * parses them as integers to decide whether another page exists.
	 */
	private String currentPage="1";
	private String pageTotal="1";
	/**
	 * Month filter in "year-MM" form with a zero-padded month. It is set in initData and replaced
	 * by the date picker.
	 */
	private String selectedMonth="";
	/**
	 * Status value sent with every request. It is never changed here, so all requests carry "0".
	 */
	private String liqState="0";

	private TextView dateView;

	/**
	 * Every outcome except start ends the refresh animation, so the pull indicator never stays
	 * stuck after a failed or errored request.
	 */
	private NetHandler netHandler = new NetHandler() {
		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
			listView.onRefreshComplete();
		}

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
			listView.onRefreshComplete();
		}

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			listView.onRefreshComplete();
			ResponseParamsTixianRecod responseParamsTixianRecod = new Gson()
					.fromJson(msg.obj.toString(),
							ResponseParamsTixianRecod.class);

			// Paging state follows the server on each success. For example, currentPage "2" with
			// pageTotal "5" lets the next pull-up ask for page "3".
			currentPage = responseParamsTixianRecod.getCurrentPage();
			pageTotal = responseParamsTixianRecod.getPageTotal();

			// A null or empty page shows the empty-list message. Rows loaded earlier are kept
			// because nothing is cleared here.
			if (null == responseParamsTixianRecod.getLiqList()
					|| 0 == responseParamsTixianRecod.getLiqList().size()) {
				app.showPullListViewEmpty(TixianRecordActivity.this, listView,"暂无提现明细");
			}
			if (null != responseParamsTixianRecod.getLiqList()) {
				// Appends instead of replacing, since pull-up loads add to the pages already
				// shown. Callers that start over clear records first.
				records.addAll(responseParamsTixianRecod.getLiqList());
			}
			recordAdapter.notifyDataSetChanged();
		}
	};


	/**
	 * Parameters are month, status, rows per page and page number, all passed as strings. A
	 * failure in initEncrypt is only printed, and the request is still built and sent.
	 */
	public void getTxianListNEt(String reMonth,String status,String queryRow,String queryPage) {
		encryptManager = app.getAdapter(EncryptManager.class);
		try {
			encryptManager.initEncrypt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String tixianRecordString = RequestUtils.getTixianRecord(app,encryptManager,reMonth,status,queryRow,queryPage);
		netHandler.getHttpsResponse(TixianRecordActivity.this, Constant.MOBILE_FRONT,tixianRecordString, false);

	}

	@Override
	protected void initData() {
		records=new ArrayList<RecodeModel>();

		// Calendar.MONTH counts from 0, hence the +1. Month index 2 becomes 3, which is at most 9
		// and gives "<year>-03". Index 9 becomes 10 and gives "<year>-10".
		Calendar calendar=Calendar.getInstance();
		if ((calendar.get(Calendar.MONTH)+1)<=9){
			selectedMonth=calendar.get(Calendar.YEAR)+"-0"+(calendar.get(Calendar.MONTH)+1);
		}else {
			selectedMonth=calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1);
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_tixianrecord);
	}

	@Override
	protected void initWidgetAciotns() {
		titleView=(TextView) findViewById(R.id.action_bar_title);
		leftLayout=(LinearLayout) findViewById(R.id.action_bar_left);
		dateView=(TextView) findViewById(R.id.select_date_tv);

		// Looked up before initListView, which configures this same view.
		listView=(PullToRefreshListView) findViewById(R.id.tixian_list);

		initListView();

		dateView.setText(selectedMonth);
		dateView.setOnClickListener(this);
		leftLayout.setOnClickListener(this);

		titleView.setText("提现明细");

		recordAdapter=new RecordAdapter();
		listView.setAdapter(recordAdapter);

		// OnRefreshListener2 gives separate callbacks for the top pull and the bottom pull, which
		// Mode.BOTH in initListView enables.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clears and redraws before the request, so the list is empty while page 1 reloads
				// rather than showing the old month twice.
				records.clear();
				recordAdapter.notifyDataSetChanged();
				getTxianListNEt(selectedMonth,liqState,"10","1");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With currentPage "3" and pageTotal "3" no request is made. The toast appears and
				// the refresh is ended after 1000 ms so the footer indicator closes.
				if (Integer.parseInt(currentPage) < Integer
						.parseInt(pageTotal)) {

					getTxianListNEt(selectedMonth,liqState,"10",(Integer.parseInt(currentPage) + 1)+"");
				} else {
					Toast.makeText(TixianRecordActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
					listView.postDelayed(new Runnable() {

						@Override
						public void run() {
							listView.onRefreshComplete();
						}
					}, 1000);
				}
			}
		});

			// Initial load of page 1, ten rows, for the current month. It runs after the adapter
			// and listener are in place.
			getTxianListNEt(selectedMonth,liqState,"10","1");

	}
	private void initListView() {
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setShowIndicator(false);

		// The first flag pair picks the header (pull-down) labels, and the second pair below picks
		// the footer (pull-up) labels.
		ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉可以刷新");// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel("刷新中");// 刷新时
		startLabels.setReleaseLabel("松开刷新");// 下来达到一定距离时，显示的提示

		ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉加载更多");// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel("刷新中");// 刷新时
		endLabels.setReleaseLabel("松开刷新");// 上拉达到一定距离时，显示的提示
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.action_bar_left:
				finish();
				break;

			case R.id.select_date_tv:
				DatePickerDialog datePicker=new DatePickerDialog(this,false);
				datePicker.setDialogMode(1);
				datePicker.show();
				datePicker.setDatePickListener(new DatePickerDialog.OnDatePickListener() {
					@Override
					public void onClick(String year, String month, String day) {
						// Pads single-digit months so the value matches the "year-MM" form used in
						// initData. For example, "3" becomes "03" while "11" is unchanged.
						if (Integer.parseInt(month)<=9){
							month="0"+month;
						}
						// Resets the list before loading page 1 of the newly picked month;
						// selectedMonth is updated so later pulls use the same month.
						records.clear();
						recordAdapter.notifyDataSetChanged();
						selectedMonth=year+"-"+month;
						dateView.setText(selectedMonth);
						getTxianListNEt(year+"-"+month,liqState,"10","1");
					}
				});
				break;
		}
	}

	/**
	 * Reads directly from the activity's records list, so any change to that list has to be
	 * followed by notifyDataSetChanged.
	 */
	class RecordAdapter extends BaseAdapter{
		RecordViewHolder holder;

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return records.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder reuse: new rows are inflated once and their TextViews cached in the tag,
			// and recycled rows reuse the cached holder.
			if (convertView==null){
				convertView= LayoutInflater.from(TixianRecordActivity.this).inflate(R.layout.tixianlistview_item,null);
				holder=new RecordViewHolder();
				holder.feeView= (TextView) convertView.findViewById(R.id.fee_amt_tv);
				holder.applyTimeView= (TextView) convertView.findViewById(R.id.shenqing_time_tv);
				holder.liqTimeView= (TextView) convertView.findViewById(R.id.huakuan_time_tv);
				holder.liqAmtView= (TextView) convertView.findViewById(R.id.huakuan_amt_tv);
				holder.amtView= (TextView) convertView.findViewById(R.id.tixian_amt_tv);
				holder.stateView= (TextView) convertView.findViewById(R.id.tixian_state_tv);

				convertView.setTag(holder);
			}else {
				holder= (RecordViewHolder) convertView.getTag();
			}


			holder.feeView.setText("手续费 "+records.get(position).getFee()+"元");
			holder.applyTimeView.setText("申请时间："+records.get(position).getAppTime());
			holder.liqTimeView.setText("划款时间："+records.get(position).getLiqTime());
			holder.liqAmtView.setText("划款金额："+records.get(position).getLiqAmt());

			holder.amtView.setText(records.get(position).getAmt());
			// State "2" shows success and "3" shows failure. Any other value, including null,
			// shows "processing".
			if (TextUtils.equals("2",records.get(position).getLiqState())){
				holder.stateView.setText("提现成功");
			}else if (TextUtils.equals("3",records.get(position).getLiqState())){
				holder.stateView.setText("提现失败");
			}else {
				holder.stateView.setText("提现处理中");
			}


			return convertView;
		}

		class RecordViewHolder{
			TextView feeView;
			TextView applyTimeView;
			TextView liqTimeView;
			TextView liqAmtView;
			TextView amtView;
			TextView stateView;
		}
	}

}
