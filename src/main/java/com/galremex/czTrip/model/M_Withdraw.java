/*
 * Describes one withdrawal request: amount, time, order number, review state and the reviewer's
 * note, plus the payout account. The Alipay fields go with type 0 and the WeChat fields with type
 * 1.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 提现记录
 */
public class M_Withdraw implements Serializable {
    private String withdrawID;
    private String addDatetime;
    private double cashMoney;
    /**
     * Only 0, 1 and 2 are documented; any other value matches none of these states.
     */
    private int review;    // 0 审核中 1 已通过 2 未通过
    private String number;    // 单号
    private int type;    // 0 支付宝 1 微信
    /**
     * Alipay account ID and name, used when type is 0; openID and weixinName below belong to type
     * 1.
     */
    private String aliUserId;
    private String aliUserName;
    private String openID;
    private String weixinName;
    private String remark;    // 审核说明

    public String getWithdrawID() {
        return withdrawID;
    }

    public String getAddDatetime() {
        return addDatetime;
    }

    public double getCashMoney() {
        return cashMoney;
    }

    public int getReview() {
        return review;
    }

    public String getNumber() {
        return number;
    }

    public int getType() {
        return type;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public String getAliUserName() {
        return aliUserName;
    }

    public String getOpenID() {
        return openID;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public String getRemark() {
        return remark;
    }
}
