/*
 * Contract for a lot detail screen; appointment checks and cancellation work on an M_Lock bean
 * rather than a bare ID.
 */
package com.galremex.czTrip.mvp.presenter;

import com.galremex.czTrip.model.M_Lock;

public interface ILotDetailPresenter {

    void common_lock_random(String lockID, String lotID);

    void common_lot_info(String lotID, String lockID);

    void user_appointment_check(M_Lock bean);

    void user_appointment_cancel(String appointmentID, M_Lock bean);
}
