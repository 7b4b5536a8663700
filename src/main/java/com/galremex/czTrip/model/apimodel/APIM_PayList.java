/*
 * Holds a list of M_Pay entries on top of CommonResult; the setter stores the given list reference
 * without copying it.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Pay;

import java.util.List;

/**
 * 支付列表
 */

public class APIM_PayList extends CommonResult {
    private List<M_Pay> payList;

    public List<M_Pay> getPayList() {
        return payList;
    }

    public void setPayList(List<M_Pay> payList) {
        this.payList = payList;
    }
}
