/*
 * Caches views looked up by id in either an activity or a root view, so repeated lookups skip
 * findViewById.
 */
package com.obbeza.base_common.utils;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;

/**
 * 缓存页面或布局中按id找到的控件
 */
public class ViewHolder {

    private Activity activity;
    private View root;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(Activity activity) {
        this.activity = activity;
    }

    public ViewHolder(View root) {
        this.root = root;
    }

    public <T extends View> T bind(int resId) {
        View view = views.get(resId);
        if (view == null) {
            // The activity is searched when one was given, otherwise the root. The cast to T is
            // unchecked.
            view = activity != null ? activity.findViewById(resId) : root.findViewById(resId);
            views.put(resId, view);
        }
        return (T) view;
    }

    /**
     * Drops the cache and both references. bind must not be called afterwards, since neither
     * source remains to search.
     */
    public void unBind() {
        views.clear();
        activity = null;
        root = null;
    }
}
