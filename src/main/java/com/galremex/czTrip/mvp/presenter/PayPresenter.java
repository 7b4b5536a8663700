/*
 * Starts payments for parking orders by Alipay, WeChat Pay or account balance, and reports
 * outcomes through an IPayView. The sign methods POST an order ID or pay-on-behalf ID to the
 * server. The server returns either a signed Alipay order string or a WeChat prepay bundle, which
 * is then handed to the matching SDK. A balance payment needs no SDK: one request charges the
 * account, and the view is told on success. Methods ending in Replace or _replace send a
 * payReplaceID instead of a payID, and every network method hides the progress dialog whether the
 * server call succeeds or fails.
 */
package com.galremex.czTrip.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_PayResult;
import com.galremex.czTrip.model.M_WxData;
import com.galremex.czTrip.model.apimodel.APIM_WxData;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.IPayView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

import java.util.Map;

public class PayPresenter implements IPayPresenter {
    private IPayView view;
    /**
     * Needed by the Alipay PayTask, which opens its payment screen over this activity.
     */
    private Activity mActivity;
    /**
     * Created once per presenter from the application context and reused by every wxPay call.
     */
    private IWXAPI api;

    /**
     * Message code the Alipay worker thread uses when it posts its result; handleMessage ignores
     * any other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Holds the most recent Alipay worker; each zfbPay call replaces it, and nothing here joins or
     * stops it.
     */
    private Thread mThread = null;

    public PayPresenter( IPayView view, Activity mActivity) {
        this.view = view;
        this.mActivity = mActivity;
        api = WXAPIFactory.createWXAPI(AppApplication.getContext(), "YOUR_WX_APP_ID");
    }

    /**
     *  预约自由停车支付宝支付签名
     * @param payID
     */
    @Override
    public void signNumberZfb(String payID) {
        //需要传给服务器进行签名的信息
        StringRequest stringRequest = new StringRequest(Urls.COMMON_SIGN_NUMBER, RequestMethod.POST);
        // The server builds and signs the Alipay order string from this payID. Unlike
        // user_pay_money, this method never shows the progress dialog itself, yet both outcomes
        // hide it.
        stringRequest.add("payID",payID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result.getStatus() == 1){
                    //调起支付宝支付
                    zfbPay(result.getPayStr());
                }else{
                    ToastUtil.showMessage(result.getInfo());
                }
                // zfbPay only starts a thread and returns, so the dialog is hidden while Alipay is
                // still open; the payment result arrives later through the handler.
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
     *  自由停车代扣费支付宝签名
     *
     * @param payReplaceID
     */
    @Override
    public void signNumberZfbReplace(String payReplaceID) {
        //需要传给服务器进行签名的信息
        StringRequest stringRequest = new StringRequest(Urls.COMMON_SIGN_NUMBER_REPLACE, RequestMethod.POST);
        // Same flow as signNumberZfb, but it signs a pay-on-behalf entry, identified by
        // payReplaceID, at its own endpoint.
        stringRequest.add("payReplaceID",payReplaceID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result.getStatus() == 1){
                    //调起支付宝支付
                    zfbPay(result.getPayStr());
                }else{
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
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    @SuppressLint("HandlerLeak")
    private void zfbPay(final String payStr) {
        // The handler binds to the thread that calls zfbPay, so handleMessage runs there; this is
        // how the worker thread's result gets back to the view.
        Handler mHandler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                if(msg.what == SDK_PAY_FLAG){
                    // The SDK returns its result as a string map, which M_PayResult wraps so the
                    // status and result fields can be read.
                    M_PayResult payResult = new M_PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    // Only "9000" reaches the view; every other status, pending included, ends
                    // with a toast alone.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        view.zfbPaySuccess();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showMessage("支付结果确认中");
                        } else {
                            ToastUtil.showMessage("支付失败");
                        }
                    }
                }
            }
        };
        // payV2 blocks until the user leaves the Alipay screen, so it runs on a new thread and not
        // on the caller's.
        mThread = new Thread() {
            @Override
            public void run() {
                try {
                    PayTask alipay = new PayTask(mActivity);
                    // Passing true asks the SDK to show its own loading view while it works.
                    Map<String, String> result = alipay.payV2(payStr, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // msg.obj carries the raw result map to the handler above.
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    // Any exception from the SDK call ends here with a toast; no message is sent,
                    // so the view gets no callback.
                    ToastUtil.showMessage("支付宝调用失败,请再试一次");
                }
            }
        };
        mThread.start();
    }
    /**
     * 微信签名：预约订单、长期/临时商品的微信支付准备工作
     */
    @Override
    public void signNumberWx(String payID){
        //需要传给服务器进行签名的信息
        StringRequest stringRequest = new StringRequest(Urls.COMMON_SIGN_NUMBER_WX, RequestMethod.POST);
        // The server replies with wxdata holding the app id, partner id, prepay id, nonce,
        // timestamp and signature; wxPay uses them unchanged.
        stringRequest.add("payID",payID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_WxData result = JsonUtil.jsonToObject(response.get(), APIM_WxData.class);
                if(result.getStatus() == 1){
                    M_WxData m_wxData = result.getWxdata();
                    //开始微信支付
                    wxPay(m_wxData);
                }else{
                    ToastUtil.showMessage(result.getInfo());
                }
                // wxPay only sends a request to the WeChat app and returns, so the dialog is
                // hidden before the payment finishes; nothing in this class receives the WeChat
                // result.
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
     * 微信签名：代扣费的微信支付准备工作
     */
    @Override
    public void signNumberWxReplace(String payReplaceID){
        //需要传给服务器进行签名的信息
        StringRequest stringRequest = new StringRequest(Urls.COMMON_SIGN_NUMBER_WX_REPLACE, RequestMethod.POST);
        // Pay-on-behalf twin of signNumberWx; only the endpoint and the payReplaceID key differ.
        stringRequest.add("payReplaceID",payReplaceID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_WxData result = JsonUtil.jsonToObject(response.get(), APIM_WxData.class);
                if(result.getStatus() == 1){
                    M_WxData m_wxData = result.getWxdata();
                    //开始微信支付
                    wxPay(m_wxData);
                }else{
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
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    /**
     * Copies the server's prepay fields into a PayReq one to one; the server computed sign over
     * these values, so they are passed unchanged. packageValue is the fixed string the WeChat SDK
     * expects for app payments.
     */
    protected void wxPay(M_WxData m_wxData) {
        PayReq req = new PayReq();
        req.appId=	m_wxData.getAppid();
        req.partnerId = m_wxData.getPartnerId();
        req.prepayId = m_wxData.getPrepayid();
        req.nonceStr = m_wxData.getNoncestr();
        req.timeStamp = m_wxData.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = m_wxData.getSign();
        // Hands the request to the WeChat app; the payment outcome is not returned to this method.
        api.sendReq(req);
    }

    /**
     * 账户余额支付（从用户账户取钱）
     * @param payID
     */
    @Override
    public void user_pay_money(final String payID) {
        // This method shows the dialog itself before sending, and both outcomes below hide it
        // again.
        view.showProgressDialog();
        StringRequest request = new StringRequest(Urls.USER_PAY_MONEY, RequestMethod.POST);
        request.add("payID", payID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result.getStatus() == 1){
                    // Passes back the same payID the caller gave, so the view can tell which order
                    // was paid.
                    view.userPayMoneySuccess(payID);
                }else{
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
        CallServer.getInstance().request(0, request, simpleResponseListener);
    }

    /**
     * 代扣费扣款
     * @param payReplaceID
     */
    @Override
    public void user_pay_money_replace(final String payReplaceID) {
        view.showProgressDialog();
        StringRequest stringRequest = new StringRequest(Urls.USER_PAY_MONEY_REPLACE, RequestMethod.POST);
        // Unlike user_pay_money, this request also sends the signed-in user's ID alongside
        // payReplaceID, as the user who pays the entry.
        stringRequest.add("userID", ParkHelper.userManager().getUserID());
        stringRequest.add("payReplaceID",payReplaceID);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result.getStatus() == 1){
                    // Reports success through the same view method as user_pay_money, with
                    // payReplaceID in place of a payID.
                    view.userPayMoneySuccess(payReplaceID);
                }else{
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
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }
}
