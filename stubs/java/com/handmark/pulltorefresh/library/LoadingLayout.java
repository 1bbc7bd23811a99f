// Stand-in for Android-PullToRefresh's LoadingLayout: one text row above or below the content.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The row shown at the start or end of the content while it is pulled or refreshing; it takes no
 * room otherwise.
 */
class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final TextView labelView;
    private CharSequence pullLabel = "";
    private CharSequence releaseLabel = "";
    private CharSequence refreshingLabel = "";
    private CharSequence lastUpdatedLabel;

    LoadingLayout(Context context) {
        super(context);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        labelView.setPadding(0, pad, 0, pad);
        labelView.setVisibility(View.GONE);
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the pull or release text while a pull is under way. */
    void showPulling(boolean farEnough) {
        show(farEnough ? releaseLabel : pullLabel);
    }

    void showRefreshing() {
        show(refreshingLabel);
    }

    void hide() {
        labelView.setVisibility(View.GONE);
    }

    private void show(CharSequence label) {
        labelView.setText(TextUtils.isEmpty(lastUpdatedLabel) ? label : label + "\n" + lastUpdatedLabel);
        labelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        this.pullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
}
