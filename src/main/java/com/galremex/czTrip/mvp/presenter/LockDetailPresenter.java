/*
 * Drives the lock detail screen by sending POST requests to the parking backend and passing the
 * parsed replies to ILockDetailView. Most methods open the progress dialog and build a
 * StringRequest, adding the current user's ID from ParkHelper where the endpoint needs it. Each
 * method then hands the request to CallServer along with its own anonymous listener. On success
 * the JSON body is parsed: status 1 passes the data to the view, any other status shows the
 * server's info text as a toast, and network failures show a generic error toast. Booking, park
 * and check replies all go through compareAppointmentState, tagged with a
 * LockDetailActivity.TypeEnum value so the view can tell which action answered. The lock-info, add
 * and cancel requests are kept in fields so that making the same call again first cancels the one
 * still pending.
 */
package com.galremex.czTrip.mvp.presenter;

import android.util.Log;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.activity.park.LockDetailActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonLotInfo;
import com.galremex.czTrip.model.apimodel.APIM_UserAppoinentmentAdd;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.ILockDetailView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

public class LockDetailPresenter implements ILockDetailPresenter {

    /**
     * Used as the log tag when a reply cannot be parsed inside the try blocks below.
     */
    public static final String TAG = LockDetailPresenter.class.getSimpleName();
    private ILockDetailView view;
    /**
     * Keeping these requests in fields lets a repeated call reach the earlier request: the
     * lock-info, add and cancel methods cancel the old one before replacing it, while the two
     * check methods only overwrite theirs.
     */
    private StringRequest commonLockInfoRequest;//车位详情
    private StringRequest userAppointmentAddRequest;
    private StringRequest userAppointmentCancelRequest;
    private StringRequest userAppointmentCheckRequest;
    private StringRequest userLockRecodeCheckRequest;

    public LockDetailPresenter(ILockDetailView view) {
        this.view = view;
    }

    @Override
    public void user_appointment_add(String lockID, int isOutCount) {
        view.showProgressDialog();
        // Cancelling any add request still in flight keeps a double tap from producing two booking
        // replies at the view.
        if (userAppointmentAddRequest != null) {
            userAppointmentAddRequest.cancel();
        }
        userAppointmentAddRequest = new StringRequest(Urls.USER_APPOINTMENT_ADD, RequestMethod.POST);
        userAppointmentAddRequest.add("userID", ParkHelper.userManager().getUserID());
        userAppointmentAddRequest.add("lockID", lockID);
        userAppointmentAddRequest.add("isOutCount", isOutCount);

        SimpleResponseListener<String> userAppointmentAddListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The dialog is closed before parsing starts, so it is already gone if parsing
                // throws.
                view.hideProgressDialog();
                APIM_UserAppoinentmentAdd userApp = JsonUtil.jsonToObject(response.get(), APIM_UserAppoinentmentAdd.class);
                // Status 1 is the success code checked by every listener here; any other value
                // means getInfo holds a message for the user.
                if (userApp.getStatus() == 1){
                    // The APPOINTMENT tag tells compareAppointmentState that this state comes from
                    // a new booking rather than from a check or park action.
                    view.compareAppointmentState(userApp.getResult(), LockDetailActivity.TypeEnum.APPOINTMENT);
                }else{
                    ToastUtil.showMessage(userApp.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Reached on transport or server errors reported by the library; the user sees a
                // generic network message and the dialog is closed.
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        // Every request in this class is sent with what code 0. Responses are told apart by the
        // listener each call creates, not by that code.
        CallServer.getInstance().request(0, userAppointmentAddRequest, userAppointmentAddListener);
    }

    @Override
    public void common_lock_info(String center, String lockID) {
        view.showProgressDialog();
        if (commonLockInfoRequest != null) {
            commonLockInfoRequest.cancel();
        }
        commonLockInfoRequest = new StringRequest(Urls.COMMON_LOCK_INFO, RequestMethod.POST);
        commonLockInfoRequest.add("center", center);
        commonLockInfoRequest.add("lockID", lockID);
        SimpleResponseListener<String> commonLockInfoListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The try block makes a malformed body, or a reply whose getters fail, get logged
                // under TAG instead of escaping the callback.
                try {
                    APIM_CommonLockInfo lockInfo = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                    if (lockInfo.getStatus() == 1){
                        view.setLockInfo(lockInfo.getLockInfo());
                    }else{
                        ToastUtil.showMessage(lockInfo.getInfo());
                    }
                    view.hideProgressDialog();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, commonLockInfoRequest, commonLockInfoListener);
    }

    @Override
    public void user_appointment_cancel(String appointmentID, final LockDetailActivity.TypeEnum typeEnum) {
        view.showProgressDialog();
        if (userAppointmentCancelRequest != null) {
            userAppointmentCancelRequest.cancel();
        }
        userAppointmentCancelRequest = new StringRequest(Urls.USER_APPOINTMENT_CANCEL, RequestMethod.POST);
        userAppointmentCancelRequest.add("userID", ParkHelper.userManager().getUserID());
        userAppointmentCancelRequest.add("appointmentID", appointmentID);
        SimpleResponseListener<String> userAppointmentCancelListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1){
                    view.cancleAppointmentSuccess(typeEnum);
                }else{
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
        CallServer.getInstance().request(0, userAppointmentCancelRequest, userAppointmentCancelListener);
    }

    @Override
    public void user_lock_disable_add(String lockID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_LOCK_DISABLE_ADD, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // As in user_appointment_add, the dialog is hidden before the body is parsed.
                view.hideProgressDialog();
                APIM_UserAppoinentmentAdd result = JsonUtil.jsonToObject(response.get(), APIM_UserAppoinentmentAdd.class);
                if (result.getStatus() == 1){
                    view.compareAppointmentState(result.getResult(), LockDetailActivity.TypeEnum.PARK);
                }else{
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    @Override
    public void user_lock_recode_add(String lockID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_LOCK_RECODE_ADD, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserAppoinentmentAdd result = JsonUtil.jsonToObject(response.get(), APIM_UserAppoinentmentAdd.class);
                if (result.getStatus() == 1){
                    view.compareAppointmentState(result.getResult(), LockDetailActivity.TypeEnum.PARK_CREATE_ORDER);
                }else{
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
        CallServer.getInstance().request(0, request, listener);
    }

    @Override
    public void user_lock_recode_addByAppointment(String appointmentID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_LOCK_CODE_ADDBYAPPOINTMENT, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("appointmentID", appointmentID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1){
                    view.user_lock_recode_addByAppointment_success(result.getRecordID());
                }else{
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
        CallServer.getInstance().request(0, request, listener);

    }

    @Override
    public void common_lock_random(String center, String lotID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_RANDOM, RequestMethod.POST);
        request.add("center", center);
        request.add("lotID", lotID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    APIM_CommonLockInfo lockInfo = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                    if (lockInfo.getStatus() == 1){
                        view.setLockInfo(lockInfo.getLockInfo());
                    }else{
                        ToastUtil.showMessage(lockInfo.getInfo());
                    }
                    view.hideProgressDialog();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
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
        CallServer.getInstance().request(0, request, listener);
    }

    @Override
    public void user_appointment_check(String lockID) {
        userAppointmentCheckRequest = new StringRequest(Urls.USER_APPOINTMENT_CHECK, RequestMethod.POST);
        userAppointmentCheckRequest.add("userID", ParkHelper.userManager().getUserID());
        userAppointmentCheckRequest.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserAppoinentmentAdd result = JsonUtil.jsonToObject(response.get(), APIM_UserAppoinentmentAdd.class);
                if (result.getStatus() == 1){
                    // The APPOINTMENT_CHECK tag separates a status check from a fresh booking,
                    // which arrives through the same view method.
                    view.compareAppointmentState(result.getResult(), LockDetailActivity.TypeEnum.APPOINTMENT_CHECK);
                }else{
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
        CallServer.getInstance().request(0, userAppointmentCheckRequest, listener);
    }

    @Override
    public void user_lock_recode_check(String lockID) {
        view.showProgressDialog();
        userLockRecodeCheckRequest = new StringRequest(Urls.USER_LOCK_RECODE_CHECK, RequestMethod.POST);
        userLockRecodeCheckRequest.add("userID", ParkHelper.userManager().getUserID());
        userLockRecodeCheckRequest.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserAppoinentmentAdd result = JsonUtil.jsonToObject(response.get(), APIM_UserAppoinentmentAdd.class);
                if (result.getStatus() == 1){
                    view.compareAppointmentState(result.getResult(), LockDetailActivity.TypeEnum.PARK_CHECK);
                }else{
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
        CallServer.getInstance().request(0, userLockRecodeCheckRequest, listener);
    }

    @Override
    public void common_lot_info(String center, String lotID) {
        view.showProgressDialog();
        StringRequest commonLotInfoRequest = new StringRequest(Urls.COMMON_LOT_INFO, RequestMethod.POST);
        commonLotInfoRequest.add("center", center);
        commonLotInfoRequest.add("lotID", lotID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // A parse failure here is only logged under TAG, the same handling as
                // common_lock_info.
                try {
                    APIM_CommonLotInfo lotInfo = JsonUtil.jsonToObject(response.get(), APIM_CommonLotInfo.class);
                    if (lotInfo.getStatus() == 1){
                        view.setLotInfo(lotInfo.getLotInfo());
                    }else{
                        ToastUtil.showMessage(lotInfo.getInfo());
                    }
                    view.hideProgressDialog();
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, commonLotInfoRequest, listener);

    }

}
