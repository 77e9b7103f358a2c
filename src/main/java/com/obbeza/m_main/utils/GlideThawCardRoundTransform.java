/*
 * A Glide bitmap transformation that center-crops to the target size, then paints the crop through
 * a shader into a second bitmap as a rounded rectangle. Both bitmaps come from Glide's pool when
 * it has one of the right size. Intermediate bitmaps other than the source go back to the pool, or
 * are recycled when the pool refuses them.
 */
package com.obbeza.m_main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide变换：解冻卡小票照片居中裁剪到控件大小后画成圆角
 */
public class GlideThawCardRoundTransform extends BitmapTransformation {

    private static final int RADIUS_DP = 6;

    private final float radius;

    public GlideThawCardRoundTransform(Context context) {
        super(context);
        // Radius in pixels; for example, 6 dp at density 2.0 is 12 px.
        radius = context.getResources().getDisplayMetrics().density * RADIUS_DP;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap recycled = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap cropped = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // The pooled bitmap goes back when centerCrop did not draw into it, for example when it
        // returned the source unchanged.
        if (recycled != null && recycled != cropped && !pool.put(recycled)) {
            recycled.recycle();
        }

        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Painting a round rect with a shader of the crop fills only the area inside the rounded
        // shape. CLAMP only matters at the edges, since the shader and the rectangle are the same
        // size.
        paint.setShader(new BitmapShader(cropped, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rect = new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);

        // 居中裁剪新建的中间图用完放回池中；原图由Glide自己回收
        if (cropped != toTransform && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // The cache key includes the radius in dp, so a different RADIUS_DP gives separate cached
        // results.
        return getClass().getName() + RADIUS_DP;
    }
}
