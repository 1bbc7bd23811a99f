/*
 * Pages through a caller-supplied list of ready-made views for the guide screen. Each view is
 * added to the pager when it is requested and removed when the pager drops it. The last page's
 * start button saves the seen flag, opens LoginActivity and finishes the hosting activity.
 */
package com.minotec.buybalpay.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.LoginActivity;

import java.util.List;

/**
 * 引导页的页面适配器。最后一页的 guide_start_btn 记下已看过引导
 * （first_pref 的 isFirstIn 置 false），打开登录页并关掉引导页。
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private Activity activity;

    public ViewPagerAdapter(List<View> views, Activity activity) {
        this.views = views;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the view itself, so an identity check matches what instantiateItem
        // returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views.get(position);
        // A view can have only one parent, so destroyItem removes it before the same position can
        // be added again.
        container.addView(page);
        // The listener is set each time the last page is added, and each set replaces the previous
        // one. The last view in the list must contain guide_start_btn, or findViewById returns
        // null.
        if (position == views.size() - 1) {
            page.findViewById(R.id.guide_start_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences preferences = activity.getSharedPreferences("first_pref",
                            Context.MODE_PRIVATE);
                    // commit() writes synchronously, so the flag is stored before the login screen
                    // starts.
                    preferences.edit().putBoolean("isFirstIn", false).commit();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                }
            });
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
