/*
 * Hosts a three-page profit pager under a custom title bar. Three radio buttons and the pager stay
 * in step in both directions. The left bar button closes the host activity, and the right one
 * opens the message center. The pager adapter is built in initData but attached later:
 * initWidgetActions clears adapterSet, and the next refreshData queues one idle-time task that
 * attaches the adapter, so each clearing leads to at most one attach.
 */
package com.minotec.buybalpay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.adapter.ProfitviewpageAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.weight.HomeViewPager;

public class TheseMonthProfitFrament extends BaseViewPagerFragment implements View.OnClickListener {

    private LinearLayout leftLayout,rightLayout;
    private ImageView rightImage;
    private TextView titleText,rightText;
    private RadioButton allRadio,tradeRadio,upRadio;
    private HomeViewPager viewPager;
    private ProfitviewpageAdapter pagerAdapter;

    /**
     * Starts true, so refreshData attaches nothing until initWidgetActions has cleared it.
     * refreshData sets it back to true right after queuing the attach.
     */
    private boolean adapterSet=true;

    @Override
    protected void initData() {
        // The adapter gets the child fragment manager, so whatever it manages is nested under this
        // fragment rather than the activity.
        pagerAdapter=new ProfitviewpageAdapter(getChildFragmentManager());
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View  parent= inflater.inflate(R.layout.activity_thesemonthprofite, container, false);
        allRadio=(RadioButton)parent.findViewById(R.id.profit_all);
        tradeRadio=(RadioButton)parent.findViewById(R.id.profit_trade);
        upRadio=(RadioButton) parent.findViewById(R.id.profit_up);
        viewPager = (HomeViewPager) parent.findViewById(R.id.profit_view_pager);
        titleText=(TextView)parent.findViewById(R.id.action_bar_title);
        leftLayout=(LinearLayout) parent.findViewById(R.id.action_bar_left);
        rightLayout=(LinearLayout) parent.findViewById(R.id.action_bar_right_iv);
        rightImage=(ImageView) parent.findViewById(R.id.action_bar_iv);
        rightText=(TextView)parent.findViewById(R.id.action_bar_right_tv);
        titleText.setText("本月收益");
        rightImage.setImageResource(R.drawable.xiaoxi);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the leftmost visible page, and this callback fires on
                // every scroll frame, so the checked radio follows the pager while it moves.
                // Indices above 2 check nothing.
                switch (position){
                    case 0:
                        allRadio.setChecked(true);
                        break;
                    case 1:
                        tradeRadio.setChecked(true);
                        break;
                    case 2:
                        upRadio.setChecked(true);
                        break;
                }
            }
            @Override
            public void onPageSelected(int position) {

            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        allRadio.setOnClickListener(this);
        tradeRadio.setOnClickListener(this);
        upRadio.setOnClickListener(this);
        // Matches page 0, which is the pager's starting item.
        allRadio.setChecked(true);
        return  parent;
    }


    @Override
    protected void initWidgetActions() {
        adapterSet=false;
    }

    @Override
    public void onClick(View v) {
        // Radio taps jump to the matching page without animation. The scroll callback then
        // re-checks the same radio, which changes nothing.
        switch (v.getId()){
            case R.id.action_bar_left:
                getActivity().finish();
                break;
            case R.id.action_bar_right_iv:
                startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                break;
            case R.id.profit_all:
                viewPager.setCurrentItem(0,false);
                break;
            case R.id.profit_trade:
                viewPager.setCurrentItem(1,false);
                break;
            case R.id.profit_up:
                viewPager.setCurrentItem(2,false);
                break;
        }
    }




    @Override
    protected void refreshData() {
        // A positive unread count is shown as its number. Zero or less clears the badge text.
        if(app.getBaseBean().getUnReadNum()>0)
            rightText.setText(app.getBaseBean().getUnReadNum()+"");
        else
            rightText.setText("");
        app.getBaseBean().setLogin(false);
        if (!adapterSet){
            // The task runs once the current thread's message queue goes idle. Returning false
            // removes it after that single run.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setNotTouchScoll(true);
                    // With three pages, a limit of 3 keeps every page alive once the adapter is
                    // attached.
                    viewPager.setOffscreenPageLimit(3);
                    return false;
                }
            });
            // Set here rather than inside the idle task, so repeated refreshData calls before the
            // queue goes idle queue only one attach.
            adapterSet=true;
        }
    }
}
