/*
 * Drives the shared parking-space timer screen, sending POST requests for shared appointments,
 * records, billing, lock details and fee rules, and passing the parsed replies to an
 * ICountTimeSharingView. Every method builds a StringRequest, adds form fields (often the
 * logged-in user ID from ParkHelper), and queues it through CallServer with an anonymous
 * SimpleResponseListener. Success replies are parsed into API models: status 1 forwards data to a
 * view callback, and any other status shows the reply's info text. Failures show a generic network
 * toast, and both callbacks call hideProgressDialog. Unlike the non-shared timer presenter, no
 * request is kept in a field, so nothing is cancelled between calls.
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
import com.galremex.czTrip.model.apimodel.APIM_RecordInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.ICountTimeSharingView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

/**
 *  车位共享计时界面P层
 */
public class CountTimeSharingPresenter implements ICountTimeSharingPresenter {
    /**
     * Set once from the constructor; each callback calls it without a null check.
     */
    private ICountTimeSharingView view;

    public CountTimeSharingPresenter(ICountTimeSharingView iCountTimeSharingView) {
        view = iCountTimeSharingView;
    }

    /**
     *  预约详情
     * @param appointmentID
     */
    @Override
    public void share_appointment_info(String appointmentID) {
        // The appointment ID is the only form field for the shared appointment lookup.
        StringRequest request = new StringRequest(Urls.SHARE_APPOINTMENT_INFO, RequestMethod.POST);
        request.add("appointmentID",appointmentID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                APIM_AppointmentInfo apim_appointmentInfo =
                        JsonUtil.jsonToObject(response.get(),
                                APIM_AppointmentInfo.class);

                // Status 1 passes the nested appointment to setAppointInfo; other statuses show
                // the server's info text.
                if (apim_appointmentInfo.getStatus() == 1) {
                    view.setAppointInfo(apim_appointmentInfo.getAppointmentInfo());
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

        CallServer.getInstance().request(0,request,simpleResponseListener);
    }

    /**
     *  车位共享预约单，期间收费
     * @param appointmentID
     */
    @Override
    public void share_appointment_pay_chanel_add(String appointmentID) {
        view.showProgressDialog();

        StringRequest request = new StringRequest(Urls.SHARE_APPOINTMENT_PAY_CANCEL_ADD, RequestMethod.POST);
        // Sends the current user's ID together with the appointment ID, so the server bills the
        // appointment to that user.
        request.add("userID",ParkHelper.userManager().getUserID())
                .add("appointmentID",appointmentID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult commonResult =
                        JsonUtil.jsonToObject(response.get(),
                                CommonResult.class);

                if (commonResult.getStatus() == 1) {
                    // The full CommonResult reaches the view, rather than one field extracted from
                    // it.
                    view.shareAppointmentPayChanelAddSuccess(commonResult);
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

        CallServer.getInstance().request(0,request,simpleResponseListener);

        // Logs the request's string form under the tag djy right after it is queued. Logging does
        // not wait for the reply.
        Log.e("djy",request.toString());
    }

    /**
     *  记录详情
     * @param recordID
     */
    @Override
    public void share_lock_recode_info(String recordID) {
        StringRequest request = new StringRequest(Urls.SHARE_LOCK_RECODE_INFO, RequestMethod.POST);
        // The record ID is the only field. The reply is parsed into the same record model the
        // non-shared presenter uses.
        request.add("recordID",recordID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                APIM_RecordInfo recordInfo = JsonUtil.jsonToObject(response.get(),APIM_RecordInfo.class);
                if (recordInfo.getStatus() == 1) {
                    // Status 1 forwards the nested record to setRecordInfo; otherwise the reply's
                    // info text is toasted.
                    view.setRecordInfo(recordInfo.getRecordInfo());
                } else {
                    ToastUtil.showMessage(recordInfo.getInfo());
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

        CallServer.getInstance().request(0,request,simpleResponseListener);
    }

    /**
     *  车位共享有开始、结束计时，插入修改记录数据
     * @param recordID
     */
    @Override
    public void share_pay_add(final String recordID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.SHARE_PAY_ADD, RequestMethod.POST);
        // The user ID is read from ParkHelper when the request is built and sent alongside the
        // record ID.
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("recordID",recordID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult commonResult =
                        JsonUtil.jsonToObject(response.get(),
                                CommonResult.class);

                if (commonResult.getStatus() == 1) {
                    // Copies the value from getAppointMoney into the appointmentMoney property
                    // before handing the result on. For example, a reply whose appointMoney is 5
                    // reaches sharePayAddSuccess with appointmentMoney also set to 5.
                    commonResult.setAppointmentMoney(commonResult.getAppointMoney());
                    view.sharePayAddSuccess(commonResult);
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

        CallServer.getInstance().request(0,request,simpleResponseListener);
    }

    /**
     *  获取收费公式
     * @param lockID
     */
    @Override
    public void common_lock_role_info(String lockID) {
        view.showProgressDialog();

        StringRequest stringRequest =
                new StringRequest(Urls.COMMON_LOCK_ROLE_INFO, RequestMethod.POST);

        // Here the fee rule is looked up by lock ID, while the non-shared presenter looks it up by
        // lot ID.
        stringRequest.add("lockID", lockID);

        SimpleResponseListener<String> simpleResponseListener =
                new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);

                        // An exception while parsing or opening the fee page skips the remaining
                        // lines in the block; the catch hides the dialog and shows an error.
                        try {
                            CommonResult commonResult =
                                    JsonUtil.jsonToObject(response.get(), CommonResult.class);

                            if (commonResult.getStatus() == 1) {
                                // On status 1 the rule path string from the reply is passed to
                                // showShouFeiH5 unchanged.
                                view.showShouFeiH5(commonResult.getRolePath());
                            } else {
                                ToastUtil.showMessage(commonResult.getInfo());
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

        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     *  预约开锁（计时），产生一条记录数据
     * @param appointmentID
     */
    @Override
    public void share_lock_recode_add(String appointmentID) {
        view.showProgressDialog();

        StringRequest request = new StringRequest(Urls.SHARE_LOCK_RECODE_ADD, RequestMethod.POST);
        // Opening the appointment's lock is recorded server-side for this user and appointment.
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("appointmentID",appointmentID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult commonResult =
                        JsonUtil.jsonToObject(response.get(),
                                CommonResult.class);

                if (commonResult.getStatus() == 1) {
                    // Only the record ID created by the server is passed on, not the whole result.
                    view.shareLockRecodeAddSuccess(commonResult.getRecordID());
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

        CallServer.getInstance().request(0,request,simpleResponseListener);
    }

    /**
     *  获取共享锁详情
     * @param lockID
     */
    @Override
    public void common_share_lock_info(String lockID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.COMMON_SHARE_LOCK_INFO, RequestMethod.POST);
        // Unlike the fee-rule lookup, the shared lock lookup also sends the logged-in user's ID.
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("lockID",lockID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_CommonLockInfo commonLockInfo = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);

                if (commonLockInfo.getStatus() == 1) {
                    // Status 1 forwards the nested lock details to setLockInfo; other statuses
                    // toast the reply's info text.
                    view.setLockInfo(commonLockInfo.getLockInfo());
                } else {
                    ToastUtil.showMessage(commonLockInfo.getInfo());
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

        CallServer.getInstance().request(0,request,simpleResponseListener);
    }

}
