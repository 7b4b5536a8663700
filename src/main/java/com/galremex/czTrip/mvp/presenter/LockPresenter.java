/*
 * Presenter that turns an ILockView's raise, lower and beep requests for a parking lock into calls
 * over one of three transports, chosen by an integer operateType: signed form POSTs to the
 * ELOCK_CLOUD API, the shared Bluetooth connection from AppApplication, or plain POSTs to
 * endpoints held in Urls. Each operation shows a spinner, either the shared loadingDialog or the
 * view's progress dialog, and sends an asynchronous request through CallServer with a
 * SimpleResponseListener. The listener parses the JSON reply with JsonUtil and reports through
 * toasts, CommonDialog popups and the view callbacks queryLockSuccess and downLockSuccess. Cloud
 * raising is a chain: a status query comes first, the raise request is sent only when the spot is
 * empty, and cloud operations then send a disconnect request. Every raise and lower spinner goes
 * through the one loadingDialog, so a second operation reuses whatever dialog is already on
 * screen.
 */
package com.galremex.czTrip.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_BlueResult;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.model.apimodel.LeTingResult;
import com.galremex.czTrip.model.apimodel.M_Result2;
import com.galremex.czTrip.mvp.view.ILockView;
import com.galremex.czTrip.util.BleConnect;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.util.testSign;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.LoadingDialog;

import java.security.SecureRandom;
import java.util.Date;

/**
 * Holds no per-request state of its own. Each operation builds a fresh request and listener, so
 * overlapping operations share only the dialogs and the Bluetooth callbacks.
 */
public class LockPresenter implements ILockPresenter {
    /**
     * Receives the success callbacks and owns the progress dialog used by the beep, notice and
     * coach-raise paths.
     */
    private ILockView view;
    /**
     * Used for dialogs and for starting the dialer activity.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * 加载弹窗
     */
    public LoadingDialog loadingDialog;

    // 车位锁云平台的地址（系统属性 elock.cloud，默认为原地址）
    private static final String ELOCK_CLOUD = System.getProperty("elock.cloud", "http://open.sylaza.cn");
    /**
     * Toast texts for the failure states 110, 200, 120 and 130 returned by the Urls endpoints. The
     * raise, lower and beep handlers share them.
     */
    private static final String ERR_110_WH = "";
    private static final String ERR_200_WH = "";
    /**
     * State 120 is reported to the user as a timeout with no response from the lock.
     */
    private static final String ERR_120_WH = "120:未接收到响应(超时)，执行失败";
    private static final String ERR_130_WH = "";

    /**
     * Alphabet for request nonces. With 36 symbols and NONCE_LENGTH 9 there are 36^9 =
     * 101,559,956,668,416 possible nonces.
     */
    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final int NONCE_LENGTH = 9;
    /**
     * One static generator shared by all presenters. Every cloud request draws its nonce from it.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();


    /**
     * The context must be an Activity, because it is cast below and the cast throws
     * ClassCastException for any other Context.
     */
    public LockPresenter(ILockView view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
        mActivity = (Activity) mContext;
        // One dialog per presenter. showUpPd and showDownPd only restyle it, so a raise and a
        // lower never stack two spinners.
        loadingDialog = new LoadingDialog(mContext);
    }

    /**
     * Spinner for raise operations. It is made non-cancelable so that the user cannot dismiss it
     * while the request is still in flight.
     */
    private void showUpPd(){
        loadingDialog.setMessageText("");
        loadingDialog.setLoadingBg(R.drawable.loading_bg_up_lock);
        // If the dialog is already showing, only its text and background are swapped and show is
        // not called again.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * Same as showUpPd but with the lowering background. The cloud and Urls lower paths and the
     * Bluetooth lower path use it.
     */
    private void showDownPd(){
        loadingDialog.setMessageText("");
        loadingDialog.setLoadingBg(R.drawable.loading_bg_down_lock);
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    /**
     * Builds a new random string on each call, so every signed request carries its own nonce
     * alongside its own timestamp.
     */
    private static String newNonce() {
        StringBuilder sb = new StringBuilder(NONCE_LENGTH);
        for (int i = 0; i < NONCE_LENGTH; i++) {
            sb.append(NONCE_CHARS.charAt(NONCE_RANDOM.nextInt(NONCE_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * Callbacks can arrive after the activity's window is gone, where dismissing a dialog can
     * throw. The catch keeps a late reply from crashing the app.
     */
    private void dismissPd(){
        try {
            if (loadingDialog != null && loadingDialog.isShowing()){
                loadingDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 升锁
     * @param MAC           地锁MAC地址
     * @param operateType   操作类型： 0 乐停网络  1 蓝牙  2 乌海网络
     * @param recordID      不为空时先告知再升锁
     */
    @Override
    public void uplock_net(String MAC, int operateType, String recordID) {
        // Values of operateType other than 0, 1 and 2 do nothing. For type 2, a non-blank recordID
        // sends the notice first and then the coach raise; otherwise it sends the direct raise.
        switch (operateType){
            case 0://网络升锁  LETING
                queryLockNet_LT(MAC);
                break;
            case 1:
                querylock_blue(MAC);
                break;
            case 2:
                if (!StringUtils.isBlank(recordID)){
                    common_lock_up_notice(MAC,recordID);
                }else
                    upLockNet_WH(MAC);
                break;
        }

    }

    /**
     * 降锁
     * @param MAC           地锁MAC地址
     * @param operateType   操作类型： 0 乐停网络  1 蓝牙  2 乌海网络
     */
    @Override
    public void downlock_net(String MAC, int operateType) {
        // Maps the transport code to the matching lower method. Codes other than 0, 1 and 2 are
        // ignored and no spinner is shown.
        switch (operateType){
            case 0://网络降锁  LETING
                downLockNet_LT(MAC);
                break;
            case 1:
                downlock_blue(MAC);
                break;
            case 2:
                downLockNet_WH(MAC);
                break;
        }
    }

    @Override
    public void beep_net(String MAC, int operateType) {
        // Only the two network transports can beep. operateType 1 (Bluetooth) or any other value
        // does nothing.
        switch (operateType) {
            case 0:
                beepNet_LT(MAC);
                break;
            case 2:
                beepNet_WH(MAC);
                break;
        }
    }

    /**
     * 网络查询地锁状态，无车时升锁
     */
    private void queryLockNet_LT(final String MAC) {
        // First step of a cloud raise. It asks whether a car is on the spot and calls upLockNet_LT
        // only when the reply says the spot is empty.
        showUpPd();
        // Unix time in whole seconds. The same value is sent as the timestamp parameter and used
        // in the signed string.
        long time = new Date().getTime() / 1000;
        String appKey = "";

        String nonce = newNonce();

        // ELOCK_CLOUD comes from the elock.cloud system property, so every cloud endpoint in this
        // class moves with that one setting.
        StringRequest request = new StringRequest(ELOCK_CLOUD + "/open/elock/queryParkStatus.htm", RequestMethod.POST);
        request.add("appid", "");
        request.add("mac", MAC);
        request.add("nonce", nonce);
        request.add("timestamp", time);
        try {
            // The signed text joins the MAC, nonce and time already added above, for example
            // "AA&nonce=abc123xyz&timestamp=1000". If showSign throws, the error is only logged
            // and the request is sent without a sign parameter.
            request.add("sign", testSign.showSign(appKey, "" + MAC + "&nonce=" + nonce + "&timestamp=" + time));
        } catch (Exception e) {
            Log.e("up_lock====eeee", e + "---" + e.getMessage());
        }

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                Log.i("", "=======================");
                Log.i("", "");
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                // The spinner is dismissed before the raise step, which calls showUpPd again and
                // shows it anew.
                dismissPd();
                // A null result from the parser would make the getResult call below throw, so this
                // path expects a well-formed JSON body.
                LeTingResult queryParkStatus = JsonUtil.jsonToObject(response.get(), LeTingResult.class);
                Log.i("", "queryParkStatus结果-->" + response.get());

                //result：0 查询成功  status：0 无车 1 有车
                if (queryParkStatus.getResult() == 0) {
                    Log.i("", "网络查询成功");
                    // Status 0 (no car) goes on to raise. Status 1 (car present) shows a notice
                    // and disconnects. Any other status offers the service-phone dialog and
                    // disconnects.
                    switch (queryParkStatus.getStatus()) {
                        case 0:
                            //无车升锁
                            view.queryLockSuccess();
                            // The view is told the query passed before the raise itself is
                            // confirmed. The raise result arrives later, through upLockNet_LT's
                            // own listener.
                            upLockNet_LT(MAC);
                            break;
                        case 1:
                            CommonDialog.showYesDialog(mContext, "", null, null);
                            closeBlueConnect_LT(MAC);   //关闭地锁连接
                            break;
                        default:
                            showServicePhoneDialog("");
                            closeBlueConnect_LT(MAC);
                            break;
                    }

                } else {
                    Log.i("", "");
                    // A non-zero result code means the query itself failed, so the lock is
                    // released with a disconnect as in the other non-raise branches.
                    showServicePhoneDialog("");
                    closeBlueConnect_LT(MAC);   //关闭地锁连接
                }
            }


            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // On a transport failure only the spinner is closed. No disconnect request is sent
                // from this branch.
                ToastUtil.showNetErrorMessage();
                dismissPd();

            }
        };

        // Every request in this class is queued with what = 0, so the listeners cannot tell
        // requests apart by that value.
        CallServer.getInstance().request(0, request, listener);

    }
    /**
     * 网络升锁
     */
    private void upLockNet_LT(final String MAC) {
        // Second step of a cloud raise. Its signing and parameters match the query, and only the
        // endpoint differs.
        showUpPd();

        long time = new Date().getTime() / 1000;
        String appKey = "";

        String nonce = newNonce();

        StringRequest request = new StringRequest(ELOCK_CLOUD + "/open/elock/lock.htm", RequestMethod.POST);
        request.add("appid", "");
        request.add("mac", MAC);
        request.add("nonce", nonce);
        request.add("timestamp", time);
        try {
            request.add("sign", testSign.showSign(appKey, "" + MAC + "&nonce=" + nonce + "&timestamp=" + time));
        } catch (Exception e) {
            Log.e("up_lock====eeee", e + "---" + e.getMessage());
        }

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                // Result 0 means the lock rose and gives a toast. Any other code logs the server
                // message and offers the service-phone dialog.
                LeTingResult result = JsonUtil.jsonToObject(response.get(), LeTingResult.class);

                if (result.getResult() == 0) {
                    Log.i("", "网络升锁成功");
                    ToastUtil.showMessage("车锁已升起。");
                } else {
                    Log.e("", "" + result.getMessage());
                    showServicePhoneDialog("");
                }
                // The disconnect is sent whatever the result, so the cloud link to the lock is
                // always released after a raise attempt that got a reply.
                closeBlueConnect_LT(MAC);   //关闭地锁连接

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                closeBlueConnect_LT(MAC);   //关闭地锁连接
            }

            // onFinish runs after either onSucceed or onFailed, so the spinner is closed in one
            // place for both outcomes.
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }
    /**
     * 网络降锁
     */
    private void downLockNet_LT(final String MAC) {
        // Cloud lower. It signs the request the same way as the raise but needs no status query
        // first.
        showDownPd();

        long time = new Date().getTime() / 1000;
        String appKey = "";
        String nonce = newNonce();
        StringRequest request = new StringRequest(ELOCK_CLOUD + "/open/elock/unlock.htm", RequestMethod.POST);
        request.add("appid", "");
        request.add("mac", MAC);
        request.add("nonce", nonce);
        request.add("timestamp", time);
        try {
            request.add("sign", testSign.showSign(appKey, "" + MAC + "&nonce=" + nonce + "&timestamp=" + time));
        } catch (Exception e) {
            Log.e("downlock_net---", e + "---" + e.getMessage());
        }

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                // The spinner closes as soon as any reply arrives, before the result code is
                // checked.
                dismissPd();
                LeTingResult result = JsonUtil.jsonToObject(response.get(), LeTingResult.class);

                if (result.getResult() == 0) {
                    Log.i("", "网络降锁成功");
                    ToastUtil.showMessage("车锁已降下，可以停车。");
                    // downLockSuccess is called only when the result code is 0. Failure codes
                    // leave the view unchanged.
                    view.downLockSuccess();
                } else {
                    Log.e("", "" + result.getMessage());
                    showServicePhoneDialog("");
                }


            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();

            }

            // The disconnect is placed in onFinish so that it is sent after both a reply and a
            // network failure.
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                closeBlueConnect_LT(MAC);   //关闭地锁连接
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }
    /**
     * 网络蜂鸣
     */
    private void beepNet_LT(final String MAC) {
        // Beep uses the view's own progress dialog rather than loadingDialog, so it does not
        // change the raise or lower styling.
        view.showProgressDialog();

        long time = new Date().getTime() / 1000;
        String appKey = "";

        String nonce = newNonce();

        StringRequest request = new StringRequest(ELOCK_CLOUD + "/open/elock/beep.htm", RequestMethod.POST);
        request.add("appid", "");
        // effect is sent as a parameter but is not part of the signed string, which covers only
        // the MAC, nonce and timestamp.
        request.add("effect", 5);
        request.add("mac", MAC);
        request.add("nonce", nonce);
        request.add("timestamp", time);
        try {
            request.add("sign", testSign.showSign(appKey, "" + MAC + "&nonce=" + nonce + "&timestamp=" + time));
        } catch (Exception e) {
            Log.e("up_lock====eeee", e + "---" + e.getMessage());
        }

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                LeTingResult result = JsonUtil.jsonToObject(response.get(), LeTingResult.class);

                if (result.getResult() == 0) {
                    Log.i("", "");
                } else {
                    Log.i("", "" + result.getResult());
                    // A failed beep shows only the numeric result code to the user.
                    ToastUtil.showMessage("" + result.getResult());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // The spinner is hidden first, and then the lock connection is released for both
                // outcomes.
                view.hideProgressDialog();
                closeBlueConnect_LT(MAC);   //关闭地锁连接
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 网络断开地锁连接
     */
    private void closeBlueConnect_LT(final String MAC) {
        // Sends a signed disconnect for the lock. It shows no spinner of its own, but it hides the
        // view's progress dialog when done, which also covers the beep path.
        long time = new Date().getTime() / 1000;
        String appKey = "";

        String nonce = newNonce();

        StringRequest request = new StringRequest(ELOCK_CLOUD + "/open/elock/discon.htm", RequestMethod.POST);
        request.add("appid", "");
        request.add("mac", MAC);
        request.add("nonce", nonce);
        request.add("timestamp", time);
        try {
            request.add("sign", testSign.showSign(appKey, "" + MAC + "&nonce=" + nonce + "&timestamp=" + time));
        } catch (Exception e) {
            Log.e("up_lock====eeee", e + "---" + e.getMessage());
        }

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                LeTingResult result = JsonUtil.jsonToObject(response.get(), LeTingResult.class);

                if (result.getResult() == 0) {
                    Log.i("", "网络断开地锁连接成功");
                } else {
                    Log.e("", "网络断开地锁连接失败--" + result.getMessage());
                }
                // The dialog is hidden whatever the result code, since a failed disconnect is only
                // logged.
                view.hideProgressDialog();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                view.hideProgressDialog();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }


    /*************************************************************************************************
     *                                      乌海网络操作
     *                                升锁（乌海）       教练升锁（乌海）     告知（乌海）
     *  降锁（乌海）    蜂鸣（乌海）
     *************************************************************************************************
     */
    /**
     * 升锁(乌海)
     * @param MAC
     */
    private void upLockNet_WH(String MAC){
        // Direct raise through the Urls backend. It sends only the MAC, with no nonce or
        // signature.
        showUpPd();
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_UP, RequestMethod.POST);
        request.add("MAC",MAC);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                // Status 1 means the backend answered. The lock's own outcome is in
                // result.getResult().getState(), which must be non-null because a String switch on
                // null throws.
                if (result.getStatus() == 1){
                    M_Result2 result2 = result.getResult();
                    String state = result2.getState();
                    int switchKey =-1;
                    // Maps the state text to a small key. For example, "04" gives key 3 and the
                    // mechanical-fault toast, and "08" gives key 4 and a warning to be sure the
                    // car has left. Unlisted states give -1, which shows nothing.
                    switch (state){
                        case "00":switchKey = 0;break;
                        case "01":switchKey = 1;break;
                        case "02":switchKey = 2;break;
                        case "04":switchKey = 3;break;
                        case "08":switchKey = 4;break;
                        case "110":switchKey = 5;break;
                        case "120":switchKey = 6;break;
                        case "130":switchKey = 7;break;
                        case "200":switchKey = 8;break;
                        default:switchKey = -1;break;
                    }
                    switch (switchKey){
                        case 0:
                            ToastUtil.showMessage("车锁已升起。");
                            // Only state "00" notifies the view. The other states are reported to
                            // the user only.
                            view.queryLockSuccess();
                            break;
                        case 1:
                            ToastUtil.showMessage("01:未执行，地锁未升起来，电量过低");
                            break;
                        case 2:
                            ToastUtil.showMessage("02:未执行，地锁未升起来，遇阻");
                            break;
                        case 3:
                            ToastUtil.showMessage("04:未执行，地锁未升起来，机械故障,");
                            break;
                        case 4:
                            ToastUtil.showMessage("请确认车辆已完全驶离车位，否则会造成车辆损坏!");
                            break;
                        case 5:
                            ToastUtil.showMessage(ERR_110_WH);
                            break;
                        case 6:
                            ToastUtil.showMessage(ERR_120_WH);
                            break;
                        case 7:
                            ToastUtil.showMessage(ERR_130_WH);
                            break;
                        case 8:
                            ToastUtil.showMessage(ERR_200_WH);
                            break;
                    }

                }else {
                    // A status other than 1 logs the server's info text and offers the
                    // service-phone dialog instead of showing it as a toast.
                    Log.e("",result.getInfo()+"");
                    showServicePhoneDialog("");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0,request,listener);

    }

    /**
     * 升锁(乌海)  教练升锁
     * @param MAC
     */
    private void common_lock_tzjf(String MAC){
        // Coach raise, reached only after a successful notice. It handles states 00, 110, 120 and
        // 200, so states such as 01, 02 or 04 produce neither a toast nor a view callback.
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_TZJF,RequestMethod.POST);
        request.add("MAC",MAC);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                view.hideProgressDialog();
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                if (result.getStatus() == 1){
                    M_Result2 result2 = result.getResult();
                    String state = result2.getState();
                    int switchKey = -1;
                    switch (state){
                        case "00":switchKey = 0;break;
                        case "110":switchKey = 1;break;
                        case "120":switchKey = 2;break;
                        case "200":switchKey = 3;break;
                    }
                    switch (switchKey){
                        case 0:
                            // Here the view is notified without a success toast, unlike
                            // upLockNet_WH, which shows both.
                            view.queryLockSuccess();
                            Log.e("","00:成功 common_lock_tzjf");
                            break;
                        case 1:
                            Log.e("","110:车锁不存在 common_lock_tzjf");
                            ToastUtil.showMessage(ERR_110_WH);
                            break;
                        case 2:
                            Log.e("",ERR_120_WH+" common_lock_tzjf");
                            ToastUtil.showMessage(ERR_120_WH);
                            break;
                        case 3:
                            Log.e("",ERR_200_WH);
                            ToastUtil.showMessage(ERR_200_WH);
                            break;
                    }
                }else {
                    // When the status is not 1, the server's info text is shown directly to the
                    // user.
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                view.hideProgressDialog();
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
            }
        };
        CallServer.getInstance().request(0,request,listener);
    }
    /**
     * 告知(乌海)，成功后执行教练升锁
     */
    private void common_lock_up_notice(final String MAC,String recordID){
        // Sends only the recordID. The MAC is held for the follow-up coach raise, which runs only
        // when the notice returns status 1.
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_UP_NOTICE,RequestMethod.POST);
        request.add("recordID",recordID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1){
                    // The chained call shows its own progress dialog and sends a separate request.
                    // Its result is reported by common_lock_tzjf's listener.
                    common_lock_tzjf(MAC);
                }else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0,request,listener);

    }
    /**
     * 降锁(乌海)
     * @param MAC
     */
    private void downLockNet_WH(String MAC){
        // Lowering through the Urls backend. The states match upLockNet_WH except that there is no
        // "08" case, so "110" maps to key 4 here instead of key 5.
        showDownPd();
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_DOWN,RequestMethod.POST);
        request.add("MAC",MAC);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                if (result.getStatus() == 1){
                    M_Result2 result2 = result.getResult();
                    String state = result2.getState();
                    int switchKey = -1;
                    switch (state){
                        case "00":switchKey = 0;break;
                        case "01":switchKey = 1;break;
                        case "02":switchKey = 2;break;
                        case "04":switchKey = 3;break;
                        case "110":switchKey = 4;break;
                        case "120":switchKey = 5;break;
                        case "130":switchKey = 6;break;
                        case "200":switchKey = 7;break;
                    }
                    switch (switchKey){
                        case 0:
                            Log.i("","网络降锁成功");
                            ToastUtil.showMessage("车锁已降下，可以停车。");
                            // Only state "00" calls downLockSuccess, which keeps the view in step
                            // with the cloud and Bluetooth lower paths.
                            view.downLockSuccess();
                            break;
                        case 1:
                            ToastUtil.showMessage("01:未执行，地锁未降下来，电量过低");
                            break;
                        case 2:
                            ToastUtil.showMessage("02:未执行，地锁未降下来，遇阻");
                            break;
                        case 3:
                            ToastUtil.showMessage("04:未执行，地锁未降下来，机械故障,");
                            break;
                        case 4:
                            ToastUtil.showMessage(ERR_110_WH);
                            break;
                        case 5:
                            ToastUtil.showMessage(ERR_120_WH);
                            break;
                        case 6:
                            ToastUtil.showMessage(ERR_130_WH);
                            break;
                        case 7:
                            ToastUtil.showMessage(ERR_200_WH);
                            break;
                    }
                }else {
                    // A status other than 1 shows the server's info text. This path does not offer
                    // the service-phone dialog.
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0,request,listener);
    }

    /**
     * 蜂鸣(乌海)
     * @param MAC
     */
    private void beepNet_WH(String MAC){
        // Beep through the Urls backend. Only state 120 gets a specific message, and the other
        // known states show the text held inline.
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_FM,RequestMethod.POST);
        request.add("MAC",MAC);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_BlueResult result = JsonUtil.jsonToObject(response.get(), APIM_BlueResult.class);
                if (result.getStatus() == 1){
                    M_Result2 result2 = result.getResult();
                    String state = result2.getState();
                    int switchKey = -1;
                    switch (state){
                        case "00": switchKey=0;break;
                        case "110":switchKey=1;break;
                        case "120":switchKey=2;break;
                        case "130":switchKey=3;break;
                        case "200":switchKey=4;break;
                    }
                    // An unknown state leaves switchKey at -1, and nothing is shown.
                    switch (switchKey){
                        case 0:ToastUtil.showMessage("");break;
                        case 1:ToastUtil.showMessage("");break;
                        case 2:ToastUtil.showMessage(ERR_120_WH);break;
                        case 3:ToastUtil.showMessage("");break;
                        case 4:ToastUtil.showMessage("");break;
                    }
                }
                else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                view.hideProgressDialog();
            }
        };
        CallServer.getInstance().request(0,request,listener);
    }


    /**
     * 蓝牙降锁
     */
    private void downlock_blue(String MAC) {
        // Bluetooth lower. The callback must be set before Connect, because the BleConnect
        // instance from AppApplication is shared and holds a single callback, which the next
        // operation replaces.
        showDownPd();

        AppApplication.getBleInstance().setMyCallback(new BleConnect.MyCallback() {
            @Override
            public void onSuccess() {
                dismissPd();
                ToastUtil.showMessage("车锁已降下，可以停车。");
                view.downLockSuccess();
            }

            @Override
            public void onFail(String msg) {
                CommonDialog.showYesDialog(mContext, msg, null, null);
                dismissPd();
            }
        });
        // The second argument picks the Bluetooth action. This method passes 0 and querylock_blue
        // passes 2.
        AppApplication.getBleInstance().Connect(MAC, 0);
    }

    /**
     * 蓝牙升锁：先查询车位状态，无车时升锁
     */
    private void querylock_blue(String MAC) {
        // Bluetooth raise. It sets both the operation callback and the parking-query callback on
        // the shared connection before connecting with action 2.
        showUpPd();

        AppApplication.getBleInstance().setMyCallback(new BleConnect.MyCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showMessage("车锁已升起。");
                dismissPd();
            }

            @Override
            public void onFail(String msg) {
                CommonDialog.showYesDialog(mContext, msg, null, null);
                dismissPd();
            }
        });
        // Reports the spot state found over Bluetooth. A car present or an undefined state ends
        // the flow with a dialog.
        AppApplication.getBleInstance().setQueryParkCallback(new BleConnect.QueryParkCallback() {
            @Override
            public void hasCar() {

                CommonDialog.showYesDialog(mContext, "", null, null);
                dismissPd();
            }

            @Override
            public void weiDingyi() {

                showServicePhoneDialog("");
                dismissPd();
            }

            @Override
            public void noCar() {

                // The spinner is not dismissed here. Of the callbacks set in this method, only the
                // MyCallback handlers, hasCar and weiDingyi close it.
                view.queryLockSuccess();
            }
        });
        AppApplication.getBleInstance().Connect(MAC, 2);
    }

    /**
     * The yes button opens the phone dialer with ACTION_DIAL, which shows the number without
     * placing the call. FLAG_ACTIVITY_NEW_TASK lets the activity start from whatever context is
     * stored.
     */
    private void showServicePhoneDialog(String msg) {
        CommonDialog.showYesOrNoDialog(mContext, msg, null, null, new CommonDialog.OnYesCallback() {
            @Override
            public void onYesClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }, null);
    }

}
