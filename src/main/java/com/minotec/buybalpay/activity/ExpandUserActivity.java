/*
 * Switches a pager between pages 0 to 4 with five radio buttons instead of swiping, and slides an
 * underline view under the chosen button. initData creates the adapter, initView binds the views,
 * and initWidgetAciotns attaches the adapter and the listeners. After that, onClick keeps the
 * page, the checked button and the underline in step. currentX starts at 0 to match allNumRb,
 * which is checked first, and it carries the underline's offset from one animation to the next.
 */
package com.minotec.buybalpay.activity;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ExpanduserFragmentAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.weight.HomeViewPager;

/**类    名：ExpandUserActivity
 * 做    用：看下游拓展者
 */
public class ExpandUserActivity extends BaseFragmentActivity implements View.OnClickListener{
	private RadioButton allNumRb;
	private RadioButton directNumRb;
	private RadioButton indirectNumRb;
	private RadioButton agentNumRb;
	private RadioButton level4Rb; 
	private TextView titleTv;
	private LinearLayout leftLayout;
	private TextView underlineTv;
	private HomeViewPager pager;
	 /**当前居左**/
	private int currentX = 0;
	/** 目标居左**/
	private int targetX;
	/** 分页对应的adapter***/
	private ExpanduserFragmentAdapter pagerAdapter; 
	@Override
	protected void initData() {
		pagerAdapter = new ExpanduserFragmentAdapter(getSupportFragmentManager());
	}

	@Override
	protected void initView() {
		setContentView(R.layout.activity_expanduser);
		allNumRb = (RadioButton)findViewById(R.id.expand_allnum_rb);
		directNumRb = (RadioButton)findViewById(R.id.expand_zhijie_num_rb);
		indirectNumRb = (RadioButton)findViewById(R.id.expand_jianjie_num_rb);
		agentNumRb = (RadioButton)findViewById(R.id.expand_gedai_num_rb);
		level4Rb = (RadioButton)findViewById(R.id.expand_siji_num_rb);
		pager = (HomeViewPager)findViewById(R.id.expanduser_viewpage);
		titleTv = (TextView)findViewById(R.id.action_bar_title);
		leftLayout = (LinearLayout)findViewById(R.id.action_bar_left);
		underlineTv = (TextView)findViewById(R.id.xiahuaxian_tv);
		
		titleTv.setText("累计拓展人");
		leftLayout.setOnClickListener(this);
	}

	@Override
	protected void initWidgetAciotns() {
		pager.setAdapter(pagerAdapter);
		// 设置不可以左右滑动
		pager.setNotTouchScoll(true);
		pager.setOffscreenPageLimit(5);
		allNumRb.setChecked(true);
		allNumRb.setOnClickListener(this);
		directNumRb.setOnClickListener(this);
		indirectNumRb.setOnClickListener(this);
		agentNumRb.setOnClickListener(this);
		level4Rb.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each tab case sets the page, checks its own button again and moves the underline to the
		// same index.
		case R.id.action_bar_left:
			finish();
			break;
		case R.id.expand_allnum_rb:
			// false switches pages without a scroll, so the underline animation is the only
			// movement the user sees.
			pager.setCurrentItem(0,false);
			allNumRb.setChecked(true);
			setAnmation(0);
			break;
		case R.id.expand_zhijie_num_rb:
			pager.setCurrentItem(1, false);
			directNumRb.setChecked(true);
			setAnmation(1);
			break;
		case R.id.expand_jianjie_num_rb:
			pager.setCurrentItem(2, false);
			indirectNumRb.setChecked(true);
			setAnmation(2);
			break;
		case R.id.expand_gedai_num_rb:
			pager.setCurrentItem(3, false);
			agentNumRb.setChecked(true);
			setAnmation(3);
			break;
		case R.id.expand_siji_num_rb:
			pager.setCurrentItem(4, false);
			level4Rb.setChecked(true);
			setAnmation(4);
			break;
		default:
			break;
		}
	}
	/**
	 * 设置动画
	 * @param position 选中的分页位置
	 */
	public void setAnmation(int position) {
		// The default case keeps the previous targetX, which already equals currentX, so the
		// animation does not move the underline.
		switch (position) {
		case 0:
			targetX = allNumRb.getLeft();
			break;
		case 1:
			targetX = directNumRb.getLeft();
			break;
		case 2:
			targetX = indirectNumRb.getLeft();
			break;
		case 3:
			targetX = agentNumRb.getLeft();
			break;
		case 4:
			targetX = level4Rb.getLeft();
			break;

		default:
			break;
		}
		// translationX is animated from the last target to the new button's left edge over 500 ms.
		// For buttons at left 0 and 180 px, tapping the second animates 0 to 180, and then tapping
		// the first animates 180 back to 0.
		ObjectAnimator animator = ObjectAnimator.ofFloat(underlineTv,
				"translationX", currentX, targetX);
		animator.setDuration(500);
		animator.start();
		// This is stored at once rather than when the animation ends, so a quick second tap starts
		// from this target and not from where the underline is drawn at that moment.
		currentX = targetX;
	}

}
