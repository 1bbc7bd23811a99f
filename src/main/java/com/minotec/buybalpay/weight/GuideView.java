/*
 * Dims the whole activity window, clears a rectangle over one target view and places a tip view
 * just below that rectangle. The Builder writes the fields of a single GuideView, and build() adds
 * the tip as a child. show() then attaches the overlay to the window's decor view. Each layout
 * pass turns the target's screen position into this view's coordinates in targetRect, and onDraw
 * then clears that area.
 */
package com.minotec.buybalpay.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导层：盖在整个界面上的半透明底色，目标控件处挖空，
 * 自定义提示放在目标的指定一侧；点击引导层回调 OnClickCallback。
 * 用 Builder 构建，show() 显示，hide() 移除。
 */
public class GuideView extends RelativeLayout {

    /** 提示相对目标控件的位置 */
    public enum Direction {
        BOTTOM
    }

    /** 挖空的形状 */
    public enum MyShape {
        RECTANGULAR
    }

    /** 点击引导层 */
    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.RECTANGULAR;
    private int bgColor = 0xB0000000;
    private OnClickCallback onClickCallback;
    /**
     * CLEAR makes drawRect erase the dim fill to transparent rather than paint over it.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect targetRect = new Rect();
    private final int[] location = new int[2];

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this the dim fill and the hole would never be
        // drawn.
        setWillNotDraw(false);
        // 挖空需要单独的绘制层
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The listener makes the whole overlay clickable. It then takes every tap in its bounds,
        // including taps over the hole, and the target underneath gets none of them.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
            }
        });
    }

    /** 加到界面最上层 */
    public void show() {
        if (getParent() != null) {
            return;
        }
        // The Builder's context must be an Activity or this cast throws. Adding to the decor view
        // places the overlay above the existing content.
        FrameLayout content = (FrameLayout) ((Activity) getContext()).getWindow().getDecorView();
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** 从界面移除 */
    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** 按目标控件在屏幕上的位置算出挖空区域，提示放在它下方 */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout places the tip first; the layout call below then moves it.
        super.onLayout(changed, l, t, r, b);
        if (targetView == null) {
            return;
        }
        // Subtracting the overlay's own screen position gives local coordinates. A target at (40,
        // 300) and an overlay at (0, 72) give a rect starting at (40, 228).
        targetView.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        getLocationOnScreen(location);
        left -= location[0];
        top -= location[1];
        targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
        if (customGuideView != null && direction == Direction.BOTTOM) {
            // The tip spans the full width from the hole's bottom edge, with the height measured
            // under its WRAP_CONTENT params.
            customGuideView.layout(0, targetRect.bottom, getWidth(),
                    targetRect.bottom + customGuideView.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fill first, then clear the hole out of that fill. Children such as the tip draw after
        // onDraw, so they appear above the dim colour.
        canvas.drawColor(bgColor);
        if (targetView != null && shape == MyShape.RECTANGULAR) {
            canvas.drawRect(targetRect, clearPaint);
        }
        super.onDraw(canvas);
    }

    /** 构建引导层 */
    public static class Builder {

        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guideView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            View tip = guideView.customGuideView;
            if (tip != null) {
                // 提示可能已放在别的容器里，先取出来
                if (tip.getParent() != null) {
                    ((ViewGroup) tip.getParent()).removeView(tip);
                }
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                guideView.addView(tip, params);
            }
            return guideView;
        }
    }
}
