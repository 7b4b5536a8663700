/*
 * Carries two lists of M_Plate on top of CommonResult, platenumberList and carList. Both use the
 * same element type, so callers tell them apart only by which getter they call.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Plate;

import java.util.List;

/**
 * 车辆列表
 */

public class APIM_PlatenumberList extends CommonResult {
    private List<M_Plate> platenumberList;//车辆的车牌列表
    /**
     * Shares the M_Plate element type with platenumberList.
     */
    private List<M_Plate> carList; //品牌车系列表

    public List<M_Plate> getPlatenumberList() {
        return platenumberList;
    }

    public void setPlatenumberList(List<M_Plate> platenumberList) {
        this.platenumberList = platenumberList;
    }

    public List<M_Plate> getCarList() {
        return carList;
    }

    public void setCarList(List<M_Plate> carList) {
        this.carList = carList;
    }
}
