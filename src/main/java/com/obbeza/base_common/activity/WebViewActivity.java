/*
 * Shows a WebView below the title bar, with a loading animation while pages load. initView, which
 * TitleActivity.onCreate runs, binds the views, enables JavaScript and DOM storage, and installs
 * the clients. Only then does onCreate read the intent extras and start loading. onDestroy
 * detaches and destroys the WebView.
 */
package com.obbeza.base_common.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbeza.base_common.R;

/**
 * 带标题栏的网页页面。传入"url"时加载该网址；"isLoadHtml"为true时改为加载"html"中的网页文本。
 * 网页标题显示在标题栏（空标题或网址形式的标题除外），并通过ReceivedTitle回调给子类。
 * 内容在onCreate末尾（子类initView之后）才开始加载，子类可在initView中先设置WebViewClient和JS接口。
 */
public class WebViewActivity extends TitleActivity {

    protected WebView webView;
    /**
     * 加载中图标，网页开始加载时显示，加载完成后隐藏
     */
    protected View loadingView;
    protected AnimationDrawable anim;
    private ReceivedTitle mReceivedTitle;

    /**
     * 收到网页标题时回调
     */
    public interface ReceivedTitle {
        void onReceivedTitle(String title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must follow super.onCreate, because webView is bound in initView, which that call
        // runs. Before it, webView is null.
        loadContent();
    }

    @Override
    protected int setContentId() {
        return R.layout.base_webview_activity;
    }

    @Override
    protected void initView() {
        super.initView();
        webView = bind(R.id.webview);
        loadingView = bind(R.id.loading_view);
        // The loading view's background in the layout must be an AnimationDrawable, or this cast
        // throws ClassCastException.
        anim = (AnimationDrawable) loadingView.getBackground();

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // A subclass that calls setWebViewClient after super.initView replaces this client, and
        // the loading view is then no longer shown or hidden.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingView.setVisibility(View.VISIBLE);
                anim.start();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
                anim.stop();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && !title.startsWith("http") && !title.startsWith("about:")) {
                    setTitle(title);
                }
                if (mReceivedTitle != null) {
                    mReceivedTitle.onReceivedTitle(title);
                }
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    public void setmReceivedTitle(ReceivedTitle receivedTitle) {
        this.mReceivedTitle = receivedTitle;
    }

    private void loadContent() {
        if (getIntent().getBooleanExtra("isLoadHtml", false)) {
            String html = getIntent().getStringExtra("html");
            // There is no base URL, and a missing "html" extra loads an empty page.
            webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
        } else {
            String url = getIntent().getStringExtra("url");
            // With no "url" extra and isLoadHtml false, nothing is loaded.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is taken out of its parent before destroy(). Setting the field to null
            // makes the check above skip this block if onDestroy runs again.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
