/*
 * Holds one M_Pay on top of CommonResult under payReplaceInfo, the same M_Pay type that
 * APIM_PayInfo uses.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Pay;

/**
 * 代付成功销单
 */

public class APIM_PayReplaceInfo extends CommonResult {
    private M_Pay payReplaceInfo;

    public M_Pay getPayReplaceInfo() {
        return payReplaceInfo;
    }

    public void setPayReplaceInfo(M_Pay payReplaceInfo) {
        this.payReplaceInfo = payReplaceInfo;
    }
}
