/*
 * A full-area status overlay that switches among loading, error, failure and empty states by
 * toggling two groups of child views inflated from one layout. The loading group is a spinner and
 * a tip, and the error group is an image, a tip and a reload button. Each show method makes this
 * view visible and sets every child's visibility, so the previous state leaves no visible children
 * behind. The text and image setters ignore empty input, so text or an image set earlier stays in
 * place until a non-empty value replaces it. Reload clicks reach the caller through
 * OnReloadListener.
 */
package com.obbeza.base_common.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbeza.base_common.R;

/**
 * description：页面状态控件，包含加载中、网络错误状态、数据异常状态等
 */

public class PageStatusView extends FrameLayout {

    /**
     * Loading group, shown only by the showLoadingStatus overloads.
     */
    private LoadingView loadingView;
    private TextView tvLoadingTip;

    /**
     * Error group, shared by the network error, failure and empty states, which differ only in
     * content and in whether the reload button shows.
     */
    private ImageView ivErrorImage;
    private TextView tvErrorTip;
    private TextView tvReload;

    /**
     * Delegates with null attributes, so code-created and XML-inflated instances run the same
     * init.
     */
    public PageStatusView(@NonNull Context context) {
        this(context, null);
    }

    public PageStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's views become direct children of this FrameLayout
        // and the findViewById lookups below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_page_status_view, this, true);

        loadingView = findViewById(R.id.loading_view);
        tvLoadingTip = findViewById(R.id.tv_loading_tip);

        ivErrorImage = findViewById(R.id.iv_error_image);
        tvErrorTip = findViewById(R.id.tv_error_tip);
        tvReload = findViewById(R.id.tv_reload);
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Hides the children as well as the root, so a later setVisibility(VISIBLE) on the root
        // alone shows nothing until a show method picks a state.
        setVisibility(GONE);
        setLoadingView(false);
        setLoadingTip(false);
        setErrorImage(false);
        setErrorTip(false);
        setReloadView(false);
    }

    /**
     * 显示加载中状态
     */
    public void showLoadingStatus() {
        // Sets no tip text, so the tip shows whatever text it last held, either the layout's own
        // or the last non-empty text passed in.
        setVisibility(VISIBLE);
        setLoadingView(true);
        setLoadingTip(true);
        setErrorImage(false);
        setErrorTip(false);
        setReloadView(false);
    }

    /**
     * 显示加载中状态
     *
     * @param loadingText 加载提示文字
     */
    public void showLoadingStatus(String loadingText) {
        setVisibility(VISIBLE);
        setLoadingView(true);
        setLoadingTip(true);
        // An empty or null loadingText is ignored here, so the tip keeps its previous text.
        setLoadingTip(loadingText);
        setErrorImage(false);
        setErrorTip(false);
        setReloadView(false);
    }

    /**
     * 显示网络错误状态
     *
     * @param onReloadListener 重新加载点击回调接口
     */
    public void showNetworkErrorStatus(OnReloadListener onReloadListener) {
        setVisibility(VISIBLE);
        setLoadingView(false);
        setLoadingTip(false);
        // Only visibility changes here, so the image shown is the layout's default or whatever
        // resource an earlier call set.
        setErrorImage(true);
        setErrorTip(true);
        setReloadView(true);
        setOnReloadListener(onReloadListener);
    }

    /**
     * 显示网络错误状态
     *
     * @param errorText        异常提示文字
     * @param onReloadListener 重新加载点击回调接口
     */
    public void showNetworkErrorStatus(String errorText, OnReloadListener onReloadListener) {
        setVisibility(VISIBLE);
        setLoadingView(false);
        setLoadingTip(false);
        setErrorImage(true);
        setErrorTip(true);
        // Same visibility pattern as the one-argument overload, with the tip text replaced when
        // errorText is non-empty.
        setErrorTip(errorText);
        setReloadView(true);
        setOnReloadListener(onReloadListener);
    }

    /**
     * 显示数据异常状态
     *
     * @param errorText        异常提示文字
     * @param onReloadListener 重新加载点击回调接口
     */
    public void showFailStatus(String errorText, OnReloadListener onReloadListener) {
        setVisibility(VISIBLE);
        setLoadingView(false);
        setLoadingTip(false);
        setErrorImage(true);
        setErrorTip(true);
        setErrorTip(errorText);
        setReloadView(true);
        setOnReloadListener(onReloadListener);
    }

    /**
     * 显示数据异常状态
     *
     * @param errorImageResId  异常图片资源Id
     * @param errorText        异常提示文字
     * @param onReloadListener 重新加载点击回调接口
     */
    public void showFailStatus(@DrawableRes int errorImageResId, String errorText, OnReloadListener onReloadListener) {
        setVisibility(VISIBLE);
        setLoadingView(false);
        setLoadingTip(false);
        setErrorImage(true);
        // A resId of 0 is ignored by the setter, so the earlier image stays; for example,
        // showFailStatus(0, "x", l) shows the last image used.
        setErrorImage(errorImageResId);
        setErrorTip(true);
        setErrorTip(errorText);
        setReloadView(true);
        setOnReloadListener(onReloadListener);
    }

    /**
     * 显示空数据状态
     *
     * @param emptyText 空数据提示文字
     */
    public void showEmptyStatus(String emptyText) {
        // The reload button is hidden but keeps any click listener set by an earlier error state.
        setVisibility(VISIBLE);
        setLoadingView(false);
        setLoadingTip(false);
        setErrorImage(true);
        setErrorTip(true);
        setErrorTip(emptyText);
        setReloadView(false);
    }

    /**
     * 显示空数据状态
     *
     * @param emptyImageResId 异常图片资源Id
     * @param emptyText       空数据提示文字
     */
    public void showEmptyStatus(@DrawableRes int emptyImageResId, String emptyText) {
        setVisibility(VISIBLE);
        setLoadingView(false);
        setLoadingTip(false);
        setErrorImage(true);
        setErrorImage(emptyImageResId);
        setErrorTip(true);
        setErrorTip(emptyText);
        setReloadView(false);
    }

    /**
     * 设置LoadingView
     *
     * @param show
     */
    public void setLoadingView(boolean show) {
        loadingView.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置Loading提示
     *
     * @param show
     */
    public void setLoadingTip(boolean show) {
        tvLoadingTip.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置Loading提示文字
     *
     * @param loadingText
     */
    public void setLoadingTip(String loadingText) {
        // Null or empty text leaves the current tip unchanged. For example, showLoadingStatus("")
        // displays the previous text.
        if (!TextUtils.isEmpty(loadingText)) {
            tvLoadingTip.setText(loadingText);
        }
    }

    /**
     * 设置异常图片
     *
     * @param show
     */
    public void setErrorImage(boolean show) {
        ivErrorImage.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置异常图片
     *
     * @param resId
     */
    public void setErrorImage(@DrawableRes int resId) {
        // Only positive ids are applied, so 0 leaves the current drawable in place.
        if (resId > 0) {
            ivErrorImage.setImageResource(resId);
        }
    }

    /**
     * 设置异常提示
     *
     * @param show
     */
    public void setErrorTip(boolean show) {
        tvErrorTip.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置异常提示文字
     *
     * @param errorText
     */
    public void setErrorTip(String errorText) {
        if (!TextUtils.isEmpty(errorText)) {
            tvErrorTip.setText(errorText);
        }
    }

    /**
     * 设置重新加载
     *
     * @param show
     */
    public void setReloadView(boolean show) {
        tvReload.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 设置重新加载文字
     *
     * @param text
     */
    public void setReloadView(String text) {
        // Like the other text setters, this skips null or empty text.
        if (!TextUtils.isEmpty(text)) {
            tvReload.setText(text);
        }
    }

    /**
     * 设置重新加载点击监听
     *
     * @param onReloadListener
     */
    public void setOnReloadListener(final OnReloadListener onReloadListener) {
        // Each call replaces the previous click listener. A null listener still installs a
        // handler, and clicks then do nothing.
        tvReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            }
        });
    }

    /**
     * Callback for the reload button; it receives the clicked reload view.
     */
    public interface OnReloadListener {
        void onReload(View view);
    }

}
