/*
 * Wraps Glide requests that all start from one stored context. Web and local images are cropped to
 * fill their view, and the avatar variant rounds the decoded bitmap into a circle before showing
 * it.
 */
package com.galremex.czTrip.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.io.File;

/**
 * 图片加载（Glide）
 */
public class ImageManager {
    /**
     * Every request starts with Glide.with on this context, so the context passed in decides how
     * long requests live.
     */
    private Context mContext;

    public ImageManager(Context context) {
        this.mContext = context;
    }

    /**
     * 网络图片；url 为空时清空图片
     */
    public void loadUrlImage(String url, ImageView imageView) {
        Glide.with(mContext).load(url).centerCrop().into(imageView);
    }

    /**
     * 本地文件图片
     */
    public void loadLocalImage(String path, ImageView imageView) {
        // new File(path) needs a non-null path; a null path throws before Glide is reached.
        Glide.with(mContext).load(new File(path)).centerCrop().into(imageView);
    }

    /**
     * 圆形头像
     */
    public void loadCircleHead(String url, final ImageView imageView) {
        // asBitmap makes the target receive a Bitmap, which setResource needs in order to build
        // the rounded drawable.
        Glide.with(mContext).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circular = RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                // The drawable is clipped to a circle and replaces whatever the view showed.
                circular.setCircular(true);
                imageView.setImageDrawable(circular);
            }
        });
    }
}
