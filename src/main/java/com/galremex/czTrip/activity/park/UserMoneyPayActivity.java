/*
 * Takes a payment from the user's account balance once a six-digit pay password has been verified.
 * The caller passes the payment ID, the amount and the daifu flag as extras. The amount is
 * displayed, and when the password grid is full the password is checked on the server. A passing
 * check starts one of two payment requests, chosen by daifu. Both requests handle success the same
 * way: a toast, a balance-update broadcast, RESULT_OK and finish. A failed check clears the grid
 * so the user can try again.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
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
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;

public class UserMoneyPayActivity extends BaseActivity {

    Context mContext;
    /**
     * Extra keys read in initData. The caller must supply INTENT_PAY_ID, because both payment
     * requests send it.
     */
    public static final String INTENT_PAY_ID = "INTENT_PAY_ID";
    public static final String INTENT_RECORD_ID = "INTENT_RECORD_ID";
    public static final String INTENT_PAY_MONEY = "INTENT_PAY_MONEY";
    public static final String INTENT_DAIFU = "INTENT_DAIFU";

    /**
     * Request code checked in onActivityResult. A result with this code and RESULT_OK is passed
     * straight back to this screen's caller, and the screen closes.
     */
    private static final int REQ_ASSESS = 1;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.gpv)
    GridPasswordView gpv;

    String payID;
    String recordID;
    /**
     * Used only for display; no request in this class sends it.
     */
    double payMoney;
    /**
     * Chooses the payment request after a passing password check: true calls
     * user_pay_money_replace and false calls userPayMoney. It defaults to false when the extra is
     * absent.
     */
    boolean daifu;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_user_money_pay);
    }

    @Override
    public void init() {

        // initData must run first, because initView formats payMoney and the listener's requests
        // read payID and daifu.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        mContext = this;
        payID = getIntent().getStringExtra(INTENT_PAY_ID);
        recordID = getIntent().getStringExtra(INTENT_RECORD_ID);
        // A missing extra yields 0, which is then displayed as a zero amount.
        payMoney = getIntent().getDoubleExtra(INTENT_PAY_MONEY, 0);
        daifu = getIntent().getBooleanExtra(INTENT_DAIFU, false);
    }

    private void initView() {
        lhTvTitle.setText("余额支付");

        tvMoney.setText("\u00a5" + Convert.getMoneyString(payMoney));
    }

    private void initListener() {
        gpv.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public boolean beforeInput(int count) {
                return false;
            }

            @Override
            public void onTextChanged(String s) {
                // check the password as soon as all six digits are entered
                if (s.replace(" ", "").length() == 6) {
                    userPayPasswordCheck(s);
                }
            }

            @Override
            public void onInputFinish(String s) {

            }
        });
    }

    /**
     * 用户检查余额支付密码
     */
    private void userPayPasswordCheck(String pwd) {
        showPd();
        // The password is sent as its MD5 digest rather than as the typed digits.
        String password = DigestUtils.md5(pwd);
        StringRequest request = new StringRequest(Urls.USER_PAYPASSWORD_CHECK, RequestMethod.POST);
        // The check is bound to the logged-in user's ID taken from ParkHelper.
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("paypassword", password);

        final SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                final CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Only status 1 counts as a passing check; any other status shows the server's
                // info message.
                if (result.getStatus() == 1) {
                    // Payment starts from inside the check callback, so it can run only after a
                    // passing check.
                    if (daifu) {
                        user_pay_money_replace();
                    }else {
                        userPayMoney();
                    }
                } else {
                    // Clearing the grid lets the user enter a new password while the pay screen
                    // stays open.
                    gpv.clearPassword();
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
        // Every request here uses what = 0, and the listeners never read it.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 用户余额支付
     */
    private void userPayMoney() {
        showPd();
        StringRequest request = new StringRequest(Urls.USER_PAY_MONEY, RequestMethod.POST);
        // Only payID is sent; unlike the check and the daifu request, this request carries no
        // userID.
        request.add("payID", payID);

        final SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                final CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("余额支付成功");
                    // Screens registered for this action can refresh the balance after money has
                    // been spent.
                    sendBroadcast(new Intent("BROADCAST_UPDATE_MONEY"));
                    // RESULT_OK tells the caller that the payment succeeded before the screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A rejected payment does not clear the grid, so the entered digits stay in
                    // place.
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
     * Payment request used when daifu is true. It sends the user ID and passes the same payID
     * under the payReplaceID parameter. On success it behaves exactly like userPayMoney.
     */
    private void user_pay_money_replace(){
        showPd();
        StringRequest request = new StringRequest(Urls.USER_PAY_MONEY_REPLACE, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("payReplaceID", payID);
        final SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                final CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("余额支付成功");
                    sendBroadcast(new Intent("BROADCAST_UPDATE_MONEY"));
                    setResult(RESULT_OK);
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
        CallServer.getInstance().request(0, request, listener);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        // Only the back row is bound here. Going back leaves the result unset unless a payment has
        // already set it.
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_ASSESS:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }
}
