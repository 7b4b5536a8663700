/*
 * Contract for the share detail flow: check or add lock records, add or cancel an appointment,
 * create a payment, and query the lock in use.
 */
package com.galremex.czTrip.mvp.presenter;

public interface IShareDetailPresenter {

    void share_lock_recode_add(String lockID);

    void user_lock_recode_check(String lockID);

    void user_appointment_cancel(String appointmentID);

    void share_pay_add(String recordID);

    void user_lock_info_use();

    void share_appointment_add(String orderID, String lockID);
}
