/*
 * A Glide transformation that tints a bitmap, blurs it with RenderScript and returns a result the
 * size of the source. Radii above 25, the largest ScriptIntrinsicBlur accepts, are handled by
 * drawing the source shrunk by radius / 25, blurring at 25 and scaling back up. Builder collects a
 * radius and colour and creates the transformation.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.FloatRange;
import android.support.annotation.RequiresApi;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * @describe 模糊图像工具类
 */

public class FastBlur extends BitmapTransformation {

    public static final float DEFAULT_RADIUS = 25;
    public static final float MAX_RADIUS = 25;

    private Context context;
    private int color;
    private float radius;
    private float scale = 1;

    public FastBlur(Context context) {
        this(context, DEFAULT_RADIUS);
    }

    public FastBlur(Context context, @FloatRange(from = 0) float radius) {
        this(context, radius, 0);
    }

    public FastBlur(Context context, @FloatRange(from = 0) float radius, int color) {
        super(context);
        this.context = context;
        // A radius of 50 gives scale 2 with radius 25, while a radius of 10 keeps scale 1.
        if (radius > MAX_RADIUS) {
            scale = radius / MAX_RADIUS;
            radius = MAX_RADIUS;
        }
        this.radius = radius;
        this.color = color;
    }

    @Override
    public String getId() {
        // Glide caches by this id, so it must change with every parameter that changes output,
        // the scale included.
        StringBuilder builder = new StringBuilder("org.ligboy.glide.BlurTransformation");
        builder.append('-').append(radius)
                .append('-').append(scale)
                .append('-').append(color);
        return builder.toString();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // When scale is 1 no resize is needed, and the blurred bitmap is returned directly.
        final boolean inPlace = scale == 1;
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // A 400 x 300 source with scale 2 is blurred at 200 x 150.
        int scaledWidth = inPlace ? width : (int) (width / scale);
        int scaledHeight = inPlace ? height : (int) (height / scale);

        // A bitmap of the reduced size is taken from Glide's pool, or made new when none is free.
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        if (scale != 1) {
            // Shrinking the canvas fits the full-size source onto the smaller bitmap.
            canvas.scale(1 / scale, 1 / scale);
        }

        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP paints the colour only where the source has alpha, and the default colour 0 is
        // fully transparent, so it leaves pixels unchanged.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // blur
        RenderScript rs = RenderScript.create(context);
        // Input and output allocations share one type, the blur writes into output, copyTo writes
        // it back into the bitmap, and destroy releases the RenderScript context.
        Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
        Allocation output = Allocation.createTyped(rs, input.getType());
        ScriptIntrinsicBlur scriptBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        scriptBlur.setInput(input);
        scriptBlur.setRadius(radius);
        scriptBlur.forEach(output);
        output.copyTo(bitmap);
        rs.destroy();

        if (inPlace) return bitmap;
        // Filtering smooths the upscale to the source size, and the reduced bitmap is recycled
        // because only the scaled copy is returned.
        Bitmap finalBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        bitmap.recycle();
        return finalBitmap;
    }

    /**
     * Defaults to radius 25 and colour 0; a larger radius set here is split into scale and radius
     * by the constructor.
     */
    public static class Builder {
        private Context context;
        private float radius = DEFAULT_RADIUS;
        private int color = 0;

        public Builder(Context context) {
            this.context = context;
        }

        public FastBlur build() {
            return new FastBlur(context, radius, color);
        }

        public int getColor() {
            return color;
        }

        public float getRadius() {
            return radius;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setRadius(float radius) {
            this.radius = radius;
            return this;
        }
    }

}
