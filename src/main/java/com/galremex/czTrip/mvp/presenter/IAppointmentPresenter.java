/*
 * Contract for an appointment screen's presenter: load the appointment, its lock and lot details,
 * and the lot's charging rule, and cancel it.
 */
package com.galremex.czTrip.mvp.presenter;

public interface IAppointmentPresenter {

    void user_appointment_info(String appointmentID);

    void common_lock_info(String lockID, String appointmentID);

    void common_lot_info(String lotID, String appointmentID);

    void common_lot_role_info(String lotID);

    void user_appointment_cancel(String appointmentID);
}
