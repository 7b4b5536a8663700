/*
 * Holds one M_Withdraw on top of CommonResult; APIM_WithdrawList carries a list of the same type.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Withdraw;

public class APIM_Withdraw extends CommonResult {
    private M_Withdraw withdrawInfo;

    public M_Withdraw getWithdrawInfo() {
        return withdrawInfo;
    }

    public void setWithdrawInfo(M_Withdraw withdrawInfo) {
        this.withdrawInfo = withdrawInfo;
    }
}
