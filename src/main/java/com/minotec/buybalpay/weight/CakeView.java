/*
 * Draws a ring of four income totals as stroked arcs, with the sum and a label in its centre.
 * setdata parses the four string totals from the ShouyiDao and sums them into total, then initView
 * builds the paints and turns each share into a start and sweep angle, laid end to end from 0°,
 * and a redraw is posted. onMeasure sets the arc box from the given size, and onDraw draws nothing
 * until both that box and the paints exist. isanimation runs a background thread that advances the
 * animated sweep fields and posts an invalidate.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.minotec.buybalpay.model.ShouyiDao;
import com.minotec.framework.utils.StringUtil;

/**
 * 收益概况自定义饼状图
 */

public class CakeView extends View{
    /**
     * Set by setdata and read by initView to compute the angles.
     */
    private ShouyiDao data;

    /**
     * Each start, sweep and animated sweep trio is one ring segment in degrees, and each start
     * angle is the previous segment's end, so the segments touch.
     */
    private float unStartAngle;
    private float unSweepAngle;
    private float unAnimatedSweep;

    private float aliStartAngle;
    private float aliSweepAngle;
    private float aliAnimatedSweep;

    private float wxStartAngle;
    private float wxSweepAngle;
    private float wxAnimatedSweep;

    private float fixStartAngle;
    private float fixSweepAngle;
    private float fixAnimatedSweep;

    private Paint unPaint;
    private Paint aliPaint;
    private Paint wxPaint;
    private Paint fixPaint;
    private Paint backgroundPaint;
    private RectF arcBounds;
    /**
     * Sum of the four totals; when it is zero, onDraw draws four equal quarters.
     */
    private double total = 0.0;
    private Context context;

    public CakeView(Context context) {
        this(context, null);
    }

    public CakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }
    /**
     dp的单位 转成为 px(像素)
     * */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 6dp at density 2.75 gives 16.5
        // + 0.5 = 17.
        return (int) (dpValue * scale + 0.5f);
    }
    /**

     px(像素) 转成为 dp的单位
     * */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Must run after data and total are set, since every sweep is a share of total; it also resets
     * the animated sweeps to zero, and Float.parseFloat throws NumberFormatException on a
     * non-numeric total.
     */
    public void initView(){

        //画笔的宽度
        float strokeWidthDp = 9f;
        unAnimatedSweep=0;
        aliAnimatedSweep=0;
        wxAnimatedSweep=0;
        fixAnimatedSweep=0;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(dip2px(context,strokeWidthDp));
        backgroundPaint.setColor(Color.parseColor("#666666"));

        unPaint = new Paint();
        unPaint.setAntiAlias(true);
        unPaint.setStyle(Paint.Style.STROKE);
        unPaint.setStrokeWidth(dip2px(context,6));

        aliPaint = new Paint();
        aliPaint.setAntiAlias(true);
        aliPaint.setStyle(Paint.Style.STROKE);
        aliPaint.setStrokeWidth(dip2px(context,7));

        wxPaint = new Paint();
        wxPaint.setAntiAlias(true);
        wxPaint.setStyle(Paint.Style.STROKE);
        wxPaint.setStrokeWidth(dip2px(context,strokeWidthDp-1));

        fixPaint = new Paint();
        fixPaint.setAntiAlias(true);
        fixPaint.setStyle(Paint.Style.STROKE);
        fixPaint.setStrokeWidth(dip2px(context,strokeWidthDp));

        unPaint.setColor(Color.parseColor("#ffc45e"));
        unStartAngle=0;
        // A share of total scaled to degrees: an un total of 30 out of 120 gives a 90° sweep
        // starting at 0.
        unSweepAngle=(float)(Float.parseFloat(data.getUnTotal())/total*360);

        aliPaint.setColor(Color.parseColor("#5898df"));
        // Chaining each start to the previous end makes the four sweeps add up to 360° when total
        // is their sum.
        aliStartAngle = unStartAngle + unSweepAngle;
        aliSweepAngle=(float)(Float.parseFloat(data.getAliTotal())/total*360);

        wxPaint.setColor(Color.parseColor("#89c558"));
        wxStartAngle = aliStartAngle + aliSweepAngle;
        wxSweepAngle=(float)(Float.parseFloat(data.getWxTotal())/total*360);

        fixPaint.setColor(Color.parseColor("#f7767c"));
        fixStartAngle = wxStartAngle + wxSweepAngle;
        fixSweepAngle=(float)(Float.parseFloat(data.getFixTotal())/total*360);
    }

    /**
     * The thread checks that every animated sweep is still below its target, sleeps 50 ms, adds a
     * tenth of each target, and calls postInvalidate because it runs off the UI thread; each call
     * makes one such step.
     */
    public void isanimation() {

        new Thread() {
            @Override
            public void run() {
                super.run();
                if (unAnimatedSweep < unSweepAngle&&aliAnimatedSweep < aliSweepAngle&&wxAnimatedSweep < wxSweepAngle&&fixAnimatedSweep < fixSweepAngle) {

                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    unAnimatedSweep += unSweepAngle/10;
                    aliAnimatedSweep += aliSweepAngle/10;
                    wxAnimatedSweep += wxSweepAngle/10;
                    fixAnimatedSweep += fixSweepAngle/10;

                    postInvalidate();
                }
            }
        }.start();

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onMeasure creates arcBounds and initView creates the paints, so either may still be null
        // here.
        if (arcBounds == null || unPaint == null) {
            return;
        }
        // With a zero total, the shares from initView have no meaning, so fixed 90° quarters in
        // each colour are drawn instead.
        if (total == 0) {
            canvas.drawArc(arcBounds, 0, 90, false, unPaint);
            canvas.drawArc(arcBounds, 90, 90, false, aliPaint);
            canvas.drawArc(arcBounds, 180, 90, false, wxPaint);
            canvas.drawArc(arcBounds, 270, 90, false, fixPaint);
        } else {
            canvas.drawArc(arcBounds, unStartAngle, unSweepAngle, false, unPaint);
            canvas.drawArc(arcBounds, aliStartAngle, aliSweepAngle, false, aliPaint);
            canvas.drawArc(arcBounds, wxStartAngle, wxSweepAngle, false, wxPaint);
            canvas.drawArc(arcBounds, fixStartAngle, fixSweepAngle, false, fixPaint);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10);
        paint.setTextSize(dip2px(context, 15));
        Rect bounds = new Rect();
        paint.getTextBounds(StringUtil.formatDouble(total), 0, StringUtil.formatDouble(total).length(), bounds);

        // (measuredWidth + 20) / 2 is the midpoint of arcBounds, which runs from 20 to
        // measuredWidth; with measuredWidth 420 this gives 220, and half the text width is
        // subtracted to centre the text.
        canvas.drawText(StringUtil.formatDouble(total), (measuredWidth +20)/2 - bounds.width() / 2, (measuredHeight +20)/2, paint);

        Rect bounds1 = new Rect();
        paint.setTextSize(dip2px(context, 13));
        paint.setColor(Color.GRAY);
        paint.getTextBounds("合计", 0, "合计".length(), bounds1);

        // Adding 70 before halving puts the label baseline 35 px below the total's baseline.
        canvas.drawText("合计", (measuredWidth +20)/2 - bounds1.width() / 2, (measuredHeight +20+70)/2, paint);

    }

    /**
     * The right and bottom edges of arcBounds, set in onMeasure.
     */
    private int measuredHeight;
    private int measuredWidth;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //获取EXACTLY属性
        int widthmodel = MeasureSpec.getMode(widthMeasureSpec);
        heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
        widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);

        if (widthmodel == MeasureSpec.EXACTLY)
        {
            // The arc box is 80% of the given size plus a 20 px offset: an exact width of 500
            // gives a right edge of 420, while outside EXACTLY mode these fields keep their
            // previous values.
            measuredWidth = widthMeasureSpec*8/10+20;
            measuredHeight = heightMeasureSpec*8/10+20;
        }

        arcBounds = new RectF(20, 20, measuredWidth, measuredHeight);
        // The view reports the full given size; only the ring is drawn smaller.
        setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);
    }

    public void setdata(ShouyiDao data) {

        this.data=data;
        total=0;
        // Double.parseDouble throws on a null or non-numeric total, and the sum must exist before
        // initView divides by it.
        total=Double.parseDouble(this.data.getWxTotal())+Double.parseDouble(this.data.getAliTotal())+Double.parseDouble(this.data.getUnTotal())+Double.parseDouble(this.data.getFixTotal());
        initView();
        postInvalidate();
    }
}
