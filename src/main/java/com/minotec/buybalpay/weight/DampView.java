/*
 * Stretches a header image taller as the user drags down and animates it back on release.
 * dispatchTouchEvent records the image bounds on down, grows the image's layout height on move
 * using TouchTool's damped offset, and on up starts a Scroller whose frames computeScroll applies
 * to the image. The released flag, shared by both methods, keeps computeScroll from changing the
 * height while a drag is under way.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * A ScrollView that stretches a header image on pull and springs it back on release. setImageView
 * must be called first.
 */
public class DampView extends ScrollView {

    ImageView imageView;
    /**
     * downX and downY hold the touch point from ACTION_DOWN, and drag distances are measured from
     * them.
     */
    float currentX, currentY, downX, downY;
    /**
     * downBottom is the image bottom at ACTION_DOWN and is the smallest height a drag may set.
     */
    int viewWidth, viewHeight, imageHeight, downLeft, downBottom;
    boolean released;
    TouchTool touchTool;

    public DampView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public DampView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
    }

    private Scroller scroller;

    @Override
    public void computeScroll() {
        // Every frame lays the image out to the scroller's current bottom, but the layout height
        // is written only while the animation is unfinished, after a release, and with y above
        // 200.
        if (scroller.computeScrollOffset()) {
            int currentX = scroller.getCurrX();
            int currentY = scroller.getCurrY();
            imageView.layout(0, 0, currentX + imageView.getWidth(), currentY);
            invalidate();
            if (!scroller.isFinished()) {
                if (released && currentY > 200) {
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = currentY;
                    imageView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // While the spring-back runs, events go straight to ScrollView's onTouchEvent and skip the
        // drag handling below.
        if (!scroller.isFinished())
            return super.onTouchEvent(ev);
        currentX = ev.getX();
        currentY = ev.getY();
        int top = imageView.getTop();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downLeft = imageView.getLeft();
                downBottom = imageView.getBottom();
                viewWidth = getWidth();
                viewHeight = getHeight();
                imageHeight = imageView.getHeight();
                downX = currentX;
                downY = currentY;
                // Anchors the damped vertical offset at the image's bottom when the touch begins.
                touchTool = new TouchTool(imageView.getLeft(), imageView.getBottom(), imageView.getLeft(), imageView.getBottom() + 200);
                break;
            case MotionEvent.ACTION_UP:
                released = true;
                // Animates from the current bottom back to imageHeight and the left edge back to 0
                // over 500 ms: a bottom of 400 with imageHeight 300 gives dy of -100.
                scroller.startScroll(imageView.getLeft(), imageView.getBottom(), 0 - imageView.getLeft(), imageHeight - imageView.getBottom(), 500);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag stretches the image only while it is shown and not scrolled above the
                // top.
                if (imageView.isShown() && imageView.getTop() >= 0) {
                    if (touchTool != null) {
                        int bottom = touchTool.getScrollY(currentY - downY);
                        // With downBottom 300, a 100 px drag gives 300 + 40 = 340, which is kept
                        // because it lies between downBottom and the current bottom plus 200.
                        if ((bottom >= downBottom) && (bottom <= imageView.getBottom() + 200)) {
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.height = bottom;
                            imageView.setLayoutParams(layoutParams);
                        }
                    }

                    released = false;
                }
                break;
        }
        // ScrollView still receives every event, so normal scrolling continues alongside the
        // stretch.
        return super.dispatchTouchEvent(ev);
    }
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }
    public class TouchTool {
        private int startX;
        private int startY;
        public TouchTool(int startX, int startY, int endX, int endY) {
            this.startX = startX;
            this.startY = startY;
        }

        /**
         * 滚动到X轴的位置
         *
         * @param currentX
         * @return
         */
        public int getScrollX(float currentX) {
            // Dividing by 2.5 damps the motion: a 50 px finger move shifts the edge by 20 px.
            return (int) (startX + currentX / 2.5f);
        }

        /**
         * 滚动到Y轴的位置
         *
         * @param currentY
         * @return
         */
        public int getScrollY(float currentY) {
            return (int) (startY + currentY / 2.5f);
        }
    }


}
