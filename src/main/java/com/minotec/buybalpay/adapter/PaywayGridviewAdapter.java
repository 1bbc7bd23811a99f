/*
 * Builds payment-method tiles for a grid from PayWayDao entries. Every tile shows a name and a
 * single-card limit. The pay type code then picks the icon, the background tint and the hint line.
 * Tiles are recycled through a holder kept in the view tag.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.PayWayDao;

import java.util.List;

public class PaywayGridviewAdapter extends BaseAdapter {

    private Context context;
    private List<PayWayDao> payways;
    public PaywayGridviewAdapter(Context context, List<PayWayDao> payways) {
        super();
        this.context = context;
        this.payways = payways;
    }


    @Override
    public int getCount() {
        return payways.size();
    }

    @Override
    public Object getItem(int position) {
        return payways.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout is inflated with no parent, so its root layout params are not taken from
        // the grid.
        if (convertView == null) {
            holder = new PaywayItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.crash_gridview_item, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.payname_tv);
            holder.limitTv = (TextView) convertView.findViewById(R.id.siglelimi_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.monytime_tv);
            holder.bgLayout = (LinearLayout) convertView.findViewById(R.id.graditem_ll);
            holder.iconImg = (ImageView) convertView.findViewById(R.id.pay_icon_img);
            convertView.setTag(holder);
        } else {
            holder = (PaywayItemHolder) convertView.getTag();
        }
        holder.nameTv.setText(payways.get(position).getPayName());
        // The limit is appended after a fixed label, so a null limit shows as the word null.
        holder.limitTv.setText("单卡限额:" + payways.get(position).getCardLimit());
        // The tile background must be a GradientDrawable, or this cast throws. It is mutated, so
        // its colour change stays on this tile and not on the others inflated from the layout.
        GradientDrawable background = (GradientDrawable) holder.bgLayout.getBackground().mutate();
        // Only codes "0", "1", "2" and "3" are handled. For any other code, the icon, tint and
        // hint keep whatever the recycled tile last showed, or the layout defaults on a new tile.
        if (TextUtils.equals("0", payways.get(position).getPayType())) {
            holder.iconImg.setImageResource(R.drawable.wx_icon);
            background.setColor(context.getResources().getColor(R.color.wxbackground));
            holder.timeTv.setText("使用微信扫码");
        } else if (TextUtils.equals("1", payways.get(position).getPayType())) {
            background.setColor(context.getResources().getColor(R.color.alipayground));
            holder.iconImg.setImageResource(R.drawable.alipay_icon);
            holder.timeTv.setText("使用支付宝扫码");
        } else if (TextUtils.equals("3", payways.get(position).getPayType())) {
            // Code "3" is the only branch that replaces the name, already set from the record,
            // with a fixed label.
            holder.nameTv.setText("云闪付");
            background.setColor(context.getResources().getColor(R.color.unioground));
            holder.iconImg.setImageResource(R.drawable.union_icon);
            holder.timeTv.setText("使用银联云闪付支付");
        } else if (TextUtils.equals("2", payways.get(position).getPayType())) {
            holder.iconImg.setImageResource(R.drawable.guma_icon);
            holder.timeTv.setText("使用微信，支付宝扫码");
            background.setColor(context.getResources().getColor(R.color.gumabackground));
        }

        return convertView;
    }


    class PaywayItemHolder {
        TextView nameTv;
        TextView limitTv;
        TextView timeTv;
        LinearLayout bgLayout;
        ImageView iconImg;
    }

    /**
     * Scratch holder, reassigned on each getView call.
     */
    PaywayItemHolder holder = null;

}
