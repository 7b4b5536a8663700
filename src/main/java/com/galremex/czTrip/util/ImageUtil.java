/*
 * Opens the image browser screen in view-only mode for a comma-separated list of image addresses,
 * starting at a chosen picture.
 */
package com.galremex.czTrip.util;

import android.content.Context;
import android.content.Intent;

import com.galremex.czTrip.util.imagePicker.ImageBrowserActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 查看图片
 */
public class ImageUtil {

    /**
     * 打开图片浏览（只看不删），从第一张开始
     *
     * @param pics 以逗号分隔的图片地址
     */
    public static void browserPics(String pics, Context context) {
        browserPics(pics, context, 0);
    }

    /**
     * 打开图片浏览（只看不删），从第 position 张开始
     */
    public static void browserPics(String pics, Context context, int position) {
        ArrayList<ImageItem> images = new ArrayList<>();
        // Blank pieces are skipped and the rest are trimmed, so "a.jpg, ,b.jpg" gives two items.
        // pics must not be null, or split throws.
        for (String pic : pics.split(",")) {
            if (!StringUtils.isBlank(pic)) {
                ImageItem item = new ImageItem();
                item.path = pic.trim();
                images.add(item);
            }
        }
        // With no usable address the browser is never started, so callers need not check first.
        if (images.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        // position indexes the filtered list, so skipped blanks shift it. It is passed as given,
        // with no range check.
        intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
        intent.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
        context.startActivity(intent);
    }
}
