/*
 * Stand-in for FlycoRoundView's RoundViewDelegate (com.flyco.roundview), written from the app's calls:
 * keeps a view's background colour, pressed colour, corner radius and stroke, and draws them as a
 * StateListDrawable of GradientDrawables.
 * XML attributes (res/values/attrs.xml, styleable RoundView, app namespace):
 *   rv_backgroundColor (color), rv_backgroundPressColor (color, pressed state; none = no pressed look),
 *   rv_cornerRadius (dimension), rv_strokeWidth (dimension), rv_strokeColor (color),
 *   rv_isRadiusHalfHeight (boolean: corner radius is half the view's height, a pill).
 */
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int backgroundPressColor;
    private boolean hasPressColor;
    private float cornerRadius;
    private int strokeWidth;
    private int strokeColor;
    private boolean isRadiusHalfHeight;

    public RoundViewDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        // Only these six attributes are read; the library's per-corner radii, rv_strokePressColor,
        // rv_textPressColor, rv_isWidthHeightEqual and rv_isRippleEnable have no effect here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        backgroundColor = ta.getColor(R.styleable.RoundView_rv_backgroundColor, 0);
        hasPressColor = ta.hasValue(R.styleable.RoundView_rv_backgroundPressColor);
        backgroundPressColor = ta.getColor(R.styleable.RoundView_rv_backgroundPressColor, 0);
        cornerRadius = ta.getDimension(R.styleable.RoundView_rv_cornerRadius, 0);
        strokeWidth = ta.getDimensionPixelSize(R.styleable.RoundView_rv_strokeWidth, 0);
        strokeColor = ta.getColor(R.styleable.RoundView_rv_strokeColor, 0);
        isRadiusHalfHeight = ta.getBoolean(R.styleable.RoundView_rv_isRadiusHalfHeight, false);
        ta.recycle();
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        setBgSelector();
    }

    boolean isRadiusHalfHeight() {
        return isRadiusHalfHeight;
    }

    /** Called by the views after layout when the radius follows the height. */
    void setCornerRadiusPx(float radius) {
        this.cornerRadius = radius;
        setBgSelector();
    }

    private GradientDrawable shape(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(cornerRadius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    void setBgSelector() {
        StateListDrawable bg = new StateListDrawable();
        if (hasPressColor) {
            bg.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressColor));
        }
        bg.addState(new int[]{}, shape(backgroundColor));
        view.setBackground(bg);
    }
}
