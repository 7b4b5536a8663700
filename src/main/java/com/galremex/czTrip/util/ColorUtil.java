/*
 * Resolves colour resources to ARGB ints through ContextCompat, using either a given Context or
 * the application's. It can also blend two resource colours channel by channel according to a
 * fraction.
 */
package com.galremex.czTrip.util;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;

public class ColorUtil {

    /**
     * Uses the application context, so callers need no Context of their own.
     */
    public static int getColor(@ColorRes int color) {
        return ContextCompat.getColor(AppApplication.getContext(), color);
    }

    public static int getColor(Context context, @ColorRes int color) {
        return ContextCompat.getColor(context, color);
    }

    /**
     * The colour a fraction (0..1) of the way from the start colour to the end colour, each ARGB
     * channel taken in a straight line.
     */
    public static int getNewColorByStartEndColor(Context context, float fraction, @ColorRes int startColor, @ColorRes int endColor) {
        int start = getColor(context, startColor);
        int end = getColor(context, endColor);
        // Each channel is start plus fraction of the difference, truncated by the int cast. For
        // example, alpha going from 255 to 0 at fraction 0.5 gives 255 − 127.5 = 127.5, which
        // becomes 127. The fraction is not clamped.
        int a = (int) (Color.alpha(start) + (Color.alpha(end) - Color.alpha(start)) * fraction);
        int r = (int) (Color.red(start) + (Color.red(end) - Color.red(start)) * fraction);
        int g = (int) (Color.green(start) + (Color.green(end) - Color.green(start)) * fraction);
        int b = (int) (Color.blue(start) + (Color.blue(end) - Color.blue(start)) * fraction);
        return Color.argb(a, r, g, b);
    }

    /**
     * Same as getColor(R.color.theme_color), resolved against the application context.
     */
    public static int getThemeColor() {
        return ContextCompat.getColor(AppApplication.getContext(), R.color.theme_color);
    }

}
