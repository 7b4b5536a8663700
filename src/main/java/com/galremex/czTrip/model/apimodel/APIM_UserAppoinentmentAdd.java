/*
 * Holds one M_Result on top of CommonResult; APIM_BlueResult uses M_Result2 for its result field
 * instead.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Result;

/**
 * 添加预约结果
 */

public class APIM_UserAppoinentmentAdd extends CommonResult {
    private M_Result result;

    public M_Result getResult() {
        return result;
    }

    public void setResult(M_Result result) {
        this.result = result;
    }
}
