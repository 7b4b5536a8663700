/*
 * Holds a single M_Bill on top of CommonResult; billInfo is null until setBillInfo stores a
 * reference.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Bill;

/**
 * 代付费信息
 */

public class APIM_BillInfo extends CommonResult {
    private M_Bill billInfo;

    public M_Bill getBillInfo() {
        return billInfo;
    }

    public void setBillInfo(M_Bill billInfo) {
        this.billInfo = billInfo;
    }
}
