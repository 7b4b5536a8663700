/*
 * Adds, removes and checks a user's favorite parking spaces (lockID) and lots (lotID) through six
 * near-identical POST calls whose results go back to an IFavoriteView. Each method shows the
 * view's progress dialog and builds a NoHttp StringRequest carrying the signed-in user's ID and
 * the target ID. It then queues the request through CallServer with an anonymous listener. On
 * success the listener parses the body into CommonResult: status 1 triggers the matching view
 * callback, and any other status shows the server's info text. The dialog is hidden once the
 * response is handled or after a network failure.
 */
package com.galremex.czTrip.mvp.presenter;

import android.util.Log;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.IFavoriteView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

/**
 * 收藏
 */
public class FavoritePresenter implements IFavoritePresenter {

    /**
     * Only state the presenter holds; set once in the constructor and used by every callback to
     * drive the dialog and report results.
     */
    private IFavoriteView view;

    public FavoritePresenter(IFavoriteView view) {
        this.view = view;
    }

    /**
     * 添加车位收藏
     */
    @Override
    public void user_favorite_lock_add(String lockID) {
        // Shown before the request is queued so it covers the whole round trip; the listener below
        // is responsible for hiding it on both success and failure.
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_FAVORITE_LOCK_ADD, RequestMethod.POST);
        // The user ID is read from ParkHelper's user manager each time the method runs, so the
        // request belongs to whoever is signed in at that moment.
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("lockID", lockID);
        // A fresh anonymous listener per call captures the view, so overlapping requests each
        // report to their own handlers.
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    // The raw response string is mapped onto CommonResult; anything thrown while
                    // parsing or reading the result falls into the catch below.
                    CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                    // Status 1 is the only value treated as success; any other value, for example
                    // 0, shows result.getInfo() as a toast instead of calling the view.
                    if (result.getStatus() == 1) {
                        view.addFavoriteLockSuccess();
                        ToastUtil.showMessage("收藏成功");
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }

                    // Runs after either branch, so the dialog closes whether the server accepted
                    // or rejected the request.
                    view.hideProgressDialog();
                } catch (Exception e) {
                    // The exception is only logged under the tag "djy"; nothing is shown to the
                    // user here.
                    Log.e("djy", e.toString());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);

                // Reached on a network-level failure rather than a server status, so a generic
                // network error toast is shown instead of server text.
                ToastUtil.showNetErrorMessage();
                view.hideProgressDialog();
            }
        };

        // Every method in this class queues with what = 0; the listener is told apart by its own
        // closure, not by this number.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 添加车场收藏
     */
    @Override
    public void user_favorite_lot_add(String lotID) {
        view.showProgressDialog();
        // Same flow as the space version above, but posts lotID to the lot endpoint and reports
        // through addFavoriteLotSuccess.
        StringRequest request = new StringRequest(Urls.USER_FAVORITE_LOT_ADD, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("lotID", lotID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                    if (result.getStatus() == 1) {
                        view.addFavoriteLotSuccess();
                        ToastUtil.showMessage("收藏成功");
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }

                    view.hideProgressDialog();
                } catch (Exception e) {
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

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 删除车位收藏
     */
    @Override
    public void user_favorite_lock_del(String lockID) {
        view.showProgressDialog();
        // Removal mirrors adding: same parameters and handling, but a different endpoint and a
        // different success callback and toast.
        StringRequest request = new StringRequest(Urls.USER_FAVORITE_LOCK_DEL, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                    if (result.getStatus() == 1) {
                        // Success here calls cancleFavoriteLockSuccess so the view can clear its
                        // favorite state.
                        view.cancleFavoriteLockSuccess();
                        ToastUtil.showMessage("取消收藏成功");
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }

                    view.hideProgressDialog();
                } catch (Exception e) {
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

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 删除车场收藏
     */
    @Override
    public void user_favorite_lot_del(String lotID) {
        view.showProgressDialog();
        // Lot removal; success reports through cancleFavoriteLotSuccess.
        StringRequest request = new StringRequest(Urls.USER_FAVORITE_LOT_DEL, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("lotID", lotID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                    if (result.getStatus() == 1) {
                        view.cancleFavoriteLotSuccess();
                        ToastUtil.showMessage("取消收藏成功");
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }

                    view.hideProgressDialog();
                } catch (Exception e) {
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

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 查询车位收藏
     */
    @Override
    public void user_favorite_lock_check(String lockID) {
        view.showProgressDialog();
        // The check posts the same userID and lockID as add and delete; only the endpoint and the
        // result handling differ.
        StringRequest request = new StringRequest(Urls.USER_FAVORITE_LOCK_CHECK, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                    if (result.getStatus() == 1) {
                        // On status 1 the server's isFavorite value is handed to the view and no
                        // toast is shown, so a successful check is silent apart from the dialog.
                        view.checkFavoriteLockRes(result.getIsFavorite());
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }

                    view.hideProgressDialog();
                } catch (Exception e) {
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

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 查询车场收藏
     */
    @Override
    public void user_favorite_lot_check(String lotID) {
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_FAVORITE_LOT_CHECK, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("lotID", lotID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                    if (result.getStatus() == 1) {
                        // Lot counterpart of the space check: getIsFavorite() goes to
                        // checkFavoriteLotRes.
                        view.checkFavoriteLotRes(result.getIsFavorite());
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }

                    view.hideProgressDialog();
                } catch (Exception e) {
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

        // Queued like the others with what = 0; the result arrives later through the listener, so
        // the method itself returns nothing.
        CallServer.getInstance().request(0, request, listener);
    }

}
