/*
 * Stand-in for hedgehog's RatingBar (com.hedgehog.ratingbar), written from the app's calls: a row of
 * star images showing a score (setStar, rounded to the nearest half star). While the view is clickable
 * (android:clickable / setClickable), tapping star i sets the score to i + 1 and tells the
 * OnRatingChangeListener; otherwise touches pass through to the parent.
 * XML attributes (app namespace): starCount (integer, default 5), starEmpty, starFill, starHalf
 * (drawables; without them plain grey and orange star shapes are drawn, and the half star is the filled
 * star clipped to its left half over the empty one), starImageSize (dimension, default 16dp),
 * starPadding (dimension, gap between stars, default 2dp); android:clickable.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }

    private final Drawable starEmpty;
    private final Drawable starFill;
    private final Drawable starHalf;
    private OnRatingChangeListener onRatingChangeListener;
    private final OnClickListener starClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            float star = indexOfChild(v) + 1;
            setStar(star);
            if (onRatingChangeListener != null) {
                onRatingChangeListener.onRatingChange(star);
            }
        }
    };

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        int starCount = ta.getInt(R.styleable.RatingBar_starCount, 5);
        Drawable empty = ta.getDrawable(R.styleable.RatingBar_starEmpty);
        Drawable fill = ta.getDrawable(R.styleable.RatingBar_starFill);
        Drawable half = ta.getDrawable(R.styleable.RatingBar_starHalf);
        int size = ta.getDimensionPixelSize(R.styleable.RatingBar_starImageSize, (int) (16 * density));
        int padding = ta.getDimensionPixelSize(R.styleable.RatingBar_starPadding, (int) (2 * density));
        ta.recycle();
        starEmpty = empty != null ? empty : star(0xFFDDDDDD, size);
        starFill = fill != null ? fill : star(0xFFFFA000, size);
        starHalf = half;
        for (int i = 0; i < starCount; i++) {
            ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // the drawn half star clips the filled star to the left half of its width
            iv.setImageLevel(5000);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = i < starCount - 1 ? padding : 0;
            addView(iv, lp);
        }
        setStar(0);
        setClickable(isClickable());
    }

    private static Drawable star(int color, int size) {
        Path p = new Path();
        for (int i = 0; i < 10; i++) {
            double r = i % 2 == 0 ? 50 : 20;
            double a = Math.PI / 2 + i * Math.PI / 5;
            float x = (float) (50 - r * Math.cos(a));
            float y = (float) (52 - r * Math.sin(a));
            if (i == 0) {
                p.moveTo(x, y);
            } else {
                p.lineTo(x, y);
            }
        }
        p.close();
        ShapeDrawable d = new ShapeDrawable(new PathShape(p, 100, 100));
        d.getPaint().setColor(color);
        d.setIntrinsicWidth(size);
        d.setIntrinsicHeight(size);
        return d;
    }

    private Drawable half() {
        if (starHalf != null) {
            return starHalf.getConstantState().newDrawable().mutate();
        }
        return new LayerDrawable(new Drawable[]{starEmpty.getConstantState().newDrawable().mutate(),
                new ClipDrawable(starFill.getConstantState().newDrawable().mutate(), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL)});
    }

    /** Shows {@code starCount} stars, rounded to the nearest half star. */
    public void setStar(float starCount) {
        float rounded = Math.round(starCount * 2) / 2f;
        int full = (int) rounded;
        boolean half = rounded > full;
        for (int i = 0; i < getChildCount(); i++) {
            Drawable d = i == full && half ? half()
                    : (i < full ? starFill : starEmpty).getConstantState().newDrawable().mutate();
            ((ImageView) getChildAt(i)).setImageDrawable(d);
        }
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        for (int i = 0; i < getChildCount(); i++) {
            View star = getChildAt(i);
            star.setOnClickListener(clickable ? starClick : null);
            star.setClickable(clickable);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }
}
