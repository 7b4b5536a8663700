package com.galremex.czTrip.util;

import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;

public class ColorUtil {

    /**
     * Resolves a color resource against the application context, so the result ignores any
     * activity theme.
     */
    public static int getColor(@ColorRes int color) {
        return ContextCompat.getColor(AppApplication.getContext(), color);
    }

    /**
     * Shorthand for the app's theme_color resource.
     */
    public static int getThemeColor() {
        return ContextCompat.getColor(AppApplication.getContext(), R.color.theme_color);
    }

}
