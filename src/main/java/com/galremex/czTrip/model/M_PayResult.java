/*
 * Turns the raw key/value map from an Alipay payment call into three text fields; callers compare
 * resultStatus with "9000" to decide success.
 */
package com.galremex.czTrip.model;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 为 "9000" 时支付成功
 */
public class M_PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public M_PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing, so getResultStatus then
        // returns null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
