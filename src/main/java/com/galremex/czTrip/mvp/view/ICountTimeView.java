/*
 * Callbacks for a scan-to-start timing screen. Setters take the appointment, parking record, lot,
 * lock and the amount to pay as a double. Stopping the count has separate success (with a
 * CommonResult) and failure callbacks. Appointment cancellation, user payment and the
 * appointment-based lock record add report success only.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.model.apimodel.CommonResult;

/**
 * 扫码计时View
 */

public interface ICountTimeView {
    void setAppointmentInfo(M_Appointment appointment);

    void setParkInfo(M_Record record);

    void setLotInfo(M_Lot lot);

    void setPayMoney(double payMoney);

    void setLockInfo(M_Lock lock);

    void stopCountSuccess(CommonResult commonResult);

    void stopCountFail();

    void cancelAppointmentSuccess(CommonResult commonResult);

    void showProgressDialog();

    void hideProgressDialog();

    void showShouFeiH5(String url);

    void userPayMoneySuccess(String str);

    void user_lock_recode_addByAppointment_success(String str);
}
