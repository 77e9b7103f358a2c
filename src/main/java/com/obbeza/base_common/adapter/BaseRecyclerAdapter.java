package com.obbeza.base_common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.utils.RecyclViewHolder;
import com.obbeza.base_common.utils.ToastUtils;

import java.util.List;

/**
 * 单一条目布局的列表适配器。列表数据由外部持有，改动后调用 notify 方法刷新；子类在 onBind 里填充每一项。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclViewHolder> {
    protected List<T> mData;
    /**
     * Set from the RecyclerView when the first item view is created, so it is null before that.
     */
    protected Context mContext;
    private int layoutId;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(List<T> mData, int layoutId) {
        this.mData = mData;
        this.layoutId = layoutId;
    }

    /**
     * position is the row's index in the data list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * position is the index of data in the data list.
     */
    public abstract void onBind(int position, T data, RecyclViewHolder holder);

    @Override
    public RecyclViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        final RecyclViewHolder holder = new RecyclViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so rows moved since their last bind still
                // report their current index.
                int position = getDataPosition(holder);
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclViewHolder holder, int position) {
        onBind(position, mData.get(position), holder);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Index in the data list of the row the holder shows, or NO_POSITION.
     */
    protected int getDataPosition(RecyclViewHolder holder) {
        return holder.getAdapterPosition();
    }

    protected void showToast(String msg) {
        ToastUtils.showShortToastSafeInCenter(msg);
    }

    /**
     * Shows the activity's progress dialog; does nothing unless the list sits in a BaseActivity.
     */
    protected void showDialog(String msg) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showDialog(msg);
        }
    }
}
