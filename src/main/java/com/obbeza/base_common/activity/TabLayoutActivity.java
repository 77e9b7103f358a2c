/*
 * Builds a tabbed screen on top of the title-bar page. initView binds the tab strip and pager from
 * the layout, wraps the subclass's titles and fragments in a FragmentPagerAdapter, then links the
 * tabs to the pager. The page count comes from the titles array, so getFragment must handle every
 * index from 0 to titles.length - 1.
 */
package com.obbeza.base_common.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.obbeza.base_common.R;

/**
 * 带标题栏、顶部选项卡和可左右滑动页面的页面：getTitles()给出各选项卡的标题，
 * getFragment(position)给出对应页面，两者顺序一致。
 */
public abstract class TabLayoutActivity extends TitleActivity {

    @Override
    protected int setContentId() {
        return R.layout.base_tab_layout_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        TabLayout tabLayout = bind(R.id.tab_layout);
        ViewPager viewPager = bind(R.id.view_pager);
        // getTitles is called once per initView, and the adapter keeps this array, so a different
        // array returned later is not seen.
        final String[] titles = getTitles();
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter keeps the fragments it has created, so this is called only
                // when a page has no fragment yet.
                return getFragment(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Creates one tab per page from getPageTitle and keeps the selected tab and the shown page
        // in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * 第position个选项卡的页面
     */
    protected abstract Fragment getFragment(int position);

    /**
     * 各选项卡的标题
     */
    protected abstract String[] getTitles();
}
