/*
 * Draws a rounded track and a round knob whose position follows progress, a value from 0 to 1.
 * Each click flips opened at once and animates progress toward the matching end over 200 ms.
 * onDraw reads only progress, so the track colour switches when the knob passes halfway, not at
 * the moment of the click. isOpened reports the new state even while the knob is still moving.
 */
package com.obbeza.m_main.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：点击在打开、关闭之间切换，滑块带动画移动。打开时底色为主题蓝，关闭时为灰色。
 * 默认关闭。
 */
public class SwitchView extends View {

    private static final int COLOR_ON = 0xFF2A82E4;
    private static final int COLOR_OFF = 0xFFCCCCCC;
    private static final int COLOR_KNOB = 0xFFFFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean opened;
    /**
     * 滑块位置，0为关闭（左），1为打开（右）
     */
    private float progress;
    private ValueAnimator animator;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes the view handle taps, which is what calls performClick and so toggle.
        setClickable(true);
    }

    /**
     * 开关是否打开
     */
    public boolean isOpened() {
        return opened;
    }

    @Override
    public boolean performClick() {
        toggle();
        // toggle runs before the click listener is notified, so an OnClickListener already sees
        // the new isOpened value.
        return super.performClick();
    }

    private void toggle() {
        opened = !opened;
        if (animator != null) {
            // The new animation starts from the current progress, so a tap during a slide reverses
            // the knob from where it is without a jump.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(progress, opened ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn unless the content area is wider than it is tall, since the knob needs
        // room to slide.
        if (right - left <= height || height <= 0) {
            return;
        }
        float radius = height / 2;
        track.set(left, top, right, bottom);
        paint.setColor(progress >= 0.5f ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob sits inside the track with a small gap and slides from the left end to the
        // right end.
        float gap = height / 12;
        float knobRadius = radius - gap;
        // The knob centre travels width minus height; for a track from 0 to 100 and 40 high, cx
        // goes from 20 at progress 0 to 80 at progress 1, with knob radius 20 - 40/12 ≈ 16.7.
        float cx = left + radius + (right - left - height) * progress;
        paint.setColor(COLOR_KNOB);
        canvas.drawCircle(cx, top + radius, knobRadius, paint);
    }
}
