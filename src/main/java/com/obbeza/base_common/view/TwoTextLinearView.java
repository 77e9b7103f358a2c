/*
 * Builds the row by inflating its layout into itself as a horizontal, vertically centred
 * LinearLayout, fills the left text once from the android:text attribute, and leaves the right
 * text to the setters.
 */
package com.obbeza.base_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbeza.base_common.R;

/**
 * 一行左右两段文字：左边是标题（布局里的android:text），右边是内容，内容右侧可带图标。
 */
public class TwoTextLinearView extends LinearLayout {

    private TextView tvLeft;
    private TextView tvRight;

    public TwoTextLinearView(Context context) {
        this(context, null);
    }

    public TwoTextLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_two_text_linear_view, this, true);
        tvLeft = findViewById(R.id.tv_left);
        tvRight = findViewById(R.id.tv_right);
        // The one-entry attribute array puts android:text at index 0; when the attribute is absent
        // getText returns null and the left text ends up empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvLeft.setText(a.getText(0));
        a.recycle();
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    public void setRightTextColor(@ColorInt int color) {
        tvRight.setTextColor(color);
    }

    /**
     * @param style Typeface.NORMAL、Typeface.BOLD等
     */
    public void setRightTextStyle(int style) {
        // defaultFromStyle gives the default font in that style, so a custom typeface on the right
        // text is replaced.
        tvRight.setTypeface(Typeface.defaultFromStyle(style));
    }

    /**
     * 右边文字右侧的图标，0为不显示
     */
    public void setRightTextDrawable(@DrawableRes int resId) {
        // This also clears any left, top or bottom drawable on the right text.
        tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }
}
