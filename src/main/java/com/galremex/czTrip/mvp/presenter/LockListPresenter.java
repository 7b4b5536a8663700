/*
 * Presenter for the lock list screen. Each method posts a form request to one server endpoint
 * through the shared CallServer queue, parses the JSON body into an API model and passes the
 * payload to ILockListView. A response counts as good only when its status is 1. Any other status
 * shows the server's info text as a toast, and a network failure shows a generic error toast. The
 * two list queries and the lot query hide the progress dialog on every outcome, but the
 * appointment lookup never touches it. Only the plain lock list keeps its request in a field, so a
 * new query can cancel one still in flight.
 */
package com.galremex.czTrip.mvp.presenter;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_AppointmentInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockList;
import com.galremex.czTrip.model.apimodel.APIM_CommonLotInfo;
import com.galremex.czTrip.mvp.view.ILockListView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

public class LockListPresenter implements ILockListPresenter {
    private ILockListView view;

    public LockListPresenter(ILockListView view) {
        this.view = view;
    }

    /**
     * Holds the last request sent by common_lock_list, so the next call can cancel it. It is null
     * until the first call.
     */
    private StringRequest commonLockListRequest;
    @Override
    public void common_lock_list(String center, String lotID, int page, final boolean isLoadMore) {
        // The previous list request is cancelled before a new one is built. Without this,
        // overlapping queries, such as a refresh fired during a load-more, could both reach
        // setLockList in whatever order they return.
        if (commonLockListRequest != null) {
            commonLockListRequest.cancel();
        }
        commonLockListRequest = new StringRequest(Urls.COMMON_LOCK_LIST_1, RequestMethod.POST);
        // The page size is fixed at 1000 rows, against 20 in the lease list, so one page here can
        // hold up to 1000 locks. The page number is sent exactly as the caller gives it.
        commonLockListRequest.add("center", center)
                .add("lotID", lotID)
                .add("page", page)
                .add("rows", 1000);
        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_CommonLockList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockList.class);

                // On status 1, maxpage and isLoadMore go to the view unchanged. isLoadMore is
                // final only so the listener can capture it.
                if (result.getStatus() == 1) {
                    view.setLockList(result.getLockList(), result.getMaxpage(), isLoadMore);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                // This method never shows the dialog itself, but it hides it after either branch
                // so that a dialog opened by the caller is always closed.
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // A transport failure has no parsed body, so no server info is shown, only the
                // generic network message.
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0, commonLockListRequest, response);
    }

    @Override
    public void common_lock_list_lease(String center, String lotID, int page, final boolean isLoadMore) {
        // A new local request is built on each call and no earlier one is cancelled here, so
        // overlapping calls each deliver their own result to setLockList.
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_LIST_LEASE, RequestMethod.POST);
        // The page size is 20, so page 2 asks for the second block of 20 locks in the given lot.
        request.add("center", center)
                .add("lotID", lotID)
                .add("page", page)
                .add("rows", 20);
        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_CommonLockList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockList.class);

                if (result.getStatus() == 1) {
                    view.setLockList(result.getLockList(), result.getMaxpage(), isLoadMore);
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
    public void user_appointment_info_use() {
        StringRequest request = new StringRequest(Urls.USER_APPOINTMENT_INFO_USE, RequestMethod.POST);
        // The user ID is read from ParkHelper's user manager when the call is made, not when the
        // presenter is created.
        request.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_AppointmentInfo result = JsonUtil.jsonToObject(response.get(), APIM_AppointmentInfo.class);
                if (result.getStatus() == 1) {
                    // Only an existing appointment of type 0 is shown. If isExist is 1 with type
                    // 1, or isExist is 0, nothing is called, so the view keeps whatever it showed
                    // before. No progress dialog is involved in this lookup.
                    if (result.getIsExist() == 1 && result.getType() == 0) {
                        view.showMyAppointment(result.getAppointmentInfo());
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, response);

    }

    @Override
    public void common_lot_info(String center, String lotID) {
        // Unlike the two list queries, this method opens the progress dialog itself. Both
        // callbacks close it.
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
                    // Only the lot info object is passed on. The status and info fields are used
                    // just for the check above.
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
}
