/*
 * Pages a fixed list of prepared views in a ViewPager, adding each view when its page is
 * instantiated and removing it when the page is destroyed. The view itself serves as the page key.
 * Tapping a page's confirm text starts UpgradeActivity for a result, using the level id, name and
 * amount of the matching UpprofitModel. models must therefore be indexed in step with views and be
 * at least as long.
 */
package com.minotec.buybalpay.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.activity.UpgradeActivity;
import com.minotec.buybalpay.model.UpprofitModel;

import java.util.List;

public class UpprofitViewpageAfdapter extends PagerAdapter {

    private List<View> views;
    private Activity activity;
    private List<UpprofitModel> models;

    public UpprofitViewpageAfdapter(List<View> views, Activity activity, List<UpprofitModel> models) {
        this.views = views;
        this.activity = activity;
        this.models = models;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        ((ViewPager) container).addView(views.get(position));

        //确认升级的点击事件
        TextView ok = (TextView) views.get(position).findViewById(R.id.isup_tv);
        // The listener is set again each time the page is instantiated, replacing the earlier one.
        // The result returns to the activity under request code 1.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,UpgradeActivity.class);
                intent.putExtra("levelId",models.get(position).getLevelId());
                intent.putExtra("levelName",models.get(position).getLevelName());
                intent.putExtra("orderAmt",models.get(position).getUnAmt());
                activity.startActivityForResult(intent,1);
            }
        });
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
