/*
 * Callbacks for a recharge screen: setMoneys delivers amount options together with the rules,
 * setRules delivers rules alone, plus zfbPaySuccess and dialog toggles.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.model.M_Money;
import com.galremex.czTrip.model.M_Rule;

import java.util.List;

/**
 * 充值View
 */

public interface IRechargeView {
    void setMoneys(List<M_Money> moneyList, List<M_Rule> ruleList);

    void setRules(List<M_Rule> ruleList);

    void zfbPaySuccess();

    void showProgressDialog();

    void hideProgressDialog();
}
