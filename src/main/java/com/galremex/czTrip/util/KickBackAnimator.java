/*
 * A float evaluator that eases past the end value and settles back onto it.
 */
package com.galremex.czTrip.util;

import android.animation.TypeEvaluator;

/**
 * 回弹动画的估值器：越过终点后弹回（back ease-out）
 */
public class KickBackAnimator implements TypeEvaluator<Float> {
    private static final float OVERSHOOT = 1.70158f;
    private float mDuration = 0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        // The duration cancels out: t / d - 1 equals fraction - 1. mDuration only needs to be
        // non-zero; with the default 0 the division gives NaN.
        float t = mDuration * fraction;
        float b = startValue;
        float c = endValue - startValue;
        float d = mDuration;
        return calculate(t, b, c, d);
    }

    private Float calculate(float t, float b, float c, float d) {
        t = t / d - 1;
        // At fraction 0 this gives b, at 1 it gives b + c, and at 0.5 about b + 1.088c, which is
        // the overshoot.
        return c * (t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1) + b;
    }
}
