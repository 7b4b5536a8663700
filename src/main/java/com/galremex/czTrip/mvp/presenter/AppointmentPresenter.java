/*
 * Drives an appointment screen by posting requests through CallServer and forwarding parsed
 * results to an IAppointmentView. It fetches appointment details, cancels an appointment, and
 * loads lot rules, lock info and lot info. Each call first shows a progress dialog. Its success
 * listener parses the body with JsonUtil and, when status is 1, passes the payload to a view
 * method; otherwise it toasts the server's info. The failure listener toasts a generic network
 * error, and both listeners close the dialog. Three of the requests are kept in fields, so a
 * repeat call cancels the earlier one; the two lot calls build a fresh local request each time.
 */
package com.galremex.czTrip.mvp.presenter;

import android.util.Log;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_AppointmentInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonLotInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.IAppointmentView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

public class AppointmentPresenter implements IAppointmentPresenter {
    /**
     * This is the only output channel; every result, success flag and dialog toggle goes through
     * it.
     */
    private IAppointmentView view;
    /**
     * These three request fields are null until their method first runs. Each holds the most
     * recent request so the next call can cancel it before replacing it.
     */
    private StringRequest userAppointmentInfoRequest;
    private StringRequest userAppointmentCancelRequest;
    private StringRequest commonLockInfoRequest;
    public AppointmentPresenter(IAppointmentView view) {
        this.view = view;
    }

    /**
     * Posts appointmentID to USER_APPOINTMENT_INFO and, on status 1, hands the parsed appointment
     * info to the view.
     */
    @Override
    public void user_appointment_info(String appointmentID) {
        view.showProgressDialog();
        // Cancels the earlier request before the field is overwritten and the reference to it is
        // lost.
        if(this.userAppointmentInfoRequest != null){
            this.userAppointmentInfoRequest.cancel();
        }
        userAppointmentInfoRequest = new StringRequest(Urls.USER_APPOINTMENT_INFO, RequestMethod.POST);
        userAppointmentInfoRequest.add("appointmentID", appointmentID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_AppointmentInfo aim = JsonUtil.jsonToObject(response.get(), APIM_AppointmentInfo.class);
                if(aim.getStatus()==1){
                    view.setAppointmentInfo(aim.getAppointmentInfo());
                }else{
                    ToastUtil.showMessage(aim.getInfo());
                }
                // This runs after either branch, so the dialog closes whether or not the status
                // was 1.
                view.hideProgressDialog();
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // The user sees the same generic network message whatever the failed response
                // held.
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        // Every request in this class uses what = 0, and none of the listeners reads that value.
        CallServer.getInstance().request(0, userAppointmentInfoRequest, simpleResponseListener);
    }

    /**
     * Sends both the current user's ID and appointmentID; on status 1 the view is only told the
     * cancel succeeded and receives no data.
     */
    @Override
    public void user_appointment_cancel(String appointmentID) {
        view.showProgressDialog();
        if(this.userAppointmentCancelRequest != null){
            this.userAppointmentCancelRequest.cancel();
        }
        userAppointmentCancelRequest = new StringRequest(Urls.USER_APPOINTMENT_CANCEL, RequestMethod.POST);
        // The user ID is read from ParkHelper at the moment the request is built, not when the
        // presenter is created.
        userAppointmentCancelRequest.add("userID", ParkHelper.userManager().getUserID());
        userAppointmentCancelRequest.add("appointmentID", appointmentID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult cr = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(cr.getStatus()==1){
                    view.cancelAppointmentSuccess();
                }else{
                    ToastUtil.showMessage(cr.getInfo());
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
        CallServer.getInstance().request(0, userAppointmentCancelRequest, simpleResponseListener);
    }

    /**
     * Unlike the calls kept in fields, this method builds a local request each time, so
     * overlapping calls are not cancelled and each one reaches its own listener.
     */
    @Override
    public void common_lot_role_info(String lotID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.COMMON_LOT_ROLE_INFO, RequestMethod.POST);
        request.add("lotID", lotID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    CommonResult aim = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                    if(aim.getStatus()==1){
                        // On status 1 the rolePath string from CommonResult is handed to the view
                        // to display.
                        view.showShouFeiH5(aim.getRolePath());
                    }else{
                        ToastUtil.showMessage(aim.getInfo());
                    }
                    view.hideProgressDialog();
                }catch (Exception e) {
                    Log.e("djy", e.toString());
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, request, simpleResponseListener);
    }

    /**
     * Posts center and lockID and cancels any request still held from an earlier call, then sends
     * the parsed lock info to the view on status 1.
     */
    @Override
    public void common_lock_info(String center, String lockID) {
        view.showProgressDialog();
        if(this.commonLockInfoRequest != null){
            this.commonLockInfoRequest.cancel();
        }
        commonLockInfoRequest = new StringRequest(Urls.COMMON_LOCK_INFO, RequestMethod.POST);
        commonLockInfoRequest.add("center", center);
        commonLockInfoRequest.add("lockID", lockID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    APIM_CommonLockInfo cr = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                    if(cr.getStatus()==1){
                        // Only the lockInfo payload is forwarded; the rest of the parsed result is
                        // dropped.
                        view.setLockInfo(cr.getLockInfo());
                    }else{
                        ToastUtil.showMessage(cr.getInfo());
                    }

                    view.hideProgressDialog();
                }catch (Exception e) {

                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, commonLockInfoRequest, simpleResponseListener);
    }

    /**
     * Like common_lot_role_info, this builds a fresh local request per call with center and lotID,
     * so repeated calls all complete independently.
     */
    @Override
    public void common_lot_info(String center, String lotID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.COMMON_LOT_INFO, RequestMethod.POST);
        request.add("center", center);
        request.add("lotID", lotID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    APIM_CommonLotInfo cr = JsonUtil.jsonToObject(response.get(), APIM_CommonLotInfo.class);
                    if(cr.getStatus()==1){
                        // On status 1 only the lotInfo payload is forwarded to the view.
                        view.setLotInfo(cr.getLotInfo());
                    }else{
                        ToastUtil.showMessage(cr.getInfo());
                    }

                    view.hideProgressDialog();
                }catch (Exception e) {

                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, request, simpleResponseListener);
    }
}
