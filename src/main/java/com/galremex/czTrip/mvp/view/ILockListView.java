/*
 * Callbacks for a lock list screen: setLockList receives one page of locks with its page index and
 * an isFirstPage flag, alongside lot info, the user's appointment, dialog toggles and
 * showShouFeiH5.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;

import java.util.List;

/**
 * 车锁列表View
 */

public interface ILockListView {
    void setLockList(List<M_Lock> lockInfoList, int pageIndex, boolean isFirstPage);

    void setLotInfo(M_Lot lot);

    void showMyAppointment(M_Appointment appointment);

    void showProgressDialog();

    void hideProgressDialog();

    void showShouFeiH5(String url);
}
