/*
 * Sets the password for an account created from a WeChat sign-in, then chains four server calls:
 * register the phone with the MD5 of the typed password, bind the WeChat openID and nickname to
 * the returned user ID, query that binding, and log in with the login name and password the query
 * returns. Each call is started only from the previous reply's status-1 branch; any other status
 * shows the server's info text and ends the chain. The screen cannot be left by back, and the
 * confirm button works only once the password has at least six characters. A successful login
 * stores the user, sets several preference flags, broadcasts the login and opens
 * TestSuccessActivity.
 */
package com.galremex.czTrip.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.util.Util;

/**
 * 微信注册，设置密码
 */
public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.iv_eye)
    ImageView ivEye;
    @BindView(R.id.rtv_ok)
    RoundTextView rtvOk;

    private Context mContext;

    /**
     * Flipped by each tap on the eye icon; true selects the open-eye image and plain text, false
     * the closed-eye image and masked input.
     */
    private boolean eyeOpen;        // 眼睛，密码是否可见
    private String openID;          // 微信openID
    private String nickName;        // 微信昵称
    private String phone;           // 手机号

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_set_pwd);
    }

    @Override
    public void init() {

        mContext = this;

        lhTvTitle.setText("设置密码");
        // These extras must be put by the launching screen under exactly these keys: phone goes to
        // registration, openID and nickName to binding and the bind query.
        openID = getIntent().getStringExtra("INTENT_OPENID");
        nickName = getIntent().getStringExtra("INTENT_NICKNAME");
        phone = getIntent().getStringExtra("phone");

        llBack.setVisibility(View.GONE);// 必须完成设置密码，所以这里屏蔽返回按钮

        // Only the watcher tw makes the button clickable again, so taps on it do nothing until the
        // password reaches six characters.
        rtvOk.setClickable(false);
        etPwd.addTextChangedListener(tw);

    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @OnClick({R.id.iv_eye, R.id.rtv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_eye:           // 密码可见

                eyeOpen = !eyeOpen;

                if (eyeOpen){
                    ivEye.setImageResource(R.mipmap.eye_open);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    ivEye.setImageResource(R.mipmap.eye_close);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                break;

            case R.id.rtv_ok:           // 完成

                user_register();

                break;

        }
    }

    /**
     * 用户注册
     */
    private void user_register() {

        showPd();

        StringRequest request = new StringRequest(Urls.USER_REGISTER, RequestMethod.POST);
        request.add("phone", phone);
        // Only the MD5 digest of the typed text is sent.
        request.add("password", DigestUtils.md5(etPwd.getText().toString()));

        SimpleResponseListener listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Status 1 carries the new user ID into the bind step; any other status shows the
                // server's info and nothing further is requested.
                if (result.getStatus() == 1){//注册成功

                    user_band_wx(result.getUserID());

                }else{
                    ToastUtil.showMessage(result.getInfo());
                }

                // Runs on both branches, after the bind request has already been queued.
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
     * 绑定微信号
     */
    private void user_band_wx(String userID) {

        showPd();

        StringRequest request = new StringRequest(Urls.USER_BAND_WX, RequestMethod.POST);// 微信绑定账号
        request.add("openID",openID);
        request.add("name", nickName);
        // userID comes from the registration reply, tying the WeChat openID to the account just
        // created.
        request.add("userID", userID);

        SimpleResponseListener listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1){//绑定成功

                    // Binding is followed by a query of the bind info because that reply carries
                    // the login name and password needed to log in.
                    user_wx_band_info();

                }else{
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
     * 判断微信是否绑定账号
     */
    private void user_wx_band_info() {

        showPd();

        StringRequest request = new StringRequest(Urls.USER_WX_BAND_INFO, RequestMethod.POST);// 查询微信绑定信息
        request.add("openID",openID);

        SimpleResponseListener listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                if (result.getStatus() == 1){//查询成功

                    // 已绑定微信
                    if (result.getIsBand() != 0) {

                        // The password from the bind info goes straight to login as md5Pwd and is
                        // later saved unchanged.
                        user_login(result.getUserInfo().getLoginName(), result.getUserInfo().getPassword());
                    }

                }else{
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
     * 用户登录
     */
    private void user_login(String loginName, final String md5Pwd) {

        showPd();

        StringRequest request = new StringRequest(Urls.USER_LOGIN, RequestMethod.POST);
        request
                .add("loginName", loginName)
                .add("password", md5Pwd)
                .add("phoneType", Util.getInstance().phoneType())
                .add("hwToken", "HW_PUSH_TOKEN_PLACEHOLDER");

        SimpleResponseListener listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                if (result.getStatus() == 1){//登录成功

                    // The saved user info and password hash are what other screens read to treat
                    // the user as logged in.
                    ParkHelper.userManager().saveUserinfo(result.getUserInfo());
                    ParkHelper.userManager().savePwd(md5Pwd);

                    // Three feature flags are set to true and the server time from the login reply
                    // is stored as the login time.
                    SPUtils.put(mContext, "SP_CAN_OPEN_PARK_DETAIL", true);
                    SPUtils.put(mContext, "SP_CAN_SHOW_DAI_ZHIFU", true);
                    SPUtils.put(mContext, "SP_CAN_CHANGE_VCARD", true);
                    SPUtils.put(mContext, "SP_LOGIN_TIME", result.getUserInfo().getSystime());

                    sendBroadcast(new Intent("BROADCAST_LOGIN_SUCCESS"));// 发送登陆成功的广播

                    Intent intent = new Intent(mContext, TestSuccessActivity.class);
                    startActivity(intent);
                    // finish removes this screen, whose back key is disabled, so the user cannot
                    // return to it after logging in.
                    finish();

                }else{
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
     * Re-checks the length on every edit: "abc12" (5 characters) leaves the button unclickable in
     * the faded colour, "abc123" (6) makes it clickable in the theme colour.
     */
    private TextWatcher tw = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (etPwd.getText().toString().length() >= 6){
                rtvOk.setClickable(true);
                rtvOk.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
            }else{
                rtvOk.setClickable(false);
                rtvOk.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans30));
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };
}
