/*
 * Device helpers: a brand code computed from Build.BRAND, and a check that the active network is
 * connected.
 */
package com.galremex.czTrip.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 设备相关：手机品牌（决定推送渠道）、网络是否可用
 */
public class Util {
    /**
     * Read once when the class loads; a null brand becomes empty so the comparisons below cannot
     * throw.
     */
    public static String brand = Build.BRAND == null ? "" : Build.BRAND;

    private static Util instance;

    public static Util getInstance() {
        if (instance == null) {
            instance = new Util();
        }
        return instance;
    }

    /**
     * @return 0 其他手机（极光推送） 1 小米手机 2 华为手机
     */
    public int phoneType() {
        // Case is ignored. Each code covers a pair of brand names, and any other brand, including
        // an empty one, returns 0.
        if (brand.equalsIgnoreCase("Xiaomi") || brand.equalsIgnoreCase("Redmi")) {
            return 1;
        } else if (brand.equalsIgnoreCase("HUAWEI") || brand.equalsIgnoreCase("HONOR")) {
            return 2;
        }
        return 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as unavailable.
        return info != null && info.isConnected();
    }
}
