/*
 * Shows a page with a fixed title, one image loaded through Universal Image Loader, and a back
 * control that closes the screen. initData builds the loader and its options, initView sets the
 * layout, and initWidgetAciotns looks up the views and starts the load, so it depends on both
 * earlier steps.
 */
package com.minotec.buybalpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class CooperationActivity extends BaseFragmentActivity{
	private LinearLayout leftLayout;
	private TextView titleTv;
	private ImageView adImg;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	/**
	 * The image that initWidgetAciotns loads into adImg with imageLoader and imageOptions.
	 */
	private String imageUrl = "http://bpic.588ku.com/back_pic/00/04/24/395622558c71838.jpg";
	@Override
	protected void initData() {
		// getInstance returns the library's shared singleton, which must already be initialised
		// before displayImage can load anything.
		imageLoader = ImageLoader.getInstance();
		// The image is cached both in memory and on disk, rotated according to its EXIF data and
		// scaled exactly to the target view.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_cooperation);
	}

	@Override
	protected void initWidgetAciotns() {
		leftLayout = (LinearLayout)findViewById(R.id.action_bar_left);
		titleTv = (TextView)findViewById(R.id.action_bar_title);
		adImg = (ImageView)findViewById(R.id.guangao_iv);
		titleTv.setText("商户合作");
		imageLoader.displayImage(imageUrl, adImg, imageOptions);
		leftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
}
