/*
 * Drives the parking timer screen by sending POST requests for parking records, appointments, lock
 * and lot details, fee rules and payments, and handing the parsed replies to an ICountTimeView.
 * Each public method shows the view's progress dialog, builds a StringRequest with its form
 * fields, and queues it through CallServer with an anonymous SimpleResponseListener. On success
 * the reply string is parsed into an API model. Status 1 routes the payload to a view method, and
 * any other status usually shows the reply's info text as a toast. A network failure shows a
 * generic error toast, and both callbacks close the dialog. Three request kinds are kept in fields
 * so that a repeated call cancels the earlier one of the same kind.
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
import com.galremex.czTrip.model.apimodel.APIM_RecordInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.ICountTimeView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

/**
 *  计时界面P层
 */
public class CountTimePresenter implements ICountTimePresenter {
    /**
     * Set once in the constructor and never replaced; every listener below calls it directly, with
     * no null check, from its callbacks.
     */
    private com.galremex.czTrip.mvp.view.ICountTimeView view;
    /**
     * Holds the latest appointment-detail request so the next user_appointment_info call can
     * cancel it; null until the first call.
     */
    private StringRequest userAppointmentInfoRequest;
    /**
     * Holds the latest appointment-cancel request so the next user_appointment_cancel call can
     * cancel it; null until the first call.
     */
    private StringRequest userAppointmentCancelRequest;
    /**
     * Holds the latest lock-info request so the next common_lock_info call can cancel it; null
     * until the first call.
     */
    private StringRequest commonLockInfoRequest;

    /**
     * The view must be supplied here, because every method calls showProgressDialog on it before
     * it builds a request.
     */
    public CountTimePresenter(com.galremex.czTrip.mvp.view.ICountTimeView view) {
        this.view = view;
    }

    /**
     *  记录详情
     */
    @Override
    public void user_lock_recode_info(String recordID) {
        // The dialog opened here is closed again by either onSucceed or onFailed of the listener
        // below.
        view.showProgressDialog();
        StringRequest stringRequest =
                new StringRequest(Urls.USER_LOCK_RECODE_INFO, RequestMethod.POST);

        // The record ID is the only form field. Unlike the payment and appointment calls, no user
        // ID is sent.
        stringRequest.add("recordID", recordID);

        SimpleResponseListener<String> simpleResponseListener =
                new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        // The raw reply string from response.get() is mapped onto the record
                        // model, which carries the status, the info text and the nested record.
                        APIM_RecordInfo apim_recordInfo =
                                JsonUtil.jsonToObject(response.get(),
                                        APIM_RecordInfo.class);

                        // Status 1 is the success code used throughout. For example, status 1
                        // passes the nested record to setParkInfo, while status 0 toasts the
                        // reply's info text and never calls setParkInfo.
                        if (apim_recordInfo.getStatus() == 1) {
                            view.setParkInfo(apim_recordInfo.getRecordInfo());
                        } else {
                            ToastUtil.showMessage(apim_recordInfo.getInfo());
                        }

                        // Runs after either branch, so the dialog closes whether or not the server
                        // accepted the lookup.
                        view.hideProgressDialog();
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);

                        // This is a transport-level failure. No body is parsed, and only the
                        // generic network message is shown.
                        ToastUtil.showNetErrorMessage();
                        view.hideProgressDialog();
                    }
                };

        // Queues the request with 0 as its what value. None of the listeners in this class read
        // what, so the value only labels the call.
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     *  用户开始/结束计时
     */
    @Override
    public void user_pay_add(String recordID) {
        view.showProgressDialog();

        StringRequest stringRequest =
                new StringRequest(Urls.USER_PAY_ADD, RequestMethod.POST);

        // The user ID is read from ParkHelper's user manager when the request is built, so it is
        // the user who is logged in at call time, together with the record being billed.
        stringRequest
                .add("userID", ParkHelper.userManager().getUserID())
                .add("recordID", recordID);

        SimpleResponseListener<String> simpleResponseListener =
                new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);

                        CommonResult commonResult =
                                JsonUtil.jsonToObject(response.get(), CommonResult.class);

                        // On status 1 the pay amount is handed over before stopCountSuccess, so
                        // the view already holds the money when it receives the full result.
                        if (commonResult.getStatus() == 1) {
                            view.setPayMoney(commonResult.getPayMoney());
                            view.stopCountSuccess(commonResult);
                        } else {
                            // A non-1 status shows no server message here. Reporting the failure
                            // is left entirely to the view's stopCountFail.
                            view.stopCountFail();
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

        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     *  获取收费公式
     */
    @Override
    public void common_lot_role_info(String lotID) {
        view.showProgressDialog();

        StringRequest stringRequest =
                new StringRequest(Urls.COMMON_LOT_ROLE_INFO, RequestMethod.POST);

        // The fee rule is looked up by parking lot, whereas the sharing presenter looks it up by
        // lock.
        stringRequest.add("lotID", lotID);

        SimpleResponseListener<String> simpleResponseListener =
                new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);

                        // Parsing and the view update sit in a try block; an exception from a
                        // malformed reply or the view is logged, hides the dialog and shows the
                        // net error.
                        try {
                            CommonResult commonResult =
                                    JsonUtil.jsonToObject(response.get(), CommonResult.class);

                            if (commonResult.getStatus() == 1) {
                                // On status 1 only the rule path string from the reply is passed
                                // on; showShouFeiH5 receives it unchanged.
                                view.showShouFeiH5(commonResult.getRolePath());
                            } else {
                                ToastUtil.showMessage(commonResult.getInfo());
                            }

                            view.hideProgressDialog();
                        }catch (Exception e){
                            Log.e("djy",e.toString());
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

        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     *  支付
     * @param payID
     */
    @Override
    public void user_pay_money(final String payID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_PAY_MONEY, RequestMethod.POST);
        // payID is declared final so that the listener below can hand the same ID back to
        // userPayMoneySuccess once the server confirms the payment.
        request.add("payID",payID);

        SimpleResponseListener<String> simpleResponseListener =
                new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        CommonResult commonResult =
                                JsonUtil.jsonToObject(response.get(), CommonResult.class);
                        if (commonResult.getStatus() == 1) {
                            // The view receives the ID it asked to pay, not any data from the
                            // reply.
                            view.userPayMoneySuccess(payID);
                        } else {
                            ToastUtil.showMessage(commonResult.getInfo());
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

        CallServer.getInstance().request(0, request, simpleResponseListener);
    }

    /**
     *  用户预约详情
     * @param appointmentID
     */
    @Override
    public void user_appointment_info(String appointmentID) {
        view.showProgressDialog();
        // Cancels the earlier appointment-detail request still referenced by the field before
        // replacing it, so repeated calls leave only the newest request tracked.
        if (userAppointmentInfoRequest != null) {
            userAppointmentInfoRequest.cancel();
        }
        userAppointmentInfoRequest =
                new StringRequest(Urls.USER_APPOINTMENT_INFO, RequestMethod.POST);

        // The appointment ID is the only field. The user ID is not needed for this lookup.
        userAppointmentInfoRequest
                .add("appointmentID", appointmentID);

        SimpleResponseListener<String> simpleResponseListener =
                new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        APIM_AppointmentInfo apim_appointmentInfo =
                                JsonUtil.jsonToObject(response.get(),
                                        APIM_AppointmentInfo.class);

                        if (apim_appointmentInfo.getStatus() == 1) {
                            // Status 1 passes the nested appointment to setAppointmentInfo; any
                            // other status shows the reply's info text instead.
                            view.setAppointmentInfo(apim_appointmentInfo.getAppointmentInfo());
                        } else {
                            ToastUtil.showMessage(apim_appointmentInfo.getInfo());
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

        // The request queued here is the same object that a later call will find in the field and
        // cancel.
        CallServer.getInstance().request(0, userAppointmentInfoRequest,
                simpleResponseListener);
    }

    /**
     *  取消预约
     * @param appointmentID
     */
    @Override
    public void user_appointment_cancel(String appointmentID) {
        view.showProgressDialog();
        // Same cancel-then-replace step as the appointment-detail call, applied to the cancel
        // request field.
        if (userAppointmentCancelRequest != null) {
            userAppointmentCancelRequest.cancel();
        }
        userAppointmentCancelRequest = new StringRequest(Urls.USER_APPOINTMENT_CANCEL,
                RequestMethod.POST);

        // Sends both the logged-in user's ID and the appointment to cancel.
        userAppointmentCancelRequest
                .add("userID", ParkHelper.userManager().getUserID())
                .add("appointmentID", appointmentID);

        SimpleResponseListener<String> simpleResponseListener =
                new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        CommonResult commonResult =
                                JsonUtil.jsonToObject(response.get(),
                                        CommonResult.class);

                        if (commonResult.getStatus() == 1) {
                            // The whole CommonResult is handed to the view, not a single field
                            // extracted from it.
                            view.cancelAppointmentSuccess(commonResult);
                        } else {
                            ToastUtil.showMessage(commonResult.getInfo());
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

        CallServer.getInstance().request(0, userAppointmentCancelRequest,
                simpleResponseListener);
    }

    /**
     *  预约单 已开锁，插入一条记录数据
     * @param appointmentID
     */
    @Override
    public void user_lock_recode_addByAppointment(String appointmentID) {
        view.showProgressDialog();

        StringRequest stringRequest =
                new StringRequest(Urls.USER_LOCK_CODE_ADDBYAPPOINTMENT, RequestMethod.POST);

        // The server creates a record from the appointment, identified by the current user and the
        // appointment ID.
        stringRequest
                .add("userID", ParkHelper.userManager().getUserID())
                .add("appointmentID", appointmentID);

        SimpleResponseListener<String> simpleResponseListener =
                new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);

                        CommonResult commonResult =
                                JsonUtil.jsonToObject(response.get(),
                                        CommonResult.class);

                        if (commonResult.getStatus() == 1) {
                            // Only the record ID that the server created from the appointment
                            // reaches the view.
                            view.user_lock_recode_addByAppointment_success(commonResult
                                    .getRecordID());
                        } else {
                            ToastUtil.showMessage(commonResult.getInfo());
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

        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     *  获取锁信息
     * @param center
     * @param lockID
     */
    @Override
    public void common_lock_info(String center, String lockID) {
        view.showProgressDialog();

        // Cancels any earlier lock-info request held in the field before a new one is built and
        // stored.
        if (commonLockInfoRequest != null) {
            commonLockInfoRequest.cancel();
        }

        commonLockInfoRequest =
                new StringRequest(Urls.COMMON_LOCK_INFO, RequestMethod.POST);

        // The center and lockID values are sent exactly as passed in. common_lot_info takes the
        // same center parameter.
        commonLockInfoRequest
                .add("center", center)
                .add("lockID", lockID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                try {
                    APIM_CommonLockInfo commonLockInfo =
                            JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);

                    if (commonLockInfo.getStatus() == 1) {
                        // Status 1 forwards the nested lock details to setLockInfo; any other
                        // status toasts the reply's info text.
                        view.setLockInfo(commonLockInfo.getLockInfo());
                    } else {
                        ToastUtil.showMessage(commonLockInfo.getInfo());
                    }

                    view.hideProgressDialog();
                } catch (Exception e) {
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
     *  获取停车场详细信息
     * @param center
     * @param lotID
     */
    @Override
    public void common_lot_info(String center, String lotID) {

        view.showProgressDialog();

        StringRequest stringRequest =
                new StringRequest(Urls.COMMON_LOT_INFO, RequestMethod.POST);

        // Uses the same center-plus-ID form as common_lock_info, but keyed by lotID.
        stringRequest.add("center", center).add("lotID", lotID);

        SimpleResponseListener<String> simpleResponseListener =
                new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        try {
                            APIM_CommonLotInfo apim_commonLotInfo =
                                    JsonUtil.jsonToObject(response.get(),
                                            APIM_CommonLotInfo.class);

                            if (apim_commonLotInfo.getStatus() == 1) {
                                // Status 1 forwards the lot details to setLotInfo; any other
                                // status toasts the reply's info text.
                                view.setLotInfo(apim_commonLotInfo.getLotInfo());
                            } else {
                                ToastUtil.showMessage(apim_commonLotInfo.getInfo());
                            }

                            view.hideProgressDialog();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<String> response) {
                        super.onFailed(what, response);

                        ToastUtil.showNetErrorMessage();

                        view.hideProgressDialog();
                    }
                };

        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }
}
