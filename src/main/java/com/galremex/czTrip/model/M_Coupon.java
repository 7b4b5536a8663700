/*
 * Describes one coupon as read-only Serializable fields. type says which of the two amount strings
 * applies: for type 0 the money value is used, for type 1 the discount. Both amounts are strings,
 * so callers parse them.
 */
package com.galremex.czTrip.model;

import java.io.Serializable;

/**
 * 优惠券
 */
public class M_Coupon implements Serializable {
    private String cardID;
    private int type;    // 0 抵扣金额 1 折扣
    private String typeNum_money;    // 抵扣金额
    private String typeNum_discount;    // 折扣

    public String getCardID() {
        return cardID;
    }

    public int getType() {
        return type;
    }

    public String getTypeNum_money() {
        return typeNum_money;
    }

    public String getTypeNum_discount() {
        return typeNum_discount;
    }
}
