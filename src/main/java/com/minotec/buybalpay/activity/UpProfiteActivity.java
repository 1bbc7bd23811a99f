/*
 * Shows two pages inflated from the same layout in a ViewPager. The pages are drawn with a
 * CardTransformer given 0.8f. The pager is looked up in initView right after the layout is set,
 * and initWidgetAciotns then builds the page views and attaches the adapter and transformer.
 */
package com.minotec.buybalpay.activity;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.adapter.CrashViewPagerAdapter;
import com.minotec.buybalpay.base.BaseFragmentActivity;
import com.minotec.buybalpay.transferm.CardTransformer;

import java.util.ArrayList;
import java.util.List;

public class UpProfiteActivity extends BaseFragmentActivity{
    private ViewPager levelPager;
    private List<View>pages;


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_upprofite);
        levelPager= (ViewPager) findViewById(R.id.level_viewpage);
    }

    @Override
    protected void initWidgetAciotns() {
        // Both pages are separate inflations, so each is its own view instance; the same View
        // cannot be added to the pager twice.
        pages=new ArrayList<>();
        View view1= LayoutInflater.from(UpProfiteActivity.this).inflate(R.layout.viewpage_upprofit,null);
        View view2= LayoutInflater.from(UpProfiteActivity.this).inflate(R.layout.viewpage_upprofit,null);
        pages.add(view1);
        pages.add(view2);

        levelPager.setAdapter(new CrashViewPagerAdapter(pages));
        // The true flag asks the pager to draw pages in reverse order while the transformer runs.
        levelPager.setPageTransformer(true,new CardTransformer(0.8f));
    }
}
