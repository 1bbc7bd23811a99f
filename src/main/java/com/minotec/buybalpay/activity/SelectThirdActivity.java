/*
 * Shows the cities of one province, fetched over the network, and passes the picked city on to
 * SelectFourthActivity. initData reads the extras and creates cityNames, then initWidgetAciotns
 * wraps cityNames in an ArrayAdapter and, for type 1, calls loadCityInfo. The handler's success
 * callback checks the response signature and refills cityNames in place. Tapping a row opens
 * SelectFourthActivity with request code 13, and a RESULT_OK from it is handed back to this
 * screen's caller. For any type other than 1 nothing is loaded and row taps do nothing.
 */
package com.minotec.buybalpay.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.BaseResponseParams;
import com.minotec.buybalpay.bean.ResponseParam4CityInfo;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.buybalpay.util.SignUtil;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

import java.util.LinkedList;
import java.util.List;

public class SelectThirdActivity extends BaseFragmentActivity implements
		View.OnClickListener ,AdapterView.OnItemClickListener{
	private ListView cityListView;
	private EncryptManager encryptManager;
	private List<ResponseParam4CityInfo.CityInfo> cityInfos;
	/**
	 * Backing list of cityAdapter; it is cleared and refilled in place, never replaced, so the
	 * adapter keeps seeing it after notifyDataSetChanged.
	 */
	private LinkedList<String> cityNames;
	private ArrayAdapter<String> cityAdapter;
	private int parentId, regionId1, regionId2;
	private String regionName, regionName1;
	/**
	 * Last parsed city response; onItemClick indexes its city list by row position, which lines up
	 * because cityNames is built from that same list in the same order.
	 */
	private ResponseParam4CityInfo cityInfoResponse;
	private String bankId, bankName, provId, provName;
	private int type;
	private TextView firstNameView, secondNameView;
	// header views
	private LinearLayout actionBarLeft;
	private TextView titleView;
	private NetHandler handler = new NetHandler() {
		BaseResponseParams failureResponse;

		@Override
		public void onHttpError(Message msg) {
			super.onHttpError(msg);
			// On an HTTP error the list is emptied so names from an earlier load do not stay on
			// screen.
			cityNames.clear();
			cityAdapter.notifyDataSetChanged();
		}

		@Override
		public void onHttpFailure(Message msg) {
			super.onHttpFailure(msg);
			failureResponse = new Gson().fromJson(msg.obj.toString(),
					BaseResponseParams.class);
		}

		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);

		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			cityInfoResponse = new Gson().fromJson(msg.obj.toString(),
					ResponseParam4CityInfo.class);
			// When the signature check fails, the method returns before cityNames is touched, so
			// the list keeps whatever it showed before.
			if (!SignUtil.verfyParams(encryptManager, cityInfoResponse, null)) {
				Toast.makeText(SelectThirdActivity.this,
						getString(R.string.encrypt_manager_error),
						Toast.LENGTH_SHORT).show();
				return;
			}
			cityInfos = cityInfoResponse.getCityList();
			cityNames.clear();
			// A null or empty city list shows the empty-view message through app.showListViewEmpty
			// instead of list rows.
			if (cityInfos == null || cityInfos.size() == 0) {
				app.showListViewEmpty(SelectThirdActivity.this, cityListView,
						"暂无数据");
			} else {
				for (ResponseParam4CityInfo.CityInfo cityInfo : cityInfos) {
					cityNames.add(cityInfo.getCityName());
				}
				cityAdapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Sets up the key pair and sends the city request for the given province code; if getting or
	 * initialising the EncryptManager throws, it returns without sending, so the list stays empty.
	 */
	private void loadCityInfo(String provinceCode) {
		try {
			encryptManager = app.getAdapter(EncryptManager.class);// 获取EncryptManager对象
			encryptManager.initEncrypt();// 初始化密钥对
		} catch (Exception e) {
			return;
		}
		String json = RequestUtils.getCityInfo(app, encryptManager,
				provinceCode);
		handler.getHttpsResponse(this, Constant.MOBILE_FRONT, json, false);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		bankId = intent.getStringExtra("bankId");
		bankName = intent.getStringExtra("bankName");
		provName = intent.getStringExtra("provName");
		provId = intent.getStringExtra("provId");
		parentId = getIntent().getIntExtra("parentId", 0);
		regionId1 = getIntent().getIntExtra("regionId1", 0);
		regionId2 = getIntent().getIntExtra("regionId2", 0);
		regionName = getIntent().getStringExtra("regionName");
		regionName1 = getIntent().getStringExtra("regionName1");
		// type picks the flow; only the value 1 is handled in initWidgetAciotns and onItemClick,
		// and a missing extra gives 0.
		type = intent.getIntExtra("type", 0);
		cityNames = new LinkedList<String>();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_selectfistmenu);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
	}

	@Override
	protected void initWidgetAciotns() {
		cityListView = (ListView) findViewById(R.id.all_list);
		firstNameView = (TextView) findViewById(R.id.tv_firstname);
		secondNameView = (TextView) findViewById(R.id.secondName);
		firstNameView.setVisibility(View.VISIBLE);
		secondNameView.setVisibility(View.VISIBLE);
		// The adapter wraps cityNames, so initData must already have created that list.
		cityAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, cityNames);
		cityListView.setAdapter(cityAdapter);
		switch (type) {
		case 1:
			loadCityInfo(provId);
			firstNameView.setText(bankName);
			secondNameView.setText(provName);
			titleView.setText("选择市");
			break;

		default:
			break;
		}
		cityListView.setOnItemClickListener(this);
		actionBarLeft.setOnClickListener(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 13 matches the one used in onItemClick, so a confirmed pick further down is
		// passed back and this screen closes.
		if(requestCode==13 && resultCode == RESULT_OK){
			setResult(RESULT_OK, data);
			 finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			// Closing without setResult gives the caller RESULT_CANCELED.
			super.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (type) {
		case 1:
			Intent intent = new Intent();
			intent.setClass(SelectThirdActivity.this,
					SelectFourthActivity.class);
			intent.putExtra("bankName", bankName);
			intent.putExtra("bankId", bankId);
			intent.putExtra("provId", provId);
			intent.putExtra("provName", provName);
			intent.putExtra("type", type);
			// For example, tapping the third row (position 2) sends the id and name of
			// getCityList().get(2).
			intent.putExtra("cityId", cityInfoResponse.getCityList()
					.get(position).getCityId());
			intent.putExtra("cityName", cityInfoResponse.getCityList()
					.get(position).getCityName());
			startActivityForResult(intent, 13);
			break;
		}

	}

}
