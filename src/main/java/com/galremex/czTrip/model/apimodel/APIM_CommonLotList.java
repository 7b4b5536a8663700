/*
 * Carries two lists of M_Lot on top of CommonResult, lotList and favoriteLotList. Each starts null
 * and is set on its own, with no check that one contains or excludes the other.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Lot;

import java.util.List;

/**
 * 车位列表
 */

public class APIM_CommonLotList extends CommonResult {
    private List<M_Lot> lotList;
    private List<M_Lot> favoriteLotList;

    public List<M_Lot> getLotList() {
        return lotList;
    }

    public void setLotList(List<M_Lot> lotList) {
        this.lotList = lotList;
    }

    public List<M_Lot> getFavoriteLotList() {
        return favoriteLotList;
    }

    public void setFavoriteLotList(List<M_Lot> favoriteLotList) {
        this.favoriteLotList = favoriteLotList;
    }
}
