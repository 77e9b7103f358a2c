/*
 * Shows a static guide page inflated from its layout, with no click handling and empty visibility
 * callbacks.
 */
package com.obbeza.m_gradeandlogin.main;

import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.m_gradeandlogin.R;

public class GuideZeroFragment extends BaseLazyFragment {

    /**
     * The position argument is ignored, so each call yields an identical fragment with no
     * arguments.
     */
    public static GuideZeroFragment newInstance(int position) {
        GuideZeroFragment mGuideFragment = new GuideZeroFragment();
        return mGuideFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fm_guidezero;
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
