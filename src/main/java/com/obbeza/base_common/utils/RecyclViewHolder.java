package com.obbeza.base_common.utils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * RecyclerView 的通用 ViewHolder，缓存按 id 找到的控件
 */
public class RecyclViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public RecyclViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns null when the item has no view with this id. The cast is unchecked, so a wrong type
     * fails where the result is assigned.
     */
    public <T extends View> T bind(int resId) {
        View view = views.get(resId);
        if (view == null) {
            view = itemView.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }

    /**
     * The view with this id must be a TextView.
     */
    public void setText(int resId, CharSequence text) {
        TextView textView = bind(resId);
        textView.setText(text);
    }
}
