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
 * room otherwise. Its texts are kept by kind: PULL, RELEASE, REFRESHING and UPDATED (a second line).
 */
class LoadingLayout extends FrameLayout {

    static final int PULL = 0;
    static final int RELEASE = 1;
    static final int REFRESHING = 2;
    static final int UPDATED = 3;

    private final TextView labelView;
    private final CharSequence[] texts = { "", "", "", null };

    LoadingLayout(Context context) {
        super(context);
        labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        labelView.setPadding(0, pad, 0, pad);
        labelView.setVisibility(View.GONE);
        addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    void setText(int kind, CharSequence text) {
        texts[kind] = text;
    }

    /** Shows the text of this kind, with the UPDATED line if there is one. */
    void show(int kind) {
        CharSequence updated = texts[UPDATED];
        labelView.setText(TextUtils.isEmpty(updated) ? texts[kind] : texts[kind] + "\n" + updated);
        labelView.setVisibility(View.VISIBLE);
    }

    void hide() {
        labelView.setVisibility(View.GONE);
    }
}
