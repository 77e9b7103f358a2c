/*
 * Reads title, message and url from the launching intent and shows them in a centred, full-width
 * window. It offers a close button and, when a url is present, a look button that opens the url in
 * MainWebViewActivity.
 */
package com.obbeza.m_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;

/**
 * 极光推送自定义消息（H5类型）：app在前台收到时弹出标题和内容，点“查看”在网页中打开消息带的地址
 */
@Route(path = "/main/JPushCustomMessageActivity")
public class JPushCustomMessageActivity extends BaseActivity {
    /**
     * Kept so that the look button's listener can pass it on.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_custom_message);
        setLayout();
        // Touching outside the window does not finish the activity.
        setFinishOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");

        TextView tv_title = (TextView) bind(R.id.tv_title);
        TextView tv_message = (TextView) bind(R.id.tv_message);
        TextView tv_look = (TextView) bind(R.id.tv_look);

        // A missing or empty title falls back to a default, and a null message shows as empty
        // text.
        tv_title.setText(TextUtils.isEmpty(title) ? "消息" : title);
        tv_message.setText(message == null ? "" : message);
        // 没有地址时只能关闭
        tv_look.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);

        tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JPushCustomMessageActivity.this, MainWebViewActivity.class);
                intent.putExtra("url", url);
                // With NEW_TASK and CLEAR_TOP, if a MainWebViewActivity is already in the task,
                // the activities above it are closed and this intent goes to it or to a fresh
                // copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        bind(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 窗口居中，宽度占满，高度随内容
     */
    protected void setLayout() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
