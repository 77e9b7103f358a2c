package com.obbeza.base_common.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbeza.base_common.R;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.utils.DensityUtil;

/**
 * 带标题栏的页面：上面是标题栏（左按钮默认关闭页面、居中标题、右侧按钮），下面是子类 setContentId()
 * 给出的内容布局。initView() 在内容布局加载之后调用。
 */
public abstract class TitleActivity extends BaseActivity {
    protected TitleBar titleBar;
    private View viewLine;
    private FrameLayout mContentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.base_title_activity);
        titleBar = findViewById(R.id.base_title_bar);
        viewLine = findViewById(R.id.base_title_line);
        mContentLayout = findViewById(R.id.base_title_content);
        viewLine.setVisibility(isShowLine() ? View.VISIBLE : View.GONE);
        titleBar.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(setContentId());
        initView();
    }

    /**
     * 内容布局，放在标题栏下面
     */
    protected abstract int setContentId();

    /**
     * Called once from onCreate, after the content layout is in place.
     */
    protected void initView() {
    }

    /**
     * true shows a 1px line under the title bar. Read once in onCreate.
     */
    protected boolean isShowLine() {
        return false;
    }

    /**
     * The layout goes into the area below the title bar, replacing any earlier content.
     */
    @Override
    public void setContentView(int layoutResID) {
        if (mContentLayout == null) {
            super.setContentView(layoutResID);
            return;
        }
        mContentLayout.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContentLayout, true);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleBar != null) {
            titleBar.getTitleView().setText(title);
        }
    }

    /**
     * Takes a colour resource id, unlike Activity.setTitleColor, and colours the title text.
     */
    @Override
    public void setTitleColor(int colorResId) {
        titleBar.getTitleView().setTextColor(ContextCompat.getColor(this, colorResId));
    }

    public void setTitleBackgroundColor(int colorResId) {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, colorResId));
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public View getViewLine() {
        return viewLine;
    }

    public TextView getLeftButton() {
        return titleBar.getLeftButton();
    }

    public void setLeftButtonText(String text) {
        titleBar.getLeftButton().setText(text);
    }

    public void setLeftButtonTextColor(int colorResId) {
        titleBar.getLeftButton().setTextColor(ContextCompat.getColor(this, colorResId));
    }

    /**
     * The drawable sits left of the text; 0 removes it.
     */
    public void setLeftButtonDrawable(int drawableResId) {
        titleBar.getLeftButton().setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
    }

    /**
     * Sets text and left drawable, and replaces the default finish() with the given listener.
     */
    public void setLeftButtonTextLeft(String text, int drawableResId, View.OnClickListener listener) {
        setLeftButtonText(text);
        setLeftButtonDrawable(drawableResId);
        titleBar.getLeftButton().setOnClickListener(listener);
    }

    /**
     * Right buttons are added from left to right and take the title's current text colour.
     */
    public void addRightButton(String text, View.OnClickListener listener) {
        titleBar.addRightButton(text, 0, titleBar.getTitleView().getCurrentTextColor(), listener);
    }

    public void addRightButton(int drawableResId, View.OnClickListener listener) {
        titleBar.addRightButton(null, drawableResId, titleBar.getTitleView().getCurrentTextColor(), listener);
    }

    /**
     * Returns null when there is no right button at that index.
     */
    public TextView getRightButton(int index) {
        return titleBar.getRightButton(index);
    }

    /**
     * Does nothing when there is no right button at that index.
     */
    public void setRightButtonText(int index, String text) {
        TextView button = titleBar.getRightButton(index);
        if (button != null) {
            button.setText(text);
        }
    }

    public boolean isHasRight() {
        return titleBar.isHasRight();
    }

    public void removeAllRightButton() {
        titleBar.removeAllRightButton();
    }

    /**
     * 标题栏：左按钮、居中标题、右侧按钮区，布局见 base_title_bar.xml。
     */
    public static class TitleBar extends RelativeLayout {
        private TextView leftButton;
        private TextView titleView;
        private LinearLayout rightLayout;

        public TitleBar(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            leftButton = (TextView) findViewById(R.id.base_title_left);
            titleView = (TextView) findViewById(R.id.base_title_text);
            rightLayout = (LinearLayout) findViewById(R.id.base_title_right);
        }

        public TextView getLeftButton() {
            return leftButton;
        }

        public TextView getTitleView() {
            return titleView;
        }

        /**
         * Adds a button after the existing right buttons. text may be null and drawableResId 0;
         * textColor is a colour value, not a resource id.
         */
        public void addRightButton(CharSequence text, int drawableResId, int textColor,
                                   View.OnClickListener listener) {
            TextView button = new TextView(getContext());
            int padding = DensityUtil.dip2px(getContext(), 12);
            button.setPadding(padding, 0, padding, 0);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setTextColor(textColor);
            button.setText(text);
            button.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
            button.setOnClickListener(listener);
            rightLayout.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public TextView getRightButton(int index) {
            if (index < 0 || index >= rightLayout.getChildCount()) {
                return null;
            }
            return (TextView) rightLayout.getChildAt(index);
        }

        public boolean isHasRight() {
            return rightLayout.getChildCount() > 0;
        }

        public void removeAllRightButton() {
            rightLayout.removeAllViews();
        }
    }
}
