/*
 * Shows a list of whole-number amounts as list rows, one per entry. Each row is a single text view
 * showing the amount followed by the 元 suffix, so 50 becomes "50元". Rows are inflated only when no
 * recycled view is given, and the text view is kept in a holder stored as the view's tag.
 */
package com.pribevan.chpaysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribevan.chpaysdk.util.ResourceUtil;

import java.util.List;

/**
 * 充值卡选择面额的适配器
 * 
 */
public class DLPopAdapter extends BaseAdapter {

	private Context context;
	private List<Integer> amounts;
	/**
	 * Package-visible and reassigned on every getView call, so it only describes the row currently
	 * being bound.
	 */
	PopViewHolder holder;

	public DLPopAdapter(Context ctx, List<Integer> mAmounts) {
		this.context = ctx;
		this.amounts = mAmounts;
	}

	@Override
	public int getCount() {
		return amounts.size();
	}

	@Override
	public Object getItem(int position) {
		return amounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new PopViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context, "dl_pop_item"), null);
			holder.label = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "pop_tv"));
			convertView.setTag(holder);
		} else {
			holder = (PopViewHolder) convertView.getTag();
		}

		holder.label.setText(String.valueOf(amounts.get(position)) + "元");

		return convertView;
	}

	class PopViewHolder {
		private TextView label;
	}

}
