/*
 * Lets the user pay a set amount by WeChat, Alipay or wallet balance, then reports success to the
 * caller. initData reads the amount, payment id, daifu flag and PayEnum kind from the launching
 * Intent, and every later step branches on those values. For DING_JIN the appointment details are
 * fetched first so the confirm dialog can show them. Payment requests go through PayPresenter.
 * Success arrives three ways: the IPayView callbacks, the WeChat broadcast, or a RESULT_OK from
 * UserMoneyPayActivity. All three end in turn(), which sets the result, broadcasts and decides
 * whether to open the countdown screen.
 */
package com.galremex.czTrip.activity.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.PayPasswordSetActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.apimodel.APIM_AppointmentInfo;
import com.galremex.czTrip.mvp.presenter.PayPresenter;
import com.galremex.czTrip.mvp.view.IPayView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

/**
 * 支付
 */
public class ChoosePay2Activity extends BaseActivity implements IPayView {
    private static final String TAG = ChoosePay2Activity.class.getSimpleName();

    /**
     * Keys the caller must put on the launching Intent. INTENT_TYPE carries a PayEnum value. If it
     * is absent, payEnum is null: init skips the fetch, the plain title is used, the protocol link
     * is hidden and choosePay runs without a confirm dialog.
     */
    public static final String INTENT_APPOINTMENT_ID = "INTENT_APPOINTMENT_ID";
    public static final String INTENT_PAY_ID = "INTENT_PAY_ID";
    public static final String INTENT_PAY_MONEY = "INTENT_PAY_MONEY";
    public static final String INTENT_DAIFU = "INTENT_DAIFU";
    public static final String INTENT_TYPE = "INTENT_TYPE";
    /**
     * Request codes for startActivityForResult. onActivityResult acts only on REQ_WALLET_PAY.
     */
    private static final int REQ_WALLET_PAY = 2;
    private static final int REQ_SET_PASSWORD = 3;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.rb_yue)
    RadioButton rbYue;
    @BindView(R.id.tv_pay_protocol)
    TextView tvPayProtocol;
    @BindView(R.id.ll_should_pay)
    LinearLayout llShouldPay;

    private Context mContext;
    private Activity mActivity;

    private String appointmentID;
    private String payID;
    /**
     * Set only by a share_appointment_info response with status 1. It stays null until then and is
     * passed to the confirm dialog as it is.
     */
    private M_Appointment appointmentInfo;
    /**
     * Defaults to 0 when the extra is missing. It feeds both amount labels and the wallet balance
     * check.
     */
    private double payMoney;
    /**
     * When true, every payment call uses its *Replace variant, the should-pay row is hidden, and
     * turn skips the countdown screen.
     */
    private boolean daifu;
    private PayPresenter payPresenter;
    private PayEnum payEnum;
    /**
     * 支付类型
     */
    public enum PayEnum{
        DING_JIN, RENT_LOCK, RENT_GATE
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_choose_pay_sharing_lock_subscription);
    }

    @Override
    public void init() {
        // initData must run first, because initView reads payMoney, payEnum and daifu.
        initData();
        initView();

        // Only the deposit flow needs the appointment details, for the confirm dialog.
        if(payEnum == PayEnum.DING_JIN) {
            share_appointment_info();
        }
    }

    private void initData() {
        mContext = this;
        mActivity = this;
        appointmentID = getIntent().getStringExtra(INTENT_APPOINTMENT_ID);
        payID = getIntent().getStringExtra(INTENT_PAY_ID);
        daifu = getIntent().getBooleanExtra(INTENT_DAIFU, false);
        payMoney = getIntent().getDoubleExtra(INTENT_PAY_MONEY, 0);
        // getSerializableExtra returns null when the extra is missing, which sends every later
        // branch down its non-DING_JIN path.
        payEnum = (PayEnum) getIntent().getSerializableExtra(INTENT_TYPE);

        payPresenter = new PayPresenter(this, mActivity);
        // Subscribes to the WeChat success broadcast that handleReceiver turns into turn().
        registerReceiver(new String[]{"BROADCAST_WX_PAY_SUCCESS"});
    }

    private void initView() {
        // Adds an underline to the protocol text so it reads as a tappable link.
        tvPayProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPayProtocol.getPaint().setAntiAlias(true);

        if(payEnum == PayEnum.DING_JIN) {
            lhTvTitle.setText("支付订金");
        }
        else {
            lhTvTitle.setText("支付");
            tvPayProtocol.setVisibility(View.GONE);
        }

        tvShouldPay.setText("￥" + Convert.getMoneyString(payMoney));
        tvPayMoney.setText("￥" + Convert.getMoneyString(payMoney));
        // The balance is read once here, so the label is not refreshed while the screen stays
        // open.
        rbYue.setText("钱包余额(" + Convert.getMoneyString(ParkHelper.userManager().getUserinfo().getMoney()) + "元)");
        if(daifu) {
            llShouldPay.setVisibility(View.GONE);
        }
        else {
            llShouldPay.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_right, R.id.tv_pay_now, R.id.tv_pay_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.ll_right:
                finish();
                break;
            case R.id.tv_pay_now:
                // For a deposit, a method must be checked before the confirm dialog appears, and
                // choosePay runs only on its yes button. Other types call choosePay at once, and
                // choosePay shows the same toast when nothing is checked.
                if(payEnum == PayEnum.DING_JIN) {
                    if (rg.getCheckedRadioButtonId() == R.id.rb_wx ||
                            rg.getCheckedRadioButtonId() == R.id.rb_zfb ||
                            rg.getCheckedRadioButtonId() == R.id.rb_yue) {
                        CommonDialog.showComfirmPaySubscriptionDialog(mContext, appointmentInfo, new CommonDialog.OnYesCallback() {
                            @Override
                            public void onYesClick() {
                                choosePay();
                            }
                        });
                    } else {
                        ToastUtil.showMessage("请选择一种支付方式");
                    }
                }
                else {
                    choosePay();
                }
                break;
            case R.id.tv_pay_protocol:
                CommonDialog.showDingjinSubcriptionDialog(mContext);
                break;
        }
    }

    /**
     * Dispatches on the checked radio button. WeChat and Alipay start presenter requests right
     * away, while the wallet path first checks the balance and the user flags.
     */
    private void choosePay() {
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb_wx:
                if(daifu) {
                    payPresenter.signNumberWxReplace(payID);
                }
                else {
                    payPresenter.signNumberWx(payID);
                }
                break;
            case R.id.rb_zfb:
                if(daifu) {
                    payPresenter.signNumberZfbReplace(payID);
                }
                else {
                    payPresenter.signNumberZfb(payID);
                }
                break;
            case R.id.rb_yue:
                // Strict less-than, so an exact balance passes. For example, a balance of 5.00
                // against a payMoney of 8.50 shows the toast and sends no request.
                if(ParkHelper.userManager().getUserinfo().getMoney() < payMoney) {
                    ToastUtil.showMessage("余额不足, 请选择其他支付方式");
                }
                else if(ParkHelper.userManager().getUserinfo().getIsPayPassWord() == 1){
                    if(ParkHelper.userManager().getUserinfo().getIsOnDefaultPay() == 1) {
                        if(daifu) {
                            payPresenter.user_pay_money_replace(payID);
                        }
                        else {
                            payPresenter.user_pay_money(payID);
                        }
                    }
                    else {
                        Intent intent = new Intent(mContext, UserMoneyPayActivity.class);
                        // Literal keys that match this class's INTENT_PAY_ID, INTENT_PAY_MONEY and
                        // INTENT_DAIFU constants.
                        intent.putExtra("INTENT_PAY_ID", payID);
                        intent.putExtra("INTENT_PAY_MONEY", payMoney);
                        intent.putExtra("INTENT_DAIFU", daifu);
                        startActivityForResult(intent, REQ_WALLET_PAY);
                    }
                }
                else { //未设置支付密码
                    CommonDialog.showYesOrNoDialog(mContext, "您还没有设置余额支付密码, 是否现在设置?",
                            null, null, new CommonDialog.OnYesCallback() {
                                @Override
                                public void onYesClick() {
                                    Intent intent = new Intent(mContext, PayPasswordSetActivity.class);
                                    intent.putExtra("PASSWORD_TYPE",
                                            0);
                                    // Nothing in onActivityResult handles REQ_SET_PASSWORD, so
                                    // after setting a password the user taps pay again.
                                    startActivityForResult(intent, REQ_SET_PASSWORD); //去设置密码
                                }
                            }, null);
                }

                break;
            default:
                ToastUtil.showMessage("请选择一种支付方式");
                break;
        }
    }

    /**
     * 订车详情
     */
    private void share_appointment_info() {
        // The progress dialog opened here is dismissed in both onSucceed and onFailed, so every
        // outcome closes it.
        showPd();
        StringRequest request = new StringRequest(Urls.SHARE_APPOINTMENT_INFO, RequestMethod.POST);
        request.add("appointmentID", appointmentID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_AppointmentInfo obj = JsonUtil.jsonToObject(response.get(), APIM_AppointmentInfo.class);

                // A status of 1 means success. Any other status shows the server's info text and
                // leaves appointmentInfo unset. A response that cannot be parsed leaves obj null
                // and shows the network error.
                if (obj == null) {
                    ToastUtil.showNetErrorMessage();
                } else if (obj.getStatus() == 1) {
                    appointmentInfo = obj.getAppointmentInfo();
                } else {
                    ToastUtil.showMessage(obj.getInfo());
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

        // The request id 0 comes back as what in the listener methods, which do not read it.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 隐藏进度提示框
     */
    @Override
    public void hideProgressDialog() {
        // Lets the presenter drive the same progress dialog that this activity uses for its own
        // request.
        dismissPd();
    }

    /**
     * 显示进度提示框
     */
    @Override
    public void showProgressDialog() {
        showPd();
    }

    /**
     * 钱包支付成功
     */
    @Override
    public void userPayMoneySuccess(String payID) {
        ToastUtil.showMessage("余额支付成功");
        // Only the wallet path sends BROADCAST_UPDATE_MONEY. The other success paths send just the
        // BROADCAST_PAY_SUCCESS in turn().
        sendBroadcast(new Intent("BROADCAST_UPDATE_MONEY"));
        turn();
    }

    /**
     * 支付宝支付成功
     */
    @Override
    public void zfbPaySuccess() {
        ToastUtil.showMessage("支付宝支付成功");
        turn();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Ignores a null intent or an intent without an action before it compares the action.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) return;
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
        if ("BROADCAST_WX_PAY_SUCCESS".equals(intent.getAction())) {
            ToastUtil.showMessage("微信支付成功");
            turn();
        }
    }

    /**
     * Shared success handler for all payment routes. -1 is Activity.RESULT_OK. With a null payEnum
     * it only sets the result and broadcasts, and the screen stays open.
     */
    private void turn() {
        setResult(-1);
        sendBroadcast(new Intent("BROADCAST_PAY_SUCCESS"));
        if(payEnum == PayEnum.DING_JIN) {
            if (!daifu) {
                // Only a deposit paid by the user themselves (not daifu) moves on to the countdown
                // for the same appointmentID.
                Intent intent = new Intent(mContext, CountTimeSharingLockActivity.class);
                intent.putExtra("INTENT_APPOINTMENT_ID", appointmentID);
                startActivity(intent);
            }
            finish();
        }
        else if(payEnum == PayEnum.RENT_LOCK || payEnum == PayEnum.RENT_GATE) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed wallet-pay screen leaves this activity unchanged, so the user can
        // pick another method.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_WALLET_PAY:
                    turn();
                    break;
            }
        }
    }
}
