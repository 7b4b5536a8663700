/*
 * Subclasses ListView without changing its behaviour. Each constructor passes straight to the
 * matching ListView one, so the view can be built from code or from layout XML, with or without a
 * default style.
 */
package com.galremex.library.view.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The brand list's ListView; the code uses it as a plain ListView (adapter, header, item clicks).
 */
public class SwipeListView extends ListView {

    public SwipeListView(Context context) {
        super(context);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
