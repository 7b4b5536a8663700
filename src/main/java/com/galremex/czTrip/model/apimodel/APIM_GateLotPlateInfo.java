/*
 * Holds one M_GateLotPlate on top of CommonResult; the field is null until setGateLotPlateInfo
 * stores a reference, and the getter returns that same reference.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_GateLotPlate;

/**
 * 道口查询地锁
 */

public class APIM_GateLotPlateInfo extends CommonResult {
    private M_GateLotPlate gateLotPlateInfo;

    public M_GateLotPlate getGateLotPlateInfo() {
        return gateLotPlateInfo;
    }

    public void setGateLotPlateInfo(M_GateLotPlate gateLotPlateInfo) {
        this.gateLotPlateInfo = gateLotPlateInfo;
    }
}
