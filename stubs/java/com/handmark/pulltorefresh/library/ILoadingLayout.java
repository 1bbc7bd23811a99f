// Stand-in for Android-PullToRefresh's ILoadingLayout.
package com.handmark.pulltorefresh.library;

/**
 * Texts a loading row shows while the list is pulled, released and refreshing.
 */
public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
