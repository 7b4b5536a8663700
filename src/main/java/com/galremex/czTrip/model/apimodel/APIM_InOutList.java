/*
 * Holds a list of M_InOut entries on top of CommonResult; the field is named inoutList, matching
 * getInoutList and setInoutList.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_InOut;

import java.util.List;

public class APIM_InOutList extends CommonResult {

    private List<M_InOut> inoutList;

    public List<M_InOut> getInoutList() {
        return inoutList;
    }

    public void setInoutList(List<M_InOut> inoutList) {
        this.inoutList = inoutList;
    }
}
