/*
 * Dialog-style screen that verifies a new phone number by SMS code and returns it to the caller.
 * Tapping send validates the number and posts it to the send-code endpoint. On success it stores
 * the returned message id and the phone, then starts a 60-second countdown that a worker thread
 * drives by posting messages to a Handler. Tapping confirm validates the inputs and posts the
 * message id and code to the check endpoint; on success it sets RESULT_OK with the stored phone
 * under PHONE and finishes. The isWait flag is shared between the UI thread and the countdown
 * thread and stops the countdown.
 */
package com.galremex.czTrip.activity.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.common.util.DigestUtils;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.StringMatchUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.LoadingDialog;
import com.galremex.czTrip.util.DateTimeUtil;

public class ChangePhoneActivity extends Activity {

    /**
     * Message code the countdown thread sends each second. The handler ignores the value and only
     * counts the messages.
     */
    private static final int WAIT = 1;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    RoundTextView tvSendCode;

    public static final String PHONE = "PHONE";
    private Context mContext;

    /**
     * Written on the UI thread and read by the countdown thread. Setting it to false ends the
     * thread's loop after its current sleep.
     */
    private boolean isWait = false;
    private Thread mThread = null;

    private LoadingDialog loadingDialog;

    /**
     * Id returned by the send-code call. check refuses to verify while it is blank, so a code must
     * be requested first.
     */
    private String msgId;

    /**
     * The phone as it was when the code was sent, so editing the field afterwards does not change
     * the number returned to the caller.
     */
    private String codePhone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the empty onBackPressed, this means the screen can be left only through
        // the cancel button or a successful check.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessageText("加载中...");

        init();
    }

    private void init() {
        mContext = this;
    }


    private void common_sendcode() {
        showPd();

        final String phone = etPhone.getText().toString();
        Request<String> request = new StringRequest(Urls.COMMON_SENDCODE_APP, RequestMethod.POST);
        request.add("phone", etPhone.getText().toString());
        // The request also carries an MD5 digest of the phone text followed by
        // DateTimeUtil.getCurrentDate().
        request.add("code", DigestUtils.md5(etPhone.getText().toString() + DateTimeUtil.getCurrentDate()));

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult baseResponse = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                // Status 1 means the code was sent. Any other status shows the server's info text
                // and leaves the button clickable.
                if (baseResponse.getStatus() == 1) {
                    msgId = baseResponse.getMsg_id();
                    codePhone = phone;

                    ToastUtil.showMessage("验证码已发送，请查收");
                    tvSendCode.setText("60s");
                    tvSendCode.setClickable(false);
                    waitForClick();
                } else {
                    ToastUtil.showMessage(baseResponse.getInfo());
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
     * Sends the stored message id with the typed code. The phone field is not sent again, so the
     * result uses codePhone.
     */
    private void common_checkcode() {
        showPd();

        Request<String> request = new StringRequest(Urls.COMMON_CHECKCODE, RequestMethod.POST);
        request.add("msg_id", msgId).add("code", etCode.getText().toString());

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult baseResponse = JsonUtil.jsonToObject(response.get(), CommonResult.class);

                if (baseResponse.getStatus() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra(PHONE, codePhone);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showMessage(baseResponse.getInfo());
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

    @Override
    public void onBackPressed() {
    }

    private void waitForClick() {
        isWait = true;
        // The Handler binds to the looper of the thread that calls waitForClick and counts down
        // from 60. The first message arrives at once and shows 59s, and the sixtieth shows 0s,
        // then clears isWait, restores the retry label and makes the button clickable again.
        final Handler handler = new Handler() {
            int i = 60;

            public void handleMessage(android.os.Message msg) {
                i--;
                tvSendCode.setText(i + "s");
                if (i == 0) {
                    isWait = false;
                    tvSendCode.setText("重新获取");
                    tvSendCode.setClickable(true);
                    i = 60;
                }
            }
        };
        this.mThread = new Thread() {

            public void run() {

                // Sends one message per second while isWait holds. The loop sees the flag cleared
                // by the handler or by onDestroy only after it wakes, so one more message may
                // follow.
                while (isWait) {
                    try {
                        handler.sendEmptyMessage(WAIT);
                        sleep(1000);
                    } catch (InterruptedException e) {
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
        // Stops the countdown thread so it does not keep posting after the activity is gone.
        isWait = false;
    }

    /**
     * Exceptions from showing or dismissing the dialog are printed and ignored, so a dialog
     * problem does not end the request flow.
     */
    private void showPd() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dismissPd() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.tv_no, R.id.tv_send_code, R.id.tv_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                String strPhone = etPhone.getText().toString();
                if (StringUtils.isBlank(strPhone)) {
                    ToastUtil.showMessage("请输入手机号码");
                } else {
                    // Blank input gets its own message before the format check runs.
                    if (!StringMatchUtils.isMobileNum(etPhone.getText().toString())) {
                        ToastUtil.showMessage("请输入正确的手机号码");
                        return;
                    }
                    common_sendcode();
                }
                break;
            case R.id.tv_no:
                finish();
                break;
            case R.id.tv_yes:
                check();
                break;
        }
    }

    /**
     * Checks run in this order: phone blank, phone format, code blank, then missing message id.
     * The first failure shows its toast and stops before any request is sent.
     */
    private void check() {
        if (StringUtils.isBlank(etPhone.getText().toString())) {
            ToastUtil.showMessage("请输入手机号码");
            return;
        }

        if (!StringMatchUtils.isMobileNum(etPhone.getText().toString())) {
            ToastUtil.showMessage("请输入正确的手机号码");
            return;
        }

        if (StringUtils.isBlank(etCode.getText().toString())) {
            ToastUtil.showMessage("请输入验证码");
            return;
        }

        if (StringUtils.isBlank(msgId)){
            ToastUtil.showMessage("请先获取验证码");
            return;
        }

        common_checkcode();
    }
}
