/*
 * Contract for a timing screen: fetch a lock record or appointment, and cancel an appointment or
 * start a lock record from it. It also creates and prices a payment and loads lock, lot and lot
 * charging-rule details.
 */
package com.galremex.czTrip.mvp.presenter;

public interface ICountTimePresenter {
    void user_lock_recode_info(String recordID);

    void user_appointment_info(String lockID);

    void user_appointment_cancel(String appointmentID);

    void user_lock_recode_addByAppointment(String appointmentID);

    void user_pay_add(String appointmentID);

    void user_pay_money(String appointmentID);

    void common_lock_info(String lockID, String appointmentID);

    void common_lot_info(String lotID, String appointmentID);

    void common_lot_role_info(String lotID);
}
