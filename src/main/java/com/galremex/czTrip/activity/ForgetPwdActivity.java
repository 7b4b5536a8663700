/*
 * Password reset by SMS code, used both before login and after it. Tapping send-code validates the
 * number, asks the server whether it is registered, and only then requests a code. A successful
 * send stores msgId and the phone it went to, then starts a 60-second countdown on the button.
 * Tapping OK runs check, then verifies the code, then posts the new password. A successful change
 * clears the saved user and returns to login. Every request goes through CallServer, shows the
 * progress dialog first, and dismisses it in both the success and failure callbacks.
 */
package com.galremex.czTrip.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.ActivityCollector;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringMatchUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.util.DateTimeUtil;

public class ForgetPwdActivity extends BaseActivity {
    /**
     * Intent key whose extra init casts straight to TypeEnum, so callers are expected to put a
     * TypeEnum value under it.
     */
    public static final String INTENT_TYPE = "INTENT_TYPE";
    private Context mContext;
    /**
     * Intent key for the number that prefills the phone field; init calls length() on it, so
     * callers are expected to supply it.
     */
    public static final String INTENT_PHONE_NUMBER = "INTENT_PHONE_NUMBER";

    // 修改密码 是登陆后 修改密码
    // 忘记密码  注册或者登陆前 修改密码
    public enum TypeEnum {
        CHANGE_PWD,
        FORGET_PWD
    }

    private static final String TAG = ForgetPwdActivity.class.getSimpleName();
    /**
     * Message code the countdown thread sends once per second; the handler ignores the code and
     * simply counts down on every message.
     */
    private static final int WAIT = 1;//计时器时间变化
    /**
     * Shared between the UI thread and the countdown thread: the thread loops while it is true,
     * and the handler clears it when the count reaches zero.
     */
    private boolean isWait = false;
    private TypeEnum typeEnum;
    private Thread mThread = null;

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.tv_send_code)
    RoundTextView tvSendCode;

    String phoneNum = "";
    /**
     * Identifier returned by a successful send-code call; check requires it, and common_checkcode
     * sends it so the server can match the entered code to that send.
     */
    private String msgId;
    /**
     * Number the last code was sent to; check compares it with the current field, so editing the
     * phone after sending forces a new code request.
     */
    private String codePhone;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    public void init() {
        mContext = this;

        typeEnum = (TypeEnum) getIntent().getSerializableExtra(INTENT_TYPE);
        phoneNum = getIntent().getStringExtra(INTENT_PHONE_NUMBER);
        etPhone.setText(phoneNum);
        // Places the cursor after the prefilled number.
        etPhone.setSelection(phoneNum.length());

        switch (typeEnum) {
            case CHANGE_PWD:
                lhTvTitle.setText("修改密码");
                etPhone.setEnabled(false);
                break;
            case FORGET_PWD:
                lhTvTitle.setText("忘记密码");
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.ll_back, R.id.tv_send_code, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            // A well-formed number only triggers the registration check; the code itself is sent
            // later, and only for a registered number.
            case R.id.tv_send_code://获取验证码
                String strPhone = etPhone.getText().toString();
                if (StringUtils.isBlank(strPhone)) {
                    ToastUtil.showMessage("请输入手机号码");
                } else if (!StringMatchUtils.isMobileNum(etPhone.getText().toString())) {
                    ToastUtil.showMessage("请输入正确的手机号码");
                } else common_checkphone();
                break;
            case R.id.tv_ok:
                check();
                break;

        }
    }


    /**
     * Checks run in a fixed order, and the first failure shows a toast and stops. For example, a
     * password of "12345" has length 5 and fails the not-less-than-6 rule, while "123456" passes.
     * Nothing is sent until every check passes.
     */
    private void check() {
        if (StringUtils.isBlank(etPhone.getText().toString())) {
            ToastUtil.showMessage("请输入手机号码");
        } else if (!StringMatchUtils.isMobileNum(etPhone.getText().toString())) {
            ToastUtil.showMessage("请输入正确的手机号码");
        } else if (StringUtils.isBlank(etCode.getText().toString())) {
            ToastUtil.showMessage("请输入验证码");
        } else if (StringUtils.isBlank(etPwd.getText().toString())) {
            ToastUtil.showMessage("请输入新密码");
        } else if (etPwd.getText().toString().length() < 6) {
            ToastUtil.showMessage("密码长度不小于6位");
        } else if (StringUtils.isBlank(etPwd2.getText().toString())) {
            ToastUtil.showMessage("请输入确认密码");
        } else if (etPwd2.getText().toString().length() < 6) {
            ToastUtil.showMessage("密码长度不小于6位");
        }else if (!etPwd.getText().toString().equals(etPwd2.getText().toString())) {
            ToastUtil.showMessage("两次密码不一致");
        } else if (StringUtils.isBlank(msgId) || !etPhone.getText().toString().equals(codePhone)) {
            ToastUtil.showMessage("请先获取验证码");
        } else {
            common_checkcode();
        }
    }


    /**
     * 验证码验证
     */
    private void common_checkcode() {
        showPd();

        StringRequest request = new StringRequest(Urls.COMMON_CHECKCODE, RequestMethod.POST);
        // The msg_id pairs the typed code with the earlier send request.
        request.add("msg_id", msgId).add("code", etCode.getText().toString());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // A status of 1 means the code was accepted, and only then is the password change
                // started; any other status shows the server's info text.
                if (result.getStatus() == 1) {
                    user_password_edit();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                dismissPd();
            }

            @Override
            public void onFailed(int what, com.yanzhenjie.nohttp.rest.Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        // All requests in this screen use what=0, and none of the listeners look at it; each
        // request has its own listener.
        CallServer.getInstance().request(0, request, listener);
    }


    /**
     * 重置密码
     **/
    private void user_password_edit() {
        showPd();
        // Only the MD5 digest of the entered password is sent, never the typed text.
        String md5Pwd = DigestUtils.md5(etPwd.getText().toString());
        StringRequest request = new StringRequest(Urls.USER_PWD_EDIT, RequestMethod.POST);
        // The phone is read from the field; check has already made sure it equals codePhone.
        request.add("phone", etPhone.getText().toString()).add("password", md5Pwd);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("修改成功，请重新登录");

                    // Clears the stored user so the next screen starts logged out.
                    ParkHelper.userManager().saveUserinfo(null);
                    Intent i = new Intent(mContext, LoginActivity.class);
                    startActivity(i);
                    // Runs after startActivity, so the new login screen is already started when
                    // the other activities are finished.
                    ActivityCollector.finishAllExceptLogin();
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
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 检测手机号是否注册
     */
    private void common_checkphone() {
        showPd();

        StringRequest request = new StringRequest(Urls.COMMON_CHECK_PHONE, RequestMethod.POST);
        request.add("phone", etPhone.getText().toString());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    // Only a registered number gets a code, because a reset needs an existing
                    // account.
                    if (result.getIsRegister() == 1) {//注册则发送验证码
                        common_sendcode();
                    } else {//未注册则提示未注册
                        ToastUtil.showMessage("该手机号尚未注册");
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
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 验证码发送
     */
    private void common_sendcode() {
        showPd();

        // Captured before the request so the success callback records the number the code was
        // actually sent to, even if the field is edited while the request is pending.
        final String phone = etPhone.getText().toString();
        StringRequest request = new StringRequest(Urls.COMMON_SENDCODE_APP, RequestMethod.POST);
        request.add("phone", etPhone.getText().toString())
                .add("code", DigestUtils.md5(etPhone.getText().toString() + DateTimeUtil.getCurrentDate()));

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, com.yanzhenjie.nohttp.rest.Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    msgId = result.getMsg_id();
                    codePhone = phone;
                    ToastUtil.showMessage("验证码已发送，请查收");
                    // The button is disabled at once so it cannot resend. The thread's first
                    // message arrives immediately, so "60s" is replaced by "59s" almost right
                    // away.
                    tvSendCode.setText("60s");
                    tvSendCode.setClickable(false);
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
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * The Handler is created with no looper argument, so it binds to the looper of the thread
     * calling waitForClick; its text updates run there while the background thread only sends the
     * ticks.
     */
    private void waitForClick() {
        isWait = true;
        final Handler handler = new Handler() {
            // Counts ticks: with 60 messages, the value goes 59, 58, and so on down to 0. At 0 the
            // button text is replaced and the button is enabled again.
            int i = 60;

            @Override
            public void handleMessage(Message msg) {

                --i;  //倒数秒数
                tvSendCode.setText(i + "s");

                // Clearing isWait makes the thread leave its loop at the next check, after its
                // current one-second sleep.
                if (i == 0) //计时结束
                {
                    isWait = false;     //结束线程运行

                    tvSendCode.setText("重新获取");
                    tvSendCode.setClickable(true);
                    // Resets the counter, although each waitForClick call creates a new handler
                    // that starts from 60 anyway.
                    i = 60;
                }
            }
        };

        mThread = new Thread() {
            @Override
            public void run() {

                // Sends the message before sleeping, so the first tick happens immediately and
                // later ticks follow about one second apart.
                while (isWait) {
                    try {
                        handler.sendEmptyMessage(WAIT); //这里和main thread联系在一块
                        sleep(1000);      //1000ms
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        mThread.start();
    }

}
