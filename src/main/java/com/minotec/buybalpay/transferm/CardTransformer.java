/*
 * ViewPager page transformer that scales each page evenly in both directions by its distance from
 * the centre. The scale falls linearly from 1 at the centre to minScale one full page away, and
 * stays there beyond that.
 */
package com.minotec.buybalpay.transferm;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 卡片式翻页：当前页原大，两侧的页按离开的距离缩小到 minScale。
 */
public class CardTransformer implements ViewPager.PageTransformer {

    private final float minScale;

    public CardTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        // Clamping at 1 keeps pages further away at minScale instead of letting them shrink
        // further or turn negative.
        float distance = Math.min(Math.abs(position), 1f);
        // With minScale 0.8, position 0.5 gives 1 - 0.2 × 0.5 = 0.9, and position -1.5 gives 0.8.
        float scale = 1f - (1f - minScale) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
