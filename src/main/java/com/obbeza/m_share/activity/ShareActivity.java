/*
 * Shows a bottom-anchored, full-width share sheet with buttons for WeChat, WeChat Moments, QQ,
 * QZone and Sina Weibo, plus a cancel button. The share URL, title, text and image URL start from
 * BaseApplication's app-wide values and are replaced by intent extras in onCreate before any click
 * handler reads them. Each platform button passes the four values to ShareUtils.share with its
 * SHARE_MEDIA constant and a listener that closes the activity only on a successful result.
 * onActivityResult hands results on to UMShareAPI.
 */
package com.obbeza.m_share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obbeza.base_common.base.BaseActivity;
import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.m_share.R;
import com.obbeza.m_share.util.ShareUtils;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * ARouter path under which other modules open this screen; callers may pass url, title, content
 * and imageurl as extras.
 */
@Route(path = "/share/ShareActivity")
public class ShareActivity extends BaseActivity
{
    private TextView tv_sharetoweixin;
    private TextView tv_sharetoweixincircle;
    private TextView tv_sharetoqq;
    private TextView tv_sharetoqzone;
    private TextView tv_sharetosina;
    private Button btnCancel;
    /**
     * Defaults are read once when the activity is constructed; onCreate may overwrite all four.
     */
    private String url = BaseApplication.appshareurl;
    private String title = BaseApplication.appsharetitle;
    private String content = BaseApplication.appsharecontent;
    private String imageurl = BaseApplication.appshareicon;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Window sizing runs after setContentView so the sheet spans the screen width and is only
        // as tall as its content.
        setLayout();
        // A touch outside the window does not finish the activity.
        this.setFinishOnTouchOutside(false);
        //获取传参的数据
        Bundle mBundle = getIntent().getExtras();
        // When any extras exist, all four fields are replaced; Bundle.getString returns null for
        // an absent key, so a missing extra yields null, not the BaseApplication default.
        if(null != mBundle){
            url = mBundle.getString("url");
            title = mBundle.getString("title");
            content = mBundle.getString("content");
            imageurl = mBundle.getString("imageurl");
        }
        initView();
    }

    private void initView()
    {
        // Pins the window to the bottom of the screen so it appears as a sheet.
        getWindow().setGravity(Gravity.BOTTOM);


        // These IDs must exist in activity_share, otherwise findViewById returns null and the
        // setOnClickListener calls below throw.
        tv_sharetoweixin = (TextView)findViewById(R.id.tv_sharetoweixin);
        tv_sharetoweixincircle = (TextView)findViewById(R.id.tv_sharetoweixincircle);
        tv_sharetoqq = (TextView)findViewById(R.id.tv_sharetoqq);
        tv_sharetoqzone = (TextView)findViewById(R.id.tv_sharetoqzone);
        tv_sharetosina = (TextView)findViewById(R.id.tv_sharetosina);
        btnCancel = (Button)findViewById(R.id.btnCancel);

        // The five platform handlers differ only in their SHARE_MEDIA value; this one also logs
        // the click through Logger.
        tv_sharetoweixin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Logger.e("tv_sharetoweixin");
                // The fields are read at click time, so they carry the values set in onCreate; the
                // argument order is content, title, url, imageurl.
                ShareUtils.share(ShareActivity.this, content, title, url, imageurl, SHARE_MEDIA.WEIXIN, new UMShareListener()
                {
                    @Override
                    public void onStart(SHARE_MEDIA share_media)
                    {
                        // Each callback logs under a tag named after the callback, with the
                        // platform's string form as the message.
                        Log.e("share_media_onStart",share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onResult",share_media.toString());
                        // Only success closes the sheet; errors and cancellations just log,
                        // leaving the buttons available to retry or to choose another platform.
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable)
                    {
                        // Only the platform name is logged here; the throwable is not.
                        Log.e("share_media_onError",share_media.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onCancel",share_media.toString());
                    }
                });
            }
        });

        // Same flow as the WeChat button, targeting WeChat Moments.
        tv_sharetoweixincircle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ShareUtils.share(ShareActivity.this, content, title, url, imageurl, SHARE_MEDIA.WEIXIN_CIRCLE, new UMShareListener()
                {
                    @Override
                    public void onStart(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onStart",share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onResult",share_media.toString());
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable)
                    {
                        Log.e("share_media_onError",share_media.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onCancel",share_media.toString());
                    }
                });
            }
        });

        // Same flow, targeting QQ.
        tv_sharetoqq.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ShareUtils.share(ShareActivity.this, content, title, url, imageurl, SHARE_MEDIA.QQ, new UMShareListener()
                {
                    @Override
                    public void onStart(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onStart",share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onResult",share_media.toString());
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable)
                    {
                        Log.e("share_media_onError",share_media.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onCancel",share_media.toString());
                    }
                });
            }
        });
        // Same flow, targeting QZone.
        tv_sharetoqzone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ShareUtils.share(ShareActivity.this, content, title, url, imageurl, SHARE_MEDIA.QZONE, new UMShareListener()
                {
                    @Override
                    public void onStart(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onStart",share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onResult",share_media.toString());
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable)
                    {
                        Log.e("share_media_onError",share_media.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onCancel",share_media.toString());
                    }
                });
            }
        });
        // Same flow, targeting Sina Weibo.
        tv_sharetosina.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ShareUtils.share(ShareActivity.this, content, title, url, imageurl, SHARE_MEDIA.SINA, new UMShareListener()
                {
                    @Override
                    public void onStart(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onStart",share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onResult",share_media.toString());
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable)
                    {
                        Log.e("share_media_onError",share_media.toString());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media)
                    {
                        Log.e("share_media_onCancel",share_media.toString());
                    }
                });
            }
        });
        // Closes the sheet without sharing.
        btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    /**
     * Full width and content height for the window; protected, so a subclass can override the
     * sizing.
     */
    protected void setLayout()
    {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng SDK so it can complete shares with platforms that
        // answer through the launched activity's result and then call the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
