/*
 * Shows the payment screen for a parking charge and starts payment by wallet balance, WeChat or
 * Alipay. The caller's Intent supplies the pay id, the daifu flag, the record id, the TypeEnum and
 * a CommonResult, which initView turns into durations and amounts. The pay button passes the pay
 * id to a PayPresenter method chosen by the checked radio button and by daifu. Success returns by
 * one of three paths: presenter callbacks, the WeChat broadcast handled in handleReceiver, or
 * RESULT_OK from the wallet screen in onActivityResult. All three end in turn(), which reports
 * success and closes the screen.
 */
package com.galremex.czTrip.activity.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.AssessNewActivity;
import com.galremex.czTrip.activity.mine.PayPasswordSetActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.PayPresenter;
import com.galremex.czTrip.mvp.view.IPayView;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

/**
 * 支付
 */

public class ChoosePayActivity extends BaseActivity implements IPayView{
    /**
     * Extra keys callers must use. initData reads them all back, and INTENT_TYPE must hold a
     * TypeEnum and INTENT_RESULT a CommonResult, because both are cast and then dereferenced in
     * initView without a null check.
     */
    public static final String INTENT_PAY_ID = "INTENT_PAY_ID";// 支付流水id
    public static final String INTENT_DAIFU = "INTENT_DAIFU";// 是否为代付 true:是 false:否
    public static final String INTENT_RECORD_ID = "INTENT_RECORD_ID";// 记录id
    public static final String INTENT_TYPE = "INTENT_TYPE";// 停车类别
    public static final String INTENT_RESULT = "INTENT_RESULT";// 金额信息

    private Context mContext;
    private Activity mActivity;

    @BindView(R.id.lh_tv_title2)
    TextView lhTvTitle2;
    @BindView(R.id.tv_park_money)
    TextView tvParkMoney;
    @BindView(R.id.tv_appointment_long_time)
    TextView tvAppointmentLongTime;
    @BindView(R.id.tv_park_long_time)
    TextView tvParkLongTime;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.ll_appointment_long_time)
    LinearLayout llAppointmentLongTime;
    @BindView(R.id.tv_park_long_time_title)
    TextView tvParkLongTimeTitle;
    @BindView(R.id.rb_yue)
    RadioButton rbYue;
    @BindView(R.id.ll_should_pay)
    LinearLayout llShouldPay;
    @BindView(R.id.ll_park_tip)
    RelativeLayout llParkTip;
    @BindView(R.id.ll_right2)
    LinearLayout llRight2;

    /**
     * Request codes for screens started with startActivityForResult. onActivityResult reacts only
     * to REQ_WALLET_PAY.
     */
    private static final int REQ_WALLET_PAY = 2;
    private static final int REQ_SET_PASSWORD = 3;

    private String payID;// 支付流水id
    private boolean daifu;// 是否为代付 true:是 false:否
    private String recordID;// 记录id
    private TypeEnum typeEnum;// 支付类型
    private CommonResult commonResult;// 金额信息

    private PayPresenter payPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked through
        // ChoosePayActivity_ViewBinding. That class looks the views up in the window's decor view,
        // so the layout must already be set.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_choose_pay_sharing_lock);
    }

    @Override
    public void init() {
        // initData must run first, because initView reads commonResult, typeEnum and daifu, which
        // initData sets.
        initData();
        initView();
    }

    private void initData() {
        mContext = this;
        mActivity = this;
        payPresenter = new PayPresenter(this, mActivity);
        payID = getIntent().getStringExtra(INTENT_PAY_ID);
        daifu = getIntent().getBooleanExtra(INTENT_DAIFU, false);
        recordID = getIntent().getStringExtra(INTENT_RECORD_ID);
        typeEnum = (TypeEnum) getIntent().getSerializableExtra(INTENT_TYPE);
        commonResult = (CommonResult) getIntent().getSerializableExtra(INTENT_RESULT);

        // Subscribes to the WeChat success action; matching broadcasts arrive in handleReceiver.
        registerReceiver(new String[]{"BROADCAST_WX_PAY_SUCCESS"});
    }

    private void initView() {
        lhTvTitle2.setText("支付");
        llRight2.setVisibility(View.GONE);
        llAppointmentLongTime.setVisibility(View.VISIBLE);
        // The balance label uses the cached user info's money, which is the same value the balance
        // check in onViewClicked compares against.
        rbYue.setText("钱包余额(" + Convert.getMoneyString(ParkHelper.userManager().getUserinfo().getMoney()) + "元)");

        String appointMin;// 已预约
        // Blank durations show "0分钟" directly instead of going through DateTimeUtil.getTimeLong.
        if(StringUtils.isBlank(commonResult.getAppointMin())){
            appointMin = "0分钟";
        }else{
            appointMin = DateTimeUtil.getTimeLong(commonResult.getAppointMin());
        }

        String recordtMin;// 停车
        if(StringUtils.isBlank(commonResult.getRecordMin())){
            recordtMin = "0分钟";
        }else{
            recordtMin = DateTimeUtil.getTimeLong(commonResult.getRecordMin());
        }

        tvAppointmentLongTime.setText(appointMin);
        tvParkLongTime.setText(recordtMin);
        tvParkMoney.setText(Convert.getMoneyString(commonResult.getMoney()));
        tvPayMoney.setText("￥" + Convert.getMoneyString(commonResult.getPayMoney()));

        // A positive overtime value turns the park duration, its title and the money red. For
        // example, "15" parses to 15.0 > 0 and turns them red, while "0" or blank leaves the
        // default color. A non-numeric value makes Double.valueOf throw.
        if(!StringUtils.isBlank(commonResult.getOutMin()) && Double.valueOf(commonResult.getOutMin()) > 0){
            tvParkLongTime.setTextColor(ColorUtil.getColor(R.color.theme_red));
            tvParkLongTimeTitle.setTextColor(ColorUtil.getColor(R.color.theme_red));
            tvParkMoney.setTextColor(ColorUtil.getColor(R.color.theme_red));
        }

        // A null typeEnum throws NullPointerException here. Only two types change the layout:
        // LOT_APPOINT_CANCEL hides the tip, and GATE_PARK hides the appointment row made visible
        // above.
        switch (typeEnum){
            case SHARE_APPOINT_CANCEL:
                break;
            case SHARE_PARK:
                break;
            case LOT_APPOINT_CANCEL:
                llParkTip.setVisibility(View.GONE);
                break;
            case LOT_PARK:
                break;
            case GATE_PARK:
                llAppointmentLongTime.setVisibility(View.GONE);
                break;
        }

        // For daifu the should-pay row is hidden.
        if(daifu){
            llShouldPay.setVisibility(View.GONE);
        }else{
            llShouldPay.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.ll_back2, R.id.tv_pay_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back2:// 返回
                finish();
                break;
            case R.id.tv_pay_now:// 支付
                // With no button checked the id is -1, which falls to the default toast.
                switch (rg.getCheckedRadioButtonId()){
                    case R.id.rb_yue:// 余额
                        // The balance must cover the amount due. For example, a balance of 5.00
                        // against a payMoney of 8.00 shows the toast and returns before any
                        // presenter call.
                        if(ParkHelper.userManager().getUserinfo().getMoney() < commonResult.getPayMoney()){
                            ToastUtil.showMessage("余额不足, 请选择其他支付方式");
                            return;
                        }
                        if (ParkHelper.userManager().getUserinfo().getIsPayPassWord() == 1) {// 判断是否设置密码
                            // When password-free payment is on, the presenter charges the wallet
                            // directly and reports back through userPayMoneySuccess. Otherwise
                            // UserMoneyPayActivity collects the password, and its RESULT_OK is
                            // handled in onActivityResult.
                            if(ParkHelper.userManager().getUserinfo().getIsOnDefaultPay() == 1){// 判断是否免密
                                if(daifu){
                                    payPresenter.user_pay_money_replace(payID);
                                }else{
                                    payPresenter.user_pay_money(payID);
                                }
                            }else{
                                Intent intent = new Intent(mContext, UserMoneyPayActivity.class);
                                intent.putExtra("INTENT_PAY_ID", payID);
                                intent.putExtra("INTENT_PAY_MONEY", commonResult.getPayMoney());
                                intent.putExtra("INTENT_DAIFU", daifu);
                                startActivityForResult(intent, REQ_WALLET_PAY);
                            }
                        } else {// 没有支付密码, 跳转设置密码界面
                            // No payment is made on this branch. Nothing in onActivityResult
                            // handles REQ_SET_PASSWORD, so the pay button must be pressed again
                            // after the password is set.
                            CommonDialog.showYesOrNoDialog(mContext, "您还没有设置余额支付密码, 是否现在设置?", null, null,
                                    new CommonDialog.OnYesCallback() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(mContext, PayPasswordSetActivity.class);
                                            intent.putExtra("PASSWORD_TYPE", 0);// 设置密码标志
                                            startActivityForResult(intent, REQ_SET_PASSWORD);
                                        }
                                    }, null);
                        }
                        break;
                    case R.id.rb_wx:// 微信
                        // Completion for WeChat is not a presenter callback here but the
                        // BROADCAST_WX_PAY_SUCCESS broadcast registered in initData.
                        if(daifu){
                            payPresenter.signNumberWxReplace(payID);
                        }else{
                            payPresenter.signNumberWx(payID);
                        }
                        break;
                    case R.id.rb_zfb:// 支付宝
                        // Completion for Alipay arrives through zfbPaySuccess.
                        if(daifu){
                            payPresenter.signNumberZfbReplace(payID);
                        }else{
                            payPresenter.signNumberZfb(payID);
                        }
                        break;
                    default:
                        ToastUtil.showMessage("请选择一种支付方式");
                        break;
                }
                break;
        }
    }

    @Override
    public void hideProgressDialog() {
        // Called by PayPresenter around its requests; both methods delegate to the base class
        // dialog.
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    /**
     * 余额支付
     *
     * @param payID
     */
    @Override
    public void userPayMoneySuccess(String payID) {
        // The direct wallet path ends here without a toast; the payID argument is not used.
        turn();
    }

    /**
     * 支付宝支付
     */
    @Override
    public void zfbPaySuccess() {
        ToastUtil.showMessage("支付宝支付成功");
        turn();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Broadcasts without an action are ignored before logging.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
        if ("BROADCAST_WX_PAY_SUCCESS".equals(intent.getAction())) {// 微信支付成功广播接收
            ToastUtil.showMessage("微信支付成功");
            turn();
        }
    }

    /**
     * 跳转
     */
    private void turn(){
        // The result must be set before finish so the caller sees RESULT_OK. The
        // BROADCAST_PAY_SUCCESS broadcast is sent on every success path.
        setResult(RESULT_OK);
        sendBroadcast(new Intent("BROADCAST_PAY_SUCCESS")); // 发送支付成功广播
        // The rating screen opens only for the payer's own record. For example, daifu=true or a
        // blank recordID skips it and just finishes.
        if(!daifu && !StringUtils.isBlank(recordID)){// 不是代付并且记录ID不为空
            Intent intent = new Intent(mContext, AssessNewActivity.class);
            intent.putExtra("INTENT_RECORD_ID", recordID);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancel from the wallet screen, leaves the user here to
        // choose again.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case REQ_WALLET_PAY:
                    turn();
                    break;
            }
        }
    }

    /**
     * 支付类型
     */
    public enum TypeEnum{
        /**
         * Parking category passed in through INTENT_TYPE; initView uses it only to decide which
         * rows to hide.
         */
        LOT_APPOINT_CANCEL, LOT_PARK, SHARE_APPOINT_CANCEL, SHARE_PARK, GATE_PARK
    }
}
