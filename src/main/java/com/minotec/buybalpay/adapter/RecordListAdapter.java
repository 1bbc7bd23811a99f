/*
 * Shows order or profit records in a list, choosing which OrderDao fields fill the four text slots
 * and the type icon. listType "4001" selects a collection view with the order state and a fixed
 * icon. Otherwise, levelFlag "0" or "1" shows the related type, description and amount with a
 * matching icon. Any other flag shows a fixed profit label with the profit amount and time. Both
 * values are fixed at construction, so every row of one adapter takes the same branch.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.OrderDao;

import java.util.List;

public class RecordListAdapter extends BaseAdapter {

    private List<OrderDao> orders;
    private Context context;
    private String listType;
    private String levelFlag;
    public RecordListAdapter(Context context, List<OrderDao> orders,String listType,String levelFlag) {
        super();
        this.orders = orders;
        this.context = context;
        this.listType = listType;
        this.levelFlag = levelFlag;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.collect_fragment_item,null);
            holder = new RecordItemHolder();
            holder.amtTv = (TextView) convertView.findViewById(R.id.oprate_amt_tv);
            holder.phoneTv = (TextView) convertView.findViewById(R.id.oprate_phone_tv);
            holder.timeTv = (TextView) convertView.findViewById(R.id.oprate_time_tv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.oprate_type_tv);
            holder.typeIcon = (ImageView)convertView.findViewById(R.id.typeicon_iv);
            convertView.setTag(holder);
        }else{
            holder = (RecordItemHolder) convertView.getTag();
        }
        OrderDao dao = orders.get(position);
        // In this branch the order state goes into the phone slot and cllectType into the type
        // slot.
        if(TextUtils.equals("4001",listType)){
            holder.typeTv.setText(dao.getCllectType());
            holder.phoneTv.setText(dao.getOrderState());
            holder.typeIcon.setImageResource(R.drawable.wechat);
            holder.amtTv.setText(dao.getAmt());
            holder.timeTv.setText(dao.getOrderTime());
        }else{
            if(TextUtils.equals("0", levelFlag)){
                holder.typeIcon.setImageResource(R.drawable.general);
            }else if(TextUtils.equals("1", levelFlag)){
                holder.typeIcon.setImageResource(R.drawable.upgrade);
            }

            // Repeats the flag test above to choose which OrderDao fields fill the text slots.
            if(TextUtils.equals("0",levelFlag) || TextUtils.equals("1", levelFlag)){
                holder.typeTv.setText(dao.getRelTypeStr());
                holder.phoneTv.setText(dao.getRelDesc());
                holder.amtTv.setText(dao.getAmt());
                holder.timeTv.setText(dao.getOrderTime());
            }else{
                holder.typeTv.setText("后返分润");
                holder.amtTv.setText(dao.getProfitAmtStr());
                holder.timeTv.setText(dao.getProfitTimeStr());
            }
        }

        return convertView;
    }





    class RecordItemHolder{
        private ImageView typeIcon;
        private TextView typeTv;
        private TextView amtTv;
        private TextView timeTv;
        private TextView phoneTv;
    }

    /**
     * Scratch holder, reassigned on each getView call.
     */
    RecordItemHolder holder = null;
}
