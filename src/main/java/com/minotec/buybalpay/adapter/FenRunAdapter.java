/*
 * Binds a list of UserDao records to list rows, each showing a phone number, a share memo with its
 * amount, a timestamp, a level badge and an avatar. The constructor builds two image display
 * configurations once. getView reuses inflated rows through a holder kept in the view tag, then
 * fills every field from the record at that position. Images load through the shared Universal
 * Image Loader instance, which has to be initialised before any row is drawn.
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
import com.minotec.buybalpay.model.UserDao;
import com.pribevan.chpaysdk.encryutil.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class FenRunAdapter extends BaseAdapter {

    private List<UserDao> users;
    private Context context;
    private ImageLoader imageLoader;
    /**
     * Both option sets cache in memory and on disk, follow EXIF orientation and scale images
     * exactly to the target view. They differ only in their displayer: rounded for the avatar,
     * plain for the level badge.
     */
    private DisplayImageOptions roundOptions, plainOptions;

    public FenRunAdapter(List<UserDao> users, Context context) {
        super();
        this.users = users;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        //初始化options
        roundOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(360))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // The plain options draw the level badge as loaded. The rounded options above use a corner
        // radius of 360 pixels, enough to round off avatars of typical size.
        plainOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();


    }


    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated without a parent and its child views are looked up once. A
        // recycled row hands back the same holder from its tag, so findViewById runs only when a
        // row is first created.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fenrun_listivew_item, null);
            holder = new FenRunItemHolder();
            holder.phoneTv = (TextView) convertView.findViewById(R.id.user_phont_tv);
            holder.typeTv = (TextView) convertView.findViewById(R.id.fenrun_type_tv);
            holder.headImg = (ImageView) convertView.findViewById(R.id.head_img);
            holder.levelImg = (ImageView) convertView.findViewById(R.id.leve_img);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            convertView.setTag(holder);
        } else {
            holder = (FenRunItemHolder) convertView.getTag();
        }
        // When isZhijie is "0", the phone number is passed through StringUtil.encryPhone before it
        // is shown. Any other value, null included, shows the number unchanged.
        if (TextUtils.equals("0", users.get(position).getIsZhijie()))
            holder.phoneTv.setText(StringUtil.encryPhone(users.get(position).getPhoneNum()));
        else
            holder.phoneTv.setText(users.get(position).getPhoneNum());

        // The type line is memo, colon, amount: a memo "X" with amount "5.00" gives "X:5.00". A
        // null field is concatenated as the text null.
        holder.typeTv.setText(users.get(position).getShareMeno() + ":" + users.get(position).getShareAmt());
        // The badge and the avatar both load from URLs held on the record. Only the avatar goes
        // through the rounded displayer.
        imageLoader.displayImage(users.get(position).getLevelImg(), holder.levelImg, plainOptions);
        imageLoader.displayImage(users.get(position).getImg(), holder.headImg, roundOptions);
        holder.timeTv.setText(users.get(position).getDateTime());
        return convertView;
    }


    class FenRunItemHolder {
        TextView phoneTv;
        TextView typeTv;
        ImageView headImg;
        ImageView levelImg;
        TextView timeTv;
    }

    /**
     * Scratch holder, reassigned on every getView call; it carries nothing from one row to the
     * next.
     */
    FenRunItemHolder holder = null;
}
