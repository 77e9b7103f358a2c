/*
 * A list screen with its own title bar. In onViewCreated, after the base class marks the view
 * ready, it binds the title bar, list and empty view, then sets up the divider and a vertical
 * layout manager. It then routes refresh and load-more to overridable hooks, applies the mode and
 * installs the adapter. The title methods use the same TitleBar as TitleActivity. All of them
 * except setRefreshing dereference fields set in onViewCreated, so calling them earlier throws
 * NullPointerException.
 */
package com.obbeza.base_common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obbeza.base_common.R;
import com.obbeza.base_common.activity.TitleActivity;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.base_common.view.SwipeRefreshRecyclerLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 带标题栏的列表碎片：标题栏（居中标题、右侧按钮）下面是 SwipeRefreshRecyclerLayout。子类给出适配器，
 * 可重写下拉刷新、加载更多和模式。The title bar has no back action.
 */
public abstract class RecyclerViewWithTitleFragment extends BaseLazyFragment {
    private TitleActivity.TitleBar titleBar;
    private SwipeRefreshRecyclerLayout mSwipeRefreshLayout;
    private TextView emptyView;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_recyclerview_with_title;
    }

    /**
     * Called once from onViewCreated. Returning null leaves the list with no adapter.
     */
    protected abstract RecyclerView.Adapter setAdapter();

    protected void pullDownRefresh() {
    }

    protected void loadMore() {
    }

    /**
     * Defaults to allowing both pull-down refresh and load-more.
     */
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Both;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleBar = bind(R.id.base_title_bar);
        mSwipeRefreshLayout = bind(R.id.mSwipeRefreshLayout);
        emptyView = bind(R.id.emptyView);
        // Adds a one-pixel divider in the dividing-line colour between rows.
        mSwipeRefreshLayout.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.dividing_line_color)
                .size(1)
                .build());
        mSwipeRefreshLayout.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Both events go to hooks that are empty by default.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshRecyclerLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pullDownRefresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        // getMode is read only here, so a different value it returns later has no effect until the
        // view is recreated.
        mSwipeRefreshLayout.setMode(getMode());
        // This runs on every view creation, so a fragment whose view is destroyed and rebuilt is
        // asked for an adapter again.
        RecyclerView.Adapter adapter = setAdapter();
        if (adapter != null) {
            mSwipeRefreshLayout.setAdapter(adapter);
        }
    }

    public void setTitle(String title) {
        titleBar.getTitleView().setText(title);
    }

    public void setTitleColor(int colorResId) {
        titleBar.getTitleView().setTextColor(ContextCompat.getColor(context, colorResId));
    }

    public void setTitleBackgroundColor(int colorResId) {
        titleBar.setBackgroundColor(ContextCompat.getColor(context, colorResId));
    }

    /**
     * Right buttons are added from left to right and take the title's current text colour.
     */
    public void addRightButton(String text, View.OnClickListener listener) {
        // For example, after setTitleColor a newly added button takes the new colour, while
        // buttons added earlier keep the old one.
        titleBar.addRightButton(text, 0, titleBar.getTitleView().getCurrentTextColor(), listener);
    }

    /**
     * Returns null when there is no right button at that index.
     */
    public TextView getRightButton(int index) {
        return titleBar.getRightButton(index);
    }

    /**
     * Only the click listener is set here, and this class never changes the empty view's
     * visibility.
     */
    protected void setEmptyViewTextOnClickListener(View.OnClickListener listener) {
        emptyView.setOnClickListener(listener);
    }

    /**
     * Does nothing before the view has been created.
     */
    public void setRefreshing(boolean loading) {
        // The field is null until onViewCreated, so the call is skipped before that.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(loading);
        }
    }
}
