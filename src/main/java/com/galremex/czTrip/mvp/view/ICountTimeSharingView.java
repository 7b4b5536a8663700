/*
 * Callbacks for a timed shared-parking screen. Setters take the appointment, record and lock. The
 * share payment add and the pay-channel add each report a CommonResult, and the lock record add
 * reports a plain info string. Dialog toggles and showShouFeiH5 complete it.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.model.apimodel.CommonResult;

/**
 * 预约计时View
 */

public interface ICountTimeSharingView {
    void setAppointInfo(M_Appointment appointment);

    void setRecordInfo(M_Record record);

    void setLockInfo(M_Lock lock);

    void sharePayAddSuccess(CommonResult commonResult);

    void shareLockRecodeAddSuccess(String info);

    void shareAppointmentPayChanelAddSuccess(CommonResult commonResult);

    void showProgressDialog();

    void hideProgressDialog();

    void showShouFeiH5(String url);
}
