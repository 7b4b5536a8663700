/*
 * Carries the signed parameters a WeChat Pay request from the client needs: app id, partner id,
 * prepay id, nonce string, timestamp and signature, all as text.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class M_WxData implements Serializable {
    private String appid;
    private String partnerId;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The signature is computed over the other values, so they must be passed on exactly as
     * received.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
