package com.galremex.czTrip.activity.mine;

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
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.util.DateTimeUtil;

/**
 * 忘记支付密码 - 短信验证码验证
 */
public class PayPasswordVerifyActivity extends BaseActivity {

    @BindView(R.ViewIds.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.ViewIds.tv_phone)
    TextView tvPhone;
    @BindView(R.ViewIds.et_code)
    EditText etCode;
    @BindView(R.ViewIds.tv_send_code)
    RoundTextView tvSendCode;
    @BindView(R.ViewIds.tv_ok)
    RoundTextView tvOk;

    private boolean isWait = false;
    private Thread mThread = null;

    private static final int WAIT = 1;
    private static final int REQ_CHANGE_PASSWORD = 2;
    String phone;
    Context mContext;
    /**
     * 发送验证码后返回的消息ID, 校验验证码时使用
     */
    private String msgId;



    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pay_password_verify);
    }

    @Override
    public void init() {
        initData();
        initView();
    }

    private void initView() {
        lhTvTitle.setText("找回支付密码");

        phone = ParkHelper.userManager().getUserinfo().getTelephone();
        tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
    }

    private void initData() {
        mContext = PayPasswordVerifyActivity.this;
    }

    private void common_sendcode() {
        showPd();

        StringRequest request = new StringRequest(Urls.COMMON_SENDCODE_APP, RequestMethod.POST);
        request.add("phone", phone);
        request.add("code", DigestUtils.md5(phone + DateTimeUtil.getCurrentDate()));

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    msgId = result.getMsg_id();

                    ToastUtil.showMessage("验证码已发送，请查收");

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

    private void common_checkcode() {
        showPd();
        StringRequest request = new StringRequest(Urls.COMMON_CHECKCODE, RequestMethod.POST);
        request.add("msg_id", msgId);
        request.add("code", etCode.getText().toString());

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    Intent intent = new Intent(mContext, PayPasswordSetActivity.class);
                    intent.putExtra(PayPasswordSetActivity.PASSWORD_TYPE, 2);
                    startActivityForResult(intent, REQ_CHANGE_PASSWORD);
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

    private void waitForClick() {
        isWait = true;

        Handler handler = new Handler() {
            int i = 60;

            @Override
            public void handleMessage(Message msg) {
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

        mThread = new Thread() {
            @Override
            public void run() {
                while (isWait) {
                    try {
                        handler.sendEmptyMessage(WAIT);
                        sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        };

        mThread.start();
    }

    @OnClick({R.ViewIds.ll_back, R.ViewIds.tv_ok, R.ViewIds.tv_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.ViewIds.ll_back:
                finish();
                break;
            case R.ViewIds.tv_send_code:
                common_sendcode();
                break;
            case R.ViewIds.tv_ok:
                if (StringUtils.isBlank(msgId)) {
                    ToastUtil.showMessage("请先获取验证码");
                    return;
                }
                if (StringUtils.isBlank(etCode.getText().toString())) {
                    ToastUtil.showMessage("请输入验证码");
                    return;
                }

                common_checkcode();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CHANGE_PASSWORD:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
