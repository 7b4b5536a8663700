/*
 * Holds a single M_Plate on top of CommonResult; platenumberInfo is null until setPlatenumberInfo
 * stores a reference.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Plate;

/**
 * 用户车牌信息
 */

public class APIM_PlatenumberInfo extends CommonResult {
    private M_Plate platenumberInfo; //车辆的默认车牌

    public M_Plate getPlatenumberInfo() {
        return platenumberInfo;
    }

    public void setPlatenumberInfo(M_Plate platenumberInfo) {
        this.platenumberInfo = platenumberInfo;
    }
}
