/*
 * Receives WeChat SDK callbacks through handleIntent and shows their outcome. A successful login
 * authorization starts a chain of two GET requests: the code is exchanged for an openid and access
 * token, and then the access token is used to fetch the nickname. Only the last step broadcasts
 * the result. Each branch ends with finish, and the progress opened by showPd is dismissed on
 * every exit of the chain, with network failures handled by WxListener.
 */
package com.galremex.czTrip.wxapi;

import android.content.Intent;

import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 微信回调页（微信登录授权、分享的结果）：授权成功时用code换取openid和access_token，再取微信昵称，
 * 发出广播 BROADCAST_WX_LOGIN_SUCCESS（openID、nickName）；拒绝、取消授权和分享的结果提示后关闭
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * The same APP_ID registers the API and is sent as appid in the token exchange.
     */
    private static final String APP_ID = "WX_APP_ID_PLACEHOLDER";
    private static final String APP_SECRET = "WX_APP_SECRET_PLACEHOLDER";

    private IWXAPI api;

    @Override
    public void setContentView() {
    }

    @Override
    public void init() {
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        // handleIntent parses the intent from WeChat and calls onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {  // 微信授权
            // On success the activity stays open, and the request chain finishes it later.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                access_token(((SendAuth.Resp) resp).code);
                return;
            }
            // Any failure code other than user cancel, such as a denied authorization, gets the
            // refusal message.
            ToastUtil.showMessage(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消微信授权" : "微信授权被拒绝");
        } else {  // 分享
            ToastUtil.showMessage(resp.errCode == BaseResp.ErrCode.ERR_OK ? "分享成功"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "已取消分享" : "分享失败");
        }
        finish();
    }

    /**
     * 用授权code换取openid和access_token
     */
    private void access_token(String code) {
        showPd();
        StringRequest request = new StringRequest(Urls.WX_ACCESS_TOKEN, RequestMethod.GET);
        request.add("appid", APP_ID)
                .add("secret", APP_SECRET)
                .add("code", code)
                .add("grant_type", "authorization_code");

        SimpleResponseListener<String> listener = new WxListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // A body that fails to parse or has no openid ends the chain here, closing both
                // the progress and the activity.
                if (result == null || StringUtils.isBlank(result.getOpenid())) {
                    ToastUtil.showMessage("微信授权失败");
                    dismissPd();
                    finish();
                    return;
                }
                // The progress stays up across the second request.
                userinfo(result.getAccess_token(), result.getOpenid());
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 取微信用户信息（昵称），发出微信登录成功广播
     */
    private void userinfo(String accessToken, final String openID) {
        StringRequest request = new StringRequest(Urls.WX_USER_INFO, RequestMethod.GET);
        request.add("access_token", accessToken)
                .add("openid", openID);

        SimpleResponseListener<String> listener = new WxListener() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result == null || StringUtils.isBlank(result.getNickname())) {
                    ToastUtil.showMessage("微信授权失败");
                } else {
                    // Receivers must register for this action and read the extras under the keys
                    // openID and nickName.
                    Intent intent = new Intent("BROADCAST_WX_LOGIN_SUCCESS");
                    intent.putExtra("openID", openID);
                    intent.putExtra("nickName", result.getNickname());
                    sendBroadcast(intent);
                }
                // Runs after both branches, so the progress closes and the activity finishes
                // whether or not a nickname came back.
                dismissPd();
                finish();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 请求失败时提示网络错误并关闭
     */
    private abstract class WxListener extends SimpleResponseListener<String> {
        @Override
        public void onFailed(int what, Response<String> response) {
            // Only failures are handled here; each step writes its own onSucceed where its request
            // is made.
            super.onFailed(what, response);
            ToastUtil.showNetErrorMessage();
            dismissPd();
            finish();
        }
    }
}
