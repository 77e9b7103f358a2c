/*
 * Draws the same mask as its parent, but with a negative translation Z, so sibling views in its
 * container draw above it.
 */
package com.obbeza.m_main.utils;

import android.content.Context;
import android.support.v4.view.ViewCompat;

/**
 * 首页内嵌的新手引导遮罩，画法同TipsView。它被加进已有页码和“下一步”按钮的容器里，
 * 所以画在同一容器的其他控件下面（Android 5.0起），不挡住这两个控件。
 */
public class TipsView2 extends TipsView {

    public TipsView2(Context context) {
        super(context);
        ViewCompat.setTranslationZ(this, -1f);
    }
}
