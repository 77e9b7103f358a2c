/*
 * Draws a full grey ring with a quarter-circle blue arc on top, turning the arc by redrawing
 * whenever a repeating animator updates startAngle. updateAnimation starts and cancels the
 * animator as the view is attached, detached, shown or hidden.
 */
package com.obbeza.base_common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载中转圈：浅色圆环上一段主题色圆弧不停旋转，控件可见且在窗口中时才转动。
 */
public class LoadingView extends View {

    private static final int RING_COLOR = 0xFFE5E5E5;
    private static final int ARC_COLOR = 0xFF2A82E4;
    private static final float ARC_SWEEP = 90f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Runs from 0 to 360 over 1000 ms, linearly and forever, so the arc makes one turn per second.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float startAngle;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                startAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // The ring fits the largest square inside the padding, centred along the longer side, and
        // is inset by half the stroke so the stroke stays inside. Example: a 100 by 60 view with
        // no padding and a stroke of 6 gives size 60, left 20, top 0 and an oval from 23,3 to
        // 77,57.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        oval.set(left + half, top + half, left + size - half, top + size - half);
        paint.setColor(RING_COLOR);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(ARC_COLOR);
        // Canvas angle 0 is three o'clock, so subtracting 90 starts the arc at twelve o'clock when
        // startAngle is 0.
        canvas.drawArc(oval, startAngle - 90, ARC_SWEEP, false, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called when a parent such as PageStatusView is hidden or shown.
        updateAnimation();
    }

    private void updateAnimation() {
        if (animator == null) {
            // View's constructor may report visibility before this class's fields are set.
            return;
        }
        // isShown also requires every ancestor to be visible, so a hidden parent stops the spin;
        // the isStarted checks keep repeated calls from restarting the animation.
        boolean run = isAttachedToWindow() && isShown();
        if (run && !animator.isStarted()) {
            animator.start();
        } else if (!run && animator.isStarted()) {
            animator.cancel();
        }
    }
}
