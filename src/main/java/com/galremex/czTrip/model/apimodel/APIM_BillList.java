/*
 * Holds a list of M_Bill entries on top of CommonResult; the setter keeps the given list reference
 * and does not copy it.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Bill;

import java.util.List;

public class APIM_BillList extends CommonResult {
    private List<M_Bill> billList;

    public List<M_Bill> getBillList() {
        return billList;
    }

    public void setBillList(List<M_Bill> billList) {
        this.billList = billList;
    }
}
