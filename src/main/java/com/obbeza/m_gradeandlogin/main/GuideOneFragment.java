/*
 * A guide page fragment that only supplies its layout. The visibility callbacks from the lazy base
 * fragment are empty, so it does no work when it is shown or hidden.
 */
package com.obbeza.m_gradeandlogin.main;

import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.m_gradeandlogin.R;

/**
 * Description 引导页1
 */
public class GuideOneFragment extends BaseLazyFragment {

	public static GuideOneFragment newInstance(int position) {
		GuideOneFragment mGuideFragment = new GuideOneFragment();

		return mGuideFragment;
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fm_guideone;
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
