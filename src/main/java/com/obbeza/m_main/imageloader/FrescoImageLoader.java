/*
 * Supplies the banner widget with image views and binds each banner item's picture and tap action.
 * createImageView builds a Fresco drawee with one placeholder and failure drawable, stretched to
 * fit. displayImage then receives that view along with a BannerInfo item passed as the untyped
 * path. A tap routes on the item's target URL: a share-scheme link with action register opens the
 * share screen through ARouter, any other non-empty link opens the in-app web view, and an empty
 * link does nothing.
 */
package com.obbeza.m_main.imageloader;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obbeza.base_common.base.BaseApplication;
import com.obbeza.base_common.network.ApiCommon;
import com.obbeza.base_common.utils.ARouterUtil;
import com.obbeza.base_common.utils.SharedPreferencesUtils;
import com.obbeza.base_common.utils.StringUtils;
import com.obbeza.m_main.R;
import com.obbeza.m_main.bean.BannerInfo;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.szeltec.app.ykt.util.AesUtils;
import com.youth.banner.loader.ImageLoader;

public class FrescoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast assumes the banner's data list holds BannerInfo objects; any other element type
        // throws ClassCastException here.
        final BannerInfo mBannerInfo = (BannerInfo) path;
        Uri uri = Uri.parse(mBannerInfo.getImageUrl());
        imageView.setImageURI(uri);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null target URL makes the tap do nothing, though the listener is
                // still attached.
                if (!TextUtils.isEmpty(mBannerInfo.getToUrl())) {
                    if (mBannerInfo.getToUrl().startsWith("elapp://share")) {

                        // Values are pulled out of the target URL by name; only action decides the
                        // branch, and the rest fill the share bundle.
                        String action = StringUtils.getValueByName(mBannerInfo.getToUrl(), "action");
                        String url = StringUtils.getValueByName(mBannerInfo.getToUrl(), "url");
                        String shareicon = StringUtils.getValueByName(mBannerInfo.getToUrl(), "shareicon");
                        String title = StringUtils.getValueByName(mBannerInfo.getToUrl(), "title");
                        String content = StringUtils.getValueByName(mBannerInfo.getToUrl(), "content");

                        // Share links whose action is anything other than register fall through
                        // without navigating.
                        if ("register".equals(action)) {
                            String phone = SharedPreferencesUtils.getString(BaseApplication.SP_phone);

                            Bundle mBundle = new Bundle();
                            // The share page URL joins the HTML5 base, the url parameter and the
                            // stored phone number passed through des3EncodeECB as the m query
                            // value.
                            mBundle.putString("url", ApiCommon.BASE_HTML5_URL + url + "?m=" + AesUtils.des3EncodeECB(phone));
                            mBundle.putString("imageurl", ApiCommon.BASE_IMAGE_URL + shareicon);
                            mBundle.putString("title", title);
                            mBundle.putString("content", content);

                            ARouterUtil.jumpTo("/share/ShareActivity", mBundle);
                        }
                    } else {
                        // Links that are not share links go to the web view route as they are.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", "" + mBannerInfo.getToUrl());
                        ARouterUtil.jumpTo("/main/WebViewActivity", mBundle);

                    }
                }
            }
        });


    }


    @Override
    public ImageView createImageView(Context context) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        // Placeholder and failure images are the same drawable, so a loading banner and a failed
        // one look identical; FIT_XY stretches the picture to the view's bounds and ignores its
        // aspect ratio.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        GenericDraweeHierarchy hierarchy = builder.build();
        hierarchy.setPlaceholderImage(R.mipmap.main_ic_banner_merchat);
        hierarchy.setFailureImage(R.mipmap.main_ic_banner_merchat);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }

}
