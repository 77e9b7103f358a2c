/*
 * Darkens the whole view with translucent black except for a transparent circle around a given
 * rectangle, and draws a hint image next to that circle. setCircleLocation stores the rectangle,
 * decodes the image and keeps its x position, then asks for a redraw. onDraw builds an even-odd
 * path from the view bounds plus the circle, so only the area outside the circle is filled. Until
 * a rectangle of at least four values is set, the view is covered completely.
 */
package com.obbeza.m_main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.DrawableRes;
import android.view.View;

/**
 * 新手引导遮罩：半透明黑色盖住整个控件，只在指定区域留出一个透明圆圈，
 * 圆圈下方（区域在下半屏时为上方）显示一张说明图片。
 */
public class TipsView extends View {

    /**
     * ARGB translucent black; onDraw also uses it directly as the fallback fill.
     */
    private static final int MASK_COLOR = 0xB3000000;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Path maskPath = new Path();
    private int[] location;
    private Bitmap tipBitmap;
    private int tipLeft;

    public TipsView(Context context) {
        super(context);
        maskPaint.setColor(MASK_COLOR);
    }

    /**
     * 设置高亮区域和说明图片
     *
     * @param location 高亮区域 {left, top, right, bottom}，本控件内的坐标
     * @param picResId 说明图片
     * @param left     说明图片左边的x坐标
     */
    public void setCircleLocation(int[] location, @DrawableRes int picResId, int left) {
        this.location = location;
        // Decoded on every call, and its pixel height is what onDraw uses to place it above the
        // circle.
        this.tipBitmap = BitmapFactory.decodeResource(getResources(), picResId);
        this.tipLeft = left;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no rectangle, or one with fewer than four values, the whole view is darkened and no
        // image is drawn.
        if (location == null || location.length < 4) {
            canvas.drawColor(MASK_COLOR);
            return;
        }
        // For the area {0, 0, 60, 80} the centre is (30, 40) and the radius is hypot(60, 80) / 2 =
        // 50.
        float cx = (location[0] + location[2]) / 2f;
        float cy = (location[1] + location[3]) / 2f;
        // The circle passes through the area's corners, so the whole area stays uncovered.
        float radius = (float) Math.hypot(location[2] - location[0], location[3] - location[1]) / 2;

        maskPath.reset();
        // Points covered twice (inside both rectangle and circle) count as outside with EVEN_ODD,
        // so the circle becomes a hole in the mask.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);

        if (tipBitmap != null) {
            float gap = 8 * getResources().getDisplayMetrics().density;
            // Circles in the upper half get the image below, others above, 8dp away; at density 2
            // the gap is 16px, so for the example circle the image top is 40 + 50 + 16 = 106.
            float top = cy < getHeight() / 2f
                    ? cy + radius + gap
                    : cy - radius - gap - tipBitmap.getHeight();
            canvas.drawBitmap(tipBitmap, tipLeft, top, bitmapPaint);
        }
    }
}
