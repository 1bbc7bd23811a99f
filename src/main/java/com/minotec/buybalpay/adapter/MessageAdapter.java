/*
 * Lists MessageCenter entries with a title, body and time, colours unread titles, and can show a
 * checkbox on each row for batch selection. Selection state lives in a static position-to-boolean
 * map, which the constructor replaces and fills with false for each current message. Checkbox
 * visibility follows the static isvisable flag; the flag and the map are shared by every instance.
 * A separate selectedPosition, set through setSelectItem, picks one row to draw with a transparent
 * background instead of white.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.MessageCenter;

import java.util.HashMap;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private List<MessageCenter> messages;
    private Context context;
    private boolean editable = false;
    /**
     * Read on every getView call, so a change only shows once rows are bound again.
     */
    public static boolean isvisable = false;


    /**
     * Keys are row positions, not message ids. A map passed to setIsSelected must cover every
     * position that can be drawn while checkboxes are visible.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public MessageAdapter(List<MessageCenter> messages, Context context, boolean editable) {
        super();
        this.messages = messages;
        this.context = context;
        isSelected = new HashMap<Integer, Boolean>();
        this.editable = editable;
        initSelection();
    }

    /**
     * Only keys 0 to size-1 exist after construction, so messages added later have no entry until
     * something puts one.
     */
    private void initSelection() {
        // 初始化数据
        for (int i = 0; i < messages.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        MessageAdapter.isSelected = isSelected;
    }

    // 当前选择项的position值
    private int selectedPosition = -1;

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_center_item, null);
            holder.detail_tv = (TextView) convertView.findViewById(R.id.detail_tv);
            holder.msg_tv = (TextView) convertView.findViewById(R.id.msg_tv);
            holder.msg_time_tv = (TextView) convertView.findViewById(R.id.msg_time_tv);
            holder.check_ck = (CheckBox) convertView.findViewById(R.id.check_ck);
            holder.topmsg_iv = (ImageView) convertView.findViewById(R.id.topmsg_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // selectedPosition starts at -1, which matches no row, so every row stays white until
        // setSelectItem is called.
        if (position == selectedPosition) {
            convertView.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            convertView.setBackgroundColor(Color.WHITE);
        }
        // isRead "0" marks an unread message and gets the accent colour. Any other value, null
        // included, gets dark grey.
        if (TextUtils.equals("0", messages.get(position).getIsRead())) {
            holder.detail_tv.setTextColor(Color.parseColor("#fd6e4a"));
        } else {
            holder.detail_tv.setTextColor(Color.parseColor("#333333"));
        }
        if (TextUtils.equals("1", messages.get(position).getIsTop())) {
        }
        holder.detail_tv.setText(messages.get(position).getTitle());
        holder.msg_tv.setText(messages.get(position).getContent());
        holder.msg_time_tv.setText(messages.get(position).getDateTime());
        if (!isvisable) {
            holder.check_ck.setVisibility(View.GONE);
        } else {
            holder.check_ck.setVisibility(View.VISIBLE);
            // The map returns a boxed Boolean that is unboxed here. A position with no entry
            // yields null and throws NullPointerException.
            holder.check_ck.setChecked(getIsSelected().get(position));
        }
        return convertView;
    }

    /**
     * 根据选择的项改变选择的position值
     *
     * @param position
     */

    public void setSelectItem(int position) {
        // Only stores the index; rows pick it up the next time getView binds them.
        selectedPosition = position;
    }

    public static class ViewHolder {
        public TextView detail_tv;
        public TextView msg_tv;
        public TextView msg_time_tv;
        public CheckBox check_ck;
        public ImageView weidu_img;
        public ImageView topmsg_iv;

    }

    ViewHolder holder;

}
