/*
 * Holds a single M_AppInfo on top of CommonResult; appInfo stays null until setAppInfo is called.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_AppInfo;

/**
 * app版本信息
 */

public class APIM_CommonAppVersion extends CommonResult {
    private M_AppInfo appInfo;

    public M_AppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(M_AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
