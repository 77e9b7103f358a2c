/*
 * Base page for activities shown in a dialog window. onCreate applies the dialog theme before
 * super.onCreate, sets the subclass layout, and sizes the window to full width and content height.
 * It turns off closing on an outside touch and only then calls initView, so a subclass can change
 * gravity or outside-touch behaviour there.
 */
package com.obbeza.base_common.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.obbeza.base_common.R;
import com.obbeza.base_common.base.BaseActivity;

/**
 * 以对话框形式显示的页面：悬浮、透明背景、变暗、宽度铺满，默认居中（子类可改为底部）。
 * 子类提供布局setContentLayout()，在initView()中初始化控件。点击外部默认不关闭。
 */
public abstract class DialogActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 清单中未指定主题时也按对话框显示
        setTheme(R.style.DialogActivityTheme);
        super.onCreate(savedInstanceState);
        setContentView(setContentLayout());
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelOnTouchOutside(false);
        initView();
    }

    protected abstract int setContentLayout();

    protected abstract void initView();

    /**
     * 点击对话框外部时是否关闭页面
     */
    protected void setCancelOnTouchOutside(boolean cancel) {
        setFinishOnTouchOutside(cancel);
    }

    /**
     * 关闭动画：0 使用窗口默认的对话框动画，1 淡出
     */
    protected int exitAnim() {
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        // The fade replaces the close animation only when exitAnim returns 1; any other value
        // keeps the window's own animation.
        if (exitAnim() == 1) {
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }
}
