/*
 * Ad carousel made of a full-size ViewPager with a row of dots laid over its bottom centre.
 * setImageResources builds one dot per ad and a fresh adapter. The adapter creates an ImageView
 * per page and asks the listener to load and handle clicks on it. A self-reposting Runnable on a
 * main-thread Handler moves to the next page. The cycling flag and removeCallbacks keep at most
 * one copy of that Runnable queued, and detaching from the window stops it.
 */
package com.minotec.buybalpay.imagecycleview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播：ViewPager 加底部圆点，每 3 秒换下一张。
 * 图片由调用方在 ImageCycleViewListener.displayImage 里加载；
 * startImageCycle() 开始轮播，pushImageCycle() 暂停。
 */
public class ImageCycleView extends FrameLayout {

    /** 轮播间隔(毫秒) */
    private static final long CYCLE_DELAY = 3000;

    /** 加载图片与点击图片 */
    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int postion, View imageView);
    }

    private final ViewPager pager;
    private final LinearLayout dotLayout;
    private final List<ImageView> dots = new ArrayList<ImageView>();
    /**
     * Starts empty so getCount returns 0 before setImageResources is called. Later it holds the
     * caller's list by reference.
     */
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private ImageCycleViewListener listener;
    private final Handler handler = new Handler();
    /**
     * Guards startImageCycle so repeated calls do not queue the task twice, which would double the
     * speed.
     */
    private boolean cycling;

    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 ads nothing moves, but the task still reposts itself. With 3 ads, page 2
            // goes to (2+1)%3 = 0, wrapping back to the first.
            if (infos.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % infos.size());
            }
            // Reposting from inside run keeps the cycle going every 3 seconds until pushImageCycle
            // removes it.
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Catches manual swipes as well as automatic moves, so the highlighted dot always follows
        // the current page.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /** 设置广告并从第一张开始显示 */
    public void setImageResources(ArrayList<ADInfo> infoList, ImageCycleViewListener imageCycleViewListener) {
        infos = infoList;
        listener = imageCycleViewListener;
        // Old dots are cleared first, so calling this again replaces the ads instead of adding
        // more dots.
        dotLayout.removeAllViews();
        dots.clear();
        // 8dp in pixels. At density 2 this gives 16px dots, with 8px side margins and 16px above
        // and below each dot.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < infos.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            dotLayout.addView(dot, params);
            dots.add(dot);
        }
        // A new adapter resets the pager to the first page. selectDot(0) then highlights the first
        // dot directly.
        pager.setAdapter(new CycleAdapter());
        selectDot(0);
    }

    /** 开始轮播 */
    public void startImageCycle() {
        if (!cycling) {
            cycling = true;
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    /** 暂停轮播 */
    public void pushImageCycle() {
        cycling = false;
        // Removes any pending run, so the carousel stops even if a task is already queued.
        handler.removeCallbacks(cycleTask);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // The current page's dot is opaque white and the others are white at about half alpha
            // (0x80).
            dots.get(i).setBackgroundColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the Handler from reposting the task after the view leaves the window.
        pushImageCycle();
        super.onDetachedFromWindow();
    }

    /**
     * Reads infos and listener from the enclosing view at call time, so it always uses the latest
     * values set by setImageResources.
     */
    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured when the page is created, so the click reports the ad
                    // that page was built for.
                    listener.onImageClick(infos.get(position), position, imageView);
                }
            });
            container.addView(imageView);
            // The view is added to the pager before the listener is asked to load into it; the
            // listener must already be set.
            listener.displayImage(infos.get(position).getUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
