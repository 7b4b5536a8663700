/*
 * Static entry point for the app's manager singletons and for a private preference file of
 * settings, reached through the application context.
 */
package com.galremex.czTrip.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galremex.czTrip.app.AppApplication;
import com.google.gson.Gson;

/**
 * 应用的设置（SharedPreferences）与各个管理者的入口
 */
public class ParkHelper {
    public static Gson gson = new Gson();

    private static final String SETTINGS_NAME = "park_settings";

    public static UserManager userManager() {
        return UserManager.instance();
    }

    public static AppManager appManager() {
        return AppManager.instance();
    }

    public static LockShareManager lockShareManager() {
        return LockShareManager.instance();
    }

    private static SharedPreferences settings() {
        // Looked up on every call, so settings work from anywhere once the application context
        // exists.
        return AppApplication.getContext().getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSettingString(String key, String defValue) {
        return settings().getString(key, defValue);
    }

    public static void setSettingString(String key, String value) {
        // apply writes to disk in the background, but later reads see the new value at once.
        settings().edit().putString(key, value).apply();
    }

    public static int getSettingInt(String key) {
        // A missing key reads as 0.
        return settings().getInt(key, 0);
    }

    public static void setSettingInt(String key, int value) {
        settings().edit().putInt(key, value).apply();
    }
}
