package com.minotec.buybalpay.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.base.BaseFragmentActivity;

/**
 * Screen that inflates its layout and binds a container and an image view; the container gets a
 * click handler that does nothing, which still makes it consume taps.
 */
public class MyHaveTixianAcitivty extends  BaseFragmentActivity {
	
	private LinearLayout container;
	private ImageView blurImage; 
	@Override
	protected void initData() {

	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_myhavetixian);
	}

	@Override
	protected void initWidgetAciotns() {
		container = (LinearLayout)findViewById(R.id.ll);
		blurImage = (ImageView)findViewById(R.id.mohu_img);
		container.setOnClickListener(new View.OnClickListener() {// 昏暗处点击事件
					@Override
					public void onClick(View v) {
				}
		  });
	}

}
