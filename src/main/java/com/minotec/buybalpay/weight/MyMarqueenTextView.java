/*
 * Makes a TextView's marquee scroll on its own by overriding the focus check.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：总当作有焦点，ellipsize 为 MARQUEE 时不用点它也会滚动。
 */
public class MyMarqueenTextView extends TextView {

    public MyMarqueenTextView(Context context) {
        super(context);
    }

    public MyMarqueenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        // TextView starts the marquee only when the view reports focus or selection.
        return true;
    }
}
