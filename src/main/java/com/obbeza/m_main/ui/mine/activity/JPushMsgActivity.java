/*
 * Shows a pushed message as a centred, full-width popup image. The target URL, image URL and type
 * arrive as intent extras. Tapping the image opens either the web view or the vouchers screen with
 * that URL and then closes the popup, while the close icon only closes it. Taps outside the window
 * are ignored, so one of the two icons must be used.
 */
package com.obbeza.m_main.ui.mine.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.m_main.MainWebViewActivity;
import com.obbeza.m_main.R;

@RequiresApi(api = Build.VERSION_CODES.M)
@Route(path = "/main/JPushMsgActivity")
public class JPushMsgActivity extends BaseActivity {
    /**
     * The empty defaults are replaced in initViews by getStringExtra, which yields null for a
     * missing extra.
     */
    private String url = "";
    private String imgUrl = "";
    private String type = "";
    private ImageView iv_content;
    private ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_msg);
        // Sizes the window after the content is set: centred, full width and only as tall as the
        // image needs.
        setLayout();
        setFinishOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        url = getIntent().getStringExtra("url");
        imgUrl = getIntent().getStringExtra("imgurl");
        type = getIntent().getStringExtra("type");

        iv_content = (ImageView) bind(R.id.iv_content);
        iv_close = (ImageView) bind(R.id.iv_close);

        // The placeholder stays visible while the image loads, and also when imgUrl is null or
        // fails to load.
        Glide.with(mContext).load(imgUrl).placeholder(R.mipmap.ad_empty_bg).into(iv_content);

        iv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type "2" opens the web view. A null or any other type falls through to the
                // vouchers screen, because "2".equals(null) is false.
                if ("2".equals(type)) {
                    Intent intent = new Intent(JPushMsgActivity.this, MainWebViewActivity.class);
                    intent.putExtra("url", url);
                    // CLEAR_TOP reuses an existing web view instance in the task, finishing
                    // whatever sits above it, and NEW_TASK lets the start work outside the
                    // caller's task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {//跳转到代金券内页
                    Intent intent = new Intent(JPushMsgActivity.this, VouchersActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }


                // Runs after either branch, so the popup never stays behind the screen it opened.
                finish();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setLayout() {
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
