/*
 * Sets up the guide pager with an inline adapter that builds each of its four pages from a
 * page-specific factory.
 */
package com.obbeza.m_gradeandlogin.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.m_gradeandlogin.R;

/**
 * 首次启动的引导页：左右滑动的四页，最后一页的按钮进入登录或主页
 */
@Route(path = "/gradeandlogin/GradeActivity")
public class GradeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        ViewPager vp_guide = bind(R.id.vp_guide);
        // FragmentStatePagerAdapter may destroy off-screen pages and keep only their saved state,
        // so getItem can be asked for the same position again.
        vp_guide.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return GuideZeroFragment.newInstance(position);
                    case 1:
                        return GuideOneFragment.newInstance(position);
                    case 2:
                        return GuideTwoFragment.newInstance(position);
                    // Position 3 falls to default; with getCount at 4, no higher position is asked
                    // for.
                    default:
                        return GuideThreeFragment.newInstance(position);
                }
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
    }
}
