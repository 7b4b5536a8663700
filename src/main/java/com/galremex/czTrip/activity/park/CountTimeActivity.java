/*
 * Shows the running fee for a car at a public lock spot, in one of two modes: appointment overtime
 * when an appointment ID is passed, and ongoing parking by record ID otherwise. init reads the
 * extras, picks the mode and shows the matching rows, then starts a thread that posts to mHandler
 * every minute. The handler asks CountTimePresenter for fresh data, which comes back through
 * setAppointmentInfo or setParkInfo into updateView. Lowering the lock turns an appointment into a
 * parking record and reopens this screen with the record ID. Raising the lock or cancelling
 * creates a charge that pay settles before over closes the screen or opens the review page.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.blue.BlueLocationActivity;
import com.galremex.czTrip.activity.mine.AssessNewActivity;
import com.galremex.czTrip.activity.mine.OrderDetailActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.CountTimePresenter;
import com.galremex.czTrip.mvp.presenter.LockPresenter;
import com.galremex.czTrip.mvp.view.ICountTimeView;
import com.galremex.czTrip.mvp.view.ILockView;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.ImageUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

/**
 * 停车计费(公共车位锁)：停车计时，或预约超时后的计费
 */
public class CountTimeActivity extends BaseActivity implements ICountTimeView, ILockView {

    /**
     * Set to this in initData and used as the Context for presenters, intents, dialogs and
     * preferences.
     */
    private Context mContext;

    /**
     * Extra keys read in initData; when the appointment ID is not blank it decides the mode, and
     * the refresh then never uses the record ID.
     */
    public static final String INTENT_APPOINTMENT_ID = "INTENT_APPOINTMENT_ID";
    public static final String INTENT_RECORD_ID = "INTENT_RECORD_ID";

    @BindView(R.id.tv_park_money)
    TextView tvParkMoney;
    @BindView(R.id.tv_park_long_time)
    TextView tvParkLongTime;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    /**
     * Appointment rows that initView shows only in APPOINT_OUTTIME mode; updateView may also
     * reveal llAppointmentLongTime in PARK mode.
     */
    @BindView(R.id.ll_appointment_time)
    LinearLayout llAppointmentTime;
    @BindView(R.id.ll_appointment_effective_time)
    LinearLayout llAppointmentEffectiveTime;
    @BindView(R.id.tv_park_start_time)
    TextView tvParkStartTime;
    @BindView(R.id.ll_park_start_time)
    LinearLayout llParkStartTime;
    @BindView(R.id.tv_lock_num)
    TextView tvLockNum;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.ll_right2)
    LinearLayout llRight2;
    @BindView(R.id.lh_tv_title2)
    TextView lhTvTitle2;
    /**
     * Lower-lock action for appointment mode; tvUpLock below is its PARK-mode counterpart, and
     * initView shows exactly one of them.
     */
    @BindView(R.id.ll_down_lock)
    LinearLayout llDownLock;
    @BindView(R.id.tv_up_lock)
    RoundTextView tvUpLock;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.tv_appointment_long_time)
    TextView tvAppointmentLongTime;
    @BindView(R.id.ll_appointment_long_time)
    LinearLayout llAppointmentLongTime;
    @BindView(R.id.iv_daohang)
    ImageView ivDaohang;
    @BindView(R.id.tv_shiyitu)
    TextView tvShiyitu;
    @BindView(R.id.ll_park_tip)
    RelativeLayout llParkTip;

    /**
     * Created in initData with this activity as their view. countTimePresenter handles the fee,
     * info and payment calls, lockPresenter lowers and raises the lock, and both answer through
     * the ICountTimeView and ILockView callbacks here.
     */
    private CountTimePresenter countTimePresenter;
    private LockPresenter lockPresenter;
    /**
     * Chosen once in initView; mHandler and over switch on it, so it must be set before the
     * refresh thread starts.
     */
    private TypeEnum typeEnum;

    /**
     * 预约ID(预约超时计费)
     */
    private String appointmentID;

    /**
     * 停放ID(停车计费)
     */
    private String recordID;

    /**
     * Only the current mode's own fetch fills one of these, and updateView checks appointmentInfo
     * first.
     */
    private M_Appointment appointmentInfo;
    private M_Record recordInfo;
    /**
     * Filled once by the lock and lot info calls; while lockInfo stays null, getLockAndLotInfo
     * tries again on the next refresh.
     */
    private M_Lock lockInfo;
    private M_Lot lotInfo;

    public enum TypeEnum {
        APPOINT_OUTTIME,//预约超时计费
        PARK//停车计费
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_count_time);
    }

    /**
     * The order matters: initData reads the IDs, initView derives typeEnum from them, and net
     * starts the refresh that depends on typeEnum.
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

        countTimePresenter = new CountTimePresenter(this);
        lockPresenter = new LockPresenter(this, mContext);

        SPUtils.put(mContext, "SP_CAN_OPEN_PARK_DETAIL", false);
    }

    private void initView() {
        lhTvTitle2.setText("停车计费");
        tvShiyitu.setText("车位示意图及车位导航");
        llRight2.setVisibility(View.GONE);

        // isBlank treats null and empty as absent, so with neither extra the screen goes into PARK
        // mode with a null record ID.
        if (!StringUtils.isBlank(appointmentID)) {
            typeEnum = TypeEnum.APPOINT_OUTTIME;
            llAppointmentTime.setVisibility(View.VISIBLE);
            llAppointmentEffectiveTime.setVisibility(View.VISIBLE);
            llAppointmentLongTime.setVisibility(View.VISIBLE);
            llDownLock.setVisibility(View.VISIBLE);
            tvUpLock.setVisibility(View.GONE);
            llParkTip.setVisibility(View.GONE);
        } else {
            typeEnum = TypeEnum.PARK;
            llAppointmentTime.setVisibility(View.GONE);
            llAppointmentEffectiveTime.setVisibility(View.GONE);
            llAppointmentLongTime.setVisibility(View.GONE);
            llDownLock.setVisibility(View.GONE);
            tvUpLock.setVisibility(View.VISIBLE);
            llParkTip.setVisibility(View.VISIBLE);
        }
    }

    private void net() {
        // Starts the refresh only if no thread exists yet, so a repeated call never adds a second
        // one.
        if (mThreadRefresh == null) {
            waitRefresh();
        }
    }

    /**
     * 每分钟刷新一次计费信息
     */
    private Thread mThreadRefresh = null;
    /**
     * Loop flag for the refresh thread; onDestroy clears it.
     */
    private boolean isWaitRefresh = false;
    private static final int WAIT_REFRESH = 1;
    /**
     * Built on the main thread while the activity is constructed, so handleMessage runs on the UI
     * thread. The message content is ignored, and every message triggers a fetch for the current
     * mode.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (typeEnum) {
                case APPOINT_OUTTIME:
                    countTimePresenter.user_appointment_info(appointmentID);
                    break;
                case PARK:
                    countTimePresenter.user_lock_recode_info(recordID);
                    break;
            }
        }
    };

    private void waitRefresh() {
        isWaitRefresh = true;
        mThreadRefresh = new Thread() {
            public void run() {
                // Sends first and then sleeps, so data is fetched at once and then every 60,000 ms
                // (1 × 60 × 1000). An interrupt only ends the sleep early; the loop stops only
                // when isWaitRefresh is false.
                while (isWaitRefresh) {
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
        // The flag is cleared before the interrupt so the woken thread leaves its loop instead of
        // sending again.
        isWaitRefresh = false;
        if (mThreadRefresh != null) {
            mThreadRefresh.interrupt();
            mThreadRefresh = null;
        }
    }

    /**
     * 车锁和停车场信息只取一次(需要定位)
     */
    private void getLockAndLotInfo(String lockID, String lotID) {
        // Needs a current position. The center puts longitude first, so lon 119.95 and lat 31.78
        // give "119.95,31.78". Without a position nothing is sent, and the next refresh tries
        // again.
        if (lockInfo == null && getMyPosLatLon()) {
            String center = getMyLon() + "," + getMyLat();
            countTimePresenter.common_lock_info(center, lockID);
            countTimePresenter.common_lot_info(center, lotID);
        }
    }

    private void updateView() {
        // Fills the shared fee, duration, lot and lock views from whichever model is present,
        // appointment first, then asks for lock and lot details if they are still missing.
        if (appointmentInfo != null) {
            tvParkMoney.setText(Convert.getMoneyString(appointmentInfo.getOutMoney()));
            tvAppointmentLongTime.setText(DateTimeUtil.getTimeLong(appointmentInfo.getAppointMin()));
            tvParkLongTime.setText(DateTimeUtil.getTimeLong(appointmentInfo.getRecordMin()));
            tvLotName.setText(appointmentInfo.getLotName());
            // Falls back to the lock's address when the lot address is blank.
            tvLotAddress.setText(StringUtils.isBlank(appointmentInfo.getLotAddress()) ? appointmentInfo.getLockAddress() : appointmentInfo.getLotAddress());
            tvLockNum.setText(appointmentInfo.getLockCode());
            tvAppointmentTime.setText("预约时间：" + appointmentInfo.getBeginTime());
            tvParkStartTime.setText("开始计费：" + appointmentInfo.getEffectiveTime());

            getLockAndLotInfo(appointmentInfo.getLockID(), appointmentInfo.getLotID());

        } else if (recordInfo != null) {
            tvParkMoney.setText(Convert.getMoneyString(recordInfo.getMoney()));
            // getTimeLong takes a string, so the numeric minutes are converted first.
            tvParkLongTime.setText(DateTimeUtil.getTimeLong(String.valueOf(recordInfo.getMinutes())));
            tvLotName.setText(recordInfo.getLotName());
            tvLotAddress.setText(StringUtils.isBlank(recordInfo.getLotAddress()) ? recordInfo.getLockAddress() : recordInfo.getLotAddress());
            tvLockNum.setText(recordInfo.getLockCode());
            tvParkStartTime.setText("开始计费：" + recordInfo.getAddDateTime());
            // 由预约转入的停车，显示已预约的时长
            if (!StringUtils.isBlank(recordInfo.getAppointMin()) && Double.valueOf(recordInfo.getAppointMin()) > 0) {
                llAppointmentLongTime.setVisibility(View.VISIBLE);
                tvAppointmentLongTime.setText(DateTimeUtil.getTimeLong(recordInfo.getAppointMin()));
            }

            getLockAndLotInfo(recordInfo.getLockID(), recordInfo.getLotID());
        }
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    @Override
    public void hideProgressDialog() {
        dismissPd();
    }

    /**
     * Refresh callback in appointment mode; stores the data and redraws the view.
     */
    @Override
    public void setAppointmentInfo(M_Appointment appointment) {
        appointmentInfo = appointment;
        updateView();
    }

    @Override
    public void setParkInfo(M_Record record) {
        recordInfo = record;
        updateView();
    }

    /**
     * Only stored here; it is read when the spot map view is clicked.
     */
    @Override
    public void setLotInfo(M_Lot lot) {
        lotInfo = lot;
    }

    @Override
    public void setLockInfo(M_Lock lock) {
        lockInfo = lock;
    }

    /**
     * Overwrites the shown fee; the next refresh redraws it from the fetched model.
     */
    @Override
    public void setPayMoney(double payMoney) {
        tvParkMoney.setText(Convert.getMoneyString(payMoney));
    }

    @Override
    public void showShouFeiH5(String url) {
        // Opens the fee rules page in the shared web view screen, passing its title and URL as
        // extras.
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE", "收费标准");
        intent.putExtra("INTENT_URL", url);
        startActivity(intent);
    }

    /**
     * 取消预约，结算超时费用
     */
    @Override
    public void cancelAppointmentSuccess(CommonResult commonResult) {
        // Announces the cancellation by broadcast, then settles the returned charge through pay.
        ToastUtil.showMessage("取消预约成功");
        sendBroadcast(new Intent("BROADCAST_CANCLE_APPOINTMENT_SUCCESS"));
        pay(commonResult);
    }

    /**
     * 升锁后结束计费
     */
    @Override
    public void stopCountSuccess(CommonResult commonResult) {
        ToastUtil.showMessage("停止计费成功");
        pay(commonResult);
    }

    @Override
    public void stopCountFail() {
        ToastUtil.showMessage("停止计费失败");
    }

    private void pay(CommonResult result) {
        // There are three outcomes. Nothing owed goes to over. If default balance payment is on
        // (flag 1) and the balance covers the sum, the charge is paid from the balance by payID.
        // Otherwise the order detail screen takes the payID and this screen closes. For example,
        // owing 5.0 with a balance of 8.0 pays from the balance, while a balance of 3.0 opens
        // order detail.
        if (result.getPayMoney() <= 0) {
            //不需要支付
            over();
        } else if (ParkHelper.userManager().getUserinfo().getIsOnDefaultPay() == 1
                && ParkHelper.userManager().getUserinfo().getMoney() >= result.getPayMoney()) {
            //余额免密支付
            countTimePresenter.user_pay_money(result.getPayID());
        } else {
            Intent intent = new Intent(mContext, OrderDetailActivity.class);
            intent.putExtra("INTENT_PAY_ID", result.getPayID());
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void userPayMoneySuccess(String str) {
        ToastUtil.showMessage("余额自动支付成功");
        sendBroadcast(new Intent("BROADCAST_UPDATE_MONEY"));
        over();
    }

    /**
     * 结算完成：取消的预约直接关闭，结束的停车去评价
     */
    private void over() {
        switch (typeEnum) {
            case APPOINT_OUTTIME:
                finish();
                break;
            case PARK:
                Intent intent = new Intent(mContext, AssessNewActivity.class);
                intent.putExtra("INTENT_RECORD_ID", recordID);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 降锁成功，由预约单生成停车记录
     */
    @Override
    public void downLockSuccess() {
        // Reached from the lock flow started by tv_down_lock; appointmentID is the one given in
        // the intent.
        countTimePresenter.user_lock_recode_addByAppointment(appointmentID);
    }

    @Override
    public void user_lock_recode_addByAppointment_success(String str) {
        // Restarts this screen in PARK mode with the new record ID. Finishing this instance runs
        // onDestroy, which stops its own refresh thread.
        Intent intent = new Intent(mContext, CountTimeActivity.class);
        intent.putExtra(INTENT_RECORD_ID, str);
        startActivity(intent);
        sendBroadcast(new Intent("BROCAST_PARK_SUCCESS"));
        finish();
    }

    /**
     * 升锁成功，结束计费
     */
    @Override
    public void queryLockSuccess() {
        // Requests the charge for recordID once the uplock_net call started from tv_up_lock has
        // succeeded.
        countTimePresenter.user_pay_add(recordID);
    }

    @OnClick({R.id.ll_right2, R.id.tv_up_lock, R.id.iv_daohang, R.id.ll_back2, R.id.ll_shoufei, R.id.ll_lock_address, R.id.tv_cancel_appoint, R.id.tv_down_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back2:
                finish();
                break;
            case R.id.ll_shoufei://收费标准
                if (appointmentInfo != null) {
                    countTimePresenter.common_lot_role_info(appointmentInfo.getLotID());
                } else if (recordInfo != null) {
                    countTimePresenter.common_lot_role_info(recordInfo.getLotID());
                }
                break;
            case R.id.ll_lock_address://车位示意图及车位导航
                // Prefers the in-lot location screen when both details are loaded and the lot
                // supports location (isLocation 1), then the lot picture, then a toast.
                if (lotInfo != null && lockInfo != null && lotInfo.getIsLocation() == 1) {
                    Intent intent = new Intent(mContext, BlueLocationActivity.class);
                    intent.putExtra("INTENT_LOCK_NAME", lockInfo.getName());
                    intent.putExtra("INTENT_URL", lotInfo.getLocationUrl());
                    intent.putExtra("INTENT_LOCK_INFO", lockInfo);
                    startActivity(intent);
                } else if (lockInfo != null && !StringUtils.isBlank(lockInfo.getLotPicture())) {
                    ImageUtil.browserPics(lockInfo.getLotPicture(), mContext);
                } else {
                    ToastUtil.showMessage("当前停车场暂无车位示意图");
                }
                break;
            case R.id.iv_daohang://导航
                // Coordinates arrive as strings and are parsed; the intent is started only when
                // one of the models is present.
                Intent intent = new Intent(mContext, NavigationActivity.class);
                if (appointmentInfo != null) {
                    intent.putExtra("INTENT_END_LON", Double.valueOf(appointmentInfo.getLockLongitude()));
                    intent.putExtra("INTENT_END_LAT", Double.valueOf(appointmentInfo.getLockLatitude()));
                    startActivity(intent);
                } else if (recordInfo != null) {
                    intent.putExtra("INTENT_END_LON", Double.valueOf(recordInfo.getLockLongitude()));
                    intent.putExtra("INTENT_END_LAT", Double.valueOf(recordInfo.getLockLatitude()));
                    startActivity(intent);
                }
                break;
            case R.id.tv_cancel_appoint://取消预约并结算
                if (appointmentInfo != null) {
                    // Cancelling also settles overtime fees, so the user confirms first. The yes
                    // button calls user_appointment_cancel, and the no button has no callback.
                    CommonDialog.showYesOrNoDialog(mContext, "是否取消预约并结算", "否", "是", new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            countTimePresenter.user_appointment_cancel(appointmentID);
                        }
                    }, null);
                }
                break;
            case R.id.tv_down_lock://降锁停车
                if (appointmentInfo != null) {
                    CommonDialog.showYesOrNoDialog(mContext, "确定停车？", null, null, new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            // Lowers the lock identified by the appointment's MAC and operate
                            // type.
                            lockPresenter.downlock_net(appointmentInfo.getMAC(), appointmentInfo.getOperateType());
                        }
                    }, null);
                }
                break;
            case R.id.tv_up_lock://升锁结束计费
                if (recordInfo != null) {
                    // Raising the lock under a car can damage it, so the user must confirm the car
                    // has left. recordID is sent along with the MAC and operate type.
                    CommonDialog.showYesOrNoDialog(mContext, "请确认车辆已经完全驶离车位，否则会造成车辆损坏！", "未驶离", "已经驶离", new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            lockPresenter.uplock_net(recordInfo.getMAC(), recordInfo.getOperateType(), recordID);
                        }
                    }, null);
                }
                break;
        }
    }
}
