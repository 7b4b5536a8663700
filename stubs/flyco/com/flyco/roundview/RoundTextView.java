/*
 * Stand-in for FlycoRoundView's RoundTextView (com.flyco.roundview): a TextView whose rounded, stroked
 * background is kept by a RoundViewDelegate (getDelegate()).
 * XML attributes (app namespace): rv_backgroundColor, rv_backgroundPressColor, rv_cornerRadius,
 * rv_strokeWidth, rv_strokeColor, rv_isRadiusHalfHeight (see RoundViewDelegate).
 */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    private final RoundViewDelegate delegate;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBgSelector();
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadiusPx(getHeight() / 2f);
        }
    }
}
