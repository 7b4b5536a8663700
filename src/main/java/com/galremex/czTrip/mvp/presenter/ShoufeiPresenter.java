/*
 * Fetches charge information for a lot or a lock from the server and hands the returned page paths
 * to an IShoufeiView. Each of the three request methods follows the same sequence. It shows the
 * progress dialog, builds a POST StringRequest with the current user's ID and one lot or lock ID,
 * attaches an anonymous SimpleResponseListener, and dispatches it through the CallServer
 * singleton. The listener parses the body into a CommonResult. On status 1 it forwards paths to
 * the view; otherwise it toasts the server's info text. Both the success and failure callbacks
 * hide the dialog.
 */
package com.galremex.czTrip.mvp.presenter;

import android.util.Log;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

/**
 * 收费金额
 */
public class ShoufeiPresenter implements IShoufeiPresenter {

    /**
     * Set once in the constructor; every callback here, including those running later inside the
     * response listeners, reports through this reference.
     */
    private IShoufeiView view;

    public ShoufeiPresenter(IShoufeiView view) {
        this.view = view;
    }

    /**
     * Requests the rules for a whole lot; on status 1 this is the only method here that delivers
     * both the role path and the month path, in that order.
     */
    @Override
    public void common_lot_role_info(String lotID) {
        // Shown before the request is built; onSucceed and onFailed below each call
        // hideProgressDialog to close it.
        view.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Urls.COMMON_LOT_ROLE_INFO, RequestMethod.POST);
        // The user ID is read from the user manager when the request is made, not when the
        // presenter is created.
        stringRequest.add("userID", ParkHelper.userManager().getUserID());
        stringRequest.add("lotID", lotID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // If parsing or a view call throws, the exception is logged, the dialog is
                // hidden and an error message is shown.
                try {
                    CommonResult commonResult = JsonUtil.jsonToObject(response.get(),CommonResult.class);
                    // Status 1 is the only value treated as success; any other status shows
                    // getInfo() as a toast and leaves the view untouched apart from the dialog.
                    if(commonResult.getStatus() == 1) {
                        view.showShouFeiH5(commonResult.getRolePath());
                        view.showShouFeiMonthH5(commonResult.getMonthPath());
                    } else {
                        ToastUtil.showMessage(commonResult.getInfo());
                    }
                    // The dialog is hidden after the view calls; a throw in showShouFeiH5 is
                    // handled in the catch.
                    view.hideProgressDialog();
                } catch (Exception e) {
                    Log.e("dev",e.toString());
                    view.hideProgressDialog();
                    ToastUtil.showNetErrorMessage();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // Failure at the request level: the body is not parsed, a generic network error
                // toast is shown and the dialog is closed.
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };

        // All three methods pass 0 as the what code; the listeners never branch on it, because
        // each request carries its own listener instance.
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     * Requests the rules for a leased lock and delivers only the role path; it differs from the
     * other two methods in when it hides the dialog.
     */
    @Override
    public void user_lease_role_info_1(String lockID) {
        view.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Urls.USER_LEASE_ROLE_INFO_1, RequestMethod.POST);
        stringRequest.add("userID", ParkHelper.userManager().getUserID());
        stringRequest.add("lockID", lockID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    // Hidden before parsing, so the dialog closes even if parsing or the view call
                    // throws; the catch therefore only logs and toasts.
                    view.hideProgressDialog();
                    CommonResult commonResult = JsonUtil.jsonToObject(response.get(),CommonResult.class);
                    if(commonResult.getStatus() == 1) {
                        view.showShouFeiH5(commonResult.getRolePath());
                    } else {
                        ToastUtil.showMessage(commonResult.getInfo());
                    }
                } catch (Exception e) {
                    Log.e("dev",e.toString());
                    ToastUtil.showNetErrorMessage();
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
     * Same flow as common_lot_role_info, but keyed by lock ID and delivering only the role path.
     */
    @Override
    public void common_lock_role_info(String lockID) {
        view.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Urls.COMMON_LOCK_ROLE_INFO, RequestMethod.POST);
        stringRequest.add("userID", ParkHelper.userManager().getUserID());
        stringRequest.add("lockID", lockID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Any exception here hides the progress dialog and shows an error message.
                try {
                    CommonResult commonResult = JsonUtil.jsonToObject(response.get(),CommonResult.class);
                    if(commonResult.getStatus() == 1) {
                        view.showShouFeiH5(commonResult.getRolePath());
                    } else {
                        ToastUtil.showMessage(commonResult.getInfo());
                    }
                    view.hideProgressDialog();
                } catch (Exception e) {
                    view.hideProgressDialog();
                    ToastUtil.showNetErrorMessage();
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
