/*
 * Full-screen image viewer. The intent list is copied into mDatas, and a ViewPager shows one
 * ImageView per entry, loaded with Glide from a file or an address. A counter label tracks the
 * page. The starting index is clamped, the counter refreshes on every page change, and tapping any
 * image closes the screen.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.m_main.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 查看图片：extras "list"（图片地址列表）、"index"（先显示第几张）、"is_local"（true 为本地文件路径，false 为网络地址）。
 * 左右滑动翻页，点图片关闭
 */
@Route(path = "/main/PhotoViewActivity")
public class PhotoViewActivity extends BaseActivity {
    /**
     * Filled once in initViews and not changed later, so the adapter's count stays the same.
     */
    private List<String> mDatas = new ArrayList<>();
    private boolean isLocal;
    private TextView tv_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        initViews();
    }

    @SuppressWarnings("unchecked")
    private void initViews() {
        // A missing list leaves mDatas empty, which gives zero pages and a blank counter.
        List<String> list = (List<String>) getIntent().getSerializableExtra("list");
        if (list != null) {
            mDatas.addAll(list);
        }
        isLocal = getIntent().getBooleanExtra("is_local", false);
        int index = getIntent().getIntExtra("index", 0);
        // An out-of-range index falls back to the first image; for example, index 5 with 3 images
        // shows 1/3.
        if (index < 0 || index >= mDatas.size()) {
            index = 0;
        }

        tv_index = (TextView) bind(R.id.tv_index);
        ViewPager viewPager = (ViewPager) bind(R.id.view_pager);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // showIndex is called directly because the page listener may not fire for the starting
        // page, for example index 0.
        viewPager.setCurrentItem(index, false);
        showIndex(index);
    }

    /**
     * 显示“当前张/总张数”，如 1/3
     */
    private void showIndex(int position) {
        if (mDatas.isEmpty()) {
            tv_index.setText("");
        } else {
            // The position starts at 0, hence the +1; position 1 of 3 shows 2/3.
            tv_index.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, mDatas.size()));
        }
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            String path = mDatas.get(position);
            // One is_local flag covers the whole list: a File for paths, the string as given
            // otherwise.
            if (isLocal) {
                Glide.with(PhotoViewActivity.this).load(new File(path)).into(imageView);
            } else {
                Glide.with(PhotoViewActivity.this).load(path).into(imageView);
            }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem when the pager drops the page.
            container.removeView((View) object);
        }
    }
}
