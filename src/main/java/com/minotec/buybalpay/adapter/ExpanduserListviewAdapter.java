/*
 * Binds ResponseparamsExpanduser records to list rows showing a phone number, registration time,
 * direct-user count, and head and level images. The images are loaded with Universal Image Loader.
 * Row views are cached in a holder kept in each row's tag. Head images are drawn with rounded
 * corners and level images unchanged, and both option sets cache in memory and on disk.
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
import com.minotec.buybalpay.bean.ResponseparamsExpanduser;
import com.pribevan.chpaysdk.encryutil.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

public class ExpanduserListviewAdapter extends BaseAdapter {

	private Context context;
	/**
	 * A single field reused by every getView call for the row currently being bound.
	 */
	ExpanduserViewHolder holder=null;
	private List<ResponseparamsExpanduser> users;
	private ImageLoader imageLoader;
	private DisplayImageOptions headOptions;
	private DisplayImageOptions levelOptions;
	
	public ExpanduserListviewAdapter(Context context, List<ResponseparamsExpanduser> users) {
		this.context = context;
		this.users = users;
		imageLoader = ImageLoader.getInstance();
		// Head images get a 360-pixel corner radius through RoundedBitmapDisplayer, and EXACTLY
		// scaling sizes them to the target view.
		headOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(360))
				.imageScaleType(ImageScaleType.EXACTLY).build();
		// Level images use the same caching and scaling, but SimpleBitmapDisplayer shows them
		// without rounding.
		levelOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new SimpleBitmapDisplayer())
				.imageScaleType(ImageScaleType.EXACTLY).build();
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
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.expanduser_listviewitem, null);
			holder=new ExpanduserViewHolder();
			holder.headImage=(ImageView) convertView.findViewById(R.id.head_img);
			holder.levelImage=(ImageView) convertView.findViewById(R.id.leve_img);
			holder.userStateImage=(ImageView) convertView.findViewById(R.id.userstate_iv);
			holder.directCountText=(TextView) convertView.findViewById(R.id.expand_leve_tv);
			holder.registerTimeText=(TextView) convertView.findViewById(R.id.registe_time_tv);
			holder.phoneText=(TextView) convertView.findViewById(R.id.user_phont_tv);
			convertView.setTag(holder);
		}else{
			holder=(ExpanduserViewHolder) convertView.getTag();
		}
		if(TextUtils.equals("0", users.get(position).getRegState())||TextUtils.equals("3", users.get(position).getRegState())
				||!TextUtils.equals("5", users.get(position).getRegState())){
			
		}
		   // When isZhijie is "0" the number is masked by StringUtil.encryPhone; any other value,
		   // null included, shows it in full.
		   if(TextUtils.equals("0", users.get(position).getIsZhijie())){
				holder.phoneText.setText(StringUtil.encryPhone(users.get(position).getPhoneNum()));
			}else{
				holder.phoneText.setText(users.get(position).getPhoneNum());
			}
		holder.registerTimeText.setText(users.get(position).getRegTime());
		// Produces two lines: the label, a newline, then the count and unit, for example a count
		// of 3 gives "3人".
		holder.directCountText.setText("直接拓展用户\n"+users.get(position).getDirectNum()+"人");
		// Both images load asynchronously into this row's views with the option sets built in the
		// constructor.
		imageLoader.displayImage(users.get(position).getImgUrl(), holder.headImage, headOptions);
		imageLoader.displayImage(users.get(position).getLevelImgUrl(), holder.levelImage, levelOptions);
		return convertView;
	}

	class ExpanduserViewHolder{
		ImageView headImage;//头像
		ImageView levelImage;//等级图表
		ImageView userStateImage;//认证图标
		TextView directCountText;//直接拓展用户
		TextView registerTimeText;//注册时间
		TextView phoneText;//手机号
	}
}
