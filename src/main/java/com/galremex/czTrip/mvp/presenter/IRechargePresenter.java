/*
 * Contract for recharging: load the rule list, then add a recharge for an amount with
 * RechargeActivity.PayType.
 */
package com.galremex.czTrip.mvp.presenter;

import com.galremex.czTrip.activity.mine.RechargeActivity;

public interface IRechargePresenter {

    void common_rule_list();

    void user_recharge_add(String money, RechargeActivity.PayType payType);
}
