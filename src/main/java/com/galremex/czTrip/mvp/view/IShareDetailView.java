/*
 * Callbacks for a shared appointment detail screen. compareParking receives parking record info. A
 * payment add reports a CommonResult and a lock record add reports an info string. It also
 * receives appointment state with a TypeEnum, cancellation success and dialog toggles.
 */
package com.galremex.czTrip.mvp.view;

import com.galremex.czTrip.activity.park.LockDetailActivity;
import com.galremex.czTrip.model.M_Result;
import com.galremex.czTrip.model.apimodel.APIM_RecordInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;

/**
 * 共享预约详情View
 */

public interface IShareDetailView {
    void compareParking(APIM_RecordInfo recordInfo);

    void sharePayAddSuccess(CommonResult commonResult);

    void shareLockRecodeAddSuccess(String info);

    void compareAppointmentState(M_Result m, LockDetailActivity.TypeEnum type);

    void cancleAppointmentSuccess();

    void showProgressDialog();

    void hideProgressDialog();
}
