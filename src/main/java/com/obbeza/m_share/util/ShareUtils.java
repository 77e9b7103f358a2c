/*
 * Shares a web link through the Umeng social library. It wraps the target URL in a UMWeb with the
 * given title, description and a UMImage thumbnail built from imageurl, then sends it to the
 * chosen platform with ShareAction, which reports the outcome to the listener.
 */
package com.obbeza.m_share.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    public static void share(Activity context,String content,String title,String tagUrl,String imageurl,SHARE_MEDIA shareType,
                             UMShareListener mUMShareListener){
        UMWeb web = new UMWeb(tagUrl);
        UMImage image = new UMImage(context, imageurl);
        web.setTitle(title);//标题
        web.setThumb(image);  //缩略图
        web.setDescription(content);//描述
        new ShareAction(context).setPlatform(shareType)
                .withMedia(web)
                .setCallback(mUMShareListener).share();
    }

}
