/*
 * Callbacks a presenter uses to fill an appointment screen with appointment, lock and lot data,
 * confirm a cancellation, toggle a progress dialog and pass a URL to showShouFeiH5.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;

/**
 * 预约View
 */

public interface IAppointmentView {
    void setAppointmentInfo(M_Appointment appointment);

    void setLockInfo(M_Lock lock);

    void setLotInfo(M_Lot m);

    void cancelAppointmentSuccess();

    void showProgressDialog();

    void hideProgressDialog();

    void showShouFeiH5(String url);
}
