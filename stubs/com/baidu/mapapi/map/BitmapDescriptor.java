package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Plain stand-in for the map renderer's icon: a drawable resource id, or a bitmap drawn from a
 * view. Nothing draws it, as there is no map renderer here.
 */
public class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /**
     * The picture drawn from a view, or null for one made from a resource.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
