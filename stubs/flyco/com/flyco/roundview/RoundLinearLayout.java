/*
 * Stand-in for FlycoRoundView's RoundLinearLayout (com.flyco.roundview): a LinearLayout whose rounded,
 * stroked background is kept by a RoundViewDelegate.
 * XML attributes (app namespace): rv_backgroundColor, rv_backgroundPressColor, rv_cornerRadius,
 * rv_strokeWidth, rv_strokeColor, rv_isRadiusHalfHeight (see RoundViewDelegate).
 */
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * There is no getDelegate here, unlike the library's RoundLinearLayout, so its colours can't be
 * changed from code.
 */
public class RoundLinearLayout extends LinearLayout {
    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        delegate = new RoundViewDelegate(this, context, attrs);
        delegate.setBgSelector();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && delegate.isRadiusHalfHeight()) {
            delegate.setCornerRadiusPx(getHeight() / 2f);
        }
    }
}
