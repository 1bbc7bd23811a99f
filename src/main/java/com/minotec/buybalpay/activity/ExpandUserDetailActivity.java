/*
 * Shows a fixed title, an upgrade label on the right and an analysis text above a list whose rows
 * all use one layout. initData fills items with ten equal entries, which only set the row count
 * for ExpandUserListAdapter. initWidgetAciotns looks up the views after initView has set the
 * layout, then attaches the adapter and the click listener.
 */
package com.minotec.buybalpay.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpandUserDetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private LinearLayout leftLayout;
	private TextView titleTv;
	private TextView rightTv;
	private TextView analysisTv;
	private ListView detailList;
	private List<String> items;

	@Override
	protected void initData() {
		items = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			items.add("1");
		}
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_expanduserdetail);
	}

	@Override
	protected void initWidgetAciotns() {
		leftLayout = (LinearLayout) findViewById(R.id.action_bar_left);
		titleTv = (TextView) findViewById(R.id.action_bar_title);
		rightTv = (TextView) findViewById(R.id.action_bar_right_tv);
		analysisTv = (TextView) findViewById(R.id.fenxi_tv);
		detailList = (ListView)findViewById(R.id.expadfdetail_lv);
		titleTv.setText("交易金额");
		rightTv.setTextSize(15);
		rightTv.setText("升级");
		analysisTv.setText(ViewUtil
				.transport("根据示例平台数据分析,您无法参与当前用户13000000000"
						+ "分润交易额70.00的原因是该用户下级中有等于/高于您的级别，"
						+ "建议您升级到代理级别，参与更多分润"));
		detailList.setAdapter(new ExpandUserListAdapter());

		leftLayout.setOnClickListener(this);
		rightTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only action_bar_left has an action here, and it closes the screen.
		switch (v.getId()) {
		case R.id.action_bar_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * getCount and getItem read items, and each row's id is simply its position.
	 */
	class ExpandUserListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is given, and it is returned without
			// binding any data, so every row looks the same.
			if(convertView == null){
				convertView = LayoutInflater.from(ExpandUserDetailActivity.this).inflate(R.layout.expaduser_detail_listview_item, null);
			}
			return convertView;
		}
		
	}
}
