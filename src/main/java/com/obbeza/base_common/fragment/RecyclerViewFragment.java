/*
 * Lazy-loading fragment base that shows a vertical list inside a swipe-refresh layout, with
 * pull-down refresh, load-more and an empty-state panel. onViewCreated binds the views, installs a
 * divider, the layout manager, refresh callbacks and the mode. It then takes the subclass adapter
 * from setAdapter and registers a data observer on it, which onDestroyView unregisters. Subclasses
 * supply the adapter and may override pullDownRefresh, loadMore, getMode and getLayoutManager. The
 * other helpers act on views bound in onViewCreated, so they must only be called after it has run.
 */
package com.obbeza.base_common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbeza.base_common.R;
import com.obbeza.base_common.adapter.HeaderAndFooterRecyclerAdapter;
import com.obbeza.base_common.base.BaseLazyFragment;
import com.obbeza.base_common.utils.DensityUtil;
import com.obbeza.base_common.view.SwipeRefreshRecyclerLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public abstract class RecyclerViewFragment extends BaseLazyFragment {
    private SwipeRefreshRecyclerLayout mSwipeRefreshLayout;
    private FrameLayout mFrameLayout;
    private TextView emptyView;
    private LinearLayout ly_emptyview;
    /**
     * The divider currently tracked; the object overload of setItemDecoration removes it before
     * attaching a replacement, so repeated calls swap one divider instead of stacking them.
     */
    private RecyclerView.ItemDecoration defaultItemDecoration;
    /**
     * Assigned only by the base getLayoutManager; if a subclass overrides that method without
     * calling super, getLinearLayoutManager returns null.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Selector for setItemDecoration(int): 0 picks the divider with 16dp side margins, and any
     * other value, such as DEFAULT_DIVIDER, picks an edge-to-edge divider.
     */
    protected int DEFAULT_MARGIN_DIVIDER = 0;
    protected int DEFAULT_DIVIDER = 1;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_vertical_linear_recyclerview;
    }

    /**
     * Returning null skips attaching an adapter and registering the data observer.
     */
    protected abstract RecyclerView.Adapter setAdapter();

    /**
     * Invoked by the layout's refresh listener when the user pulls down; does nothing unless
     * overridden.
     */
    protected void pullDownRefresh() {
    }

    /**
     * Invoked by the layout's listener when it asks for more items at the end of the list; does
     * nothing unless overridden.
     */
    protected void loadMore() {
    }

    /**
     * Both enables pull-down refresh and load-more together; override to allow only one.
     */
    protected SwipeRefreshRecyclerLayout.Mode getMode() {
        return SwipeRefreshRecyclerLayout.Mode.Both;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshRecyclerLayout) mHolder.bind(R.id.mSwipeRefreshLayout);
        mFrameLayout = (FrameLayout) mHolder.bind(R.id.frameLayout);
        emptyView = (TextView) mHolder.bind(R.id.emptyView);
        ly_emptyview = (LinearLayout) mHolder.bind(R.id.ly_emptyview);
        defaultItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.dividing_line_color)//颜色资源文件
                .marginResId(R.dimen.size_16dp, R.dimen.size_16dp)//前后间距
                .size(1)
                .build();
        // DEFAULT_DIVIDER is 1, not 0, so this builds the edge-to-edge divider and swaps it in for
        // defaultItemDecoration.
        setItemDecoration(DEFAULT_DIVIDER);
        // getLayoutManager is called only here, so an override takes effect only if it is in place
        // before the view is created.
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
        if (setAdapter() != null) {
            RecyclerView.Adapter adapter = setAdapter();
            mSwipeRefreshLayout.setAdapter(adapter);
            // Fires only for a whole-data change (notifyDataSetChanged), not for range
            // notifications. The adapter is read back from the layout rather than the captured
            // local. For a HeaderAndFooterRecyclerAdapter the count comes from getDataItemCount
            // instead of getItemCount.
            dataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    RecyclerView.Adapter adapter = mSwipeRefreshLayout.getAdapter();
                    if (adapter != null) {
                        int count = adapter.getItemCount();
                        if (adapter instanceof HeaderAndFooterRecyclerAdapter) {
                            HeaderAndFooterRecyclerAdapter headerAndFooterRecyclerAdapter = (HeaderAndFooterRecyclerAdapter) adapter;
                            //去掉头部和底部
                            count = headerAndFooterRecyclerAdapter.getDataItemCount();
                        }
                        if (count <= 0) {
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
            // Paired with the unregister in onDestroyView, which uses the same dataObserver
            // instance.
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    /**
     * Package-private and left null when setAdapter returned null, which the null check in
     * onDestroyView relies on.
     */
    RecyclerView.AdapterDataObserver dataObserver;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is read from the layout at teardown. RecyclerView throws
        // IllegalStateException when asked to unregister an observer it does not hold, and the
        // catch logs that instead of letting teardown fail.
        RecyclerView.Adapter adapter = mSwipeRefreshLayout.getAdapter();
        if (dataObserver != null && adapter != null) {
            try {
                adapter.unregisterAdapterDataObserver(dataObserver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a new vertical, non-reversed manager on every call and remembers the latest one for
     * getLinearLayoutManager.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        return linearLayoutManager;
    }

    /**
     * drableid is a drawable resource drawn above the text, and 0 means no drawable. The panel is
     * made visible as a side effect.
     */
    protected void setEmptyViewText(String word, int drableid) {
        emptyView.setText(word);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, drableid, 0, 0);
        ly_emptyview.setVisibility(View.VISIBLE);
    }

    protected TextView getEmptyViewText() {
        return emptyView;
    }

    protected LinearLayout getEmptyViewLayout() {
        return ly_emptyview;
    }

    protected void setEmptyViewLayoutOnClickListener(View.OnClickListener listener) {
        ly_emptyview.setOnClickListener(listener);
    }

    protected void hideEmptyViewLayout(){
        ly_emptyview.setVisibility(View.GONE);
    }

    protected void showEmptyViewLayout(){
        ly_emptyview.setVisibility(View.VISIBLE);
    }

    public void setRefreshing(boolean loading) {
        mSwipeRefreshLayout.setRefreshing(loading);
    }

    public void onRefreshComplated() {
        mSwipeRefreshLayout.onRefreshCompleted();
    }

    protected void setLoadMoreText(CharSequence message) {
        mSwipeRefreshLayout.setLoadMoreText(message);
    }

    /**
     * With null, the current tracked divider is added again. Otherwise the tracked divider is
     * removed, the argument becomes the tracked one and is added.
     */
    protected void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (itemDecoration == null) {
            mSwipeRefreshLayout.addItemDecoration(defaultItemDecoration);
        } else {
            if (defaultItemDecoration != null) {
                mSwipeRefreshLayout.removeItemDecoration(defaultItemDecoration);
            }
            defaultItemDecoration = itemDecoration;
            mSwipeRefreshLayout.addItemDecoration(defaultItemDecoration);
        }

    }

    /**
     * Adds alongside the tracked divider without replacing it, so later setItemDecoration calls
     * never remove this one.
     */
    protected void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        if (itemDecoration != null) {
            mSwipeRefreshLayout.addItemDecoration(itemDecoration);
        }
    }

    /**
     * Example: passing 0 yields a size-1 line inset by 16dp converted to pixels on both sides;
     * passing 1 or any other value yields the same line with no inset.
     */
    protected void setItemDecoration(int whichItemDecorationEnum) {
        RecyclerView.ItemDecoration itemDecoration;
        if (whichItemDecorationEnum == DEFAULT_MARGIN_DIVIDER) {
            itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                    .margin(DensityUtil.dip2px(context, 16.0F))
                    .size(1)
                    .color(ContextCompat.getColor(context, R.color.dividing_line_color))
                    .build();
        } else {
            itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                    .size(1)
                    .color(ContextCompat.getColor(context, R.color.dividing_line_color))
                    .build();
        }
        setItemDecoration(itemDecoration);
    }

    public RecyclerView getRecyclerView() {
        return mSwipeRefreshLayout.getRecyclerView();
    }

    public SwipeRefreshRecyclerLayout getSwipeRefreshRecyclerLayout() {
        return mSwipeRefreshLayout;
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return linearLayoutManager;
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }


}
