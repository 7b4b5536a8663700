/*
 * Callbacks for a lot detail screen; the appointment-state and cancellation callbacks carry the
 * M_Lock they concern, and setRandomLock passes a lock ID as a string.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.M_Result;

/**
 * 车位详情View
 */

public interface ILotDetailView {
    void setLotInfo(M_Lot lot);

    void compareAppointmentState(M_Result m, M_Lock lock);

    void setRandomLock(String lockID);

    void cancleAppointmentSuccess(M_Lock lock);

    void showProgressDialog();

    void hideProgressDialog();

    void showShouFeiH5(String url);
}
