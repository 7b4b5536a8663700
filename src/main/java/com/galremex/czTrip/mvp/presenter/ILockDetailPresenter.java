/*
 * Contract for a space detail screen: pick a random lock, load lot and lock info, and check, add
 * or cancel an appointment. It also checks or adds a lock record, converts an appointment and adds
 * a disable entry. Cancelling takes LockDetailActivity.TypeEnum from the screen itself.
 */
package com.galremex.czTrip.mvp.presenter;

import com.galremex.czTrip.activity.park.LockDetailActivity;

public interface ILockDetailPresenter {

    void common_lock_random(String lotID, String lleaseID);

    void common_lot_info(String lotID, String lleaseID);

    void common_lock_info(String lockID, String lleaseID);

    void user_appointment_check(String lockID);

    void user_appointment_add(String lockID, int signNumber);

    void user_lock_recode_check(String lockID);

    void user_lock_recode_add(String lockID);

    void user_appointment_cancel(String appointmentID, LockDetailActivity.TypeEnum typeEnum);

    void user_lock_recode_addByAppointment(String lockID);

    void user_lock_disable_add(String lockID);
}
