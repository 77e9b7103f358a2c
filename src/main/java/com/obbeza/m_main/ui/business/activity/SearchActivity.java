/*
 * Search screen pairing a text field with a two-page pager: page 0 shows results, page 1 shows
 * history. Typing toggles a clear icon and switches the right-hand button between a cancel label
 * and a search label; emptying the field returns to history. searchResult is the single path for
 * running a search: it moves to page 0, has the history fragment save the keyword and the result
 * fragment search it. setSearchHistoryOnEditText is a public entry that fills the field and runs
 * that same path. The pager adapter reassigns the two fragment fields whenever it instantiates a
 * page, so calls reach the attached instances.
 */
package com.obbeza.m_main.ui.business.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.view.CustomViewPager;
import com.obbeza.m_main.R;
import com.obbeza.m_main.ui.business.fragment.SearchHistoryFragment;
import com.obbeza.m_main.ui.business.fragment.SearchResultFragment;

import java.util.ArrayList;

@Route(path = "/main/SearchActivity")
public class SearchActivity extends BaseActivity {

    private EditText et_search;
    private TextView tv_search;
    private CustomViewPager mViewPager;
    private TabLayout mTabLayout;
    private ImageView bar_return;

    /**
     * Its length drives getCount, and its order must match mFragments: result first, history
     * second.
     */
    private String[] titles = {"SearchResult", "SearchHistory"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    SearchHistoryFragment mSearchHistoryFragment;
    SearchResultFragment mSearchResultFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        et_search = bind(R.id.et_search);
        tv_search = bind(R.id.tv_search);
        mViewPager = bind(R.id.mViewPager);
        mTabLayout = bind(R.id.mTabLayout);
        bar_return = bind(R.id.bar_return);

        mSearchHistoryFragment = new SearchHistoryFragment();
        mSearchResultFragment = new SearchResultFragment();
        // Adding result then history fixes page indexes 0 and 1 used throughout this class.
        mFragments.add(mSearchResultFragment);
        mFragments.add(mSearchHistoryFragment);
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current text, set in afterTextChanged, decides whether it closes
                // the screen or searches.
                String key = tv_search.getText().toString();
                if ("取消".equals(key)) {
                    finish();
                } else {
                    searchResult();
                }
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // Blank or whitespace-only text removes the clear icon, turns the button into
                // cancel and shows history.
                if (TextUtils.isEmpty(keyword)) {
                    et_search.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tv_search.setText("取消");
                    if (mViewPager.getCurrentItem() != 1) {
                        mViewPager.setCurrentItem(1);
                    }
                } else {
                    // This right-side drawable is what the touch listener below treats as the
                    // clear button.
                    et_search.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.main_ic_remove, 0);
                    tv_search.setText("搜索");
                }
            }
        });

        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With two titles this is min(3, 2) = 2, so both pages stay alive when switching.
        mViewPager.setOffscreenPageLimit(Math.min(3, titles.length));
        // The screen opens on the history page.
        mViewPager.setCurrentItem(1);

        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right drawable, null while the field is
                // empty.
                Drawable drawable = et_search.getCompoundDrawables()[2];
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: width 600, right padding 20, icon width 48 means a release at x
                    // greater than 532 clears the text, which fires afterTextChanged and shows
                    // history.
                    if (event.getX() > et_search.getWidth() - et_search.getPaddingRight() - drawable.getIntrinsicWidth()) {
                        et_search.setText("");
                    }
                }
                // Returning false leaves normal EditText touch handling, such as focus and cursor
                // placement, in place.
                return false;
            }
        });
        bar_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 搜索结果
     */
    private void searchResult() {
        String keyword = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请先输入您要搜索的内容");
        } else {
            //切换到结果页
            if (mViewPager.getCurrentItem() != 0) {
                // Moves to results before searching so the user sees the output.
                mViewPager.setCurrentItem(0);
            }
            // The keyword is saved to history before the result fragment starts its search.
            mSearchHistoryFragment.saveKeyWord(keyword);
            mSearchResultFragment.searchByKeyWord(keyword);
        }
    }

    /**
     * Initialized as a field, so getSupportFragmentManager is called while the activity object is
     * being built, before onCreate.
     */
    private FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call can return a fragment the manager restored rather than the entry in
            // mFragments, so the fields are repointed to whichever instance is actually attached.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof SearchResultFragment) {
                mSearchResultFragment = (SearchResultFragment) fragment;
            } else if (fragment instanceof SearchHistoryFragment) {
                mSearchHistoryFragment = (SearchHistoryFragment) fragment;
            }
            return fragment;
        }
    };

    /**
     * 搜索历史的搜索内容填入EditText
     */
    public void setSearchHistoryOnEditText(String keyword) {
        // setText fires afterTextChanged, updating the icon and button text before searchResult
        // runs the search.
        et_search.setText(keyword);
        searchResult();
    }
}
