/*
 * Holds a single M_Pay on top of CommonResult; payInfo is null until setPayInfo stores a
 * reference.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Pay;

/**
 * 支付信息
 */

public class APIM_PayInfo extends CommonResult {
    private M_Pay payInfo;

    public M_Pay getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(M_Pay payInfo) {
        this.payInfo = payInfo;
    }
}
