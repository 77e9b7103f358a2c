package com.obbeza.base_common.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbeza.base_common.R;
import com.obbeza.base_common.view.SwipeRefreshRecyclerLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

/**
 * 带标题栏的列表页，和 RecyclerViewFragment 用法相同：子类给出适配器，可重写下拉刷新、加载更多、
 * 模式和布局管理器；addTopView()、addBottomView() 给出列表上方、下方固定不动的视图。
 * A layout of its own (setContentId) needs the ids mSwipeRefreshLayout, frameLayout, ly_emptyview
 * and emptyView; without base_list_top and base_list_bottom the top and bottom views are not shown.
 */
public abstract class RecyclerListActivity extends TitleActivity {
    private SwipeRefreshRecyclerLayout mSwipeRefreshLayout;
    private TextView emptyView;
    private LinearLayout ly_emptyview;
    private RecyclerView.ItemDecoration defaultItemDecoration;

    @Override
    protected int setContentId() {
        return R.layout.base_recycler_list_activity;
    }

    /**
     * Called once from initView. Returning null leaves the list with no adapter.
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

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * A view fixed above the list, or null for none.
     */
    protected View addTopView() {
        return null;
    }

    /**
     * A view fixed below the list, or null for none.
     */
    protected View addBottomView() {
        return null;
    }

    /**
     * Sets up the list before the subclass's initView code runs, so the adapter is already
     * attached there.
     */
    @Override
    protected void initView() {
        super.initView();
        mSwipeRefreshLayout = bind(R.id.mSwipeRefreshLayout);
        emptyView = bind(R.id.emptyView);
        ly_emptyview = bind(R.id.ly_emptyview);
        // A full-width 1px line until setItemDecoration replaces it.
        defaultItemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.dividing_line_color)
                .size(1)
                .build();
        mSwipeRefreshLayout.addItemDecoration(defaultItemDecoration);
        mSwipeRefreshLayout.setLayoutManager(getLayoutManager());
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
        mSwipeRefreshLayout.setMode(getMode());
        RecyclerView.Adapter adapter = setAdapter();
        if (adapter != null) {
            mSwipeRefreshLayout.setAdapter(adapter);
        }
        addFixedView(R.id.base_list_top, addTopView());
        addFixedView(R.id.base_list_bottom, addBottomView());
    }

    private void addFixedView(int containerId, View view) {
        ViewGroup container = bind(containerId);
        if (container != null && view != null) {
            container.addView(view);
        }
    }

    /**
     * drableid fills the top slot, so the image sits above the text; 0 means no drawable. This
     * also makes the empty layout visible over the list.
     */
    protected void setEmptyViewText(String word, int drableid) {
        emptyView.setText(word);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, drableid, 0, 0);
        ly_emptyview.setVisibility(View.VISIBLE);
    }

    protected void hideEmptyViewLayout() {
        ly_emptyview.setVisibility(View.GONE);
    }

    /**
     * Does nothing before initView has set up the list.
     */
    public void setRefreshing(boolean loading) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(loading);
        }
    }

    protected void setLoadMoreText(CharSequence message) {
        mSwipeRefreshLayout.setLoadMoreText(message);
    }

    protected void setSwipeRefreshLayoutBackground(int colorResId) {
        mSwipeRefreshLayout.setBackgroundColor(ContextCompat.getColor(this, colorResId));
    }

    /**
     * Replaces the current divider, so only the latest one set here stays attached.
     */
    protected void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mSwipeRefreshLayout.removeItemDecoration(defaultItemDecoration);
        defaultItemDecoration = itemDecoration;
        mSwipeRefreshLayout.addItemDecoration(defaultItemDecoration);
    }
}
