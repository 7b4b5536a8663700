/*
 * Loads and changes parking consumption details for one screen: lock and shared-lock records,
 * appointments, leases, payments, gate records, gate lease plates and usable coupons. Each public
 * method builds a NoHttp StringRequest with form parameters and queues it through the CallServer
 * singleton with request id 0. Each anonymous SimpleResponseListener parses the body with JsonUtil
 * into a response model. On status 1 it hands the payload to a matching view setter; otherwise it
 * toasts the server's info text. Most methods show the progress dialog before sending, and each
 * listener hides it on success and on failure. The view is shared by every request, and one cached
 * request object is kept only for appointment lookups.
 */
package com.galremex.czTrip.mvp.presenter;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_AppointmentInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.APIM_CouponList;
import com.galremex.czTrip.model.apimodel.APIM_GateLotPlateInfo;
import com.galremex.czTrip.model.apimodel.APIM_PayInfo;
import com.galremex.czTrip.model.apimodel.APIM_RecordInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.IConsumeDetailView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

/**
 * Presenter for IConsumeDetailView. It holds no data of its own: results go straight from each
 * response into the view, so the view decides how to render or store them.
 */
public class ConsumeDetailPresenter implements IConsumeDetailPresenter {

    /**
     * The view target for every callback. It is captured by the anonymous listeners through the
     * outer instance, and it is never null-checked, so it must stay usable until the last queued
     * response arrives.
     */
    private IConsumeDetailView view;

    /**
     * The view passed here receives every later callback; the constructor sends no request by
     * itself.
     */
    public ConsumeDetailPresenter(IConsumeDetailView view) {
        this.view = view;
    }

    /**
     * Posts recordID for a user lock record. A status-1 response is passed as its record info to
     * setLotParkInfo; any other status shows the server message.
     */
    @Override
    public void user_lock_recode_info(String recordID) {
        this.view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_LOCK_RECODE_INFO, RequestMethod.POST);
        request.add("recordID", recordID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // A null result means the body could not be turned into APIM_RecordInfo. The
                // dialog is hidden before the early return; without that, the spinner would stay
                // on screen.
                APIM_RecordInfo result = JsonUtil.jsonToObject(response.get(), APIM_RecordInfo.class);
                if (result == null) {
                    view.hideProgressDialog();
                    return;
                }
                if (result.getStatus() == 1) {
                    view.setLotParkInfo(result.getRecordInfo());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                // Hiding runs after both status branches, so the view setter is called while the
                // dialog is still showing.
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Network or HTTP failures show a generic error instead of a server message,
                // because no parsed body exists here.
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };

        // Id 0 is used for every request in this class. Each request has its own listener, so the
        // id is not used to tell responses apart.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Same flow as the user lock record lookup and the same response model, but for a shared lock
     * record. The payload goes to setShareParkInfo instead.
     */
    @Override
    public void share_lock_recode_info(String recordID) {
        this.view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.SHARE_LOCK_RECODE_INFO, RequestMethod.POST);
        request.add("recordID", recordID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_RecordInfo result = JsonUtil.jsonToObject(response.get(), APIM_RecordInfo.class);
                if (result == null) {
                    view.hideProgressDialog();
                    return;
                }
                if (result.getStatus() == 1) {
                    view.setShareParkInfo(result.getRecordInfo());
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

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Posts appointmentID for a shared appointment and passes the APIM_AppointmentInfo payload to
     * setShareAppointInfo. Unlike the user appointment lookup, earlier requests are not cancelled
     * here.
     */
    @Override
    public void share_appointment_info(String appointmentID) {
        this.view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.SHARE_APPOINTMENT_INFO, RequestMethod.POST);
        request.add("appointmentID", appointmentID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_AppointmentInfo result = JsonUtil.jsonToObject(response.get(), APIM_AppointmentInfo.class);
                if (result == null) {
                    view.hideProgressDialog();
                    return;
                }
                if (result.getStatus() == 1) {
                    view.setShareAppointInfo(result.getAppointmentInfo());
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

        CallServer.getInstance().request(0, request, listener);
    }
    /**
     * Sends leaseUserID as a GET parameter, unlike most calls here, which POST. A status-1
     * response delivers getLeaseUserInfo to setRentInfo.
     */
    @Override
    public void user_lease_info(String leaseUserID) {
        this.view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_LEASE_INFO, RequestMethod.GET);
        request.add("leaseUserID", leaseUserID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            // Only delegates to the base class, so starting the request adds nothing beyond the
            // dialog shown before sending.
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The dialog is hidden before parsing, so the null-result return below needs no
                // hide call of its own. The same order is used for gate records and coupons.
                view.hideProgressDialog();
                APIM_CommonLockInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                if (result == null) {
                    return;
                }
                if (result.getStatus() == 1) {
                    view.setRentInfo(result.getLeaseUserInfo());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                view.hideProgressDialog();
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Holds the latest user appointment request, so the next lookup can cancel it. No other method
     * uses this field.
     */
    private StringRequest userAppointmentInfoRequest;

    @Override
    public void user_appointment_info(String appointmentID) {
        this.view.showProgressDialog();
        // Cancels an earlier lookup that is still pending, so its listener does not also report to
        // the view after a newer one. The dialog is shown again for the new request either way.
        if(userAppointmentInfoRequest != null) {
            userAppointmentInfoRequest.cancel();
        }
        // A new request object is made each time, because the cancelled one cannot be sent again.
        userAppointmentInfoRequest = new StringRequest(Urls.USER_APPOINTMENT_INFO, RequestMethod.POST);
        userAppointmentInfoRequest.add("appointmentID", appointmentID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_AppointmentInfo result = JsonUtil.jsonToObject(response.get(), APIM_AppointmentInfo.class);
                if (result == null) {
                    view.hideProgressDialog();
                    return;
                }
                if (result.getStatus() == 1) {
                    view.setAppointInfo(result.getAppointmentInfo());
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

        CallServer.getInstance().request(0, userAppointmentInfoRequest, listener);
    }

    /**
     * Cancels the payment payID for the logged-in user; the user ID is read from ParkHelper's user
     * manager when the method runs. On success the view gets userPayCancelSuccess.
     */
    @Override
    public void user_pay_cancel(String payID) {
        this.view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_PAY_CANCEL, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("payID", payID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result == null) {
                    view.hideProgressDialog();
                    return;
                }
                if (result.getStatus() == 1) {
                    view.userPayCancelSuccess();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // On failure the view gets userPayCancelFailed instead of the network toast used
                // elsewhere, so the view decides what to show.
                view.hideProgressDialog();
                view.userPayCancelFailed();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Deletes a gate lease tied to payID for the current user. It reuses the pay-cancel success
     * and failure callbacks, so the view cannot tell this operation apart from user_pay_cancel by
     * callback alone.
     */
    @Override
    public void user_gate_lease_del(String payID) {
        this.view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.User_gate_lease_del, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("payID", payID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result == null) {
                    view.hideProgressDialog();
                    return;
                }
                if (result.getStatus() == 1) {
                    view.userPayCancelSuccess();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                view.hideProgressDialog();
                view.userPayCancelFailed();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Fetches payment info by GET. This is the only method that does not call showProgressDialog,
     * yet every path hides it. A caller that wants a spinner must show it first.
     */
    @Override
    public void user_pay_info_1(String payID) {
        StringRequest request = new StringRequest(Urls.USER_PAY_INFO_1, RequestMethod.GET);
        request.add("payID", payID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_PayInfo result = JsonUtil.jsonToObject(response.get(), APIM_PayInfo.class);
                if (result == null) {
                    view.hideProgressDialog();
                    return;
                }
                if (result.getStatus() == 1) {
                    // The APIM_PayInfo payload goes to setPayInfo only when status is 1.
                    view.setPayInfo(result.getPayInfo());
                }else {
                    ToastUtil.showMessage(result.getInfo());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                view.hideProgressDialog();
                ToastUtil.showNetErrorMessage();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }


    /**
     * Posts gateRecordID. The answer is parsed as APIM_RecordInfo, like the lock record lookups,
     * but the payload is read from getGateRecordInfo and sent to setGateRecordInfo.
     */
    @Override
    public void user_gate_record_info(String gateRecordID) {
        this.view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.User_gate_record_info, RequestMethod.POST);
        request.add("gateRecordID", gateRecordID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                view.hideProgressDialog();
                APIM_RecordInfo result = JsonUtil.jsonToObject(response.get(), APIM_RecordInfo.class);
                if (result == null) {
                    return;
                }
                if (result.getStatus() == 1) {
                    view.setGateRecordInfo(result.getGateRecordInfo());
                } else {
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

    /**
     * Asks for coupons usable against payID. Unlike the cancel and delete calls, userID comes from
     * the caller rather than from ParkHelper, so the caller chooses whose cards are listed.
     */
    @Override
    public void user_card_usefull_list(String userID,String payID) {
        this.view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_CARD_USEFULL_LIST, RequestMethod.POST);
        request.add("userID", userID);
        request.add("payID", payID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                view.hideProgressDialog();
                APIM_CouponList result = JsonUtil.jsonToObject(response.get(), APIM_CouponList.class);
                if (result == null) {
                    return;
                }
                if (result.getStatus() == 1) {
                    // The card list from APIM_CouponList is passed as it was parsed; this code
                    // does no filtering or empty check.
                    view.setCouponInfo(result.getCardList());
                } else {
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

    /**
     * Posts gateLotPlateID and passes the parsed gate lot plate info to setGateLotPlateInfo. The
     * dialog is hidden after the status branch, as in the record lookups, and in the null case
     * before the early return.
     */
    @Override
    public void user_gate_lease_info(String gateLotPlateID) {
        this.view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.Uer_gate_lease_info, RequestMethod.POST);
        request.add("gateLotPlateID", gateLotPlateID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_GateLotPlateInfo result = JsonUtil.jsonToObject(response.get(), APIM_GateLotPlateInfo.class);
                if (result == null) {
                    view.hideProgressDialog();
                    return;
                }
                if (result.getStatus() == 1) {
                    view.setGateLotPlateInfo(result.getGateLotPlateInfo());
                }else {
                    ToastUtil.showMessage(result.getInfo());
                }
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A failure shows the network error message and clears the dialog; the view gets
                // no separate failure callback for this lookup.
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }
}
