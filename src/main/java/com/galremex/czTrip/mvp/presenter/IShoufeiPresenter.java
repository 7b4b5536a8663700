/*
 * Contract for loading charging rules for a lock, a lease or a lot, each keyed by the ID the
 * caller passes.
 */
package com.galremex.czTrip.mvp.presenter;

public interface IShoufeiPresenter {
    /**
     * 查询车位收费规则
     */
    void common_lock_role_info(String lockID);

    /**
     * 查询租赁收费规则
     */
    void user_lease_role_info_1(String lotID);

    /**
     * 查询车场收费规则
     */
    void common_lot_role_info(String lotID);

}
