/*
 * Contract for the share_ timing flow: load the shared record or appointment and add a pay
 * channel. It also starts a lock record, creates a payment and loads the lock's rule and share
 * details.
 */
package com.galremex.czTrip.mvp.presenter;

public interface ICountTimeSharingPresenter {

    void share_lock_recode_info(String recordID);

    void share_appointment_info(String appointmentID);

    void share_appointment_pay_chanel_add(String appointmentID);

    void common_lock_role_info(String lockID);

    void share_lock_recode_add(String appointmentID);

    void share_pay_add(String appointmentID);

    void common_share_lock_info(String lockID);
}
