/*
 * Presenter for the lot detail screen. It turns view actions into POST requests on the shared
 * CallServer queue and routes the parsed results back to ILotDetailView. Every method shows the
 * progress dialog before sending, and hides it on success, on a status other than 1 (after
 * toasting the server's info) and on network failure. The appointment check and cancel take an
 * M_Lock and hand that same object back to the view in their callbacks, so the view knows which
 * lock each answer concerns. The cancel request is kept in a field so that a repeat call cancels
 * the earlier one.
 */
package com.galremex.czTrip.mvp.presenter;

import android.util.Log;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonLotInfo;
import com.galremex.czTrip.model.apimodel.APIM_UserAppoinentmentAdd;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.ILotDetailView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

public class LotDetailPresenter implements ILotDetailPresenter {
    /**
     * The simple class name is used as the log tag, only by the exception log in
     * common_lock_random.
     */
    public static final String TAG = LotDetailPresenter.class.getSimpleName();
    private ILotDetailView view;

    public LotDetailPresenter(ILotDetailView view) {
        this.view = view;
    }

    @Override
    public void common_lot_info(String center, String lotID) {
        // The dialog is shown before the request is built, so it covers the whole round trip.
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.COMMON_LOT_INFO, RequestMethod.POST);
        request.add("center", center)
                .add("lotID", lotID);
        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_CommonLotInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLotInfo.class);

                if (result.getStatus() == 1) {
                    view.setLotInfo(result.getLotInfo());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, request, response);
    }

    @Override
    public void common_lock_random(String center, String lotID) {
        view.showProgressDialog();
        // The server chooses one lock in the given lot. Only that lock's ID is passed on, through
        // setRandomLock.
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_RANDOM, RequestMethod.POST);
        request.add("center", center)
                .add("lotID", lotID);
        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The whole parse sits in a try block, because getLockInfo() can be null or the
                // body can fail to parse. A caught exception is logged, the user is told, and
                // the progress dialog is hidden.
                try {
                    APIM_CommonLockInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);

                    if (result.getStatus() == 1) {
                        view.setRandomLock(result.getLockInfo().getLockID());
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                    view.hideProgressDialog();
                }catch (Exception e){
                    // Any exception, whether from parsing or from reading lockInfo, is logged
                    // under TAG and reported to the user as a network error.
                    Log.e(TAG,e.toString());
                    ToastUtil.showNetErrorMessage();
                    view.hideProgressDialog();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, request, response);
    }

    /**
     * Holds the most recent appointment check request. Each call replaces it with a new one.
     */
    private StringRequest userAppointmentCheckRequest;
    @Override
    public void user_appointment_check(final M_Lock lock) {
        view.showProgressDialog();
        userAppointmentCheckRequest = new StringRequest(Urls.USER_APPOINTMENT_CHECK, RequestMethod.POST);
        userAppointmentCheckRequest.add("userID", ParkHelper.userManager().getUserID())
                .add("lockID", lock.getLockID());
        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserAppoinentmentAdd result = JsonUtil.jsonToObject(response.get(), APIM_UserAppoinentmentAdd.class);
                if (result.getStatus() == 1) {
                    // The server's result and the lock that was asked about go to the view
                    // together. The view then compares the lock's appointment state against the
                    // result.
                    view.compareAppointmentState(result.getResult(), lock);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, userAppointmentCheckRequest, response);
    }

    private StringRequest userAppointmentCancelRequest;
    /**
     * 取消预约
     */
    @Override
    public void user_appointment_cancel(String appointmentID, final M_Lock lock) {
        view.showProgressDialog();
        // Any cancel request still in flight is cancelled before the new one is built, so two
        // quick taps do not send two competing cancel requests.
        if (userAppointmentCancelRequest != null) {
            userAppointmentCancelRequest.cancel();
        }
        userAppointmentCancelRequest = new StringRequest(Urls.USER_APPOINTMENT_CANCEL, RequestMethod.POST);
        userAppointmentCancelRequest.add("userID", ParkHelper.userManager().getUserID())
                .add("appointmentID", appointmentID);
        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The cancel endpoint's body is parsed as a CommonResult, since only status and
                // info are read here.
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    // The lock is passed back so the view can update the entry whose appointment
                    // was just cancelled.
                    view.cancleAppointmentSuccess(lock);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, userAppointmentCancelRequest, response);
    }
}
