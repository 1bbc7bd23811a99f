/*
 * Turns a list of payment-method code strings into list-view rows, each with a Chinese label and
 * an icon. getCount, getItem and getItemId read straight from the list given to the constructor,
 * and the position serves as the item id. getView inflates a row only when no recycled view is
 * passed in. It stores the label and icon views in a holder attached as the view's tag, and on
 * reuse reads them back from that tag.
 */
package com.pribevan.chpaysdk.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.chpaysdk.util.ResourceUtil;

import java.util.List;

/**
 * 选择支付方式界面的适配器
 * 
 */
public class DLPayMethodsAdapter extends BaseAdapter {
	private Context context;
	private List<String> payMethods;
	/**
	 * Holder for the row being bound. It is overwritten on every getView call, so it only stays
	 * meaningful within one call.
	 */
	private PayMethodViewHolder holder;

	public DLPayMethodsAdapter(Context context, List<String> payMethods) {
		this.context = context;
		this.payMethods = payMethods;
	}

	@Override
	public int getCount() {
		return payMethods.size();
	}

	@Override
	public Object getItem(int position) {
		return payMethods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row already carries its holder in the tag, so inflation and view lookups
		// happen once per row view rather than once per bind.
		if (convertView == null) {
			holder = new PayMethodViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil.getLayoutId(context,
							"dapaysdk_paymethods_item"), null);
			holder.label = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "pay_txt"));
			holder.icon = (ImageView) convertView.findViewById(ResourceUtil
					.getId(context, "pay_iv"));
			convertView.setTag(holder);
		} else {
			holder = (PayMethodViewHolder) convertView.getTag();
		}

		// TextUtils.equals accepts null. A code matching none of the four branches sets no label
		// or icon, so the row shows whatever the view already held: layout defaults when freshly
		// inflated, or the last row's content when reused.
		if (TextUtils.equals("alipay", payMethods.get(position))) {

			holder.label.setText("支付宝支付");
			holder.icon.setBackgroundResource(ResourceUtil.getDrawableId(
					context, "zhi"));

		} else if (TextUtils.equals("bfb", payMethods.get(position))) {

			holder.label.setText("百度钱包");
			holder.icon.setBackgroundResource(ResourceUtil.getDrawableId(
					context, "baidu"));

		} else if (TextUtils.equals("citicwx", payMethods.get(position))) {

			holder.label.setText("微信支付");
			holder.icon.setBackgroundResource(ResourceUtil.getDrawableId(
					context, "weixin"));

		} else if (TextUtils.equals("dk", payMethods.get(position))) {

			holder.label.setText("充值卡支付");
			holder.icon.setBackgroundResource(ResourceUtil.getDrawableId(
					context, "card"));

		}

		return convertView;
	}

	class PayMethodViewHolder {
		private ImageView icon;
		private TextView label;
	}

}
