package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Small replacement for the carousel's picture loader: each page is a plain ImageView unless a
 * subclass makes another one.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
