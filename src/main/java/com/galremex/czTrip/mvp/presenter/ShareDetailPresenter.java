/*
 * Handles the actions on a shared parking lock's detail screen: booking the lock, cancelling a
 * booking, checking a booking, reading the user's lock usage, creating a usage record and paying
 * for it. Every method shows the progress dialog and POSTs the current user's ID, plus its own
 * parameters, through CallServer.getInstance(). A reply with status 1 goes to a view callback, any
 * other status shows the server's info text, and a failed request shows the network error toast
 * and hides the dialog. Booking and booking-check replies share one model and reach the same view
 * method, told apart by a LockDetailActivity.TypeEnum value.
 */
package com.galremex.czTrip.mvp.presenter;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.activity.park.LockDetailActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_RecordInfo;
import com.galremex.czTrip.model.apimodel.APIM_UserAppoinentmentAdd;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.IShareDetailView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

public class ShareDetailPresenter implements IShareDetailPresenter {

    public static final String TAG = ShareDetailPresenter.class.getSimpleName();

    private IShareDetailView view;

    /**
     * Kept so that the next user_appointment_cancel can cancel a cancellation request still
     * pending.
     */
    private StringRequest userAppointmentCancelRequest;

    /**
     * The first field lets share_appointment_add cancel its previous request; the second holds the
     * latest user_lock_recode_check request and is replaced on each call.
     */
    private StringRequest userShareAppointmentAddRequest, userLockRecodeCheckRequest;

    public ShareDetailPresenter(IShareDetailView view) {
        this.view = view;
    }

    /**
     * Cancels booking appointmentID for the current user; status 1 calls cancleAppointmentSuccess,
     * and in both branches the dialog is hidden after the outcome is handled.
     */
    @Override
    public void user_appointment_cancel(String appointmentID) {
        view.showProgressDialog();

        // Cancelling first means only the newest cancellation's reply is expected to reach the
        // view.
        if(userAppointmentCancelRequest != null) {
            userAppointmentCancelRequest.cancel();
        }

        userAppointmentCancelRequest = new StringRequest(Urls.USER_APPOINTMENT_CANCEL, RequestMethod.POST);

        userAppointmentCancelRequest
                .add("userID", ParkHelper.userManager().getUserID())
                .add("appointmentID", appointmentID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                if(result.getStatus() == 1) {
                    view.cancleAppointmentSuccess();
                }
                else {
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

        CallServer.getInstance().request(0, userAppointmentCancelRequest, listener);
    }

    /**
     * Books lockID for the current user, sending the plate number from the cached user info and
     * the given phone as telephone; on status 1 the reply's result goes to compareAppointmentState
     * tagged APPOINTMENT.
     */
    @Override
    public void share_appointment_add(String lockID, String phone) {
        view.showProgressDialog();

        if(userShareAppointmentAddRequest != null)
        {
            userShareAppointmentAddRequest.cancel();
        }

        userShareAppointmentAddRequest = new StringRequest(Urls.SHARE_APPOINTMENT_ADD, RequestMethod.POST);

        // getUserinfo() is read when the call is made, so the plate sent is whatever the user
        // manager holds at booking time.
        userShareAppointmentAddRequest
                .add("userID", ParkHelper.userManager().getUserID())
                .add("lockID", lockID)
                .add("platenumber", ParkHelper.userManager().getUserinfo().getPlatenumber())
                .add("telephone", phone);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                // Unlike the other success handlers in this class, this one hides the dialog
                // before parsing, so the dialog is already closed if parsing throws.
                view.hideProgressDialog();
                APIM_UserAppoinentmentAdd result = JsonUtil.jsonToObject(response.get(), APIM_UserAppoinentmentAdd.class);

                if(result.getStatus() == 1 )
                {
                    view.compareAppointmentState(result.getResult(), LockDetailActivity.TypeEnum.APPOINTMENT);
                }
                else {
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
        CallServer.getInstance().request(0, userShareAppointmentAddRequest, listener);
    }

    /**
     * 查询当前用户的车锁使用记录
     */
    @Override
    public void user_lock_info_use() {
        // Only userID is sent; on status 1 the whole parsed APIM_RecordInfo goes to
        // compareParking, so the view decides what the usage record means.
        view.showProgressDialog();

        StringRequest request = new StringRequest(Urls.USER_LOCK_INFO_USE, RequestMethod.POST);

        request.add("userID", ParkHelper.userManager().getUserID())
        ;

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                APIM_RecordInfo result = JsonUtil.jsonToObject(response.get(), APIM_RecordInfo.class);
                if(result.getStatus() == 1)
                {
                    view.compareParking(result);
                }
                else {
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
     * Creates a usage record for booking appointmentID; on status 1 the view gets the new recordID
     * from the reply through shareLockRecodeAddSuccess.
     */
    @Override
    public void share_lock_recode_add(String appointmentID) {
        view.showProgressDialog();

        StringRequest request = new StringRequest(Urls.SHARE_LOCK_RECODE_ADD, RequestMethod.POST);

        request.add("userID", ParkHelper.userManager().getUserID())
                .add("appointmentID", appointmentID)
        ;

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result.getStatus() == 1) {
                    view.shareLockRecodeAddSuccess(result.getRecordID());
                }
                else {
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
     * Submits payment for a usage record, identified by a recordID of the kind
     * share_lock_recode_add passes to the view; on status 1 the whole CommonResult goes to
     * sharePayAddSuccess.
     */
    @Override
    public void share_pay_add(String recordID) {
        view.showProgressDialog();

        StringRequest request = new StringRequest(Urls.SHARE_PAY_ADD, RequestMethod.POST);

        request.add("userID", ParkHelper.userManager().getUserID())
                .add("recordID", recordID)
        ;

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                if(result.getStatus() == 1) {
                    view.sharePayAddSuccess(result);
                }
                else {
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
     * Checks the current user's booking state for lockID. The reply is parsed with the same model
     * as in share_appointment_add and reaches compareAppointmentState tagged APPOINTMENT_CHECK, so
     * the view can tell the two replies apart.
     */
    @Override
    public void user_lock_recode_check(String lockID) {
        view.showProgressDialog();

        userLockRecodeCheckRequest = new StringRequest(Urls.USER_LOCK_RECODE_CHECK, RequestMethod.POST);

        userLockRecodeCheckRequest
                .add("userID", ParkHelper.userManager().getUserID())
                .add("lockID", lockID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                APIM_UserAppoinentmentAdd result = JsonUtil.jsonToObject(response.get(), APIM_UserAppoinentmentAdd.class);

                if(result.getStatus() == 1)
                {
                    view.compareAppointmentState(result.getResult(), LockDetailActivity.TypeEnum.APPOINTMENT_CHECK);
                }
                else {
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
        // As with every call here, it is dispatched with what=0, which the listeners do not read.
        CallServer.getInstance().request(0, userLockRecodeCheckRequest, listener);
    }
}
