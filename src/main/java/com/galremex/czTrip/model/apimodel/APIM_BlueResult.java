/*
 * Holds one M_Result2 on top of CommonResult, read and written through a plain getter and setter.
 */
package com.galremex.czTrip.model.apimodel;

public class APIM_BlueResult extends CommonResult {
    private M_Result2 result; //结果

    public M_Result2 getResult() {
        return result;
    }

    public void setResult(M_Result2 result) {
        this.result = result;
    }
}
