/*
 * Walks a user through verifying a phone number and linking it to the openID and nickname passed
 * in the Intent. A send-code tap first checks the number's format. It then asks the server whether
 * the number is already bound, and only if it is not does it request an SMS code and start a
 * 60-second countdown. A verify tap checks the typed code against the stored msgId, then asks
 * whether the phone is registered. A registered number is bound to the openID, its binding is read
 * back and the account is logged in, opening TestSuccessActivity; an unregistered number goes to
 * SetPwdActivity. Each step starts the next from its success callback, so the chain runs strictly
 * in order and stops at the first failure with a toast.
 */
package com.galremex.czTrip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.DigestUtils;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringMatchUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.util.Util;
import com.galremex.czTrip.util.DateTimeUtil;

public class TestPhoneActivity extends BaseActivity {
    /**
     * Extra keys the caller fills; common_checkphone passes the same literal keys on to
     * SetPwdActivity.
     */
    public static final String INTENT_OPENID = "INTENT_OPENID";
    public static final String INTENT_NICKNAME = "INTENT_NICKNAME";
    /**
     * The what value of the empty messages the countdown thread posts; handleMessage does not read
     * it.
     */
    private static final int WAIT = 1;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rtv_send_code)
    RoundTextView rtvSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rtv_test)
    RoundTextView rtvTest;
    private Context mContext;
    /**
     * Message ID returned by the latest successful send-code call; common_checkcode submits it
     * together with the typed code.
     */
    private String msgId;
    /**
     * Number the latest code was sent to; it stays null until a send succeeds, so verify is
     * refused until then.
     */
    private String codePhone;
    private String openID;
    private String nickName;
    /**
     * Keeps the countdown thread looping; it is cleared when the count reaches zero or the
     * activity is destroyed.
     */
    private boolean isWait = false;
    private Thread mThread = null;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_test_phone);
    }

    @Override
    public void init() {
        mContext = this;
        lhTvTitle.setText("验证手机");
        openID = getIntent().getStringExtra(INTENT_OPENID);
        nickName = getIntent().getStringExtra(INTENT_NICKNAME);
        // The back row is hidden and onBackPressed does nothing, so this screen can only be left
        // by finishing the flow.
        llBack.setVisibility(View.GONE);
        // Verify starts out inactive until the watcher sees a valid phone number and a
        // six-character code.
        rtvTest.setClickable(false);
        // One watcher serves both fields because the enable rule reads both of them on every
        // change.
        etPhone.addTextChangedListener(tw);
        etCode.addTextChangedListener(tw);
    }

    @Override
    public void onBackPressed() {
        //禁止返回
    }

    @OnClick({R.id.rtv_send_code, R.id.rtv_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_send_code://获取验证码

                // Blank is checked before format so an empty field gets its own message rather
                // than the format message.
                if(StringUtils.isBlank(etPhone.getText().toString())){
                    ToastUtil.showMessage("请输入手机号码");
                    return;
                }

                if(!StringMatchUtils.isMobileNum(etPhone.getText().toString())){
                    ToastUtil.showMessage("请输入正确的手机号码");
                    return;
                }

                // The bind check runs before any code is sent; common_sendcode is reached only
                // when the number is reported unbound.
                user_band_phone_check();
                break;
            case R.id.rtv_test:
                // A code is checked only for the number it was sent to.
                if (!etPhone.getText().toString().equals(codePhone)) {
                    // codePhone is null before any successful send and equals(null) is false, so
                    // this message also covers the never-sent case; editing the number after
                    // sending lands here too.
                    ToastUtil.showMessage("请先获取验证码");
                    return;
                }
                common_checkcode();
                break;
        }
    }

    private TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Length 11 is tested before the format, so a 10-digit entry fails at once; the code
            // must be exactly 6 characters, so a 5- or 7-character entry leaves verify disabled.
            if(etPhone.getText().toString().length() == 11 && StringMatchUtils.isMobileNum(etPhone.getText().toString())
                    && etCode.getText().toString().length() == 6){
                rtvTest.setClickable(true);
                // Colour follows clickability: the theme colour when enabled, translucent black
                // otherwise.
                rtvTest.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
            }else{
                rtvTest.setClickable(false);
                rtvTest.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans30));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 检查手机号是否已绑定
     */
    private void user_band_phone_check() {
        showPd();
        StringRequest request = new StringRequest(Urls.USER_BAND_PHONE_CHECK, RequestMethod.POST);
        request.add("phone", etPhone.getText().toString());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    // isBand 0 means the number is free; any other value stops the flow with a
                    // toast.
                    if(result.getIsBand() == 0){//未绑定

                        // The code request is issued before this call's own dismissPd runs.
                        common_sendcode();
                    }else{

                        ToastUtil.showMessage("该手机号已存在，可直接登录");
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }

                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);/* 调用服务器 */
    }


    /**
     * 绑定微信
     */
    private void user_band_wx(String userID) {
        showPd();
        StringRequest request = new StringRequest(Urls.USER_BAND_WX, RequestMethod.POST);
        // Sends the openID and nickname from the Intent with the user ID returned by
        // common_checkphone.
        request.add("openID", openID);
        request.add("name", nickName);
        request.add("userID", userID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {

                    // On success the binding is read back so the account's login name and password
                    // can be used to sign in.
                    user_wx_band_info();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }

                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);/* 调用服务器 */
    }

    /**
     * 查询微信绑定信息
     */
    private void user_wx_band_info() {
        showPd();
        StringRequest request = new StringRequest(Urls.USER_WX_BAND_INFO, RequestMethod.POST);
        request.add("openID", openID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                if (result.getStatus() == 1) {
                    // Login happens only when the server reports a binding; with isBand 0 the
                    // dialog is dismissed and nothing further happens.
                    if(result.getIsBand() != 0){//绑定过

                        // The password field from the bind info is sent as-is and is later saved
                        // as the stored password.
                        user_login(result.getUserInfo().getLoginName(), result.getUserInfo().getPassword());
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }

                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);/* 调用服务器 */
    }

    /**
     * 登陆
     *
     * @param loginName
     * @param md5Pwd
     */
    private void user_login(String loginName, final String md5Pwd) {
        // md5Pwd is final so the success listener can store the same value it logged in with.
        showPd();
        StringRequest request = new StringRequest(Urls.USER_LOGIN, RequestMethod.POST);
        request.add("loginName", loginName).add("password", md5Pwd).add("phoneType", Util.getInstance().phoneType())
                .add("hwToken", "YOUR_HW_PUSH_TOKEN");
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                if (result.getStatus() == 1) {
                    // User info is saved before the screen changes, so TestSuccessActivity can
                    // read the telephone from it.
                    ParkHelper.userManager().saveUserinfo(result.getUserInfo());
                    ParkHelper.userManager().savePwd(md5Pwd);
                    SPUtils.put(mContext, "SP_CAN_OPEN_PARK_DETAIL", true);
                    SPUtils.put(mContext, "SP_CAN_SHOW_DAI_ZHIFU", true);
                    SPUtils.put(mContext, "SP_CAN_CHANGE_VCARD", true);
                    // The server time returned with this login is stored as the login time.
                    SPUtils.put(mContext, "SP_LOGIN_TIME", result.getUserInfo().getSystime());
                    //发送登陆成功广播
                    sendBroadcast(new Intent("BROADCAST_LOGIN_SUCCESS"));
                    Intent intent = new Intent(mContext, TestSuccessActivity.class);
                    startActivity(intent);
                    // finish removes this screen, so leaving the success screen cannot return
                    // here.
                    finish();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }

                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);/* 调用服务器 */
    }

    /**
     * 发送验证码
     */
    private void common_sendcode() {
        showPd();
        // The number is captured before the request, so codePhone records what was actually sent
        // even if the field is edited while the call runs.
        final String phone = etPhone.getText().toString();
        StringRequest request = new StringRequest(Urls.COMMON_SENDCODE_APP, RequestMethod.POST);
        request.add("phone", etPhone.getText().toString());
        // The code parameter is an MD5 of the phone number joined to the current date string from
        // DateTimeUtil.
        request.add("code", DigestUtils.md5(etPhone.getText().toString() + DateTimeUtil.getCurrentDate()));
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {

                    // A new send replaces both msgId and codePhone, so only the latest code can be
                    // verified.
                    msgId = result.getMsg_id();
                    codePhone = phone;

                    ToastUtil.showMessage("验证码已发送，请查收");
                    // The button shows 60s and is disabled until the countdown ends; the first
                    // tick of waitForClick turns it to 59s.
                    rtvSendCode.setText("60s");
                    rtvSendCode.setClickable(false);
                    rtvSendCode.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.transparent));
                    rtvSendCode.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
                    rtvSendCode.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
                    waitForClick();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }

                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);/* 调用服务器 */
    }

    /**
     * 验证码核实
     */
    private void common_checkcode() {
        showPd();
        StringRequest request = new StringRequest(Urls.COMMON_CHECKCODE, RequestMethod.POST);
        // msgId is always set when this runs, because the verify tap requires codePhone, which is
        // set together with it.
        request.add("msg_id", msgId).add("code", etCode.getText().toString());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {

                    // Only after the code passes is the number checked for an existing account.
                    common_checkphone();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }

                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);/* 调用服务器 */
    }

    /**
     * 验证手机号是否注册过
     */
    private void common_checkphone() {
        showPd();
        StringRequest request = new StringRequest(Urls.COMMON_CHECK_PHONE, RequestMethod.POST);
        request.add("phone", etPhone.getText().toString());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {

                    // isRegister 1 binds the existing account at once; any other value sends the
                    // user to set a password, carrying the openID, nickname and phone.
                    if(result.getIsRegister() == 1){//直接绑定

                        user_band_wx(result.getUserID());
                    }else{//设置登陆密码

                        Intent intent = new Intent(mContext, SetPwdActivity.class);
                        intent.putExtra("INTENT_OPENID", openID);
                        intent.putExtra("INTENT_NICKNAME", nickName);
                        intent.putExtra("phone", etPhone.getText().toString());
                        startActivity(intent);
                        // finish here leaves SetPwdActivity to continue the flow on its own.
                        finish();
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }

                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);/* 调用服务器 */
    }

    /**
     * 读秒
     */
    private void waitForClick() {
        // Set before the thread starts so its first loop check passes.
        isWait = true;
        // The Handler uses the looper of the thread that calls waitForClick, which is the thread
        // delivering the send-code response, so the button updates run there.
        final Handler handler = new Handler() {
            int seconds = 60;

            @Override
            public void handleMessage(Message msg) {
                // Decrements before display: the first message shows 59s and the sixtieth reaches
                // 0, about 60 seconds after sending.
                seconds--;
                rtvSendCode.setText(seconds + "s");
                if (seconds == 0) {
                    // Clearing isWait stops the thread after its current sleep; seconds goes back
                    // to 60, although each new send builds its own Handler.
                    isWait = false;
                    rtvSendCode.setText("重新获取");
                    rtvSendCode.setClickable(true);
                    rtvSendCode.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.white));
                    rtvSendCode.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));
                    rtvSendCode.setTextColor(ColorUtil.getColor(R.color.theme_color));
                    seconds = 60;
                }
            }
        };
        mThread = new Thread() {
            @Override
            public void run() {
                // Posts one message, then sleeps one second; isWait is read only between ticks, so
                // clearing it can take up to a second to stop the thread.
                while (isWait) {
                    try {
                        // 发送一个消息，让主线程进行UI更新
                        handler.sendEmptyMessage(WAIT);
                        sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt only cuts the current sleep short; the loop goes on while
                        // isWait holds.
                        e.printStackTrace();
                    }
                }
            }
        };
        mThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isWait ends the countdown thread within about a second of the activity closing.
        isWait = false;
    }
}
