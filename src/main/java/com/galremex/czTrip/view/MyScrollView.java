/*
 * Passes every scroll change from onScrollChanged to an optional listener: first the new vertical
 * offset, then a direction call based on comparing it with the old offset.
 */
package com.galremex.czTrip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scroll position and direction: onScrollUp when the content moves
 * up (the view scrolls further down the page), onScrollDown when it moves back.
 */
public class MyScrollView extends ScrollView {

    /** The direction callbacks are optional for listeners that only want the position. */
    public interface OnScrollListener {
        void onScroll(int scrollY);

        default void onScrollUp() {
        }

        default void onScrollDown() {
        }
    }

    /**
     * Null until set; with no listener, only ScrollView handles the scroll.
     */
    private OnScrollListener onScrollListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
            // A growing scrollY, such as 120 after 100, means the content moved up. A purely
            // horizontal change, with t equal to oldt, calls neither direction method.
            if (t > oldt) {
                onScrollListener.onScrollUp();
            } else if (t < oldt) {
                onScrollListener.onScrollDown();
            }
        }
    }
}
