package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Stands in for AMap's BitmapDescriptor: a marker icon; a view that measured 0 gives no bitmap and size 0. */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }
}
