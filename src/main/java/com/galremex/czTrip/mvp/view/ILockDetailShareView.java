/*
 * Callbacks for a shared lock detail screen: lock data, an appointment-state result tagged with
 * LockDetailActivity.TypeEnum, cancellation success, dialog toggles and showShouFeiH5.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.activity.park.LockDetailActivity;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Result;

/**
 * 车位锁详情
 */

public interface ILockDetailShareView {
    void setLockInfo(M_Lock lock);

    void compareAppointmentState(M_Result m,LockDetailActivity.TypeEnum type);

    void cancleAppointmentSuccess();

    void showProgressDialog();

    void hideProgressDialog();

    void showShouFeiH5(String url);
}
