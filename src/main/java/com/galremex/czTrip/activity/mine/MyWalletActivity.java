/*
 * Shows the user's balance and the number of usable coupons, and routes taps to the recharge,
 * withdraw, coupon and payment-setting screens. The balance is drawn at once from the locally
 * saved user info. Each onResume then fetches fresh user info, saves it and redraws, so returning
 * from recharge or withdraw updates the figure. The update-money broadcast triggers the same
 * fetch. The coupon count is fetched again on every resume. The annotated fields and onViewClicked
 * are wired up by MyWalletActivity_ViewBinding.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 我的钱包：余额、可用优惠券张数，进入充值、提现、优惠券和支付设置
 */
public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;

    private Context mContext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    public void init() {
        mContext = this;
        lhTvTitle.setText("我的钱包");
        // Draws the cached balance right away, so the figure is not blank while the request
        // started in onResume is in flight.
        showMoney();
        registerReceiver(new String[]{"BROADCAST_UPDATE_MONEY"});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, including the first one after init. The sub-screens
        // are started without a result, so this is how their changes reach this screen.
        getUserInfo();
        user_pay_card_count();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if (intent != null && "BROADCAST_UPDATE_MONEY".equals(intent.getAction())) {
            getUserInfo();
        }
    }

    private void showMoney() {
        // Reads the saved user info, not a response, so it shows whatever getUserInfo last stored,
        // formatted by Convert.getMoneyString.
        tvMoney.setText(Convert.getMoneyString(ParkHelper.userManager().getUserinfo().getMoney()));
    }

    /**
     * 刷新用户信息（余额）
     */
    private void getUserInfo() {
        StringRequest request = new StringRequest(Urls.USER_INFO, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserLogin result = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                if (result.getStatus() == 1) {
                    // Must save before showMoney, because showMoney reads the saved copy back.
                    ParkHelper.userManager().saveUserinfo(result.getUserInfo());
                    showMoney();
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 可用优惠券张数
     */
    private void user_pay_card_count() {
        StringRequest request = new StringRequest(Urls.USER_PAY_CARD_COUNT, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    // Example: a waitNum of 3 displays "3张". This listener overrides no failure
                    // callback, so on a failed request or a non-1 status the previous text stays.
                    tvCouponNum.setText(result.getWaitNum() + "张");
                }
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    @OnClick({R.id.ll_back, R.id.rl_recharge, R.id.rl_withdraw, R.id.rl_coupon, R.id.rl_pay_set})
    public void onViewClicked(View view) {
        // Every target is started with plain startActivity. The values are refreshed when onResume
        // runs on return.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_recharge:
                startActivity(new Intent(mContext, RechargeActivity.class));
                break;
            case R.id.rl_withdraw:
                startActivity(new Intent(mContext, RequestWithdrawActivity.class));
                break;
            case R.id.rl_coupon:
                startActivity(new Intent(mContext, MyCouponActivity.class));
                break;
            case R.id.rl_pay_set:
                startActivity(new Intent(mContext, PaySetActivity.class));
                break;
        }
    }
}
