/*
 * Wallet settings screen that shows whether a pay password exists and lets the user turn automatic
 * balance payment on or off. Its state comes from the cached user info in
 * ParkHelper.userManager(). Clicks open the set, change or recover password screens for a result.
 * Only a successful first-time set refetches the user info, which is saved and then redraws the
 * labels and rebinds the switch listener. Toggling the switch calls setDefaultPay, and on a
 * successful reply the screen refetches the user info the same way.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;

// 钱包设置界面
public class PaySetActivity extends BaseActivity {
    @BindView(R.id.lh_tv_title) TextView lhTvTitle;
    @BindView(R.id.tv_password) TextView tvPassword;
    @BindView(R.id.switcher) Switch switcher;
    @BindView(R.id.ll_auto) LinearLayout llAuto;
    @BindView(R.id.ll_find_password) LinearLayout llFindPassword;
    @BindView(R.id.rl_set_password)
    RelativeLayout rlSetPassword;

    /**
     * Set in initData and used as the source context for every Intent this screen starts.
     */
    Context mContext;

    /**
     * Each launched screen gets its own request code so onActivityResult can tell which flow
     * returned.
     */
    private static final int REQ_SET_PASSWORD = 1;
    private static final int REQ_CHANGE_PASSWORD = 2;
    private static final int REQ_RESET_PASSWORD = 3;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_pay_set);
    }

    @Override
    public void init() {
        // initView sets the switch's checked state before initListener attaches a listener, so
        // restoring the saved state does not send a network request.
        initData();
        initView();
        initListener();
    }

    // 初始化数据
    private void initData() {
        mContext = this;
    }

    /*初始化View*/
    private void initView(){
        lhTvTitle.setText("钱包设置");
        initTextView();
    }

    private void initTextView(){
        // 是否设置支付密码（0未设置 1设置）
        if(ParkHelper.userManager().getUserinfo().getIsPayPassWord()==0) {
            tvPassword.setText("设置支付密码");
            llFindPassword.setVisibility(View.GONE);
            llAuto.setVisibility(View.GONE);
        }else{
            tvPassword.setText("修改支付密码");
            llFindPassword.setVisibility(View.VISIBLE);
            llAuto.setVisibility(View.VISIBLE);
        }
        // Only a stored value of 1 shows the switch on; any other value shows it off.
        switcher.setChecked(ParkHelper.userManager().getUserinfo().getIsOnDefaultPay()==1?true:false);
    }

    // 设置监听器
    private void initListener(){
        // With a password set, every toggle sends the new state to the server: 1 for on, 0 for
        // off.
        if(ParkHelper.userManager().getUserinfo().getIsPayPassWord()==1) {
            switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // 开启
                        setDefaultPay(1);
                    } else {
                        // 关闭
                        setDefaultPay(0);
                    }
                }
            });
        }else {
            // Without a password, toggling only shows a hint and forces the switch back to off, so
            // nothing reaches the server.
            switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    ToastUtil.showMessage("请先设置支付密码");
                    switcher.setChecked(false);
                }
            });
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_protocol,R.id.ll_find_password,R.id.rl_set_password, 2131296930})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.rl_set_password:
                // PASSWORD_TYPE 0 asks the set screen for a first-time password and 1 for a
                // change. The request code records which of the two was used.
                if(ParkHelper.userManager().getUserinfo().getIsPayPassWord()==0) {
                    Intent intent = new Intent(mContext, PayPasswordSetActivity.class);
                    intent.putExtra("PASSWORD_TYPE", 0);
                    startActivityForResult(intent, REQ_SET_PASSWORD);
                }else{
                    Intent intent = new Intent(mContext, PayPasswordSetActivity.class);
                    intent.putExtra("PASSWORD_TYPE", 1);
                    startActivityForResult(intent, REQ_CHANGE_PASSWORD);
                }
                break;
            case R.id.ll_find_password:
                // Recovering the password starts at the verification screen, not the set screen.
                Intent toFindIntent = new Intent(mContext, PayPasswordVerifyActivity.class);
                startActivityForResult(toFindIntent, REQ_RESET_PASSWORD);
                break;
            case R.id.tv_protocol:
                // 支付协议
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("INTENT_TITLE","用户余额自动缴款协议");
                intent.putExtra("INTENT_URL", Urls.USER_PAY_PROTOCOL);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 返回修改用户数据
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the cached user info stays as it was.
        if(resultCode==RESULT_OK) {
            switch (requestCode) {
                case REQ_SET_PASSWORD:
                    // 从服务器获取最新的用户信息
                    getUserInfo();
                    break;
                case REQ_CHANGE_PASSWORD:
                    // 修改支付密码 不用重新获取用户信息

                    break;
                case REQ_RESET_PASSWORD:
                    // 找回支付密码 不用重新获取用户信息

                    break;
            }
        }
    }

    // 获取用户信息
    private void getUserInfo(){
        // A GET to the user info endpoint, keyed by the cached user ID.
        StringRequest request = new StringRequest(Urls.USER_INFO, RequestMethod.GET);
        request.add("userID",ParkHelper.userManager().getUserID());

        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                // The progress dialog opens here and closes in onFinish, whichever way the request
                // ends.
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserLogin apim_userLogin = JsonUtil.jsonToObject(response.get(),APIM_UserLogin.class);
                // Status 1 means success. Any other status shows the server's info text and leaves
                // the cache unchanged.
                if(apim_userLogin.getStatus()==1){
                    // 保存用户信息
                    ParkHelper.userManager().saveUserinfo(apim_userLogin.getUserInfo());
                    // Both run again so the labels and the switch listener match the new password
                    // state. Calling initListener alone would not update the row visibility.
                    initTextView();
                    initListener();
                }else{
                    ToastUtil.showMessage(apim_userLogin.getInfo());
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
                dismissPd();
            }
        };

        // Both requests in this class use the same what value, 0, and each request gets its own
        // listener.
        CallServer.getInstance().request(0,request,response);
    }

    // 设置用户默认支付
    private void setDefaultPay( int type){
        // type is 1 to enable automatic payment and 0 to disable it, as sent by the switch
        // listener.
        StringRequest request = new StringRequest(Urls.USER_ISONDEFAULTPAY_EDIT, RequestMethod.GET);
        request.add("userID",ParkHelper.userManager().getUserID());
        request.add("isOnDefaultPay",type);

        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult commonResult = JsonUtil.jsonToObject(response.get(),CommonResult.class);
                // On success the user info is refetched so the cached auto-pay flag matches the
                // server. Any other status is ignored without a message. No progress dialog is
                // shown for this request.
                if(commonResult.getStatus()==1){
                    // 刷新用户信息
                    getUserInfo();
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
            }
        };
        CallServer.getInstance().request(0,request,response);
    }

}
