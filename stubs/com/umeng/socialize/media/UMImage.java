package com.umeng.socialize.media;

import android.content.Context;

/**
 * Small replacement for the share library's image: the address of a picture to attach to a share.
 */
public class UMImage {

    private final String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
