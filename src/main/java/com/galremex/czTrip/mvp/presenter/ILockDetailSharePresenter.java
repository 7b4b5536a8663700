/*
 * Contract for a shared space's detail screen: load rules and share info, and check, add or cancel
 * an appointment.
 */
package com.galremex.czTrip.mvp.presenter;

public interface ILockDetailSharePresenter {
    void common_lock_role_info(String lotID);

    void common_share_lock_info(String lockID);

    void user_appointment_check(String lockID);

    void share_appointment_add(String lockID);

    void user_appointment_cancel(String lockID);
}
