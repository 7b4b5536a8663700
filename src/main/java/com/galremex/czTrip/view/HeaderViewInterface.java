package com.galremex.czTrip.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.galremex.czTrip.util.ImageManager;

/**
 * Base of the header, footer and block views: a subclass inflates its layout in getView and adds
 * it to the container (a list header, footer or a plain child); fillView hands it the data.
 */
public abstract class HeaderViewInterface<T> {

    protected Activity mContext;
    protected LayoutInflater mInflate;
    protected ImageManager mImageManager;

    public HeaderViewInterface(Activity context) {
        this.mContext = context;
        mInflate = LayoutInflater.from(context);
        mImageManager = new ImageManager(context);
    }

    public void fillView(T data, ViewGroup container) {
        getView(data, container);
    }

    protected abstract void getView(T data, ViewGroup container);
}
