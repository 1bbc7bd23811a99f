/*
 * Receiving-payment screen with three tabs (scan, WeChat Pay and Alipay) over a HomeViewPager
 * filled by ReciveHomeAdapter. A tap on a tab only changes the page. The page-change callback then
 * checks the matching button and slides an image line to that third of the screen, so the tab
 * state follows the page however it changed. Activity results that reach this fragment are passed
 * on to the page currently shown.
 */
package com.minotec.buybalpay.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ReciveHomeAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.util.ViewUtil;
import com.minotec.buybalpay.weight.HomeViewPager;
import com.minotec.framework.utils.ChannalUtil;
import com.minotec.framework.utils.Myselector;

/**
 * 收款主界面
 */
public class ReCiveHomeFragment extends BaseViewPagerFragment implements View.OnClickListener {
    private RadioButton scanRb, wxRb, aliRb;
    private ImageView animLineImage;
    private HomeViewPager receiveViewPager;
    private ReciveHomeAdapter receiveAdapter;
    private LinearLayout actionBarLeft;
    private TextView actionBarTitle;
    /**
     * translationX the line was last animated to; the next animation starts from here.
     */
    float lineX = 0.0f;

    @Override
    protected void refreshData() {

    }

    @Override
    protected void initData() {
        //初始化适配器
        receiveAdapter = new ReciveHomeAdapter(getChildFragmentManager());
    }

    @Override
    @SuppressLint("NewApi")
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recive_home, container, false);
        scanRb = (RadioButton) view.findViewById(R.id.scan_rb);
        wxRb = (RadioButton) view.findViewById(R.id.wx_rb);
        aliRb = (RadioButton) view.findViewById(R.id.ali_rb);
        //处理动画
        animLineImage = (ImageView) view.findViewById(R.id.anition_line_iv);
        receiveViewPager = (HomeViewPager) view.findViewById(R.id.recive_hvp);
        actionBarLeft = (LinearLayout) view.findViewById(R.id.action_bar_left);
        actionBarTitle = (TextView) view.findViewById(R.id.action_bar_title);
        // Places the Myselector drawable built with index 5 in the top slot above the scan
        // button's text. The relative variant needs API 17, which is why the method suppresses the
        // NewApi lint check.
        scanRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null, Myselector.setSelector(getActivity(), 5), null, null);
        if (TextUtils.equals("yxf", ChannalUtil.getChannalId(getActivity()))) {
            scanRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null, Myselector.setSelector(getActivity(), 5), null, null);
        }
        if (TextUtils.equals("nxys",ChannalUtil.getChannalId(getActivity()))){
            scanRb.setCompoundDrawablesRelativeWithIntrinsicBounds(null, Myselector.setSelector(getActivity(), 5), null, null);
        }
        return view;
    }

    @Override
    protected void initWidgetActions() {
        actionBarLeft.setVisibility(View.GONE);
        actionBarTitle.setText("收款");
        receiveViewPager.setAdapter(receiveAdapter);
        receiveViewPager.setNotTouchScoll(false);
        // Three pages and a limit of 3 keep every page alive once it has been created.
        receiveViewPager.setOffscreenPageLimit(3);
        receiveViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button here rather than in onClick keeps the tabs in step with the
                // page, whatever moved it.
                switch (position) {
                    case 0:
                        scanRb.setChecked(true);
                        initanimation(0);
                        break;
                    case 1:
                        wxRb.setChecked(true);
                        initanimation(1);
                        break;
                    case 2:
                        aliRb.setChecked(true);
                        initanimation(2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //事件监听
        scanRb.setOnClickListener(this);
        wxRb.setOnClickListener(this);
        aliRb.setOnClickListener(this);

    }

  public void initanimation(int position){
      float currentX=0.0f;
      // Index 0 of the returned array is used as the screen width.
      float screenW=ViewUtil.getScreenWidthAndheigh(getActivity())[0];
      switch (position){
          case 0:
              break;
          case 1:
              // Each tab is a third of the screen, so a 1080 px screen gives offsets 0, 360 and
              // 720 for pages 0, 1 and 2; any other position falls back to 0.
              currentX=screenW/3.0f * 1.0f;
              break;
          case 2:
              currentX=screenW/3.0f * 2.0f;
              break;
      }
      // Runs from the last stored offset to the new one over 250 ms.
      ObjectAnimator oa= ObjectAnimator.ofFloat(animLineImage, "translationX",
                lineX, currentX);
      oa.setDuration(250);
      oa.start();
      lineX=currentX;
  }

    /**
     * The page is looked up by the "android:switcher:<pager id>:<index>" tag that
     * FragmentPagerAdapter gives its pages. The page for the current index has to be attached
     * under that tag, because findFragmentByTag returns null otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // support-v4 19.1.0 hands a page's result (the scanner's, asked for by page 0) to the activity's
        // fragment at the page's index, which is this one: pass it on to the page shown
        getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.recive_hvp + ":"
                + receiveViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.scan_rb://扫一扫收款
                // Scrolls smoothly and fires onPageSelected, which checks the button and moves the
                // line; tapping the tab already shown changes nothing.
                receiveViewPager.setCurrentItem(0);
                break;
            case R.id.wx_rb://微信支付
                receiveViewPager.setCurrentItem(1);
                break;
            case R.id.ali_rb://支付宝
                receiveViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

}
