// Stand-in for Android-PullToRefresh's PullToRefreshBase: a LinearLayout around the refreshable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a refreshable view between two loading rows. Pulling down at the top of the content
 * (Mode PULL_DOWN_TO_REFRESH or BOTH) or up at its end (Mode BOTH) by at least 60dp and letting go
 * shows the refreshing text and calls the listener; {@link #onRefreshComplete()} hides it again.
 * Views inflated inside it in XML go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which pulls refresh. */
    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, BOTH
    }

    /** Called when a pull from the start or from the end is let go far enough. */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final float pullDistance;
    private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
    private OnRefreshListener2<T> refreshListener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = 60 * context.getResources().getDisplayMetrics().density;
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(refreshableView, headerLayout, footerLayout);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Lays out the start row, the refreshable view and the end row. */
    protected void addRefreshableView(T view, View header, View footer) {
        addViewInternal(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addViewInternal(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addViewInternal(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    /** Children from XML belong to the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.refreshListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        List<ILoadingLayout> layouts = new ArrayList<ILoadingLayout>();
        if (includeStart) {
            layouts.add(headerLayout);
        }
        if (includeEnd) {
            layouts.add(footerLayout);
        }
        return new LoadingLayoutProxy(layouts);
    }

    /** Ends a refresh: the loading rows go away. */
    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.hide();
        footerLayout.hide();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!refreshing && mode != Mode.DISABLED) {
            float dy = ev.getY() - downY;
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dy > 0 && canPullFromStart()) {
                        headerLayout.showPulling(dy >= pullDistance);
                    } else if (dy < 0 && canPullFromEnd()) {
                        footerLayout.showPulling(-dy >= pullDistance);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (dy >= pullDistance && canPullFromStart()) {
                        startRefreshing(true);
                    } else if (-dy >= pullDistance && canPullFromEnd()) {
                        startRefreshing(false);
                    } else {
                        onRefreshComplete();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullFromStart() {
        return (mode == Mode.PULL_DOWN_TO_REFRESH || mode == Mode.BOTH)
                && !refreshableView.canScrollVertically(-1);
    }

    private boolean canPullFromEnd() {
        return mode == Mode.BOTH && !refreshableView.canScrollVertically(1);
    }

    private void startRefreshing(boolean fromStart) {
        refreshing = true;
        (fromStart ? footerLayout : headerLayout).hide();
        (fromStart ? headerLayout : footerLayout).showRefreshing();
        if (refreshListener != null) {
            if (fromStart) {
                refreshListener.onPullDownToRefresh(this);
            } else {
                refreshListener.onPullUpToRefresh(this);
            }
        }
    }

    /** Sets the texts of several loading rows at once. */
    private static class LoadingLayoutProxy implements ILoadingLayout {

        private final List<ILoadingLayout> layouts;

        LoadingLayoutProxy(List<ILoadingLayout> layouts) {
            this.layouts = layouts;
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            for (ILoadingLayout layout : layouts) {
                layout.setLastUpdatedLabel(label);
            }
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            for (ILoadingLayout layout : layouts) {
                layout.setPullLabel(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            for (ILoadingLayout layout : layouts) {
                layout.setRefreshingLabel(refreshingLabel);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            for (ILoadingLayout layout : layouts) {
                layout.setReleaseLabel(releaseLabel);
            }
        }
    }
}
