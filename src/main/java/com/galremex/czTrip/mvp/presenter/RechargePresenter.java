/*
 * Drives a wallet top-up in chained server calls. common_rule_list loads the recharge rules and
 * the amounts to choose from into the view. user_recharge_add creates a recharge order, and the
 * rechargeID it returns goes to signNumberWx or signNumberZfb, by the chosen PayType, to fetch
 * signed payment data. That data goes either to wxPay, which builds a PayReq for the WeChat SDK,
 * or to zfbPay, which runs the Alipay PayTask on a worker thread and reports back through a
 * Handler. The progress dialog opened by user_recharge_add stays up through the order and signing
 * requests; it is closed by the signing step's reply, or earlier if the order request fails or is
 * refused.
 */
package com.galremex.czTrip.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.activity.mine.RechargeActivity;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_PayResult;
import com.galremex.czTrip.model.M_WxData;
import com.galremex.czTrip.model.apimodel.APIM_CommonRechargeRuleList;
import com.galremex.czTrip.model.apimodel.APIM_WxData;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.view.IRechargeView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

import java.util.Map;

public class RechargePresenter implements IRechargePresenter {

    private static final String TAG = RechargePresenter.class.getSimpleName();

    /**
     * Message.what value that marks an Alipay result; handleMessage in zfbPay acts only on
     * messages carrying it.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Holds the last order-creation request so that a new call to user_recharge_add can cancel one
     * still pending; it is package-private, unlike the other fields.
     */
    StringRequest userRechargeAddRequest;

    private IRechargeView view;
    /**
     * Passed to PayTask in zfbPay as the Activity the Alipay SDK runs its payment flow from.
     */
    private Activity mActivity;
    /**
     * Set to the new worker thread each time zfbPay starts one; a later call replaces the
     * reference.
     */
    private Thread mThread = null;

    /**
     * WeChat API handle created once in the constructor and reused by every wxPay call.
     */
    private IWXAPI api;

    public RechargePresenter(IRechargeView view, Activity activity) {
        this.view=view;
        mActivity = activity;
        // Created with the application context rather than the Activity passed in.
        api = WXAPIFactory.createWXAPI(AppApplication.getContext(), "YOUR_WX_APP_ID");
    }

    /**
     * Loads the recharge options with a POST that has no parameters. On status 1 the view receives
     * the rule list first, then the amount list together with the rules; any other status shows
     * the server's info text.
     */
    @Override
    public void common_rule_list() {
        view.showProgressDialog();

        final StringRequest request = new StringRequest(Urls.COMMON_RECHARGE_RULE_LIST, RequestMethod.POST);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                try {
                    APIM_CommonRechargeRuleList result = JsonUtil.jsonToObject(response.get(), APIM_CommonRechargeRuleList.class);

                    if(result.getStatus() == 1) {
                        view.setRules(result.getRuleList());
                        view.setMoneys(result.getMoneyList(), result.getRuleList());
                    }
                    else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                    // Only reached when parsing succeeds; a reply that does not parse (null result)
                    // or a getter that throws is logged, hides the dialog and shows the net error.
                    view.hideProgressDialog();
                }
                catch (Exception e) {
                    Log.e(TAG, e.toString());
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

        // Dispatch is asynchronous; what=0 is passed through to the listener callbacks, which do
        // not read it.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * Creates a recharge order for the given amount string and the current user, then hands the
     * returned rechargeID to the signing request for the chosen channel. The dialog shown here is
     * hidden here only on failure or a status other than 1; on success it stays open until
     * signNumberWx or signNumberZfb gets its reply.
     */
    @Override
    public void user_recharge_add(String money, final RechargeActivity.PayType payType) {
        view.showProgressDialog();

        // An earlier order request that is still pending is cancelled before the field is
        // replaced, so only the newest call is meant to reach the signing step.
        if(userRechargeAddRequest != null) {
            userRechargeAddRequest.cancel();
        }

        userRechargeAddRequest = new StringRequest(Urls.USER_RECHARGE_ADD, RequestMethod.POST);
        userRechargeAddRequest
                .add("userID", ParkHelper.userManager().getUserID())
                .add("money", money);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                if(result.getStatus() == 1) {
                    // Chooses the signing request by payment channel; the rechargeID from this
                    // reply is the only value carried forward.
                    switch (payType) {
                        case WX:
                            signNumberWx(result.getRechargeID());
                            break;

                        case ZFB:
                            signNumberZfb(result.getRechargeID());
                            break;
                    }
                }
                else {
                    ToastUtil.showMessage(result.getInfo());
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

        CallServer.getInstance().request(0, userRechargeAddRequest, listener);
    }

    /**
     * 签到获键微信预支付订单号
     */
    private void signNumberWx(String rechargeID)
    {
        // Posts the rechargeID to the WeChat signing endpoint. On status 1 the returned wxdata
        // goes straight to wxPay, and in both branches the dialog left open by user_recharge_add
        // is hidden afterwards.
        StringRequest stringRequest = new StringRequest(Urls.COMMON_SIGN_NUM_WX_RECHARGE, RequestMethod.POST);
        stringRequest.add("rechargeID", rechargeID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                APIM_WxData result = JsonUtil.jsonToObject(response.get(), APIM_WxData.class);

                if(result.getStatus() == 1)
                {
                    M_WxData m_wxData = result.getWxdata();

                    // wxPay only hands the request to the WeChat SDK and returns, so hiding the
                    // dialog next does not wait for the payment to finish.
                    wxPay(m_wxData);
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

        CallServer.getInstance().request(0, stringRequest, listener);
    }

    /**
     * 签到获键支付宝预支付订单号
     */
    private void signNumberZfb(String rechargeID)
    {
        // Alipay counterpart of signNumberWx; the reply's payStr is the order string passed
        // unchanged to zfbPay.
        StringRequest stringRequest = new StringRequest(Urls.COMMON_SIGN_NUM_ZFB_RECHARGE, RequestMethod.POST);
        stringRequest.add("rechargeID", rechargeID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                if(result.getStatus() == 1)
                {
                    // zfbPay returns once its worker thread has started, so the dialog is hidden
                    // while the Alipay flow is still running; the outcome arrives later through
                    // the handler.
                    zfbPay(result.getPayStr());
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

        CallServer.getInstance().request(0, stringRequest, listener);
    }


    /**
     * Runs an Alipay payment for the signed order string and maps the SDK's result back to the
     * view.
     */
    @SuppressLint("HandlerLeak")
    private void zfbPay(final String payStr) {

        // Created on the thread that calls zfbPay, so handleMessage runs on that thread's looper
        // rather than on the worker below; the handler is local and is reached only through the
        // worker's message.
        Handler handler = new Handler() {
            @SuppressWarnings("unused")
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        // msg.obj is the Map returned by payV2, wrapped so its result and
                        // resultStatus entries can be read; the cast is unchecked.
                        M_PayResult payResult = new M_PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                        String resultStatus = payResult.getResultStatus();

                        // Only status 9000 counts as success and notifies the view; any other
                        // status leads to one of the three toasts below, and the view is not told.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            view.zfbPaySuccess();
                        } else {
                            // 判断resultStatus 为非“9000”则代表可能支付失败
                            // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            switch (resultStatus) {

                                // Each case shows a fixed message; any status other than 8000 or
                                // 6001 gets the default one.
                                case "8000":
                                    ToastUtil.showMessage("\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
                                    break;

                                case "6001":
                                    ToastUtil.showMessage("\u7528\u6237\u4e2d\u9014\u53d6\u6d88");
                                    break;

                                default:
                                    ToastUtil.showMessage("\u652f\u4ed8\u5931\u8d25");
                                    break;
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        };

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs here on a new thread, and
        // its result is posted to the handler instead of being used directly.
        mThread = new Thread()
        {
            public void run()
            {
                try {
                    PayTask alipay = new PayTask(mActivity);
                    // The second argument asks the SDK to show its own loading indicator while it
                    // works.
                    Map<String, String> result  = alipay.payV2(payStr, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
                catch (Exception e)
                {
                    // When the SDK call throws, no message is sent, so handleMessage and the view
                    // are never told of the failure.
                    ToastUtil.showMessage("\u652f\u4ed8\u5b9d\u8c03\u7528\u5931\u8d25,\u8bf7\u518d\u8bd5\u4e00\u6b21");
                }
            }
        };
        mThread.start();
    }

    /**
     * Copies the server-signed fields into a PayReq; packageValue is the fixed string the WeChat
     * app-pay request expects, not a server value. These fields must match what the server signed,
     * or WeChat will not accept the request.
     */
    protected void wxPay(M_WxData m_wxData) {
        PayReq req = new PayReq();
        req.appId = m_wxData.getAppid();
        req.partnerId = m_wxData.getPartnerId();
        req.prepayId = m_wxData.getPrepayid();
        req.nonceStr = m_wxData.getNoncestr();
        req.timeStamp = m_wxData.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = m_wxData.getSign();

        // The boolean that sendReq returns is ignored, and no payment result comes back through
        // this method.
        api.sendReq(req);
    }
}
