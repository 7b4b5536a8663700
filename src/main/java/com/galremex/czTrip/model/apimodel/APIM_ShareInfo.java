/*
 * Holds a single M_Share on top of CommonResult; shareInfo is null until setShareInfo stores a
 * reference.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Share;

/**
 * 分享信息
 */

public class APIM_ShareInfo extends CommonResult {
    private M_Share shareInfo;

    public M_Share getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(M_Share shareInfo) {
        this.shareInfo = shareInfo;
    }
}
