package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Small replacement for the carousel's page loader: makes the view for one page and fills it from
 * that page's item.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
