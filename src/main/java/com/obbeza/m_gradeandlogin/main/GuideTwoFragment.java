/*
 * Shows a static guide page from its layout; every visibility callback is empty, so the page has
 * no behavior beyond its view.
 */
package com.obbeza.m_gradeandlogin.main;

import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.m_gradeandlogin.R;

public class GuideTwoFragment extends BaseLazyFragment {

    /**
     * The position argument is unused.
     */
    public static GuideTwoFragment newInstance(int position) {
        GuideTwoFragment mGuideFragment = new GuideTwoFragment();
        return mGuideFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fm_guidetwo;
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
