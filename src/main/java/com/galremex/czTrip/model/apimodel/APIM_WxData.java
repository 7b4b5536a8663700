/*
 * Holds a single M_WxData on top of CommonResult; wxdata is null until setWxdata stores a
 * reference.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_WxData;

/**
 * 微信支付时需要用到的字段补全
 */

public class APIM_WxData extends CommonResult {
    private M_WxData wxdata;

    public M_WxData getWxdata() {
        return wxdata;
    }

    public void setWxdata(M_WxData wxdata) {
        this.wxdata = wxdata;
    }
}
