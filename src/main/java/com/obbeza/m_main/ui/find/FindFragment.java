/*
 * Fragment that only supplies its layout resource id to the base class; its first-visible, visible
 * and invisible callbacks do nothing.
 */
package com.obbeza.m_main.ui.find;

import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.m_main.R;

/**
 *   发现
 */

public class FindFragment  extends BaseLazyFragment{
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fm_find;
    }

    @Override
    protected void onFirstVisibleToUser() {
    }

    @Override
    protected void onVisibleToUser() {
    }

    @Override
    protected void onInvisibleToUser() {
    }
}
