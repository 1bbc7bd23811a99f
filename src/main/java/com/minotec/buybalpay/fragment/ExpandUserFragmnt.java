/*
 * Shows a five-tab screen in which each radio button carries a count read from the shared BaseBean
 * and selects one page of a HomeViewPager, while a TextView underline slides under the chosen tab.
 * The pager adapter is built in initData but attached only in refreshData, and only after
 * initWidgetActions has cleared adapterSet, so the pages are created once the views are wired. The
 * action bar finishes the host activity on the left button and opens MessageCenterActivity on the
 * right one, which also shows the unread count.
 */
package com.minotec.buybalpay.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.MessageCenterActivity;
import com.minotec.buybalpay.adapter.ExpanduserFragmentAdapter;
import com.minotec.buybalpay.base.BaseViewPagerFragment;
import com.minotec.buybalpay.weight.HomeViewPager;

public class ExpandUserFragmnt extends BaseViewPagerFragment implements View.OnClickListener {

    private RadioButton allNumRb, directNumRb, indirectNumRb, agentNumRb, fourthLevelNumRb;
    private HomeViewPager viewPager;
    /**
     * X offset the underline currently rests at; each animation starts from it, so it must track
     * the last target.
     */
    private int lastTranslationX = 0;
    private TextView underline;
    /**
     * Destination of the current underline animation: the left edge, in pixels, of the chosen tab.
     */
    private int targetTranslationX;
    /**
     * Starts true so refreshData cannot attach the adapter before initWidgetActions has wired the
     * tabs and set this to false.
     */
    private boolean adapterSet = true;
    private ExpanduserFragmentAdapter adapter;
    private LinearLayout actionBarLeft, actionBarRight;
    private TextView actionBarTitle, actionBarRightText;
    private ImageView actionBarIcon;

    @Override
    protected void initData() {
        // The child fragment manager keeps the pager's page fragments tied to this fragment rather
        // than to the activity.
        adapter = new ExpanduserFragmentAdapter(getChildFragmentManager());
    }

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_expanduser, container, false);
        allNumRb = (RadioButton) view.findViewById(R.id.expand_allnum_rb);
        directNumRb = (RadioButton) view.findViewById(R.id.expand_zhijie_num_rb);
        indirectNumRb = (RadioButton) view.findViewById(R.id.expand_jianjie_num_rb);
        agentNumRb = (RadioButton) view.findViewById(R.id.expand_gedai_num_rb);
        fourthLevelNumRb = (RadioButton) view.findViewById(R.id.expand_siji_num_rb);
        viewPager = (HomeViewPager) view.findViewById(R.id.expanduser_viewpage);

        actionBarTitle = (TextView) view.findViewById(R.id.action_bar_title);
        actionBarLeft = (LinearLayout) view.findViewById(R.id.action_bar_left);
        underline = (TextView) view.findViewById(R.id.xiahuaxian_tv);
        actionBarRight = (LinearLayout) view.findViewById(R.id.action_bar_right_iv);
        actionBarIcon = (ImageView) view.findViewById(R.id.action_bar_iv);
        actionBarRightText = (TextView) view.findViewById(R.id.action_bar_right_tv);

        actionBarTitle.setText("累计拓展人");
        actionBarIcon.setImageResource(R.drawable.xiaoxi);
        actionBarLeft.setOnClickListener(this);
        actionBarRight.setOnClickListener(this);
        return view;
    }

    @Override
    protected void initWidgetActions() {
        // The first tab is selected at start, matching pager page 0 and the underline's starting
        // offset of 0.
        allNumRb.setChecked(true);
        allNumRb.setText("全部" + app.getBaseBean().getDirectNum());
        directNumRb.setText("直接" + app.getBaseBean().getpNum1());
        indirectNumRb.setText("间接" + app.getBaseBean().getpNum2());
        agentNumRb.setText("隔代" + app.getBaseBean().getpNum3());
        fourthLevelNumRb.setText("四级以后" + app.getBaseBean().getpNum4());
        allNumRb.setOnClickListener(this);
        directNumRb.setOnClickListener(this);
        indirectNumRb.setOnClickListener(this);
        agentNumRb.setOnClickListener(this);
        fourthLevelNumRb.setOnClickListener(this);
        // Arms the one-time adapter attach in the next refreshData call.
        adapterSet = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action_bar_left:
            getActivity().finish();
            break;
        case R.id.action_bar_right_iv:
            Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
            startActivity(intent);
            break;
        case R.id.expand_allnum_rb:
            // Tab index and page index match (0 to 4); false switches the page without a scrolling
            // transition.
            viewPager.setCurrentItem(0, false);
            // Re-checking the button keeps the radio state in step with the page when the click
            // did not come from the group itself.
            allNumRb.setChecked(true);
            setAnmation(0);
            break;
        case R.id.expand_zhijie_num_rb:
            viewPager.setCurrentItem(1, false);
            directNumRb.setChecked(true);
            setAnmation(1);
            break;
        case R.id.expand_jianjie_num_rb:
            viewPager.setCurrentItem(2, false);
            indirectNumRb.setChecked(true);
            setAnmation(2);
            break;
        case R.id.expand_gedai_num_rb:
            viewPager.setCurrentItem(3, false);
            agentNumRb.setChecked(true);
            setAnmation(3);
            break;
        case R.id.expand_siji_num_rb:
            viewPager.setCurrentItem(4, false);
            fourthLevelNumRb.setChecked(true);
            setAnmation(4);
            break;
        default:
            break;
        }
    }

    @Override
    protected void refreshData() {
        // Runs once per arming: the flag is set back to true below, so later refreshes only update
        // the unread text.
        if (!adapterSet) {
            // 主线程空闲时再设置适配器
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

                @Override
                public boolean queueIdle() {
                    // These settings take effect once the main thread is idle, not when
                    // refreshData returns.
                    viewPager.setAdapter(adapter);
                    viewPager.setNotTouchScoll(true);
                    // A limit of 5 keeps every page of the five tabs in memory, so switching tabs
                    // does not rebuild them.
                    viewPager.setOffscreenPageLimit(5);
                    // Returning false removes this handler after its first run.
                    return false;
                }
            });
            adapterSet = true;
        }
        // A zero count clears the previous text.
        if (app.getBaseBean().getUnReadNum() > 0) {
            actionBarRightText.setText(app.getBaseBean().getUnReadNum() + "");
        } else {
            actionBarRightText.setText("");
        }
        // Sets BaseBean's login flag to false on every refresh.
        app.getBaseBean().setLogin(false);
    }

    /**
     * Slides the underline from its last offset to the left edge of the tab at currentIndex over
     * 500 ms; an index outside 0 to 4 keeps the old target, so it animates to where it already is.
     */
    public void setAnmation(int currentIndex) {
        switch (currentIndex) {
        case 0:
            targetTranslationX = allNumRb.getLeft();
            break;
        case 1:
            targetTranslationX = directNumRb.getLeft();
            break;
        case 2:
            targetTranslationX = indirectNumRb.getLeft();
            break;
        case 3:
            targetTranslationX = agentNumRb.getLeft();
            break;
        case 4:
            targetTranslationX = fourthLevelNumRb.getLeft();
            break;
        default:
            break;
        }
        // Example: with lastTranslationX 0 and the direct tab's left edge at 216, the underline
        // moves from 0 to 216 and 216 is stored for the next call.
        ObjectAnimator animator = ObjectAnimator.ofFloat(underline, "translationX", lastTranslationX, targetTranslationX);
        animator.setDuration(500);
        animator.start();
        // Stored at once, not when the animation ends, so a tap mid-animation starts the next run
        // from this target rather than from the on-screen position.
        lastTranslationX = targetTranslationX;
    }
}
