/*
 * Backs the shared-lock detail screen with the same pattern as the regular lock presenter: POST
 * through CallServer, parse the JSON, show the data on status 1, and otherwise toast the server's
 * info text. Results go to ILockDetailShareView. The presenter covers loading a lock by ID alone,
 * fetching the page path for the lock's rules, booking through the share endpoint, and checking or
 * cancelling an appointment. Share booking and cancel keep their requests in fields and cancel a
 * pending one before sending again. Booking and check replies reuse the
 * LockDetailActivity.TypeEnum tags, so the view's compareAppointmentState can handle both screens
 * alike.
 */
package com.galremex.czTrip.mvp.presenter;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.activity.park.LockDetailActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.APIM_UserAppoinentmentAdd;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.ILockDetailShareView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

public class LockDetailSharePresenter implements ILockDetailSharePresenter {

    public static final String TAG = LockDetailSharePresenter.class.getSimpleName();
    private ILockDetailShareView view;

    private StringRequest userShareAppointmentAddRequest;
    private StringRequest userAppointmentCancelRequest;
    private StringRequest userAppointmentCheckRequest;

    public LockDetailSharePresenter(ILockDetailShareView view) {
        this.view = view;
    }

    @Override
    public void common_share_lock_info(String lockID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.COMMON_SHARE_LOCK_INFO, RequestMethod.POST);
        request.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_CommonLockInfo lockInfo = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                if (lockInfo.getStatus() == 1){
                    view.setLockInfo(lockInfo.getLockInfo());
                }else {
                    ToastUtil.showMessage(lockInfo.getInfo());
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
    public void user_appointment_cancel(String appointmentID) {
        view.showProgressDialog();
        // Replacing a pending cancel request keeps a repeated tap from sending two cancellations
        // whose replies could both reach the view.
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
                    view.cancleAppointmentSuccess();
                }else {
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
    public void common_lock_role_info(String lockID) {
        view.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Urls.COMMON_LOCK_ROLE_INFO,RequestMethod.POST);
        stringRequest.add("lockID",lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                    if (result.getStatus() == 1){
                        view.showShouFeiH5(result.getRolePath());
                    }else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                    view.hideProgressDialog();
                }catch (Exception e){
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
        CallServer.getInstance().request(0,stringRequest,listener);
    }

    @Override
    public void share_appointment_add(String lockID) {
        view.showProgressDialog();
        if (userShareAppointmentAddRequest != null) {
            userShareAppointmentAddRequest.cancel();
        }
        userShareAppointmentAddRequest = new StringRequest(Urls.SHARE_APPOINTMENT_ADD, RequestMethod.POST);
        userShareAppointmentAddRequest.add("userID", ParkHelper.userManager().getUserID());
        userShareAppointmentAddRequest.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The dialog is closed before parsing, matching the regular booking flow.
                view.hideProgressDialog();
                APIM_UserAppoinentmentAdd userAppointAdd = JsonUtil.jsonToObject(response.get(), APIM_UserAppoinentmentAdd.class);
                if (userAppointAdd.getStatus() == 1){
                    // The APPOINTMENT tag is reused, so the view compares a shared booking the
                    // same way as an ordinary one.
                    view.compareAppointmentState(userAppointAdd.getResult(), LockDetailActivity.TypeEnum.APPOINTMENT);
                }else {
                    ToastUtil.showMessage(userAppointAdd.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, userShareAppointmentAddRequest, listener);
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
        // The request is sent with what code 0 like the others; its listener alone identifies the
        // reply.
        CallServer.getInstance().request(0, userAppointmentCheckRequest, listener);

    }
}
