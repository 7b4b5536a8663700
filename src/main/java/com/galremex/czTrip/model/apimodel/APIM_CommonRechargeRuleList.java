/*
 * Pairs a list of M_Rule with a list of M_Money on top of CommonResult. The two lists are set
 * separately, so nothing here matches rules to money items by index or size.
 */
package com.galremex.czTrip.model.apimodel;

import com.galremex.czTrip.model.M_Money;
import com.galremex.czTrip.model.M_Rule;

import java.util.List;

/**
 * 优惠项列表
 */

public class APIM_CommonRechargeRuleList extends CommonResult {
    private List<M_Rule> ruleList;
    /**
     * Same element type as moneyList in APIM_CommonRechargeMoneyList.
     */
    private List<M_Money> moneyList;

    public List<M_Rule> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<M_Rule> ruleList) {
        this.ruleList = ruleList;
    }

    public List<M_Money> getMoneyList() {
        return moneyList;
    }

    public void setMoneyList(List<M_Money> moneyList) {
        this.moneyList = moneyList;
    }
}
