/*
 * Holds a list of M_Withdraw entries on top of CommonResult.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Withdraw;

import java.util.List;

public class APIM_WithdrawList extends CommonResult {
    /**
     * Package-private, so same-package code can reach it without the accessors.
     */
    List<M_Withdraw> withdrawList;

    public List<M_Withdraw> getWithdrawList() {
        return withdrawList;
    }

    public void setWithdrawList(List<M_Withdraw> withdrawList) {
        this.withdrawList = withdrawList;
    }
}
