/*
 * Stand-in for lzy imagepicker's ImageLoader (com.lzy.imagepicker.loader): how the picker's screens load
 * an image file into an ImageView; the app gives its own (util.GlideImageLoader) to ImagePicker.
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    /** Loads the image file at {@code path} into {@code imageView}, at most about width x height pixels. */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
