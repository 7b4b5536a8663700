/*
 * Gives each header, footer or block view an Activity, an inflater and its own ImageManager.
 * Callers go through fillView, which forwards to the subclass's getView, and subclasses use
 * addView to inflate and attach their layout.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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

    /**
     * Only forwards the call; the subclass decides what the data means.
     */
    public void fillView(T data, ViewGroup container) {
        getView(data, container);
    }

    protected abstract void getView(T data, ViewGroup container);

    /**
     * 填入布局：列表里作表头，否则作普通子视图
     */
    protected View addView(int layoutId, ViewGroup container) {
        // Inflated without attaching, so the container's layout params still apply while the
        // branch below decides how the view is attached.
        View view = mInflate.inflate(layoutId, container, false);
        if (container instanceof ListView) {
            ((ListView) container).addHeaderView(view);
        } else {
            container.addView(view);
        }
        return view;
    }
}
