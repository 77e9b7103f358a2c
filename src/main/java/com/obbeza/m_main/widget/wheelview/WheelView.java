/*
 * Shows a vertical list of strings with five rows visible and the current row centred between two
 * lines. Position is a pixel offset: drags change it directly, and a release either flings through
 * a Scroller or settles back onto the current row. computeScroll feeds the scroller's position
 * back in. Offset changes pass through scrollToOffset or moveTo, which derive the current index
 * and report it through changeIndex. itemHeight is set in onSizeChanged, which rebuilds the offset
 * from the index.
 */
package com.obbeza.m_main.widget.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * 滚轮选择控件：竖直排列的一列文字，上下拖动或快速滑动后停在某一项上，
 * 中间两条线之间的一项为当前选中项。当前项改变时（包括代码设置）回调OnWheelChangedListener。
 */
public class WheelView extends View {

    /**
     * 同时显示的行数，选中项在正中
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFE5E5E5;
    private static final int SETTLE_DURATION = 200;

    /**
     * Never null: setEntries replaces null with an empty array, which the index and drawing code
     * rely on.
     */
    private CharSequence[] entries = new CharSequence[0];
    private int currentIndex;
    /**
     * Set in onSizeChanged to at least 1; it is zero before the first layout, so moveTo before
     * then leaves offset at 0.
     */
    private int itemHeight;
    /**
     * 列表滚动的像素距离，等于 index * itemHeight 时第index项正好在中间
     */
    private int offset;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private float lastY;
    /**
     * True once a move in the current gesture has passed the touch slop; only then do moves scroll
     * and a release may fling.
     */
    private boolean dragging;

    private OnWheelChangedListener onWheelChangedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置显示的数据。当前项位置不变，超出新数据范围时移到最后一项（此时回调变化）。
     */
    public void setEntries(CharSequence[] entries) {
        this.entries = entries != null ? entries : new CharSequence[0];
        // Stops any fling so computeScroll doesn't keep moving the old position over the new data.
        scroller.forceFinished(true);
        // The widest text may have changed, and onMeasure sizes the width from it.
        requestLayout();
        // Clamps the kept index: index 7 with 5 new entries moves to 4 and reports 7→4; with no
        // entries it becomes 0, but changeIndex sends no callback for an empty list.
        moveTo(currentIndex);
    }

    /**
     * 第index项的文字，超出范围时为null
     */
    public CharSequence getItem(int index) {
        if (index < 0 || index >= entries.length) {
            return null;
        }
        return entries[index];
    }

    /**
     * 不带动画地选中第index项
     */
    public void setCurrentIndex(int index) {
        // Cancels a running fling or settle first, otherwise computeScroll would carry the wheel
        // away from the chosen row.
        scroller.forceFinished(true);
        moveTo(index);
    }

    public void setOnWheelChangedListener(OnWheelChangedListener onWheelChangedListener) {
        this.onWheelChangedListener = onWheelChangedListener;
    }

    private void moveTo(int index) {
        int newIndex = clampIndex(index);
        offset = newIndex * itemHeight;
        invalidate();
        changeIndex(newIndex);
    }

    private int clampIndex(int index) {
        // For an empty list the min gives -1 and the max lifts it to 0.
        return Math.max(0, Math.min(index, entries.length - 1));
    }

    private int maxOffset() {
        // Offset at which the last row is centred, or 0 for an empty list.
        return Math.max(0, (entries.length - 1) * itemHeight);
    }

    private void changeIndex(int newIndex) {
        // Offsets within the same row give the same index, so listeners hear only real changes.
        if (newIndex == currentIndex) {
            return;
        }
        int oldIndex = currentIndex;
        currentIndex = newIndex;
        // currentIndex is updated even without a listener or entries; only the callback is
        // skipped.
        if (onWheelChangedListener != null && entries.length > 0) {
            onWheelChangedListener.onChanged(this, oldIndex, newIndex);
        }
    }

    /**
     * 滚动到offset像素处，当前项随之变为离中间最近的一项
     */
    private void scrollToOffset(int newOffset) {
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        invalidate();
        if (itemHeight > 0) {
            // Rounds to the nearest row: with itemHeight 40, offset 59 gives row 1 and offset 61
            // gives row 2.
            changeIndex(clampIndex(Math.round(offset / (float) itemHeight)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Each row is twice the text height, leaving half of it as spacing.
        int rowHeight = (int) Math.ceil((fm.descent - fm.ascent) * 2);
        int textWidth = 0;
        for (CharSequence entry : entries) {
            if (entry != null) {
                textWidth = Math.max(textWidth, (int) Math.ceil(textPaint.measureText(entry.toString())));
            }
        }
        // One row height is added to the widest entry as side margin.
        int width = textWidth + rowHeight + getPaddingLeft() + getPaddingRight();
        int height = rowHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Five rows fill the content height, so 200px of content gives 40px rows; offset is
        // rebuilt from the index because the old one was measured in the old row height.
        itemHeight = Math.max(1, (h - getPaddingTop() - getPaddingBottom()) / VISIBLE_ITEMS);
        scroller.forceFinished(true);
        offset = currentIndex * itemHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemHeight <= 0) {
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float centerY = top + (bottom - top) / 2f;
        float centerX = left + (right - left) / 2f;

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        // The two lines bound the centre row, one row height apart.
        float lineTop = centerY - itemHeight / 2f;
        float lineBottom = centerY + itemHeight / 2f;
        canvas.drawLine(left, lineTop, right, lineTop, linePaint);
        canvas.drawLine(left, lineBottom, right, lineBottom, linePaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Baseline shift that centres the glyphs' ascent-to-descent box on a row's centre.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // Integer division gives the row at or above the centre; one row beyond the visible two on
        // each side covers partly shown rows while scrolling, so centerIndex 10 draws rows 7 to
        // 13.
        int centerIndex = offset / itemHeight;
        int first = Math.max(0, centerIndex - VISIBLE_ITEMS / 2 - 1);
        int last = Math.min(entries.length - 1, centerIndex + VISIBLE_ITEMS / 2 + 1);
        for (int i = first; i <= last; i++) {
            if (entries[i] == null) {
                continue;
            }
            // Row i is i rows below the first item, shifted up by offset; at offset i * itemHeight
            // it lands exactly on centerY.
            float itemCenter = centerY + i * itemHeight - offset;
            float distance = Math.abs(itemCenter - centerY) / itemHeight;
            // Rows fade out towards the top and bottom edges.
            float fade = Math.max(0f, 1f - distance / (VISIBLE_ITEMS / 2 + 1));
            textPaint.setColor(distance < 0.5f ? SELECTED_COLOR : NORMAL_COLOR);
            // setAlpha must follow setColor, which resets alpha along with the colour; one row
            // from the centre gives fade 1 - 1/3 and alpha 255 * (0.3 + 0.7 * 2/3) ≈ 195, and
            // three rows gives 30%.
            textPaint.setAlpha((int) (255 * (0.3f + 0.7f * fade)));
            canvas.drawText(entries[i].toString(), centerX, itemCenter + baseline, textPaint);
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before layout or with no entries lets the touch go to other views.
        if (entries.length == 0 || itemHeight <= 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps the parent from taking over the vertical drag once it starts here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - lastY) > touchSlop) {
                    dragging = true;
                    // lastY is reset when the drag starts so the slop distance doesn't show up as
                    // a jump.
                    lastY = y;
                }
                if (dragging) {
                    // Moving the finger down brings earlier rows into the centre, so offset
                    // decreases.
                    scrollToOffset(offset - Math.round(y - lastY));
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // Velocity is negated because a downward swipe has positive y velocity but
                    // must decrease the offset.
                    fling(-velocity);
                } else {
                    settle();
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never flings; it only returns to the current row.
                settle();
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void fling(int velocity) {
        // The scroller works in offset space, starting at the current offset and bounded to
        // 0..maxOffset.
        scroller.fling(0, offset, 0, velocity, 0, 0, 0, maxOffset());
        // The fling is shortened or lengthened so it stops exactly on a row.
        int snapped = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
        // With itemHeight 40, a fling that would end at 130 is set to end at 120 (row 3); the
        // clamp keeps the rounded value inside the list.
        scroller.setFinalY(Math.max(0, Math.min(snapped, maxOffset())));
        postInvalidateOnAnimation();
    }

    private void settle() {
        // currentIndex is the row nearest the offset, so a drag that ended between rows snaps to
        // it.
        int target = currentIndex * itemHeight;
        if (target != offset) {
            scroller.startScroll(0, offset, 0, target - offset, SETTLE_DURATION);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Going through scrollToOffset updates the current index during a fling or settle, so
            // listeners hear each row passed.
            scrollToOffset(scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
