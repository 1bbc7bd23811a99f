// Stand-in for Android-PullToRefresh's PullToRefreshBase: a LinearLayout around the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds a refreshable view (a ListView or ScrollView) between two loading rows. A finger that moves down
 * by 60dp or more while the content is at its top, and lifts, calls onPullDownToRefresh; one that moves up
 * as far while the content is at its end calls onPullUpToRefresh (Mode BOTH only). The row on that side
 * shows the refreshing text until {@link #onRefreshComplete()}. Views written inside it in XML go into the
 * refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls refresh: none, from the top only, or from both ends. */
    public enum Mode {
        /**
         * The library's Mode also has PULL_FROM_START, PULL_FROM_END and MANUAL_REFRESH_ONLY; this
         * stub offers only these three.
         */
        DISABLED, PULL_DOWN_TO_REFRESH, BOTH
    }

    /** What a pull from the top (down) and a pull from the end (up) ask for. */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T content;
    private final LoadingLayout topRow;
    private final LoadingLayout bottomRow;
    private final float minPull;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener2<T> listener;
    private boolean busy;
    private float touchStartY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        minPull = 60 * context.getResources().getDisplayMetrics().density;
        topRow = new LoadingLayout(context);
        bottomRow = new LoadingLayout(context);
        content = createRefreshableView(context, attrs);
        addRefreshableView(content, topRow, bottomRow);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the top row, the content and the bottom row one under another. */
    protected void addRefreshableView(T view, View header, View footer) {
        addViewInternal(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addViewInternal(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addViewInternal(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /** A child given in XML goes into the content (both kinds of content are ViewGroups). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) content).addView(child, index, params);
    }

    public final T getRefreshableView() {
        return content;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /** The texts of the top row, the bottom row, or both. */
    public final ILoadingLayout getLoadingLayoutProxy(final boolean top, final boolean bottom) {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                setRowText(top, bottom, LoadingLayout.UPDATED, label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                setRowText(top, bottom, LoadingLayout.PULL, pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                setRowText(top, bottom, LoadingLayout.REFRESHING, refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                setRowText(top, bottom, LoadingLayout.RELEASE, releaseLabel);
            }
        };
    }

    private void setRowText(boolean top, boolean bottom, int kind, CharSequence text) {
        if (top) {
            topRow.setText(kind, text);
        }
        if (bottom) {
            bottomRow.setText(kind, text);
        }
    }

    /** The refresh is over: both rows go away and pulls count again. */
    public final void onRefreshComplete() {
        busy = false;
        topRow.hide();
        bottomRow.hide();
    }

    /** Watches the finger on its way to the content; the content still gets every event. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mode != Mode.DISABLED && !busy) {
            followFinger(event);
        }
        return super.dispatchTouchEvent(event);
    }

    private void followFinger(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touchStartY = event.getY();
            return;
        }
        float moved = event.getY() - touchStartY;
        boolean down = moved > 0 && !content.canScrollVertically(-1);
        boolean up = moved < 0 && mode == Mode.BOTH && !content.canScrollVertically(1);
        boolean farEnough = Math.abs(moved) >= minPull;
        LoadingLayout row = down ? topRow : up ? bottomRow : null;
        if (action == MotionEvent.ACTION_MOVE && row != null) {
            row.show(farEnough ? LoadingLayout.RELEASE : LoadingLayout.PULL);
        } else if (action == MotionEvent.ACTION_UP && row != null && farEnough) {
            busy = true;
            row.show(LoadingLayout.REFRESHING);
            if (listener != null && down) {
                listener.onPullDownToRefresh(this);
            } else if (listener != null) {
                listener.onPullUpToRefresh(this);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onRefreshComplete();
        }
    }
}
