/*
 * Presents a list of strings as an endlessly repeating list. The reported count is
 * Integer.MAX_VALUE, and each position is mapped back into the list by modulo in getItem,
 * getItemId and getView. Rows are recycled through a holder kept in the view tag.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minotec.buybalpay.R;

import java.util.List;

public class ListAdapter extends BaseAdapter {

    private List<String> items;

    private LayoutInflater inflater;

    public ListAdapter(Context context, List<String> items){
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // With three items, position 7 maps to 7 % 3 = 1, the second string. An empty list makes
        // the modulo divide by zero and throw ArithmeticException.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        // The id repeats every cycle, so positions 1 and 4 of a three-item list share id 1.
        return position % items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder listItemHolder;
        if(convertView == null) {
            listItemHolder = new ListItemHolder();
            convertView = inflater.inflate(R.layout.adapter_list_layout, null);
            listItemHolder.textView = (TextView) convertView.findViewById(R.id.adapter_list_layout_tv);
            convertView.setTag(listItemHolder);
        } else {
            listItemHolder = (ListItemHolder)convertView.getTag();
        }
        listItemHolder.textView.setText(items.get(position % items.size()));
        return convertView;
    }

    // ViewHolder静态类
    static class ListItemHolder
    {
        TextView textView;
    }
}
