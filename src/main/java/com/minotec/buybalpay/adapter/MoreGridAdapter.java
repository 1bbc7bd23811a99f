/*
 * Fills a grid with menu tiles built from MenuModel entries. Each tile shows a name, an icon set
 * as the image view's background, and a tile colour parsed from a colour string. Tiles are
 * recycled through a holder kept in the view tag, so their child views are looked up only once.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.MenuModel;

import java.util.List;

public class MoreGridAdapter extends BaseAdapter {

    private Context context;
    private List<MenuModel> menus;
    public MoreGridAdapter(Context context, List<MenuModel> menus){
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new MoreGridHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.more_grid_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.menu_img);
            holder.nameTv = (TextView) convertView.findViewById(R.id.menu_name_tv);
            holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.item_ll);
            convertView.setTag(holder);
        }else{
            holder = (MoreGridHolder)convertView.getTag();
        }
        holder.nameTv.setText(menus.get(position).getMenuName());
        // getMenuDrableId must be a drawable resource id. Because it is set as the background, the
        // image is stretched to the view's bounds.
        holder.icon.setBackgroundResource(menus.get(position).getMenuDrableId());
        // The colour string must be in a form Color.parseColor accepts, such as "#RRGGBB";
        // anything else throws IllegalArgumentException.
        holder.itemLayout.setBackgroundColor(Color.parseColor(menus.get(position).getColorId()));
        return convertView;
    }


    class MoreGridHolder{
         ImageView icon;
         TextView nameTv;
         LinearLayout itemLayout;
    }
    /**
     * Scratch holder, reassigned on each getView call.
     */
    MoreGridHolder holder;

}
