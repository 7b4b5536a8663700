/*
 * Holds a list of M_Ad entries on top of CommonResult; the setter stores the caller's list
 * reference without copying it.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Ad;

import java.util.List;

/**
 * 广告列表
 */

public class APIM_AdList extends CommonResult {
    private List<M_Ad> advertList;

    public List<M_Ad> getAdvertList() {
        return advertList;
    }

    public void setAdvertList(List<M_Ad> advertList) {
        this.advertList = advertList;
    }
}
