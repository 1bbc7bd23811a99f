/*
 * Shows a list of merchant entries fetched from the server. initWidgetAciotns wires the back
 * button and calls getMerchDetail, which sends the merchant-detail request. On success the handler
 * wraps the returned merchant list in a new MerchantAdapter and sets it on the ListView, and each
 * row shows a phone number, creation time and state from one MerchantDao.
 */
package com.minotec.buybalpay.activity;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.bean.ResponseParamsMerchantDetai;
import com.minotec.buybalpay.model.MerchantDao;
import com.minotec.buybalpay.net.NetHandler;
import com.minotec.buybalpay.util.RequestUtils;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.EncryptManager;
import com.google.gson.Gson;

import java.util.List;

public class StaffActivity extends BaseFragmentActivity implements View.OnClickListener {
	// header views
	private LinearLayout actionBarLeft;
	private TextView titleView;
	private ListView staffList;
	private EncryptManager encryptManager;
	private MerchantAdapter adapter;
	private NetHandler handler = new NetHandler() {
		@Override
		public void onHttpStart(Message msg) {
			super.onHttpStart(msg);
		}

		@Override
		public void onHttpSuccess(Message msg) {
			super.onHttpSuccess(msg);
			ResponseParamsMerchantDetai responseParamsMerchantDetai = new Gson().fromJson(msg.obj.toString(),
					ResponseParamsMerchantDetai.class);
			// Each successful response builds a fresh adapter that replaces any earlier one
			// instead of updating it.
			adapter = new MerchantAdapter(responseParamsMerchantDetai.getMerList());
			staffList.setAdapter(adapter);
		}
	};
/**
 * An initEncrypt failure is only printed; the request is still built and sent with that manager.
 */
public void getMerchDetail(){
	encryptManager = app.getAdapter(EncryptManager.class);// 获取EncryptManager对象
	try {
		encryptManager.initEncrypt();// 初始化密钥对
	} catch (Exception e) {
		e.printStackTrace();
	}

	String merchData = RequestUtils.getMYmerchantDetail(app, encryptManager);
	handler.getHttpsResponse(this, Constant.MOBILE_FRONT, merchData, true);

}
	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_mystaff);
	}

	@Override
	protected void initWidgetAciotns() {
		actionBarLeft = (LinearLayout) findViewById(R.id.action_bar_left);
		titleView = (TextView) findViewById(R.id.action_bar_title);
		titleView.setText("员工");
		staffList = (ListView) findViewById(R.id.stafflist_lv);
		actionBarLeft.setOnClickListener(this);

		getMerchDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_bar_left:
			super.finish();
			break;
		}
	}
	/**
	 * Reads rows straight from the list reference handed to the constructor, so row order and
	 * count follow that list.
	 */
	class MerchantAdapter extends BaseAdapter {
		/**
		 * Shared holder field, set anew in each getView call before use, so it carries nothing
		 * between rows.
		 */
		ViewHolder holder = null;
		List<MerchantDao> merchants;

		class ViewHolder {
			private TextView userNameView;
			private TextView registerTimeView;
			private TextView stateView;
		}

		public MerchantAdapter(List<MerchantDao> merchants) {
			super();
			this.merchants = merchants;
		}

		@Override
		public int getCount() {
			return merchants.size();
		}

		@Override
		public Object getItem(int position) {
			return merchants.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated and its three TextViews looked up once, with the holder stored
			// as the view's tag; recycled rows reuse that holder and skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(StaffActivity.this).inflate(R.layout.activity_staff, null);
				holder = new ViewHolder();
				holder.userNameView = (TextView) convertView.findViewById(R.id.username_tv);
				holder.registerTimeView = (TextView) convertView.findViewById(R.id.rigstertime_tv);
				holder.stateView = (TextView) convertView.findViewById(R.id.state_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The user-name field shows the merchant's phone number.
			holder.userNameView.setText(merchants.get(position).getPhoneNum());
			holder.registerTimeView.setText(merchants.get(position).getCreateTime());
			holder.stateView.setText(merchants.get(position).getState());
			return convertView;
		}
	}
}
