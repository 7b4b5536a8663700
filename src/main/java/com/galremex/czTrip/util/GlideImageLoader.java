/*
 * Lets the image picker load each local or web path into its view through Glide.
 */
package com.galremex.czTrip.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * 图片选择器用的加载器（Glide）：path 可以是本地文件路径或网络地址
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // width and height are not used; Glide sizes the image from the target view.
        Glide.with(activity).load(path).into(imageView);
    }
}
