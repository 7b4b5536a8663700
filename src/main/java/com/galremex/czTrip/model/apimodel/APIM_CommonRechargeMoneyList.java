/*
 * Holds a list of M_Money entries on top of CommonResult; moneyList is null until set, and an
 * empty list is stored as given.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Money;

import java.util.List;

/**
 * 金额项列表
 */

public class APIM_CommonRechargeMoneyList extends CommonResult {
    private List<M_Money> moneyList;

    public List<M_Money> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<M_Money> moneyList) {
        this.moneyList = moneyList;
    }
}
