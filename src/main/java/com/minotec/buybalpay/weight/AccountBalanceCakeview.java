/*
 * Ring chart of two amounts drawn with stroke paints. setinitCakeData stores the size in dp and
 * parses both amounts, then requests a new layout and a redraw. onMeasure turns the dp sizes into
 * pixels within the parent's limits. onDraw fits a square ring inside the view, splits it by the
 * ratio of the two amounts, and writes their total in the centre.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.minotec.buybalpay.model.BalanceModel;
import com.minotec.framework.utils.StringUtil;

/**
 * 账户余额环形图：可提现(okAmt)与不可提现(noAmt)两段，中间写合计。
 */
public class AccountBalanceCakeview extends View {

    private float widthDp;
    private float heightDp;
    private double okAmt;
    private double noAmt;
    private final Paint okPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public AccountBalanceCakeview(Context context) {
        this(context, null);
    }

    public AccountBalanceCakeview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same 9dp width serves both ring paints, and onDraw uses it as the inset.
        float stroke = CakeView.dip2px(context, 9);
        okPaint.setStyle(Paint.Style.STROKE);
        okPaint.setStrokeWidth(stroke);
        okPaint.setColor(Color.parseColor("#89c558"));
        noPaint.setStyle(Paint.Style.STROKE);
        noPaint.setStrokeWidth(stroke);
        noPaint.setColor(Color.parseColor("#ffc45e"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(CakeView.dip2px(context, 15));
    }

    /**
     * @param widthDp  图的宽(dp)
     * @param heightDp 图的高(dp)
     * @param model    两段金额，空或不是数字时按 0 画
     */
    public void setinitCakeData(float widthDp, float heightDp, BalanceModel model) {
        // Kept in dp and converted in onMeasure; both are 0 until this is called, so the view asks
        // for no space before then.
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        // model must not be null; only its two values are guarded.
        okAmt = toAmount(model.getOkAmt());
        noAmt = toAmount(model.getNoAmt());
        // The requested size may change, so a new layout is needed. invalidate redraws with the
        // new amounts.
        requestLayout();
        invalidate();
    }

    private static double toAmount(String amount) {
        try {
            // A null value or a non-numeric string throws here, and both cases become 0.
            return Double.parseDouble(amount);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the wanted pixel size but caps it at an AT_MOST limit and replaces it
        // with an EXACTLY size.
        int width = resolveSize(CakeView.dip2px(getContext(), widthDp), widthMeasureSpec);
        int height = resolveSize(CakeView.dip2px(getContext(), heightDp), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by a full stroke width on each side, so the centred stroke is not
        // clipped at the edges.
        float inset = okPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + inset;
        float top = (getHeight() - size) / 2 + inset;
        // For a 300×200 view with a 27px stroke: size is 200, and the bounds are 77,27 to 223,173,
        // a 146px square centred in the view.
        arcBounds.set(left, top, left + size - 2 * inset, top + size - 2 * inset);
        double total = okAmt + noAmt;
        // With a zero or negative total the ratio is undefined, so a full ring is drawn in the
        // non-withdrawable colour.
        if (total <= 0) {
            canvas.drawArc(arcBounds, 0, 360, false, noPaint);
        } else {
            // okAmt 30 and noAmt 70 give 108°. That arc starts at 12 o'clock (−90) and runs
            // clockwise, and the other arc covers the remaining 252° from 18°.
            float okSweep = (float) (okAmt / total * 360);
            canvas.drawArc(arcBounds, -90, okSweep, false, okPaint);
            canvas.drawArc(arcBounds, -90 + okSweep, 360 - okSweep, false, noPaint);
        }
        // y is the text baseline, so the total sits just above the vertical centre.
        canvas.drawText(StringUtil.formatDouble(total), getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
