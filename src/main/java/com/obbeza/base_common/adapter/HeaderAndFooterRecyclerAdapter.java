package com.obbeza.base_common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.obbeza.base_common.utils.RecyclViewHolder;

import java.util.List;

/**
 * 可加一个头部和一个尾部的列表适配器。onBind 和条目点击给出的 position 都是数据列表中的下标，不算头部。
 */
public abstract class HeaderAndFooterRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;

    private View mHeaderView;
    private View mFooterView;
    // Odd values only, so they never equal TYPE_ITEM or TYPE_FOOTER; changes with each new header view.
    private int mHeaderType = TYPE_HEADER;

    public HeaderAndFooterRecyclerAdapter(List<T> mData, int layoutId) {
        super(mData, layoutId);
    }

    /**
     * Replaces the header; null removes it.
     */
    public void setHeaderView(View headerView) {
        if (headerView != mHeaderView) {
            mHeaderType += 2;
        }
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    /**
     * Replaces the footer; null removes it.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    /**
     * Number of data rows, without header and footer.
     */
    public int getDataItemCount() {
        return super.getItemCount();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + getDataItemCount() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return mHeaderType;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == mHeaderType) {
            return new RecyclViewHolder(detach(mHeaderView));
        }
        if (viewType == TYPE_FOOTER) {
            return new RecyclViewHolder(detach(mFooterView));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * A header or footer view can only have one parent, so it is taken off an earlier one.
     */
    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ITEM) {
            super.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    @Override
    protected int getDataPosition(RecyclViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? position : position - getHeaderCount();
    }
}
