/*
 * Binds BillListModel records to bill rows. A holder kept in each row's tag lets recycled rows
 * skip the view lookups. getView maps the type code to a label and icon, with the bank id adding
 * an Alipay or WeChat suffix for types 2 and 4. It maps the state code to a label and a colour.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.BillListModel;
import com.minotec.framework.utils.ChannalUtil;

import java.util.List;

public class BillCenterAdapter extends BaseAdapter {

	// 交易类型：0-微信收款，1-支付宝收款,2-固码收款
	// 交易状态: 0-待支付，1-交易成功，99-交易失效，2-交易失败，3-已撤销，4-已退款，5-退款受理中
	private List<BillListModel> bills;
	private Context context;
	/**
	 * A single field reused by every getView call; it refers only to the row currently being
	 * bound.
	 */
	BillCenterViewHolder holder;

	public BillCenterAdapter(List<BillListModel> bills, Context context) {
		this.bills = bills;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is stored without copying, so the row count follows the caller's list; an empty
		// list shows no rows.
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return bills.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change when the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.billistview_item, null);
			holder = new BillCenterViewHolder();
			holder.typeImage = (ImageView) convertView
					.findViewById(R.id.type_img);
			holder.orderIdText = (TextView) convertView
					.findViewById(R.id.account_time_tv);
			holder.typeWayText = (TextView) convertView
					.findViewById(R.id.type_way_tv);
			holder.tradeTimeText = (TextView) convertView
					.findViewById(R.id.trade_time_tv);
			holder.amountText = (TextView) convertView
					.findViewById(R.id.trade_amt_tv);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.trade_state_tv);
			holder.merchantText = (TextView) convertView
					.findViewById(R.id.trade_mer_tv);
			// Storing the holder in the tag lets a recycled row be rebound without calling
			// findViewById again.
			convertView.setTag(holder);
		} else {
			holder = (BillCenterViewHolder) convertView.getTag();
		}

		// Type codes: 0 WeChat, 1 Alipay, 2 fixed code, 3 quick pay, 4 scan. Any other code sets
		// neither label nor icon, so a recycled row keeps what it last showed.
		if (TextUtils.equals("0", bills.get(position).getType())) {
			holder.typeWayText.setText("微信收款");
			holder.typeImage.setImageResource(R.drawable.wx_icon);
		} else if (TextUtils.equals("2", bills.get(position).getType())) {
			// A bank id of "alipay" or "wechat" picks the suffix; anything else, including null,
			// shows the plain label.
			if (TextUtils.equals("alipay", bills.get(position).getBankId())) {
				holder.typeWayText.setText("固码收款-支付宝");
			} else if (TextUtils.equals("wechat", bills.get(position)
					.getBankId())) {
				holder.typeWayText.setText("固码收款-微信");
			} else {
				holder.typeWayText.setText("固码收款");
			}
			// This icon is looked up by name in the current channel's resources instead of being a
			// fixed drawable.
			holder.typeImage.setImageResource(ChannalUtil.getResource(
					ChannalUtil.getChannalId(context), "guma_icon", context));
		} else if (TextUtils.equals("1", bills.get(position).getType())) {
			holder.typeWayText.setText("支付宝收款");
			holder.typeImage.setImageResource(R.drawable.alipay_icon);
		} else if (TextUtils.equals("3", bills.get(position).getType())) {
			holder.typeWayText.setText("快捷支付收款");
			holder.typeImage.setImageResource(R.drawable.union_icon);
		} else if (TextUtils.equals("4", bills.get(position).getType())) {
			if (TextUtils.equals("alipay", bills.get(position).getBankId())) {
				holder.typeWayText.setText("扫一扫收款-支付宝");
			} else if (TextUtils.equals("wechat", bills.get(position).getBankId())) {
				holder.typeWayText.setText("扫一扫收款-微信");
			} else {
				holder.typeWayText.setText("扫一扫收款");
			}
			holder.typeImage.setImageResource(ChannalUtil.getResource(
					ChannalUtil.getChannalId(context), "scan_icon", context));
		}
		holder.orderIdText.setText("订单号:" + bills.get(position).getOrderId());
		holder.tradeTimeText
				.setText("交易时间:" + bills.get(position).getPayTime());
		// The amount is shown exactly as the model's string, without formatting.
		holder.amountText.setText(bills.get(position).getAmt());
		// Visibility is set in both branches because a recycled row may still have the visibility
		// from its previous item.
		if (!TextUtils.isEmpty(bills.get(position).getMerName())) {
			holder.merchantText.setVisibility(View.VISIBLE);
			holder.merchantText
					.setText("商户简称:" + bills.get(position).getMerName());
		}else {
			holder.merchantText.setVisibility(View.GONE);
		}
		// State 1 is shown in green and every other listed state in red. An unlisted state leaves
		// the text and colour from whatever item this view last showed.
		if (TextUtils.equals("0", bills.get(position).getState())) {
			holder.stateText.setText("待支付");
			holder.stateText.setTextColor(Color.parseColor("#ff0f0f"));
		} else if (TextUtils.equals("1", bills.get(position).getState())) {
			holder.stateText.setText("交易成功");
			holder.stateText.setTextColor(Color.parseColor("#00a644"));
		} else if (TextUtils.equals("2", bills.get(position).getState())) {
			holder.stateText.setText("交易失败");
			holder.stateText.setTextColor(Color.parseColor("#ff0f0f"));
		} else if (TextUtils.equals("99", bills.get(position).getState())) {
			holder.stateText.setText("交易失效");
			holder.stateText.setTextColor(Color.parseColor("#ff0f0f"));
		} else if (TextUtils.equals("3", bills.get(position).getState())) {
			holder.stateText.setText("已撤销");
			holder.stateText.setTextColor(Color.parseColor("#ff0f0f"));
		} else if (TextUtils.equals("4", bills.get(position).getState())) {
			holder.stateText.setText("已退款");
			holder.stateText.setTextColor(Color.parseColor("#ff0f0f"));
		} else if (TextUtils.equals("5", bills.get(position).getState())) {
			holder.stateText.setText("退款受理中");
			holder.stateText.setTextColor(Color.parseColor("#ff0f0f"));
		}
		return convertView;
	}

	/**
	 * Inner holder for one row's views, created once per inflated row.
	 */
	class BillCenterViewHolder {
		ImageView typeImage;
		TextView orderIdText;
		TextView typeWayText;
		TextView tradeTimeText;
		TextView amountText;
		TextView stateText;
		TextView merchantText;
	}
}
