/*
 * Holds M_Coupon entries on top of CommonResult under the name cardList, which its getter and
 * setter also use.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Coupon;

import java.util.List;

/**
 * 优惠券列表
 */

public class APIM_CouponList extends CommonResult {
    private List<M_Coupon> cardList;

    public List<M_Coupon> getCardList() {
        return cardList;
    }

    public void setCardList(List<M_Coupon> cardList) {
        this.cardList = cardList;
    }
}
