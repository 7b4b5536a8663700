/*
 * Drives a six-digit pay-password screen in three modes, chosen by the PASSWORD_TYPE extra. Mode 0
 * sets a new password, mode 1 first checks the current password with the server and then sets a
 * new one, and mode 2 sets a new one after a reset. Every change in the grid goes to
 * handlePassword, which uses passwordCount as a step counter. It collects a first entry, compares
 * it with a repeated entry, and only on a match sends its MD5 to the edit endpoint. After a
 * successful edit, the cached user info is marked as having a pay password, modes 0 and 2 report
 * RESULT_OK, and the screen closes.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.DigestUtils;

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
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;

/**
 * 设置支付密码/忘记密码
 */
public class PayPasswordSetActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.gpv)
    GridPasswordView gpv;
    @BindView(R.id.tv_text_error)
    TextView tvTextError;

    private String passwordNew1; // 设置的新的支付密码第一次输入
    private String passwordNew2; // 设置的新的支付密码第二次输入
    private String passwordOld; // 校验的旧的支付密码

    /**
     * Step counter for handlePassword. In modes 0 and 2, step 1 is the first entry and step 2 the
     * confirmation. In mode 1, step 1 is the old password, step 2 the new one and step 3 its
     * confirmation.
     */
    private int passwordCount = 1;
    private Context mContext;
    public static final String PASSWORD_TYPE = "PASSWORD_TYPE";


    //启动参数
    /** 支付密码列表类别:0-设置支付密码 ; 1-校验支付密码 ; 2-忘记支付密码 ; */
    int type = 0;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pay_password_set);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    private void initData() {
        mContext = this;

        // A missing extra falls back to 0, the set-password mode.
        type = getIntent().getIntExtra(PASSWORD_TYPE, 0);
    }

    private void initView() {
        // A type outside 0 to 2 matches no case here or in handlePassword, so the layout's own
        // texts stay and input does nothing.
        switch (type) {
            //支付密码列表类别:0-设置支付密码 ; 1-校验支付密码 ; 2-忘记支付密码 ;
            case 0:
                lhTvTitle.setText("支付密码");
                tvText.setText("请设置密码, 用于支付验证");
                break;
            case 1:
                lhTvTitle.setText("身份验证");
                tvText.setText("请输入支付密码");
                break;
            case 2:
                lhTvTitle.setText("找回支付密码");
                tvText.setText("请设置新密码, 用于支付验证");
                break;
        }
    }

    private void initListener() {
        gpv.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                handlePassword(psw);
            }

            @Override
            public void onInputFinish(String psw) {

            }

            @Override
            public boolean beforeInput(int inputLength) {
                return false;
            }
        });
    }

    /**
     * 处理支付密码
     * @param psw
     */
    private void handlePassword(String psw) {
        // Spaces are stripped before the length check, so an entry counts as complete only with
        // six non-space characters. For example, in mode 0 the first six-digit entry clears the
        // grid, is kept in passwordNew1 and sets passwordCount to 2. The next six-digit entry is
        // then compared with it.
        switch (type) {
            case 0: // 设置支付密码
                if (psw.replace(" ", "").length() == 6 && passwordCount == 1) {
                    gpv.clearPassword();
                    passwordNew1 = psw;
                    passwordCount = 2;
                    tvText.setText("请再次输入, 以确认密码");
                    tvTextError.setText("");
                } else if (psw.replace(" ", "").length() == 6 && passwordCount == 2) {
                    if (psw.equals(passwordNew1)) {
                        // 保存新的密码到服务器
                        userPayPasswordEdit(passwordNew1);
                    } else {
                        // On a mismatch the flow restarts at the first entry and shows an error.
                        tvText.setText("请设置密码, 用于支付验证");
                        tvTextError.setText("两次输入密码不相同, 请重新设置");

                        gpv.clearPassword();
                        passwordCount = 1;
                    }
                }
                break;
            case 1: // 校验支付密码
                // In mode 1, a complete first entry is the current password. The counter moves to
                // 2 only in the check callback when the server accepts it, so until then each
                // six-digit value is checked again.
                if (psw.replace(" ", "").length() == 6 && passwordCount == 1) {
                    userPayPasswordCheck(psw);
                } else if (psw.replace(" ", "").length() == 6 && passwordCount == 2) {
                    gpv.clearPassword();
                    passwordNew1 = psw;
                    passwordCount = 3;
                    tvText.setText("请再次输入, 以确认密码");
                    tvTextError.setText("");
                } else if (psw.replace(" ", "").length() == 6 && passwordCount == 3) {
                    if (psw.equals(passwordNew1)) {
                        // 保存新的密码到服务器
                        userPayPasswordEdit(passwordNew1);
                    } else {
                        tvText.setText("请设置新密码, 用于支付验证");
                        tvTextError.setText("两次输入密码不相同, 请重新设置");

                        gpv.clearPassword();
                        // A mismatch goes back to step 2, the new-password entry, not to the
                        // old-password check, which has already passed.
                        passwordCount = 2;
                    }
                }
                break;
            case 2: // 找回支付密码
                if (psw.replace(" ", "").length() == 6 && passwordCount == 1) {
                    gpv.clearPassword();
                    passwordNew1 = psw;
                    passwordCount = 2;
                    tvText.setText("请再次输入, 以确认密码");
                    tvTextError.setText("");
                } else if (psw.replace(" ", "").length() == 6 && passwordCount == 2) {
                    if (psw.equals(passwordNew1)) {
                        // 保存新的密码到服务器
                        userPayPasswordEdit(passwordNew1);
                    } else {
                        tvText.setText("请设置新密码, 用于支付验证");
                        tvTextError.setText("两次输入密码不相同, 请重新设置");

                        gpv.clearPassword();
                        passwordCount = 1;
                    }
                }
                break;
        }
    }

    /**
     * 用户校验支付密码
     */
    private void userPayPasswordCheck(final String pOld) {
        // The progress dialog opened here is dismissed in both onSucceed and onFailed.
        showPd();

        // The password is sent as its MD5 digest, together with the current user's ID.
        final String md5Pwd = DigestUtils.md5(pOld);
        StringRequest request = new StringRequest(Urls.USER_PAYPASSWORD_CHECK, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("paypassword", md5Pwd);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Status 1 means accepted: the grid is cleared, the counter moves to 2 and the
                // title switches to the new-password prompt. Any other status clears the grid and
                // shows the server's info text, leaving the counter at 1 so the next entry is
                // checked again.
                if (result.getStatus() == 1) {
                    passwordOld = pOld;

                    passwordCount = 2;
                    gpv.clearPassword();
                    lhTvTitle.setText("新支付密码");
                    tvText.setText("请设置新密码, 用于支付验证");
                    tvTextError.setText("");
                } else {
                    gpv.clearPassword();
                    tvTextError.setText(result.getInfo());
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
     * 用户修改支付密码
     */
    private void userPayPasswordEdit(final String pNew) {
        showPd();

        final String md5Pwd = DigestUtils.md5(pNew);
        StringRequest request = new StringRequest(Urls.USER_PAYPASSWORD_EDIT, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("paypassword", md5Pwd);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("支付密码设置成功");

                    // Updates the cached user info, so later reads of it report that a pay
                    // password exists.
                    ParkHelper.userManager().getUserinfo().setIsPayPassWord(1);

                    // Mode 1 closes without a result. Modes 0 and 2 report RESULT_OK to the
                    // caller, which PayPasswordVerifyActivity waits for in mode 2.
                    if (type == 0 || type == 2) {
                        setResult(RESULT_OK);
                    }

                    PayPasswordSetActivity.this.onBackPressed();
                } else {
                    // On refusal the screen stays open, with the entered value still in the grid
                    // and passwordCount unchanged.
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

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            PayPasswordSetActivity.this.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
