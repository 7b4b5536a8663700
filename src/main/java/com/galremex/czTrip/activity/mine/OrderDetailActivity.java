/*
 * Shows one payment order, loaded by the pay ID from the launching Intent, and drives paying,
 * cancelling, coupon choice and review for it. ConsumeDetailPresenter answers each load through
 * setPayInfo, which renders amounts and status and then asks the presenter for the record of the
 * order's type. That answer arrives in one of the type callbacks, such as setLotParkInfo or
 * setRentInfo, which fills the detail container and installs the pay button handler. A pending
 * order with a pay deadline runs a one-minute timer whose ticks reach the main thread through
 * mHandler. Many paths end by reloading the order, so the screen is redrawn from server data.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.ChoosePay2Activity;
import com.galremex.czTrip.activity.park.ChoosePayActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Config;
import com.galremex.czTrip.model.M_Coupon;
import com.galremex.czTrip.model.M_GateLotPlate;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Pay;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.ConsumeDetailPresenter;
import com.galremex.czTrip.mvp.view.IConsumeDetailView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.OrderDetailType0View;
import com.galremex.czTrip.view.OrderDetailType1View;
import com.galremex.czTrip.view.OrderDetailType2View;
import com.galremex.czTrip.view.OrderDetailType34View;
import com.galremex.czTrip.view.OrderDetailType5View;
import com.galremex.czTrip.view.OrderDetailType7View;
import com.galremex.czTrip.view.OrderDetailType8View;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements IConsumeDetailView {

    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.iv_look_money_info)
    ImageView ivLookMoneyInfo;
    @BindView(R.id.tv_text_no)
    TextView tvTextNo;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    /**
     * Shown only for orders paid by someone else; initView hides it on every other redraw.
     */
    @BindView(R.id.rl_replace)
    RelativeLayout rlReplace;
    @BindView(R.id.tv_replace)
    TextView tvReplace;
    @BindView(R.id.tv_text_deal_time)
    TextView tvTextDealTime;
    @BindView(R.id.tv_deal_time)
    TextView tvDealTime;
    @BindView(R.id.rl_deal_time)
    RelativeLayout rlDealTime;
    /**
     * Each type callback empties and refills this container, so it holds only one detail view at a
     * time.
     */
    @BindView(R.id.ll_order_container)
    LinearLayout llOrderContainer;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_dj)
    RelativeLayout rlDj;
    @BindView(R.id.tv_dj)
    TextView tvDj;
    @BindView(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    /**
     * Holds the amount due. Every pay handler parses it back with Double.valueOf, so it must stay
     * a plain number. couponChanged and the coupon-picker result overwrite it.
     */
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_replace_type)
    TextView tvReplaceType;
    @BindView(R.id.rl_other_pay)
    RelativeLayout rlOtherPay;
    @BindView(R.id.tv_other_pay)
    TextView tvOtherPay;
    /**
     * Bottom bar holding the review, countdown and pay buttons; visible only in the pending and
     * review states.
     */
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rtv_assess)
    RoundTextView rtvAssess;
    /**
     * Countdown label for types 2, 3 and 8 while pending; initView and mHandler both rewrite it.
     */
    @BindView(R.id.rtv_left_min)
    RoundTextView rtvLeftMin;
    /**
     * Its click listener is replaced by whichever type callback ran last, so the pay flow always
     * matches the most recently loaded record.
     */
    @BindView(R.id.rtv_pay)
    RoundTextView rtvPay;

    /**
     * This screen reads INTENT_PAY_ID, INTENT_TITLE, INTENT_SHOW_GATE_DIALOG and INTENT_DAIFU from
     * its own Intent, and INTENT_SELECT_COUPON from the coupon picker's result. The other keys are
     * only written into Intents it starts.
     */
    public static final String INTENT_PAY_ID = "INTENT_PAY_ID";
    public static final String INTENT_TITLE = "INTENT_TITLE";
    public static final String INTENT_SELECT_COUPON = "INTENT_SELECT_COUPON";
    public static final String INTENT_AFTER_COUPON_MONEY = "INTENT_AFTER_COUPON_MONEY";
    public static final String INTENT_PAY = "INTENT_PAY";
    public static final String INTENT_TEXT_HINT_1 = "INTENT_TEXT_HINT_1";
    public static final String INTENT_TEXT_HINT_2 = "INTENT_TEXT_HINT_2";
    public static final String INTENT_COUPON_LIST = "INTENT_COUPON_LIST";
    public static final String INTENT_HAS_VALID_COUPON = "INTENT_HAS_VALID_COUPON";
    public static final String INTENT_SHOW_GATE_DIALOG = "INTENT_SHOW_GATE_DIALOG";
    public static final String INTENT_DAIFU = "INTENT_DAIFU";

    private Context mContext;
    private Activity mActivity;
    private ConsumeDetailPresenter consumeDetailPresenter;
    /**
     * Overwritten from the Intent in initData; getStringExtra gives null when the extra is absent,
     * and that value is then sent in every reload.
     */
    private String payID = "";

    /**
     * Request codes matched in onActivityResult. REQ_PAY covers every payment screen, REQ_ASSESS
     * the review screen and REQ_CHOOSE_COUPON the coupon picker.
     */
    private static final int REQ_PAY = 1;
    private static final int REQ_ASSESS = 2;
    private static final int REQ_CHOOSE_COUPON = 3;

    /**
     * Latest order from the presenter, stored in setPayInfo before initView runs. Click handlers,
     * type callbacks and mHandler dereference it, so they depend on at least one load having
     * completed.
     */
    private M_Pay m_pay;
    /**
     * Created by initView for a pending timed order; cancelled at the start of each redraw, by
     * mHandler at expiry, and in onDestroy.
     */
    private Timer mTimer = null;            // 计时器
    int iTime = 0;                          // 剩余支付时间（分钟）
    /**
     * Taken from the system config: the lease pay minutes for types 2 and 8, the appoint pay
     * minutes for type 3. It keeps its previous value for other types.
     */
    int iCancelMin = 0;                     // 可支付分钟数

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    public void init() {
        initData();
        initListener();
    }

    /**
     * Reads the launch extras, registers the two refresh broadcasts handled in handleReceiver, and
     * starts the first order load. The rest of the screen is built only when the presenter answers
     * through setPayInfo.
     */
    private void initData() {
        mContext = this;
        mActivity = this;
        // Both actions are routed to handleReceiver, and each one reloads the order.
        registerReceiver(new String[]{"BROADCAST_COUPON_USE", "BROADCAST_REFRESH_ORDER_DETAIL"});

        payID = getIntent().getStringExtra(INTENT_PAY_ID);
        // When true, a one-time notice about leaving the lot within 15 minutes is shown after the
        // load request is sent.
        showGateDialog = getIntent().getBooleanExtra(INTENT_SHOW_GATE_DIALOG, false);
        // True when this user pays for someone else. Coupon and other-pay rows are then hidden,
        // and gate parking payment first creates a replace-pay record.
        daifu = getIntent().getBooleanExtra(INTENT_DAIFU, false);

        String title = getIntent().getStringExtra(INTENT_TITLE);
        // Falls back to the default title when the extra is null or blank.
        lhTvTitle.setText(StringUtils.isBlank(title) ? "订单详情" : title);

        consumeDetailPresenter = new ConsumeDetailPresenter(this);
        // Asynchronous; the result arrives in setPayInfo, which renders everything else.
        consumeDetailPresenter.user_pay_info_1(payID);

        if (showGateDialog) {
            CommonDialog.showYesDialog(mContext, "请于15分钟之内驶离停车场，否则将重新开始计费", "", null);
        }
    }

    /**
     * Renders one order snapshot. It runs again on every reload, so each branch sets visibility
     * and text itself instead of relying on layout defaults. The old timer is cancelled first so
     * ticks from an earlier render stop. The first switch styles by show state; the second
     * requests the type record.
     */
    private void initView(final M_Pay m) {
        if (mTimer != null) {
            mTimer.cancel();
        }
        // 设置订单费用
        if (m.getCheapType() == 1) {
            // Cheap type 1 means a discount is already applied. The headline then shows the
            // original amount, and the coupon row below shows the deducted part.
            tvMoney.setText(Convert.getMoneyString(m.getOldMoney()));     // 优惠时订单费用为原费用
        } else {
            tvMoney.setText(Convert.getMoneyString(m.getPay()));
        }

        // The deposit row appears only for a positive deposit and is shown as a negative amount.
        if (m.getDepositMoney() > 0) {
            rlDj.setVisibility(View.VISIBLE);
            tvDj.setText("-" + Convert.getMoneyString(m.getDepositMoney()) + "元");
        } else {
            rlDj.setVisibility(View.GONE);
        }

        // 设置交易时间
        if(m.getShowState() == 3) {
            // A cancelled order (show state 3) shows its cancel time in place of the payment time.
            tvTextDealTime.setText("取消时间");
            tvDealTime.setText(m.getChanelTime());
        } else {
            tvTextDealTime.setText("交易时间");
            tvDealTime.setText(m.getPayTime());
        }

        tvOrderNum.setText(m.getPayID());

        // 设置代付信息
        if (m.getIsReplace() == 1) {
            tvReplaceType.setText("（代付成功）");
            rlReplace.setVisibility(View.VISIBLE);

            // The payer's login name is masked with Convert.getStarPhone. The display name is
            // appended in parentheses only when it is not blank.
            if (StringUtils.isBlank(m.getReplaceUserName())) {
                tvReplace.setText(Convert.getStarPhone(m.getReplaceUserLoginName()));
            } else {
                tvReplace.setText(Convert.getStarPhone(m.getReplaceUserLoginName()) + "(" + m.getReplaceUserName() + ")");
            }
        } else {
            tvReplaceType.setText("");
            rlReplace.setVisibility(View.GONE);
        }

        // Show states follow the inline labels. Each branch sets the state label and colour, the
        // bottom bar and the coupon and other-pay rows. A state outside 0 to 3 leaves those views
        // as the previous render left them.
        switch (m.getShowState()) {
            case 0: // 已完成
                llRight.setVisibility(View.GONE);
                tvState.setText("已完成");
                tvState.setTextColor(ColorUtil.getColor(R.color.theme_color));

                rlOtherPay.setVisibility(View.GONE);

                // Completed orders show the coupon row only when a discount was applied, with the
                // deducted amount.
                if (m.getCheapType() == 1) {
                    rlCoupon.setVisibility(View.VISIBLE);
                    tvCoupon.setText("-" + Convert.getMoneyString(m.getDeductibleMoney()) + "元");
                    // The drawables are cleared because an applied discount cannot be changed;
                    // onViewClicked also ignores coupon clicks unless cheap type is 0.
                    tvCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    rlCoupon.setVisibility(View.GONE);
                }

                // Hides any countdown left over from an earlier pending render of a lease or
                // shared-appointment order.
                if (m.getType() == 2 || m.getType() == 3) {
                    rtvLeftMin.setText("");
                    rtvLeftMin.setVisibility(View.GONE);
                }

                if (m.getIsReplace() == 1) {
                    tvPayType.setText("他人代付");
                } else {
                    // Auto-pay orders get a suffix after the pay type name.
                    tvPayType.setText(m.getIsDefaultPay() == 0 ? m.getPayTypeName() : m.getPayTypeName() + "(自动缴款)");
                }

                llBottom.setVisibility(View.GONE);
                break;
            case 1: // 待支付
                // While pending, the state label acts as the caption for the order total.
                tvState.setText("订单总额");
                tvState.setTextColor(ColorUtil.getColor(R.color.font_black_1d));

                llBottom.setVisibility(View.VISIBLE);
                llPay.setVisibility(View.VISIBLE);

                // Starts at the full amount due. couponChanged or the coupon-picker result may
                // lower it before the user pays.
                tvPayMoney.setText(Convert.getMoneyString(m.getPay()));

                // Orders paid for someone else get neither coupons nor the other-pay option.
                if (daifu) {
                    rlCoupon.setVisibility(View.GONE);
                    rlOtherPay.setVisibility(View.GONE);
                } else {
                    rlCoupon.setVisibility(View.VISIBLE);
                    rlOtherPay.setVisibility(View.VISIBLE);
                }

                rtvAssess.setVisibility(View.GONE);

                // Cleared because no pay type exists until the order is paid.
                tvPayType.setText("");

                if (m.getCheapType() == 1) {
                    tvCoupon.setText("-" + Convert.getMoneyString(m.getDeductibleMoney()) + "元");
                    tvCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // Coupons are fetched only when no discount is applied yet and the user is not
                // paying for someone else. The list arrives in setCouponInfo.
                if (m.getCheapType() == 0 && !daifu) {
                    consumeDetailPresenter.user_card_usefull_list(ParkHelper.userManager().getUserID(), payID);
                }

                // Types 2, 3 and 8 have a pay deadline, so only they get the cancel action and the
                // countdown.
                if (m.getType() == 2 || m.getType() == 3 || m.getType() == 8) {
                    llRight.setVisibility(View.VISIBLE);
                    tvRight.setText("取消");
                    tvRight.setTextColor(ColorUtil.getColor(R.color.font_black_1d));
                } else {
                    llRight.setVisibility(View.GONE);
                }

                if (m.getType() == 2 || m.getType() == 3 || m.getType() == 8) {
                    rtvLeftMin.setVisibility(View.VISIBLE);

                    // Stored in a field because mHandler recomputes the remaining minutes from it
                    // on every tick.
                    payAddDatetime = m.getPayAddDatetime();
                    if (m.getType() == 2 || m.getType() == 8) {
                        iCancelMin = ParkHelper.appManager().getSystemConfig().getLeasePayMin();
                    } else if (m.getType() == 3) {
                        iCancelMin = ParkHelper.appManager().getSystemConfig().getAppointPayMin();
                    }

                    // A result of zero or less means the pay window has passed. The order is then
                    // cancelled at once and no timer is started.
                    iTime = DateTimeUtil.strLeftTime(payAddDatetime, iCancelMin);
                    if (iTime > 0) {        // 仍可支付时
                        rtvLeftMin.setText("剩余支付时间: " + iTime + "分");

                        mTimer = new Timer();
                        // Fires immediately and then every 60000 ms on the Timer's own thread.
                        // Views may be touched only on the main thread, so the task just posts a
                        // message to mHandler.
                        mTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        }, 0, 60000);
                    } else {                // 订单取消
                        // Type 8 uses the gate-lease delete call and the other timed types use the
                        // generic pay cancel. The timer expiry path in mHandler makes the same
                        // choice.
                        if (m.getType() == 8) {
                            consumeDetailPresenter.user_gate_lease_del(payID);
                        } else {
                            consumeDetailPresenter.user_pay_cancel(payID);
                        }

                        rtvLeftMin.setVisibility(View.GONE);
                        rtvLeftMin.setText("");
                        llRight.setVisibility(View.GONE);
                    }
                } else {
                    rtvLeftMin.setVisibility(View.GONE);
                    rtvLeftMin.setText("");
                    llRight.setVisibility(View.GONE);
                }

                // The listener is attached even when the cancel action is hidden. It asks for
                // confirmation and then sends the same type-specific cancel as the expiry path.
                llRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonDialog.showYesOrNoDialog(mContext, "确认取消订单？", "", "", new CommonDialog.OnYesCallback() {
                            @Override
                            public void onYesClick() {
                                if (m.getType() == 8) {
                                    consumeDetailPresenter.user_gate_lease_del(payID);
                                } else {
                                    consumeDetailPresenter.user_pay_cancel(payID);
                                }
                            }
                        }, null);
                    }
                });
                break;
            case 2: // 待评价
                llRight.setVisibility(View.GONE);
                tvState.setText("待评价");
                // The review state keeps the bottom bar but hides the pay area, leaving only the
                // review button.
                tvState.setTextColor(ColorUtil.getColor(R.color.theme_orange));

                rlOtherPay.setVisibility(View.GONE);

                if (m.getCheapType() == 1) {
                    rlCoupon.setVisibility(View.VISIBLE);
                    tvCoupon.setText("-" + Convert.getMoneyString(m.getDeductibleMoney()) + "元");
                    tvCoupon.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    rlCoupon.setVisibility(View.GONE);
                }

                llBottom.setVisibility(View.VISIBLE);
                llPay.setVisibility(View.GONE);

                // Only types 0, 2 and 5 offer a review.
                if (m.getType() == 0 || m.getType() == 2 || m.getType() == 5) {
                    rtvAssess.setVisibility(View.VISIBLE);
                } else {
                    rtvAssess.setVisibility(View.GONE);
                }

                if (m.getIsReplace() == 1) {
                    tvPayType.setText("他人代付");
                } else {
                    tvPayType.setText(m.getIsDefaultPay() == 0 ? m.getPayTypeName() : m.getPayTypeName() + "(自动缴款)");
                }

                rtvAssess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mActivity, AssessNewActivity.class);
                        // Reads m_pay when clicked rather than the captured m, so the latest
                        // loaded order's record and lease IDs are sent.
                        i.putExtra("INTENT_RECORD_ID", m_pay.getRecordID());
                        i.putExtra("INTENT_LEASE_USER_ID", m_pay.getLeaseUserID());
                        startActivityForResult(i, REQ_ASSESS);
                    }
                });

                // Hides a countdown left from an earlier pending render.
                if (m.getType() == 2 || m.getType() == 3) {
                    rtvLeftMin.setText("");
                    rtvLeftMin.setVisibility(View.GONE);
                }
                break;
            case 3: // 已取消
                llRight.setVisibility(View.GONE);
                tvState.setText("已取消");
                // Cancelled orders hide the pay type, coupon, other-pay and bottom rows.
                tvState.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
                tvPayType.setText("");
                rlOtherPay.setVisibility(View.GONE);
                rlCoupon.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);

                if (m.getType() == 2 || m.getType() == 3 || m.getType() == 8) {
                    rtvLeftMin.setText("");
                    rtvLeftMin.setVisibility(View.GONE);
                }

                // Cancelled type 8 orders hide the time row entirely, while other types keep it
                // with the cancel time set above.
                if (m.getType() == 8) {
                    rlDealTime.setVisibility(View.GONE);
                } else {
                    rlDealTime.setVisibility(View.VISIBLE);
                }

                break;
        }

        // Second dispatch, on order type: requests the matching detail record, which returns
        // through one of the type callbacks below. A type without a case requests nothing, so the
        // container keeps its old content.
        switch (m.getType()) {
            case 0: // 0:停车
                consumeDetailPresenter.user_lock_recode_info(m.getRecordID());
                break;
            case 1: // 1:预约
                consumeDetailPresenter.user_appointment_info(m.getAppointmentID());
                break;
            case 2: // 2:租赁
                consumeDetailPresenter.user_lease_info(m.getLeaseUserID());
                break;
            case 3: // 3:共享预约
                consumeDetailPresenter.share_appointment_info(m.getAppointmentID());
                break;
            case 4: // 4:共享预约退订
                consumeDetailPresenter.share_appointment_info(m.getAppointmentID());
                // Type 4 replaces the headline with the appointment money, and type 5 with the
                // record money, both formatted by getMoneyString2.
                tvMoney.setText(Convert.getMoneyString2(m.getAppointMoney()));
                break;
            case 5: // 5:共享
                consumeDetailPresenter.share_lock_recode_info(m.getRecordID());
                tvMoney.setText(Convert.getMoneyString2(m.getRecordMoney()));
                break;
            case 7: // 7:临停缴费
                consumeDetailPresenter.user_gate_record_info(m.getGateRecordID());
                break;
            case 8: // 8:车位租赁
                consumeDetailPresenter.user_gate_lease_info(m.getGateLotPlateID());
                break;
        }
    }

    /**
     * Handles the timer's minute messages on the thread that created it, which is the main thread
     * because the activity's fields are initialised there. It refreshes the countdown or, at zero,
     * stops the timer and cancels the order. It reads payAddDatetime, iCancelMin and m_pay, which
     * initView sets first.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            iTime = DateTimeUtil.strLeftTime(payAddDatetime, iCancelMin);
            if (iTime <= 0) {
                rtvLeftMin.setText("");
                rtvLeftMin.setVisibility(View.GONE);
                // Cancelling the timer stops further ticks, so this cancel request is sent only
                // once per timer.
                mTimer.cancel();

                if (m_pay.getType() == 8) {
                    consumeDetailPresenter.user_gate_lease_del(payID);
                } else {
                    consumeDetailPresenter.user_pay_cancel(payID);
                }
            } else {
                rtvLeftMin.setText("剩余支付时间: " + iTime + "分");
            }

            super.handleMessage(msg);
        }
    };

    private void initListener() {

    }

    /**
     * ButterKnife routes clicks on these three view IDs here.
     */
    @OnClick({R.id.ll_back, R.id.rl_coupon, R.id.rl_other_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.rl_coupon:
                // Coupons can be chosen only while no discount is applied. With valid coupons the
                // picker receives the list and the current choice and returns to onActivityResult.
                // Otherwise it opens with no result expected.
                if (m_pay.getCheapType() == 0) {
                    if (hasValidCoupon) {
                        Intent i = new Intent(this, ChooseCouponActivity.class);
                        i.putExtra(INTENT_COUPON_LIST, (Serializable) couponList);
                        i.putExtra(INTENT_SELECT_COUPON, selectCoupon);
                        i.putExtra(INTENT_HAS_VALID_COUPON, true);
                        startActivityForResult(i, REQ_CHOOSE_COUPON);
                    } else {
                        Intent i = new Intent(this, ChooseCouponActivity.class);
                        i.putExtra(INTENT_HAS_VALID_COUPON, false);
                        startActivity(i);
                    }
                }
                break;
            case R.id.rl_other_pay:
                // Passes the order, the coupon outcome and both hint strings to
                // ReplacePayActivity. The coupon and the reduced amount are added only while a
                // coupon is selected. The hints are null until a type callback has set them.
                Intent i = new Intent(this, ReplacePayActivity.class);
                if (selectCoupon != null) {
                    i.putExtra(INTENT_SELECT_COUPON, selectCoupon);
                    i.putExtra(INTENT_AFTER_COUPON_MONEY, moneyAfterCoupon);
                }
                i.putExtra(INTENT_PAY, m_pay);
                i.putExtra(INTENT_TEXT_HINT_1, textHint1);
                i.putExtra(INTENT_TEXT_HINT_2, textHint2);

                startActivity(i);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK on every back press, including the back button above, so the calling
        // screen can refresh.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void hideProgressDialog() {
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    /**
     * Presenter callback for each order load. m_pay is stored before initView because the
     * listeners, type callbacks and mHandler read the field rather than the parameter.
     */
    @Override
    public void setPayInfo(M_Pay payInfo) {
        m_pay = payInfo;
        initView(payInfo);
    }

    String payAddDatetime;// 订单添加时间

    boolean showGateDialog;
    boolean daifu;      // 代付订单

    /**
     * 0:停车
     */
    @Override
    public void setLotParkInfo(final M_Record recordInfo) {
        // Type 0 detail: shows the parking record, builds the hints for other-pay and installs the
        // pay handler. The handler first redeems a selected coupon through USER_PAY_CARD_USE. It
        // then goes to review when the coupon covered everything, or otherwise to
        // ChoosePayActivity for the rest. With no coupon it goes straight to ChoosePayActivity.
        llOrderContainer.removeAllViews();
        OrderDetailType0View orderDetailType0View = new OrderDetailType0View(mActivity);
        orderDetailType0View.fillView("", llOrderContainer);
        orderDetailType0View.setData(recordInfo);

        textHint1 = recordInfo.getLockAddress();
        // The duration comes from the record's getEuration value formatted by
        // DateTimeUtil.getTimeLong.
        textHint2 = "时长为" + DateTimeUtil.getTimeLong(recordInfo.getEuration() + "") + "的停车待支付单。";

        rtvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on each click from the record captured for this render, so duration values
                // never leak between orders.
                final CommonResult res = new CommonResult();
                res.setAppointMin(recordInfo.getAppointMin());
                res.setRecordMin(recordInfo.getEuration() + "");

                // Parsed from the label rather than recomputed, so it already reflects any coupon
                // deduction; a label reading 15.00 gives 15.0.
                final double payMoney = Double.valueOf(tvPayMoney.getText().toString());
                if (selectCoupon != null) {
                    StringRequest request = new StringRequest(Urls.USER_PAY_CARD_USE, RequestMethod.POST);
                    request.add("payID", m_pay.getPayID());
                    request.add("cardID", selectCoupon.getCardID());

                    SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                            if (result.getStatus() == 1) {
                                // After a successful redemption the order is reloaded and the
                                // selection cleared, so a later click does not send the same card
                                // again.
                                consumeDetailPresenter.user_pay_info_1(payID);
                                selectCoupon = null;
                                // moneyAfterCoupon is 0 when a fixed-amount coupon is at least the
                                // order amount. It is checked only here, where a coupon was
                                // selected.
                                if (moneyAfterCoupon == 0) { // 全部用卡支付
                                    ToastUtil.showMessage("欢迎您的使用, 请给个好评");
                                    Intent intent = new Intent(mActivity, AssessNewActivity.class);
                                    intent.putExtra("INTENT_RECORD_ID", m_pay.getRecordID());
                                    intent.putExtra("INTENT_LEASE_USER_ID", m_pay.getLeaseUserID());
                                    startActivityForResult(intent, REQ_ASSESS);
                                } else {
                                    res.setMoney(payMoney);
                                    res.setPayMoney(payMoney);
                                    // Sends the remaining amount as both money and pay money,
                                    // together with the record ID, under the LOT_PARK type. The
                                    // result returns to onActivityResult as REQ_PAY.
                                    Intent i = new Intent(mContext, ChoosePayActivity.class);
                                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                                    i.putExtra("INTENT_RECORD_ID", recordInfo.getRecordID());
                                    i.putExtra("INTENT_RESULT", res);
                                    i.putExtra("INTENT_TYPE", ChoosePayActivity.TypeEnum.LOT_PARK);
                                    startActivityForResult(i, REQ_PAY);
                                }
                            } else {
                                // A status other than 1 shows the server's info message and leaves
                                // the coupon selected.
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
                } else {
                    res.setMoney(payMoney);
                    res.setPayMoney(payMoney);
                    Intent i = new Intent(mContext, ChoosePayActivity.class);
                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                    i.putExtra("INTENT_RECORD_ID", recordInfo.getRecordID());
                    i.putExtra("INTENT_RESULT", res);
                    i.putExtra("INTENT_TYPE", ChoosePayActivity.TypeEnum.LOT_PARK);
                    startActivityForResult(i, REQ_PAY);
                }
            }
        });
    }

    /**
     * 1:预约
     */
    @Override
    public void setAppointInfo(final M_Appointment appointInfo) {
        // Type 1 detail, with the same coupon-then-pay flow as type 0. A fully covered coupon only
        // shows a toast. The remainder goes to ChoosePayActivity as LOT_APPOINT_CANCEL, with
        // appointment minutes but no record ID.
        llOrderContainer.removeAllViews();
        OrderDetailType1View orderDetailType1View = new OrderDetailType1View(mActivity);
        orderDetailType1View.fillView("", llOrderContainer);
        orderDetailType1View.setData(appointInfo);

        textHint1 = appointInfo.getLockAddress() + appointInfo.getLockCode();
        // Hint one joins the lock address and code; hint two describes the appointment duration.
        textHint2 = "时长为" + DateTimeUtil.getTimeLong(appointInfo.getAppointMin() + "") + "预约超时待支付单";

        rtvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CommonResult res = new CommonResult();
                res.setAppointMin(appointInfo.getAppointMin());

                final double payMoney = Double.valueOf(tvPayMoney.getText().toString());
                if (selectCoupon != null) {
                    StringRequest request = new StringRequest(Urls.USER_PAY_CARD_USE, RequestMethod.POST);
                    request.add("payID", m_pay.getPayID());
                    request.add("cardID", selectCoupon.getCardID());

                    SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                            if (result.getStatus() == 1) {
                                consumeDetailPresenter.user_pay_info_1(payID);
                                selectCoupon = null;
                                if (moneyAfterCoupon == 0) { // 全部用卡支付
                                    ToastUtil.showMessage("支付成功");
                                } else {
                                    res.setMoney(payMoney);
                                    res.setPayMoney(payMoney);
                                    Intent i = new Intent(mContext, ChoosePayActivity.class);
                                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                                    i.putExtra("INTENT_RESULT", res);
                                    i.putExtra("INTENT_TYPE", ChoosePayActivity.TypeEnum.LOT_APPOINT_CANCEL);
                                    startActivityForResult(i, REQ_PAY);
                                }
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
                } else {
                    res.setMoney(payMoney);
                    res.setPayMoney(payMoney);
                    Intent i = new Intent(mContext, ChoosePayActivity.class);
                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                    i.putExtra("INTENT_RESULT", res);
                    i.putExtra("INTENT_TYPE", ChoosePayActivity.TypeEnum.LOT_APPOINT_CANCEL);
                    startActivityForResult(i, REQ_PAY);
                }
            }
        });
    }

    /**
     * 2:租赁
     */
    @Override
    public void setRentInfo(M_Lock lockInfo) {
        // Type 2 detail. It first overwrites the time and pay type set by initView with the
        // lease's cancel time and pay type. Payment goes to ChoosePay2Activity as RENT_LOCK with
        // the parsed amount. A fully covered coupon shows a success dialog whose confirm opens
        // MyLockActivity on index 1 and closes this screen.
        tvDealTime.setText(lockInfo.getCancelTime());

        if (m_pay.getIsReplace() == 1) {
            tvPayType.setText("他人代付");
        } else {
            tvPayType.setText(m_pay.getIsDefaultPay() == 0 ? lockInfo.getPayType() : lockInfo.getPayType() + "(自动缴款)");
        }

        llOrderContainer.removeAllViews();
        OrderDetailType2View orderDetailType2View = new OrderDetailType2View(mActivity);
        orderDetailType2View.fillView("", llOrderContainer);
        orderDetailType2View.setData(lockInfo);

        textHint1 = lockInfo.getLotAddress();
        // The rental period text comes from Convert.getRentDate over the lease begin and end
        // dates.
        textHint2 = "时间为" + Convert.getRentDate(lockInfo.getBeginDate(), lockInfo.getEndDate()) + "车位租赁待支付单";

        rtvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final double payMoney = Double.valueOf(tvPayMoney.getText().toString());
                if (selectCoupon != null) {
                    StringRequest request = new StringRequest(Urls.USER_PAY_CARD_USE, RequestMethod.POST);
                    request.add("payID", m_pay.getPayID());
                    request.add("cardID", selectCoupon.getCardID());

                    SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                            if (result.getStatus() == 1) {
                                consumeDetailPresenter.user_pay_info_1(payID);
                                selectCoupon = null;
                                if (moneyAfterCoupon == 0) { // 全部用卡支付
                                    CommonDialog.showTitleDialog(mContext, "支付成功",
                                            "将于1个工作日内为您审核订单信息，审核通过后订单立即生效。",
                                            null, new CommonDialog.OnYesCallback() {
                                                @Override
                                                public void onYesClick() {
                                                    Intent intent = new Intent(mContext, MyLockActivity.class);
                                                    intent.putExtra("INTENT_INDEX", 1);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                } else {
                                    Intent i = new Intent(mContext, ChoosePay2Activity.class);
                                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                                    i.putExtra("INTENT_PAY_MONEY", payMoney);
                                    i.putExtra("INTENT_TYPE", ChoosePay2Activity.PayEnum.RENT_LOCK);

                                    startActivityForResult(i, REQ_PAY);
                                }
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
                } else {
                    Intent i = new Intent(mContext, ChoosePay2Activity.class);
                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                    i.putExtra("INTENT_PAY_MONEY", payMoney);
                    i.putExtra("INTENT_TYPE", ChoosePay2Activity.PayEnum.RENT_LOCK);

                    startActivityForResult(i, REQ_PAY);
                }
            }
        });
    }

    /**
     * 3:共享预约
     * 4:共享预约退订
     */
    @Override
    public void setShareAppointInfo(final M_Appointment appointInfo) {
        // Types 3 and 4 share one detail view, which is told the type. Coupons and other-pay are
        // hidden for both, matching setCouponInfo, which never selects a coupon for them. Type 3
        // checks the server time before paying. Type 4 pays the recorded out money.
        llOrderContainer.removeAllViews();
        OrderDetailType34View orderDetailType34View = new OrderDetailType34View(mActivity);
        orderDetailType34View.fillView("", llOrderContainer);
        orderDetailType34View.setData(appointInfo, m_pay.getType());

        rlCoupon.setVisibility(View.GONE);
        rlOtherPay.setVisibility(View.GONE);

        switch (m_pay.getType()) {
            case 3:
                rtvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        common_now_time(appointInfo);
                    }
                });
                break;
            case 4:
                rtvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final CommonResult res = new CommonResult();
                        res.setAppointMin(appointInfo.getAppointMin());
                        res.setRecordMin(appointInfo.getRecordMin());
                        // The amount comes from the record's out money, not from the pay label,
                        // because no coupon applies to this type.
                        res.setMoney(appointInfo.getOutMoney());
                        res.setPayMoney(appointInfo.getOutMoney());

                        res.setAppointmentMoney(appointInfo.getAppointMoney());

                        Intent i = new Intent(mContext, ChoosePayActivity.class);
                        i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                        i.putExtra("INTENT_RESULT", res);
                        i.putExtra("INTENT_TYPE", ChoosePayActivity.TypeEnum.SHARE_APPOINT_CANCEL);
                        startActivityForResult(i, REQ_PAY);
                    }
                });
                break;
        }
    }

    /**
     * 5:共享解锁
     */
    @Override
    public void setShareParkInfo(final M_Record recordInfo) {
        // Type 5 detail: shows the shared parking record, an optional fee-breakdown icon and a pay
        // handler that follows the type 0 coupon flow. The remainder goes to ChoosePayActivity as
        // SHARE_PARK, with the record's minutes and appointment money.
        llOrderContainer.removeAllViews();
        OrderDetailType5View orderDetailType5View = new OrderDetailType5View(mActivity);
        orderDetailType5View.fillView("", llOrderContainer);
        orderDetailType5View.setData(recordInfo);

        // The breakdown icon appears only when the out-minutes value is not blank and parses above
        // 0.
        if (!StringUtils.isBlank(recordInfo.getOutMin()) && Double.valueOf(recordInfo.getOutMin()) > 0) {
            ivLookMoneyInfo.setVisibility(View.VISIBLE);

            ivLookMoneyInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_record_money_info();
                }
            });
        }

        textHint1 = recordInfo.getAddress() + recordInfo.getCode();
        // Total minutes is record plus appointment minutes, truncated to int; 30.5 and 15 give 45.
        textHint2 = "时长为" + DateTimeUtil.parkTimeInfo((int) (Double.valueOf(recordInfo.getRecordMin()) + Double.valueOf(recordInfo.getAppointMin()))) + "的停车待支付单";

        rtvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final double payMoney = Double.valueOf(tvPayMoney.getText().toString());
                final CommonResult res = new CommonResult();
                res.setAppointMin(recordInfo.getAppointMin());
                res.setRecordMin(recordInfo.getRecordMin());
                res.setAppointmentMoney(recordInfo.getAppointMoney());
                res.setOutMin(recordInfo.getOutMin());

                if (selectCoupon != null) {
                    StringRequest request = new StringRequest(Urls.USER_PAY_CARD_USE, RequestMethod.POST);
                    request.add("payID", m_pay.getPayID());
                    request.add("cardID", selectCoupon.getCardID());

                    SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                            if (result.getStatus() == 1) {
                                consumeDetailPresenter.user_pay_info_1(payID);
                                selectCoupon = null;
                                if (moneyAfterCoupon == 0) { // 全部用卡支付
                                    ToastUtil.showMessage("欢迎您的使用, 请给个好评");
                                    Intent intent = new Intent(mActivity, AssessNewActivity.class);
                                    intent.putExtra("INTENT_RECORD_ID", m_pay.getRecordID());
                                    intent.putExtra("INTENT_LEASE_USER_ID", m_pay.getLeaseUserID());
                                    startActivityForResult(intent, REQ_ASSESS);
                                } else {
                                    res.setMoney(payMoney);
                                    res.setPayMoney(payMoney);
                                    Intent i = new Intent(mContext, ChoosePayActivity.class);
                                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());

                                    i.putExtra("INTENT_RESULT", res);
                                    i.putExtra("INTENT_RECORD_ID", m_pay.getRecordID());
                                    i.putExtra("INTENT_TYPE", ChoosePayActivity.TypeEnum.SHARE_PARK);
                                    startActivityForResult(i, REQ_PAY);
                                }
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
                } else {
                    res.setMoney(payMoney);
                    res.setPayMoney(payMoney);
                    Intent i = new Intent(mContext, ChoosePayActivity.class);
                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());

                    i.putExtra("INTENT_RESULT", res);
                    i.putExtra("INTENT_RECORD_ID", m_pay.getRecordID());
                    i.putExtra("INTENT_TYPE", ChoosePayActivity.TypeEnum.SHARE_PARK);
                    startActivityForResult(i, REQ_PAY);
                }
            }
        });
    }


    /**
     * 7:临停缴费
     */
    @Override
    public void setGateRecordInfo(final M_Record gateRecordInfo) {
        // Type 7 detail. With no coupon and a payment for someone else, it first calls
        // USER_PAY_REPLACE_ADD to create a replace-pay record for this user, then pays that record
        // instead of the order. The daifu flag is forwarded to ChoosePayActivity on every path.
        llOrderContainer.removeAllViews();
        OrderDetailType7View orderDetailType7View = new OrderDetailType7View(mActivity);
        orderDetailType7View.fillView("", llOrderContainer);
        orderDetailType7View.setData(gateRecordInfo);

        textHint1 = gateRecordInfo.getLotAddress();
        textHint2 = "时长为" + DateTimeUtil.getTimeLong(gateRecordInfo.getMinutes() + "") + "的停车待支付单";

        rtvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final double payMoney = Double.valueOf(tvPayMoney.getText().toString());
                final CommonResult res = new CommonResult();
                res.setRecordMin(gateRecordInfo.getMinutes() + "");

                if (selectCoupon != null) {
                    StringRequest request = new StringRequest(Urls.USER_PAY_CARD_USE, RequestMethod.POST);
                    request.add("payID", m_pay.getPayID());
                    request.add("cardID", selectCoupon.getCardID());

                    SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                            if (result.getStatus() == 1) {
                                consumeDetailPresenter.user_pay_info_1(payID);
                                selectCoupon = null;
                                if (moneyAfterCoupon == 0) { // 全部用卡支付
                                    ToastUtil.showMessage("支付成功");
                                } else {
                                    res.setMoney(payMoney);
                                    res.setPayMoney(payMoney);
                                    Intent i = new Intent(mContext, ChoosePayActivity.class);
                                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                                    i.putExtra("INTENT_RESULT", res);
                                    i.putExtra("INTENT_TYPE", ChoosePayActivity.TypeEnum.GATE_PARK);
                                    i.putExtra("INTENT_DAIFU", daifu);
                                    startActivityForResult(i, REQ_PAY);
                                }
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
                } else {
                    res.setMoney(payMoney);
                    res.setPayMoney(payMoney);
                    if (daifu) { // 离场缴费代付
                        // Registers the current user as payer for this order before payment.
                        StringRequest request 	= new StringRequest(Urls.USER_PAY_REPLACE_ADD, RequestMethod.POST);
                        request.add("payID", payID);
                        request.add("replaceUserID", ParkHelper.userManager().getUserID());

                        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
                            @Override
                            public void onSucceed(int what, Response<String> response) {
                                super.onSucceed(what, response);
                                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                                if (result.getStatus() == 1) {
                                    Intent i = new Intent(mContext, ChoosePayActivity.class);
                                    // ChoosePayActivity pays the returned replace-pay ID, not
                                    // payID.
                                    i.putExtra("INTENT_PAY_ID", result.getPayReplaceID());
                                    i.putExtra("INTENT_RESULT", res);
                                    i.putExtra("INTENT_TYPE", ChoosePayActivity.TypeEnum.GATE_PARK);
                                    i.putExtra("INTENT_DAIFU", daifu);
                                    startActivityForResult(i, REQ_PAY);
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
                    } else {
                        Intent i = new Intent(mContext, ChoosePayActivity.class);
                        i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                        i.putExtra("INTENT_RESULT", res);
                        i.putExtra("INTENT_TYPE", ChoosePayActivity.TypeEnum.GATE_PARK);
                        i.putExtra("INTENT_DAIFU", daifu);
                        startActivityForResult(i, REQ_PAY);
                    }
                }
            }
        });
    }

    /**
     * 8:车位租赁
     */
    @Override
    public void setGateLotPlateInfo(M_GateLotPlate gateLotPlateInfo) {
        // Type 8 detail: shows the gate lot plate lease and pays through ChoosePay2Activity as
        // RENT_GATE. When a coupon covers everything it goes straight to MyLockActivity on index 1
        // and finishes, without the dialog type 2 shows.
        llOrderContainer.removeAllViews();
        OrderDetailType8View orderDetailTyp8View = new OrderDetailType8View(mActivity);
        orderDetailTyp8View.fillView("", llOrderContainer);
        orderDetailTyp8View.setData(gateLotPlateInfo);

        textHint1 = gateLotPlateInfo.getLotAddress();
        textHint2 = "时间为" + Convert.getRentDate(gateLotPlateInfo.getBeginDate(), gateLotPlateInfo.getEndDate()) + "的租赁待支付单";

        rtvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final double payMoney = Double.valueOf(tvPayMoney.getText().toString());
                if (selectCoupon != null) {
                    StringRequest request = new StringRequest(Urls.USER_PAY_CARD_USE, RequestMethod.POST);
                    request.add("payID", m_pay.getPayID());
                    request.add("cardID", selectCoupon.getCardID());

                    SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
                        @Override
                        public void onSucceed(int what, Response<String> response) {
                            super.onSucceed(what, response);
                            CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                            if (result.getStatus() == 1) {
                                consumeDetailPresenter.user_pay_info_1(payID);
                                selectCoupon = null;
                                if (moneyAfterCoupon == 0) { // 全部用卡支付
                                    Intent intent = new Intent(mContext, MyLockActivity.class);
                                    intent.putExtra("INTENT_INDEX", 1);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent i = new Intent(mContext, ChoosePay2Activity.class);
                                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                                    i.putExtra("INTENT_PAY_MONEY", payMoney);
                                    i.putExtra("INTENT_TYPE", ChoosePay2Activity.PayEnum.RENT_GATE);

                                    startActivityForResult(i, REQ_PAY);
                                }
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
                } else {
                    Intent i = new Intent(mContext, ChoosePay2Activity.class);
                    i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                    i.putExtra("INTENT_PAY_MONEY", payMoney);
                    i.putExtra("INTENT_TYPE", ChoosePay2Activity.PayEnum.RENT_GATE);

                    startActivityForResult(i, REQ_PAY);
                }
            }
        });
    }

    /**
     * Reloads the order so initView redraws it in its new state. It also hides the countdown and
     * cancel action at once, before the reload answers.
     */
    @Override
    public void userPayCancelSuccess() {
        consumeDetailPresenter.user_pay_info_1(payID);
        rtvLeftMin.setVisibility(View.GONE);
        llRight.setVisibility(View.GONE);
    }

    /**
     * Reloads so the screen reflects whatever state the server kept.
     */
    @Override
    public void userPayCancelFailed() {
        consumeDetailPresenter.user_pay_info_1(payID);
    }

    boolean hasValidCoupon = false; // 是否存在可用优惠券
    /**
     * Starts empty and is replaced by the presenter's list in setCouponInfo, then passed to the
     * picker.
     */
    List<M_Coupon> couponList = new ArrayList<>();
    M_Coupon selectCoupon; // 选择的优惠券
    /**
     * Written only by couponChanged. The pay handlers compare it to 0 only while a coupon is
     * selected.
     */
    double moneyAfterCoupon = 0; // 使用优惠券后的费用

    /**
     * Describe the order for ReplacePayActivity; each type callback sets them except for types 3
     * and 4.
     */
    String textHint1;
    String textHint2;

    /**
     * An empty list marks coupons as unavailable. Otherwise, except for types 3 and 4, the first
     * coupon is preselected and couponChanged recomputes the amount. For types 3 and 4 nothing is
     * stored, so coupons stay unavailable.
     */
    @Override
    public void setCouponInfo(List<M_Coupon> couponList) {
        if (couponList.isEmpty()) {
            tvCoupon.setText("暂无可用");
            hasValidCoupon = false;
        } else {
            if (m_pay.getType() != 3 && m_pay.getType() != 4) { // 非共享预约和共享预约退订时，默认选中第一张
                hasValidCoupon = true;
                selectCoupon = couponList.get(0);
                // couponChanged runs before the list is stored; it reads only selectCoupon and
                // m_pay.
                couponChanged();
                this.couponList = couponList;
            }
        }
    }

    /**
     * Acts only on RESULT_OK, so a payment or picker closed any other way changes nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_PAY:
                    // Tells list screens to refresh and reloads this order, then leaves according
                    // to type.
                    sendBroadcast(new Intent("BROADCAST_REFRESH_ORDER_LIST"));
                    consumeDetailPresenter.user_pay_info_1(payID);

                    // Types 0, 1, 3, 5 and 7 just close. Type 2 shows the success dialog before
                    // opening MyLockActivity. Type 8 opens MyLockActivity directly. Type 4 stays
                    // on this screen.
                    switch (m_pay.getType()) { // 0:停车 1:预约 2:租赁 3:共享预约 4:共享预约退订 5:共享解锁 7:临停缴费
                        case 0:
                        case 5:
                        case 1:
                        case 3:
                        case 7:
                            finish();
                            break;
                        case 2:
                            CommonDialog.showTitleDialog(mContext, "支付成功",
                                    "将于1个工作日内为您审核订单信息，审核通过后订单立即生效。", null,
                                    new CommonDialog.OnYesCallback() {
                                        @Override
                                        public void onYesClick() {
                                            Intent intent = new Intent(mContext, MyLockActivity.class);
                                            intent.putExtra("INTENT_INDEX", 1);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });
                            break;
                        case 8: // 车位租赁
                            Intent intent = new Intent(mContext, MyLockActivity.class);
                            intent.putExtra("INTENT_INDEX", 1);
                            startActivity(intent);
                            finish();
                            break;
                    }
                    break;
                case REQ_ASSESS:
                    sendBroadcast(new Intent("BROADCAST_REFRESH_ORDER_LIST"));
                    // A finished review refreshes the list and closes this screen.
                    finish();
                    break;
                case REQ_CHOOSE_COUPON:
                    // Resets the label to the full order pay, so the pay handlers parse the
                    // undiscounted amount, and brings the other-pay row back.
                    if (data == null) { // 不使用优惠券
                        selectCoupon = null;
                        tvCoupon.setText("不使用优惠券");
                        tvPayMoney.setText(Convert.getMoneyString(m_pay.getPay()));
                        rlOtherPay.setVisibility(View.VISIBLE);
                    } else { // 选中优惠券
                        // The picker's choice replaces the current one, and couponChanged
                        // recomputes the amount and labels.
                        selectCoupon = (M_Coupon) data.getSerializableExtra(INTENT_SELECT_COUPON);
                        couponChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Both broadcasts reload the order. A coupon-use broadcast also drops the current selection,
     * so the pay handlers skip USER_PAY_CARD_USE until a coupon is chosen again.
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        if ("BROADCAST_COUPON_USE".equals(intent.getAction())) {
            if (selectCoupon != null) {
                selectCoupon = null;
            }
            consumeDetailPresenter.user_pay_info_1(payID);
        }
        if ("BROADCAST_REFRESH_ORDER_DETAIL".equals(intent.getAction())) {
            consumeDetailPresenter.user_pay_info_1(payID);
        }
    }

    /**
     * 优惠券选择变化
     */
    private void couponChanged() {
        // Type 0 subtracts a fixed amount capped at the order pay: pay 20 with a 25 coupon gives
        // 0, hides other-pay and shows 20 off, while a 5 coupon leaves 15. Type 1 holds a discount
        // in tenths: 8 keeps 20 × 0.8 = 16 and shows 4 off. Other types change nothing.
        // selectCoupon must not be null.
        if (selectCoupon.getType() == 0) {
            double couponMoney = Double.parseDouble(selectCoupon.getTypeNum_money());
            if (couponMoney > m_pay.getPay()) { // 优惠券金额大于订单金额
                tvPayMoney.setText("0.00");
                moneyAfterCoupon = 0;
                rlOtherPay.setVisibility(View.GONE);
                tvCoupon.setText("-" + Convert.getMoneyString(m_pay.getPay()) + "元");
            } else {
                // An exactly equal coupon lands here too and leaves 0 due, but other-pay stays
                // visible.
                rlOtherPay.setVisibility(View.VISIBLE);
                moneyAfterCoupon = m_pay.getPay() - couponMoney;
                tvPayMoney.setText(Convert.getMoneyString(moneyAfterCoupon));
                tvCoupon.setText("-" + Convert.getMoneyString(couponMoney) + "元");

            }
        } else if (selectCoupon.getType() == 1) {
            double couponDiscount = Double.parseDouble(selectCoupon.getTypeNum_discount());
            rlOtherPay.setVisibility(View.VISIBLE);
            moneyAfterCoupon = m_pay.getPay() - m_pay.getPay() * (1 - couponDiscount * .1);
            tvCoupon.setText("-" + Convert.getMoneyString(m_pay.getPay() * (1 - .1 * couponDiscount)) + "元");
            tvPayMoney.setText(Convert.getMoneyString(moneyAfterCoupon));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the BindView fields and wires onViewClicked here, after super.onCreate
        // has run.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown thread and drops queued tick messages, so no tick runs against a
        // destroyed screen.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 查询共享停车费用明细并弹窗显示
     */
    private void share_record_money_info() {
        // Fetches the fee breakdown for m_pay's record and shows it in a money-info dialog. The
        // progress dialog is dismissed on success, on a server error and on network failure.
        showPd();

        StringRequest request = new StringRequest(Urls.SHARE_RECORD_MONEY_INFO, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("recordID", m_pay.getRecordID());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    CommonDialog.showMoneyInfoDialog(mContext, result, null);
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
     * Used by type 3 before paying: fetches the server time and compares its time of day with the
     * appointment end time, both parsed as HH:mm:ss, so any date part is ignored. If now is past
     * the end, the order is cancelled and a notice shown. Otherwise the full order pay goes to
     * ChoosePay2Activity as DING_JIN with the appointment ID.
     */
    private void common_now_time(final M_Appointment appointInfo) {
        StringRequest request = new StringRequest(Urls.COMMON_NOW_TIME, RequestMethod.POST);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                M_Config result = JsonUtil.jsonToObject(response.get(), M_Config.class);
                if (result.getStatus() == 1) {
                    SimpleDateFormat ft = new SimpleDateFormat("HH:mm:ss");
                    Date nowDate = null;
                    try {
                        // Keeps the text from index 11 on, which is the time part when the server
                        // sends a date-time with an 11-character date prefix.
                        nowDate = ft.parse(result.getNowTime().substring(11,result.getNowTime().length()));
                        Date endDate = ft.parse(appointInfo.getEndTime());
                        // Only a strictly later time cancels; a time equal to the end still allows
                        // payment.
                        int diff = nowDate.compareTo(endDate);
                        if (diff > 0) {
                            consumeDetailPresenter.user_pay_cancel(m_pay.getPayID());
                            CommonDialog.showYesDialog(mContext, "当前车位共享时间已结束，请预约其他车位", null, null);
                        } else {
                            Intent i = new Intent(mContext, ChoosePay2Activity.class);
                            i.putExtra("INTENT_PAY_ID", m_pay.getPayID());
                            i.putExtra("INTENT_APPOINTMENT_ID", m_pay.getAppointmentID());
                            i.putExtra("INTENT_PAY_MONEY", m_pay.getPay());
                            i.putExtra("INTENT_TYPE", ChoosePay2Activity.PayEnum.DING_JIN);

                            startActivityForResult(i, REQ_PAY);
                        }
                    } catch (ParseException e) {
                        // A parse failure is only printed; no dialog or navigation follows.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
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
                // Runs after both success and failure, so the progress dialog shown in onStart is
                // always closed.
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }
}
