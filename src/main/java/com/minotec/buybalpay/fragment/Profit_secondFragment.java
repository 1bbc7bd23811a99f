/*
 * Shows a breakdown of promoted users by level: five radio buttons labelled with the total and the
 * four per-level counts held in app.getBaseBean(), above a pager of child pages from
 * ProfitSecondFragmnetAdapter. The "type" argument given to the fragment is handed to the adapter.
 * Tapping a button jumps the pager straight to the matching page and slides an indicator line
 * under that button. The pager's page callbacks are empty, so the buttons and the line move only
 * through onClick.
 */
package com.minotec.buybalpay.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.ProfitSecondFragmnetAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.weight.HomeViewPager;

public class Profit_secondFragment extends BaseViewPagerFragment implements View.OnClickListener {
    private HomeViewPager viewPager;
    private RadioButton allNumRb, directRb, indirectRb, generationRb, fourthLevelRb;
    private ProfitSecondFragmnetAdapter adapter;
    private Bundle arguments;
    private String type;
    private TextView indicatorLine;
    /**
     * Indicator offset reached by the last animation; 0 matches the first button, which starts
     * checked.
     */
    private int lastPosition = 0;
    /**
     * Left edge of the button the line is moving to. It is kept in a field, so an index outside 0
     * to 4 in setAnmation reuses the previous target.
     */
    private int targetPosition;

    @Override
    protected void refreshData() {

    }

    @Override
    protected void initData() {
        // The fragment must be created with arguments, because getArguments returns null otherwise
        // and "type" is read from them straight away.
        arguments = this.getArguments();
        type = arguments.getString("type");
        //初始化适配器
        adapter = new ProfitSecondFragmnetAdapter(getChildFragmentManager());
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thesemonthprofit_second, container, false);
        viewPager = (HomeViewPager) view.findViewById(R.id.thesemonth_second_viewpage);
        allNumRb = (RadioButton) view.findViewById(R.id.allnum_rb);
        directRb = (RadioButton) view.findViewById(R.id.zhijie_num_rb);
        indirectRb = (RadioButton) view.findViewById(R.id.jianjie_num_rb);
        generationRb = (RadioButton) view.findViewById(R.id.gedai_num_rb);
        fourthLevelRb = (RadioButton) view.findViewById(R.id.siji_num_rb);
        //处理下划线
        indicatorLine = (TextView) view.findViewById(R.id.xiahuaxian_tv);

        return view;
    }

    @Override
    protected void initWidgetActions() {
        //设置五个radioBtn显示的数值
        allNumRb.setText("全部" + app.getBaseBean().getDirectNum());
        // Each label joins the text to the count as stored, for example a pNum1 of "5" gives 直接5.
        directRb.setText("直接" + app.getBaseBean().getpNum1());
        indirectRb.setText("间接" + app.getBaseBean().getpNum2());
        generationRb.setText("隔代" + app.getBaseBean().getpNum3());
        fourthLevelRb.setText("四级以后" + app.getBaseBean().getpNum4());
        adapter.setType(type);
        viewPager.setAdapter(adapter);
        viewPager.setNotTouchScoll(true);
        // A limit of 5 on either side covers all five pages, so once a page is created it stays
        // alive while moving between tabs.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //默认第一个选中
        allNumRb.setChecked(true);
        allNumRb.setOnClickListener(this);
        directRb.setOnClickListener(this);
        indirectRb.setOnClickListener(this);
        generationRb.setOnClickListener(this);
        fourthLevelRb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //全部
            case R.id.allnum_rb:
                // Passing false jumps without the pager's scroll; the line animation supplies the
                // visual move instead.
                viewPager.setCurrentItem(0, false);
                allNumRb.setChecked(true);
                setAnmation(0);
                break;
            //直接
            case R.id.zhijie_num_rb:
                viewPager.setCurrentItem(1, false);
                directRb.setChecked(true);
                setAnmation(1);
                break;
            //间接
            case R.id.jianjie_num_rb:
                viewPager.setCurrentItem(2, false);
                indirectRb.setChecked(true);
                setAnmation(2);
                break;
            //隔代
            case R.id.gedai_num_rb:
                viewPager.setCurrentItem(3, false);
                generationRb.setChecked(true);
                setAnmation(3);
                break;
            //四级以后
            case R.id.siji_num_rb:
                viewPager.setCurrentItem(4, false);
                fourthLevelRb.setChecked(true);
                setAnmation(4);
                break;
        }
    }

    /**
     * 获取当前选中的按钮的左标，并移动下划线
     */
    public void setAnmation(int currentNum) {
        switch (currentNum) {
            case 0:
                // getLeft is measured within the parent and is 0 before layout, so the offsets
                // only mean something once the buttons have been laid out.
                targetPosition = allNumRb.getLeft();
                break;
            case 1:
                targetPosition = directRb.getLeft();
                break;
            case 2:
                targetPosition = indirectRb.getLeft();
                break;
            case 3:
                targetPosition = generationRb.getLeft();
                break;
            case 4:
                targetPosition = fourthLevelRb.getLeft();
                break;
        }
        ObjectAnimator oa = ObjectAnimator.ofFloat(indicatorLine, "translationX", lastPosition, targetPosition);
        oa.setDuration(500);
        oa.start();
        // Saved as the starting point of the next animation.
        lastPosition = targetPosition;
    }
}
