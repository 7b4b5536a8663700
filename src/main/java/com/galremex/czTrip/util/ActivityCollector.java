/*
 * Keeps a shared list of live activities that callers add to and remove from, and can finish every
 * one except the login screen.
 */
package com.galremex.czTrip.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 存活中的页面（BaseActivity 创建时加入、销毁时移除）
 */
public class ActivityCollector {
    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭除登录页以外的所有页面
     */
    public static void finishAllExceptLogin() {
        // Loops over a copy, since finishing an activity can remove it from the list while the
        // loop runs.
        for (Activity activity : new ArrayList<>(activities)) {
            // Matches by simple class name, so any class named LoginActivity is spared; activities
            // already finishing are skipped.
            if (!"LoginActivity".equals(activity.getClass().getSimpleName()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
