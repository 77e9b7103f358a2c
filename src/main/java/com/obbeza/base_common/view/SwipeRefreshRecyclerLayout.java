package com.obbeza.base_common.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbeza.base_common.utils.DensityUtil;

/**
 * 下拉刷新、滑到底部加载更多的列表。内部是一个 RecyclerView 和它下面的一行加载提示文字。
 */
public class SwipeRefreshRecyclerLayout extends SwipeRefreshLayout {

    /**
     * None: 不能下拉也不加载更多；Top: 只能下拉刷新；Both: 下拉刷新和加载更多。
     */
    public enum Mode {
        None, Top, Both
    }

    /**
     * onRefresh on pull-down, onLoadMore when the list is scrolled to its end in Mode.Both.
     */
    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String LOADING_TEXT = "加载中...";

    private RecyclerView mRecyclerView;
    private TextView mLoadMoreView;
    private OnRefreshListener mListener;
    private Mode mMode = Mode.Both;
    /**
     * True from the load-more call until refreshing is set to false.
     */
    private boolean isLoadingMore;

    public SwipeRefreshRecyclerLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        mRecyclerView = new RecyclerView(context);
        content.addView(mRecyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        mLoadMoreView = new TextView(context);
        int padding = DensityUtil.dip2px(context, 12);
        mLoadMoreView.setPadding(padding, padding, padding, padding);
        mLoadMoreView.setGravity(Gravity.CENTER);
        mLoadMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mLoadMoreView.setTextColor(0xFF999999);
        mLoadMoreView.setVisibility(View.GONE);
        content.addView(mLoadMoreView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadingMore = false;
                mLoadMoreView.setVisibility(View.GONE);
                if (mListener != null) {
                    mListener.onRefresh();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 only while the list moves towards its end, so a list too short to scroll
                // never asks for more.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMoreIfAllowed();
                }
            }
        });
    }

    private void loadMoreIfAllowed() {
        if (mMode != Mode.Both || mListener == null || isLoadingMore || isRefreshing()) {
            return;
        }
        isLoadingMore = true;
        mLoadMoreView.setText(LOADING_TEXT);
        mLoadMoreView.setVisibility(View.VISIBLE);
        mListener.onLoadMore();
    }

    /**
     * The pull gesture follows the list, which is not the direct child of this layout.
     */
    @Override
    public boolean canChildScrollUp() {
        return mRecyclerView.canScrollVertically(-1);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * None also turns the pull gesture off.
     */
    public void setMode(Mode mode) {
        mMode = mode;
        setEnabled(mMode != Mode.None);
    }

    /**
     * false also ends a load-more in progress and hides its "loading" line. A message set with
     * setLoadMoreText stays.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing && isLoadingMore) {
            isLoadingMore = false;
            if (LOADING_TEXT.contentEquals(mLoadMoreView.getText())) {
                mLoadMoreView.setVisibility(View.GONE);
            }
        }
    }

    public void onRefreshCompleted() {
        setRefreshing(false);
    }

    /**
     * Shows the message in the line under the list, e.g. "没有更多了". It stays until the next
     * pull-down refresh or load-more.
     */
    public void setLoadMoreText(CharSequence message) {
        mLoadMoreView.setText(message);
        mLoadMoreView.setVisibility(View.VISIBLE);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.addItemDecoration(itemDecoration);
    }

    public void removeItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mRecyclerView.removeItemDecoration(itemDecoration);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
