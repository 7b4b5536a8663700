/*
 * Shows the running charge for a shared parking lock, either for a reservation (an appointment ID
 * in the intent) or for an ongoing parking record (a record ID). A background thread posts to a
 * main-thread handler once a minute. The handler asks the presenter for reservation or record
 * details, and their callbacks store the model and redraw the screen, which also requests lock
 * info for the hourly rate and tags. From a reservation the user can lower the lock, which creates
 * a record and reopens this screen with it, or cancel and settle. From a record the user raises
 * the lock, which adds a payment, and pay() then closes, pays from balance or opens the order
 * page, routed by the mode fixed in initView.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.AssessNewActivity;
import com.galremex.czTrip.activity.mine.OrderDetailActivity;
import com.galremex.czTrip.adapter.mine.StringTagAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.CountTimeSharingPresenter;
import com.galremex.czTrip.mvp.presenter.LockPresenter;
import com.galremex.czTrip.mvp.presenter.PayPresenter;
import com.galremex.czTrip.mvp.view.ICountTimeSharingView;
import com.galremex.czTrip.mvp.view.ILockView;
import com.galremex.czTrip.mvp.view.IPayView;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 停车计费(共享锁)
 */
public class CountTimeSharingLockActivity extends BaseActivity implements ICountTimeSharingView, IPayView, ILockView {

    /**
     * Set to this activity in initData and used as the context for presenters, intents and
     * dialogs, so it is null until init runs.
     */
    private Context mContext;

    /**
     * A non-blank value under this key puts the screen in reservation mode, and the refresh loop
     * then ignores the record ID.
     */
    public static final String INTENT_APPOINTMENT_ID = "INTENT_APPOINTMENT_ID";
    public static final String INTENT_RECORD_ID = "INTENT_RECORD_ID";

    @BindView(R.id.ll_right2)
    LinearLayout llRight2;
    @BindView(R.id.lh_tv_title2)
    TextView lhTvTitle2;
    @BindView(R.id.tv_park_money)
    TextView tvParkMoney;
    @BindView(R.id.tv_park_long_time)
    TextView tvParkLongTime;
    @BindView(R.id.tv_park_long_time_title)
    TextView tvParkLongTimeTitle;
    @BindView(R.id.tv_appointment_long_time)
    TextView tvAppointmentLongTime;
    @BindView(R.id.tv_appointment_long_time_title)
    TextView tvAppointmentLongTimeTitle;
    @BindView(R.id.ll_appointment_long_time)
    LinearLayout llAppointmentLongTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_share_time)
    TextView tvShareTime;
    @BindView(R.id.tv_appointment_start_time)
    TextView tvAppointmentStartTime;
    @BindView(R.id.ll_appointment_start_time)
    LinearLayout llAppointmentStartTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_park_tip)
    RelativeLayout llParkTip;
    @BindView(R.id.ll_outtime)
    LinearLayout llOuttime;
    @BindView(R.id.tv_outtime)
    TextView tvOuttime;
    @BindView(R.id.tv_hour_money)
    TextView tvHourMoney;
    @BindView(R.id.tfl)
    TagFlowLayout tfl;
    @BindView(R.id.ll_appointment_tip)
    LinearLayout llAppointmentTip;
    @BindView(R.id.ll_appointment_btn)
    LinearLayout llAppointmentBtn;
    @BindView(R.id.tv_stop)
    RoundTextView tvStop;
    /**
     * Holds the result most recently passed to pay().
     */
    private CommonResult commonResult;

    private CountTimeSharingPresenter countTimeSharingPresenter;
    private PayPresenter payPresenter;
    private LockPresenter lockPresenter;
    /**
     * Fixed once in initView and read after a settlement: CANCEL_APPOINT just closes, STOP_PARK
     * opens the assessment screen for recordID.
     */
    private SahreTypeEnum shareTypeEnum;


    /**
     * 预约ID
     */
    private String appointmentID;

    /**
     * 停放ID
     */
    private String recordID;

    /**
     * 预约信息
     */
    private M_Appointment appointmentInfo;

    /**
     * 停放信息
     */
    private M_Record recordInfo;

    public enum SahreTypeEnum {
        CANCEL_APPOINT,//取消预约
        STOP_PARK//结束停车
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the inflated layout, so views
        // touched before this call are still null.
        ButterKnife.bind(this);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_count_time_sharing_lock);
    }

    /**
     * The order matters: initView's mode check and net's polling both read the IDs and presenters
     * that initData sets.
     */
    @Override
    public void init() {
        initData();
        initView();
        net();
    }

    private void initData() {
        mContext = this;
        appointmentID = getIntent().getStringExtra(INTENT_APPOINTMENT_ID);
        recordID = getIntent().getStringExtra(INTENT_RECORD_ID);

        countTimeSharingPresenter = new CountTimeSharingPresenter(this);
        payPresenter = new PayPresenter(this, this);
        lockPresenter = new LockPresenter(this, mContext);

        // Stores false under this preference key on every entry to the screen; the key is not read
        // in this class.
        SPUtils.put(mContext, "SP_CAN_OPEN_PARK_DETAIL", false);
    }

    private void initView() {

        llRight2.setVisibility(View.GONE);
        llAppointmentTip.setVisibility(View.GONE);

        // The reservation-duration and start-time rows are shown in both modes.
        llAppointmentLongTime.setVisibility(View.VISIBLE);
        llAppointmentStartTime.setVisibility(View.VISIBLE);

        lhTvTitle2.setText("停车计费");

        // The mode depends only on the appointment ID. With one, the reservation buttons show and
        // the stop button and parking tip hide; without one, it is the reverse.
        if (!StringUtils.isBlank(appointmentID)) {
            shareTypeEnum = SahreTypeEnum.CANCEL_APPOINT;

            llAppointmentBtn.setVisibility(View.VISIBLE);

            tvStop.setVisibility(View.GONE);

            llParkTip.setVisibility(View.GONE);

        } else {
            shareTypeEnum = SahreTypeEnum.STOP_PARK;

            llAppointmentBtn.setVisibility(View.GONE);

            tvStop.setVisibility(View.VISIBLE);

            llParkTip.setVisibility(View.VISIBLE);
        }
    }

    private void net() {

        // Polling starts only if no refresh thread exists, so repeated calls never start a second
        // loop.
        if (mThreadRefresh == null) {
            waitRefresh();
        }
    }

    /**
     * Fills the screen from whichever model is set, checking the appointment first; if both are
     * null nothing changes. The money string is parsed with Double.valueOf and shown with two
     * decimals, for example "3.5" becomes "3.50", while a non-numeric string would throw
     * NumberFormatException.
     */
    private void updateView() {
        if (appointmentInfo != null) {
            tvParkMoney.setText(String.format("%.2f", Double.valueOf(appointmentInfo.getMoney())));
            tvAppointmentLongTime.setText(DateTimeUtil.getTimeLong(appointmentInfo.getAppointMin()));
            tvParkLongTime.setText(DateTimeUtil.getTimeLong(appointmentInfo.getRecordMin()));
            tvAddress.setText(appointmentInfo.getAddress());
            tvNum.setText(appointmentInfo.getCode());
            tvShareTime.setText(Convert.getShareTime(appointmentInfo.getBeginTime(), appointmentInfo.getEndTime()));
            tvAppointmentStartTime.setText(appointmentInfo.getCreateTime());
            tvContent.setText(appointmentInfo.getInfo());

            //获取共享锁信息
            countTimeSharingPresenter.common_share_lock_info(appointmentInfo.getLockID());

        } else if (recordInfo != null) {
            tvParkMoney.setText(String.format("%.2f", Double.valueOf(recordInfo.getMoney())));
            tvAppointmentLongTime.setText(DateTimeUtil.getTimeLong(recordInfo.getAppointMin()));
            // The record's minutes are turned into a string by concatenation before being
            // formatted as a duration.
            tvParkLongTime.setText(DateTimeUtil.getTimeLong("" + recordInfo.getRecordMin()));
            tvAddress.setText(recordInfo.getAddress());
            tvNum.setText(recordInfo.getCode());
            tvShareTime.setText(Convert.getShareTime(recordInfo.getBeginTime(), recordInfo.getEndTime()));
            tvAppointmentStartTime.setText(recordInfo.getCreateTime_appoint());
            tvContent.setText(recordInfo.getInfo());

            // The overtime row appears only when outMin is non-blank and parses to a positive
            // integer. For example "15" shows "15分钟" and turns the duration, its title and the
            // money red, while "0" leaves the layout as it is.
            if (!StringUtils.isBlank(recordInfo.getOutMin()) && Integer.valueOf(recordInfo.getOutMin()) > 0) {
                llOuttime.setVisibility(View.VISIBLE);
                tvOuttime.setText(recordInfo.getOutMin() + "分钟");

                tvParkLongTime.setTextColor(ColorUtil.getColor(R.color.theme_red));
                tvParkLongTimeTitle.setTextColor(ColorUtil.getColor(R.color.theme_red));
                tvParkMoney.setTextColor(ColorUtil.getColor(R.color.theme_red));
            }

            //获取共享锁信息
            countTimeSharingPresenter.common_share_lock_info(recordInfo.getLockID());

        }
    }

    /**
     * 每分钟刷新一次计费信息
     */
    private Thread mThreadRefresh = null;
    /**
     * Loop flag for the refresh thread: waitRefresh sets it to true and onDestroy clears it.
     */
    private boolean isWaitRefresht = false;
    private static final int WAIT_REFRESH = 1;
    /**
     * Created on the main thread, so handleMessage runs there. It ignores msg.what and uses the
     * appointment ID to choose between the reservation and record requests.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (!StringUtils.isBlank(appointmentID)) {
                //预约详情
                countTimeSharingPresenter.share_appointment_info(appointmentID);

            } else {
                //停车详情
                countTimeSharingPresenter.share_lock_recode_info(recordID);

            }

        }

    };

    /**
     * The first message goes out at once and later ones every 60 000 ms (1 * 60 * 1000). An
     * interrupt from onDestroy breaks the sleep; the catch only logs it, and the loop then sees
     * the cleared flag and ends.
     */
    private void waitRefresh() {
        isWaitRefresht = true;
        mThreadRefresh = new Thread() {
            public void run() {
                while (isWaitRefresht) {
                    try {
                        mHandler.sendEmptyMessage(WAIT_REFRESH);
                        sleep(1 * 60 * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        mThreadRefresh.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before the interrupt, so the loop stops after the interrupted sleep
        // instead of sending again.
        isWaitRefresht = false;
        if (mThreadRefresh != null) {
            mThreadRefresh.interrupt();
            mThreadRefresh = null;
        }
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
     * Reservation-details callback. If the status differs from the fixed value, it broadcasts
     * "BROADCAST_SHARE_AUTO_CANCEL" and finishes; updateView still runs on the finishing activity.
     */
    @Override
    public void setAppointInfo(M_Appointment appointInfo) {
        appointmentInfo = appointInfo;

        if (!"E7B33D82-7A5A-41C1-A2A5-C0952BEB5B02".equals(appointInfo.getStute())) {
            sendBroadcast(new Intent("BROADCAST_SHARE_AUTO_CANCEL"));
            finish();
        }

        updateView();
    }

    @Override
    public void setRecordInfo(M_Record recordInfo) {
        this.recordInfo = recordInfo;

        // The activity closes when the record's execution field equals this fixed value; the view
        // is still updated afterwards.
        if ("7CE04EE8-50B2-4322-B939-23ABF10E8066".equals(recordInfo.getExecution())) {
            finish();
        }

        updateView();
    }

    /**
     * Reached after the cancel-and-settle request; the charge it returns then goes through the
     * shared payment routing.
     */
    @Override
    public void shareAppointmentPayChanelAddSuccess(CommonResult result) {
        ToastUtil.showMessage("取消预订成功");

        pay(result);
    }

    /**
     * There are three outcomes. A payMoney of zero or less needs no payment and routes by mode.
     * Default pay set to 1 with a balance of at least payMoney pays from balance, with success
     * reported to userPayMoneySuccess. Anything else opens the order detail page with the pay ID.
     * For example, payMoney 5 with balance 4 opens the order page.
     */
    private void pay(CommonResult result) {
        commonResult = result;

        if (result.getPayMoney() <= 0) {
            //不需要支付
            switch (shareTypeEnum) {
                case CANCEL_APPOINT:
                    finish();
                    break;
                case STOP_PARK:
                    Intent intent = new Intent(mContext, AssessNewActivity.class);
                    intent.putExtra("INTENT_RECORD_ID", recordID);
                    startActivity(intent);
                    finish();
                    break;
            }

        } else if (ParkHelper.userManager().getUserinfo().getIsOnDefaultPay() == 1
                && ParkHelper.userManager().getUserinfo().getMoney() >= result.getPayMoney()) {
            //支付
            payPresenter.user_pay_money(result.getPayID());

        } else {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("INTENT_PAY_ID", result.getPayID());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Routes the same way as the zero-charge branch of pay(), after broadcasting
     * "BROADCAST_UPDATE_MONEY" so screens listening for it can refresh the balance.
     */
    @Override
    public void userPayMoneySuccess(String payID) {
        ToastUtil.showMessage("余额自动支付成功");
        sendBroadcast(new Intent("BROADCAST_UPDATE_MONEY"));

        switch (shareTypeEnum) {
            case CANCEL_APPOINT:
                finish();
                break;
            case STOP_PARK:
                Intent intent = new Intent(mContext, AssessNewActivity.class);
                intent.putExtra("INTENT_RECORD_ID", recordID);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void zfbPaySuccess() {

    }

    /**
     * Receives the charge-standard URL requested by the ll_shoufei click and opens it in a web
     * view titled "收费标准".
     */
    @Override
    public void showShouFeiH5(String url) {
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE", "收费标准");
        intent.putExtra("INTENT_URL", url);
        startActivity(intent);
    }

    @Override
    public void setLockInfo(M_Lock lockInfo) {
        // The hourly rate string is parsed with Double.valueOf and formatted by Convert before
        // "元/小时" is added.
        tvHourMoney.setText(Convert.getMoneyString(Double.valueOf(lockInfo.getHourMoney())) + "元/小时");

        // With blank labels the method returns early, so any adapter set on an earlier refresh
        // stays in place.
        if (StringUtils.isBlank(lockInfo.getLabels())) {
            return;
        }

        // Labels are split on commas, so "a,b" gives two tags; an empty piece between commas
        // becomes an empty tag.
        List<String> labelList = Arrays.asList(lockInfo.getLabels().split(","));

        StringTagAdapter useAdapter = new StringTagAdapter(mContext, labelList);
        tfl.setAdapter(useAdapter);
    }

    /**
     * Uses the reservation's MAC and operate type. appointmentInfo is non-null here because the
     * tv_down_lock click checks it before showing the dialog.
     */
    private void downLock() {
        lockPresenter.downlock_net(appointmentInfo.getMAC(), appointmentInfo.getOperateType());
    }


    /**
     * Once the lock is down, the reservation is turned into a parking record, and the new record
     * ID arrives in shareLockRecodeAddSuccess.
     */
    @Override
    public void downLockSuccess() {
        countTimeSharingPresenter.share_lock_recode_add(appointmentID);
    }

    /**
     * Starts this screen again with only the record ID, so the new instance runs in STOP_PARK
     * mode. Finishing this one ends its refresh thread through onDestroy.
     */
    @Override
    public void shareLockRecodeAddSuccess(String recordID) {
        //更新页面
        Intent intent = new Intent(mContext, CountTimeSharingLockActivity.class);
        intent.putExtra(CountTimeSharingLockActivity.INTENT_RECORD_ID, recordID);
        startActivity(intent);
        finish();
    }

    /**
     * Passes recordID along with the MAC and operate type. recordInfo is non-null because the
     * tv_stop click checks it first.
     */
    private void upLock() {
        lockPresenter.uplock_net(recordInfo.getMAC(), recordInfo.getOperateType(), recordID);
    }

    /**
     * After the lock query succeeds, a payment is added for the record, and its result comes back
     * in sharePayAddSuccess.
     */
    @Override
    public void queryLockSuccess() {
        countTimeSharingPresenter.share_pay_add(recordID);
    }

    @Override
    public void sharePayAddSuccess(CommonResult result) {
        ToastUtil.showMessage("停止计费成功");
        pay(result);
    }

    /**
     * Until the first refresh has loaded a model, the rate, lock, stop, cancel and navigation
     * clicks do nothing, because each one checks the model first.
     */
    @OnClick({R.id.ll_back2, R.id.ll_shoufei, R.id.tv_down_lock, R.id.tv_daohang, R.id.tv_cancel, R.id.tv_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back2:
                finish();
                break;
            case R.id.ll_shoufei:
                //收费标准
                if (appointmentInfo != null) {
                    countTimeSharingPresenter.common_lock_role_info(appointmentInfo.getLockID());
                } else if (recordInfo != null) {
                    countTimeSharingPresenter.common_lock_role_info(recordInfo.getLockID());
                }

                break;
            case R.id.tv_down_lock:
                if (appointmentInfo != null) {
                    CommonDialog.showYesOrNoDialog(mContext, "确定停车？", null, null, new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            downLock();
                        }
                    }, null);
                }

                break;
            case R.id.tv_stop:
                if (recordInfo != null) {
                    // The last two arguments label the dialog's two buttons; only the yes
                    // callback, shown as "已经驶离", raises the lock.
                    CommonDialog.showYesOrNoDialog(mContext, "请确认车辆已经完全驶离车位，否则会造成车辆损坏！", "未驶离", "已经驶离", new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            upLock();
                        }
                    }, null);
                }
                break;
            case R.id.tv_cancel:
                if (appointmentInfo != null) {
                    // Confirming sends the cancel-and-settle request, and its charge comes back in
                    // shareAppointmentPayChanelAddSuccess.
                    CommonDialog.showYesOrNoDialog(mContext, "是否取消预订并结算", "否", "是", new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            countTimeSharingPresenter.share_appointment_pay_chanel_add(appointmentID);
                        }
                    }, null);
                }
                break;
            case R.id.tv_daohang:
                // The coordinates are parsed from strings with Double.valueOf, and the navigation
                // screen opens only when one of the models has loaded.
                Intent intent = new Intent(mContext, NavigationActivity.class);
                if (appointmentInfo != null) {
                    intent.putExtra("INTENT_END_LON", Double.valueOf(appointmentInfo.getLongitude()));
                    intent.putExtra("INTENT_END_LAT", Double.valueOf(appointmentInfo.getLatitude()));
                    startActivity(intent);
                } else if (recordInfo != null) {
                    intent.putExtra("INTENT_END_LON", Double.valueOf(recordInfo.getLongitude()));
                    intent.putExtra("INTENT_END_LAT", Double.valueOf(recordInfo.getLatitude()));
                    startActivity(intent);
                }
                break;
        }
    }

}
