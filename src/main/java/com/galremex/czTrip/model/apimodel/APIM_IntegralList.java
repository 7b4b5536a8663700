/*
 * Holds a list of M_Integral entries on top of CommonResult.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Integral;

import java.util.List;

public class APIM_IntegralList extends CommonResult {
    /**
     * Package-private, so same-package code can reach it without the accessors.
     */
    List<M_Integral> integralList;

    public List<M_Integral> getIntegralList() {
        return integralList;
    }

    public void setIntegralList(List<M_Integral> integralList) {
        this.integralList = integralList;
    }
}
