/*
 * Manages one lease record from its detail screen through three server calls keyed by leaseUserID:
 * fetch its details, delete it, or end it for the current user. Each call shows the view's
 * progress dialog and sends its request through CallServer.getInstance(). In both callbacks the
 * dialog is hidden right after the superclass call. A reply with status 1 goes to a view callback,
 * any other status shows the server's info text, and a failed request shows the network error
 * toast. The presenter keeps no state besides the view.
 */
package com.galremex.czTrip.mvp.presenter;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.IRentDetailView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

public class RentDetailPresenter implements IRentDetailPresenter {

    public static final String TAG = RentDetailPresenter.class.getSimpleName();

    private IRentDetailView view;

    public RentDetailPresenter(IRentDetailView view) {
        this.view = view;
    }

    /**
     * Fetches the lease details with a GET that carries only leaseUserID; unlike user_lease_back,
     * it does not send the user ID.
     */
    @Override
    public void user_lease_info(String leaseUserID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_LEASE_INFO, RequestMethod.GET);
        request.add("leaseUserID", leaseUserID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            // The onStart overrides in this class only call the superclass and add no behavior.
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                // Hiding the dialog before parsing keeps it from staying on screen if parsing
                // throws.
                view.hideProgressDialog();
                APIM_CommonLockInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                if(result.getStatus() == 1) {
                    // On status 1 the view gets only the leaseUserInfo object from the reply, not
                    // the whole result.
                    view.setUserLeaseInfo(result.getLeaseUserInfo());
                }
                else {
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
     * Removes the lease record with a GET carrying leaseUserID; on status 1 the view is told
     * through deleteRentSuccess and gets no data from the reply.
     */
    @Override
    public void user_lease_del(String leaseUserID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_LEASE_DEL, RequestMethod.GET);
        request.add("leaseUserID", leaseUserID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                view.hideProgressDialog();
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result.getStatus() == 1) {
                    view.deleteRentSuccess();
                }
                else {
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

        // The same what=0 is used for every request in this class; the listeners never read it.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Ends the lease for the logged-in user with a POST that sends the userID from ParkHelper's
     * user manager plus leaseUserID; status 1 calls cancelRentSuccess.
     */
    @Override
    public void user_lease_back(String leaseUserID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_LEASE_BACK, RequestMethod.POST);

        request.add("userID", ParkHelper.userManager().getUserID())
                .add("leaseUserID", leaseUserID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                view.hideProgressDialog();
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result.getStatus() == 1) {
                    view.cancelRentSuccess();
                }
                else {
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
}
