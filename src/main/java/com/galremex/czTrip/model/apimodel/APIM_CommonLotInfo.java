/*
 * Holds a single M_Lot on top of CommonResult; lotInfo is null until setLotInfo stores a
 * reference.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Lot;

/**
 * 车位详细
 */

public class APIM_CommonLotInfo extends CommonResult {
    private M_Lot lotInfo;

    public M_Lot getLotInfo() {
        return lotInfo;
    }

    public void setLotInfo(M_Lot lotInfo) {
        this.lotInfo = lotInfo;
    }
}
