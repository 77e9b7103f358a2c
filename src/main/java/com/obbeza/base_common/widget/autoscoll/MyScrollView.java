/*
 * Extends ScrollView only to pass each change of scroll position to one optional listener.
 */
package com.obbeza.base_common.widget.autoscoll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能监听滚动位置变化的ScrollView
 */
public class MyScrollView extends ScrollView {

    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called after super with this view passed along; setting a new listener replaces the old
        // one, and setting null stops the reports.
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    /**
     * 滚动位置变化时调用，x、y为新的滚动位置，oldx、oldy为原来的
     */
    public interface OnScrollListener {
        void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
