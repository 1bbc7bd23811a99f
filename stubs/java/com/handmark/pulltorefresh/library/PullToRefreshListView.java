// Stand-in for Android-PullToRefresh's PullToRefreshListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled. The loading rows are the list's header and footer, so the
 * first data row has position 1 in item clicks.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private View emptyView;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The XML attributes (divider, selector...) style the list; its id and visibility stay the wrapper's.
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        listView.setVisibility(View.VISIBLE);
        return listView;
    }

    @Override
    protected void addRefreshableView(ListView view, View header, View footer) {
        view.addHeaderView(header, null, false);
        view.addFooterView(footer, null, false);
        addViewInternal(view, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** Shows the view in place of the list while the adapter is empty. */
    public void setEmptyView(View newEmptyView) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        if (newEmptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
        }
        addViewInternal(newEmptyView, indexOfChild(getRefreshableView()) + 1,
                new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        getRefreshableView().setEmptyView(newEmptyView);
        emptyView = newEmptyView;
    }

    /** This stand-in draws no indicator arrows, so there is nothing to show or hide. */
    public void setShowIndicator(boolean showIndicator) {
    }
}
