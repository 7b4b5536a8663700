/*
 * Holds one app version record as read-only Serializable fields.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 应用版本信息
 */
public class M_AppInfo implements Serializable {
    /**
     * The version is a String, so callers must parse it before comparing it numerically.
     */
    private String version;    // 版本号（数字）
    private String versionName;
    private String path;    // 下载地址

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPath() {
        return path;
    }
}
