/*
 * Callbacks for a lock detail screen. Unlike ILockDetailShareView, it also receives lot data, its
 * cancellation callback carries the TypeEnum, and it reports an appointment-based lock record add
 * as a string.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.activity.park.LockDetailActivity;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.M_Result;

/**
 * 车位锁详情View
 */

public interface ILockDetailView {
    void setLockInfo(M_Lock lock);

    void setLotInfo(M_Lot lot);

    void compareAppointmentState(M_Result m, LockDetailActivity.TypeEnum type);

    void cancleAppointmentSuccess(LockDetailActivity.TypeEnum type);

    void showProgressDialog();

    void hideProgressDialog();

    void showShouFeiH5(String url);

    void user_lock_recode_addByAppointment_success(String str);
}
