/*
 * Shows a guide page whose button sends the user to login when no saved member id exists, or to
 * the main screen otherwise, then closes the hosting activity.
 */
package com.obbeza.m_gradeandlogin.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.m_gradeandlogin.R;

public class GuideThreeFragment extends BaseLazyFragment {

    /**
     * The position argument is ignored; every call returns a fresh fragment with no arguments set.
     */
    public static GuideThreeFragment newInstance(int position) {
        GuideThreeFragment mGuideFragment = new GuideThreeFragment();
        return mGuideFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fm_guidethree;
    }

    private ImageView iv_guide_btn;

    @Override
    protected void onFirstVisibleToUser() {
        iv_guide_btn = (ImageView) bind(R.id.iv_guide_btn);
        iv_guide_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty stored member id counts as logged out, so routing goes to the
                // login screen.
                String memberid = SharedPreferencesUtils.getString(BaseApplication.SP_memberid);
                if (TextUtils.isEmpty(memberid)) {
                    ARouterUtil.jumpTo("/gradeandlogin/UserLoginActivity");
                } else {
                    ARouterUtil.jumpTo("/main/MainActivity");
                }
                // Finishing the host activity after routing keeps the guide out of the back stack.
                getActivity().finish();
            }
        });
    }

    @Override
    protected void onVisibleToUser() {

    }

    @Override
    protected void onInvisibleToUser() {

    }

}
