/*
 * Keeps app-wide data as Gson JSON in ParkHelper's string settings: the system config and the list
 * of searched places. The config is cached in memory after first use: saveSystemConfig writes both
 * storage and memory, and getSystemConfig reads storage only while memory is empty. The search
 * history is read fresh on every call and written back after each change.
 */
package com.galremex.czTrip.util;

import com.amap.api.services.core.PoiItem;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.model.M_ParkSearchHistory;

import java.util.Iterator;
import java.util.List;

/**
 * 应用级的设置：服务器下发的系统配置、找车位的搜索历史
 */
public class AppManager {
    private static AppManager instance;
    private M_Config mConfig;

    public static AppManager instance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void saveSystemConfig(M_Config config) {
        ParkHelper.setSettingString("SYSTEM_CONFIG", ParkHelper.gson.toJson(config));
        mConfig = config;
    }

    public M_Config getSystemConfig() {
        if (mConfig == null) {
            // Gson turns the empty default into null, so before any save this returns null and
            // tries storage again on the next call.
            mConfig = ParkHelper.gson.fromJson(ParkHelper.getSettingString("SYSTEM_CONFIG", ""), M_Config.class);
        }
        return mConfig;
    }

    public M_ParkSearchHistory getParkSearchHistory() {
        M_ParkSearchHistory history = ParkHelper.gson.fromJson(
                ParkHelper.getSettingString("PARK_SEARCH_HISTORY", ""), M_ParkSearchHistory.class);
        // Missing or cleared history gives a new empty object, so callers need no null check.
        return history == null ? new M_ParkSearchHistory() : history;
    }

    /**
     * 最近搜索的地点排在最前，同名地点只留一条
     */
    public void saveParkSearchHistory(PoiItem item) {
        M_ParkSearchHistory history = getParkSearchHistory();
        List<PoiItem> list = history.getHistoryList();
        // Removes every older entry whose title equals the new one's; entries with a null title
        // are never removed.
        for (Iterator<PoiItem> it = list.iterator(); it.hasNext(); ) {
            PoiItem old = it.next();
            if (old.getTitle() != null && old.getTitle().equals(item.getTitle())) {
                it.remove();
            }
        }
        // Inserting at index 0 keeps the newest first, e.g. [A, B] plus B becomes [B, A].
        list.add(0, item);
        ParkHelper.setSettingString("PARK_SEARCH_HISTORY", ParkHelper.gson.toJson(history));
    }

    public void clearParkSearchHistory() {
        // An empty string makes the next getParkSearchHistory return a fresh empty history.
        ParkHelper.setSettingString("PARK_SEARCH_HISTORY", "");
    }
}
