/*
 * Shows one parking lock's details and drives the user's next step: favoriting it, booking it,
 * lowering it to park, or navigating to it. init reads the Intent extras, creates four presenters
 * that call back into this screen, and requests the lock details, the lot details and the favorite
 * state. Button clicks send check requests. The replies arrive in compareAppointmentState, tagged
 * with a TypeEnum, which either shows a dialog or moves to the next step. Lowering the lock calls
 * lockPresenter, and its success creates a parking record before CountTimeActivity opens. The
 * fields lockInfo, lotInfo, isFavorite, nearby and agreeOuttimePay carry state between these
 * callbacks.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.blue.BlueLocationActivity;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.M_Result;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.FavoritePresenter;
import com.galremex.czTrip.mvp.presenter.LockDetailPresenter;
import com.galremex.czTrip.mvp.presenter.LockPresenter;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.IFavoriteView;
import com.galremex.czTrip.mvp.view.ILockDetailView;
import com.galremex.czTrip.mvp.view.ILockView;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.BleConnect;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.ImageUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

/**
 * Description 车位详情
 */
public class LockDetailActivity extends BaseActivity implements ILockDetailView, IFavoriteView, ILockView, IShoufeiView {

    /**
     * Intent extra keys the caller supplies. Every flag read in initData defaults to false when
     * the caller leaves it out.
     */
    public static final String INTENT_LOCK_ID = "INTENT_LOCK_ID";
    public static final String INTENT_NEAR_BY = "INTENT_NEAR_BY";
    public static final String INTENT_IS_UNUSE = "INTENT_IS_UNUSE";
    public static final String INTENT_IS_FROM_APPOINTMENT = "INTENT_IS_FROM_APPOINTMENT";
    public static final String INTENT_APPOINTMENT_ID = "INTENT_APPOINTMENT_ID";
    public static final String INTENT_FROM_MARK = "INTENT_FROM_MARK";
    /**
     * Request code for the outdoor navigation screen started in common_count_distance. A RESULT_OK
     * coming back under this code offers in-lot navigation in onActivityResult.
     */
    private static final int REQ_DAOHANG = 0x110;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_lock_num)
    TextView tvLockNum;
    @BindView(R.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R.id.tv_park_start_time)
    TextView tvParkStartTime;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.ll_appointment_effective_time)
    LinearLayout llAppointmentEffectiveTime;
    @BindView(R.id.tv_lock_down)
    RoundTextView tvLockDown;
    @BindView(R.id.tv_appointment)
    RoundTextView tvAppointment;
    @BindView(R.id.tv_shiyitu)
    TextView tvShiyitu;
    @BindView(R.id.ll_park_start_time)
    LinearLayout llParkStartTime;
    @BindView(R.id.ll_appointment_time)
    LinearLayout llAppointmentTime;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Starts as the id from the Intent, then is replaced by the id from the loaded lock in
     * setLockInfo. Favorite, booking and parking requests all send it.
     */
    private String lockID;
    /**
     * Chooses between parking mode (lower-lock button) and booking mode (booking button). It comes
     * from the Intent and is set to true when the Bluetooth scan in setLockInfo finds this lock's
     * MAC.
     */
    private boolean nearby;
    /**
     * "longitude,latitude" of the user. It is set only in net when positioning succeeds, and it is
     * sent with the lock and lot info requests.
     */
    private String center;
    private LockDetailPresenter lockDetailPresenter;
    private Context mContext;
    private M_Lock lockInfo;
    /**
     * Marks a lock the caller says is unavailable. The booking button stays clickable but only
     * shows a toast.
     */
    private boolean unuse;
    private boolean isFromAppointment;
    private boolean fromMark;
    private String appointmentID;
    /**
     * Cached favorite state. 1 means favorited, and any other value is treated as not favorited.
     * It starts at 0 and is updated by the favorite check, add and cancel callbacks, and it
     * decides which request the ll_right click sends.
     */
    private int isFavorite;
    private FavoritePresenter favoritePresenter;
    private LockPresenter lockPresenter;
    private ShoufeiPresenter shoufeiPresenter;
    /**
     * Starts as an empty M_Lot rather than null, so click handlers can call getIsLocation before
     * setLotInfo stores the server's lot.
     */
    private M_Lot lotInfo = new M_Lot();
    /**
     * Set from the overtime-confirm dialog before a booking request is sent. It is read later,
     * when the booking succeeds, to decide whether MyAppointmentActivity gets the auto-release
     * warning.
     */
    private boolean agreeOuttimePay;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_lock_detail);
    }

    @Override
    public void init() {
        // Order matters: initData sets mContext and creates the presenters, openBlue then receives
        // a non-null context, and net uses the presenters and the extras read in initData.
        initData();
        initView();
        openBlue(mContext);
        net();
    }

    private void initData() {
        mContext = this;
        lockDetailPresenter = new LockDetailPresenter(this);
        favoritePresenter = new FavoritePresenter(this);
        lockPresenter = new LockPresenter(this, mContext);
        shoufeiPresenter = new ShoufeiPresenter(this);
        lockID = getIntent().getStringExtra(INTENT_LOCK_ID);
        nearby = getIntent().getBooleanExtra(INTENT_NEAR_BY, false);
        unuse = getIntent().getBooleanExtra(INTENT_IS_UNUSE, false);
        isFromAppointment = getIntent().getBooleanExtra(INTENT_IS_FROM_APPOINTMENT, false);
        appointmentID = getIntent().getStringExtra(INTENT_APPOINTMENT_ID);
        fromMark = getIntent().getBooleanExtra(INTENT_FROM_MARK, false);
        // Subscribes to the rent-success broadcast, and handleReceiver closes this screen when it
        // arrives.
        registerReceiver(new String[]{"BROCAST_RENT_SUCCESS"});
    }

    private void initView() {
        lhTvTitle.setText("车位详情");
        tvShiyitu.setText("车位示意图及车位导航");
        llAppointmentTime.setVisibility(View.GONE);
        llRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);
    }

    private void net() {
        // The lock info request needs the user's position, so a failed fix skips it and only shows
        // a toast. The favorite check below runs either way.
        if (!getMyPosLatLon()) {
            ToastUtil.showMessage("定位失败");
        } else{
            // Longitude comes first. For example lon 120.1 and lat 30.2 give "120.1,30.2".
            center = getMyLon() + "," + getMyLat();
            if(!StringUtils.isBlank(lockID)){
                lockDetailPresenter.common_lock_info(center, lockID);
            }
        }
        favoritePresenter.user_favorite_lock_check(lockID);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Ignores null intents and intents with no action before matching the action string.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
        if ("BROCAST_RENT_SUCCESS".equals(intent.getAction())) {
            finish();
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_lock_address, R.id.ll_right, R.id.tv_daohang, R.id.tv_appointment, R.id.tv_lock_down, R.id.ll_shoufei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_lock_address:
                // When the lot supports in-lot location, the lock opens on the lot's location
                // page. Otherwise the lot's picture is shown if the loaded lock has one, and a
                // toast says there is no diagram if it does not.
                if (lotInfo.getIsLocation() == 1) {
                    Intent intent = new Intent(mContext, BlueLocationActivity.class);
                    intent.putExtra("INTENT_LOCK_NAME", lockInfo.getName());
                    intent.putExtra("INTENT_URL", lotInfo.getLocationUrl());
                    intent.putExtra("INTENT_LOCK_INFO", lockInfo);
                    startActivity(intent);
                } else {
                    if (lockInfo != null && !StringUtils.isBlank(lockInfo.getLotPicture())) {
                        ImageUtil.browserPics(lockInfo.getLotPicture(), mContext);
                    } else {
                        ToastUtil.showMessage("当前停车场暂无车位示意图");
                    }

                }
                break;
            case R.id.ll_right:
                // Toggles the favorite using the cached isFavorite. The add and cancel success
                // callbacks then update the cache and the icon.
                if (isFavorite == 1) {//已收藏
                    favoritePresenter.user_favorite_lock_del(lockID);
                } else {
                    favoritePresenter.user_favorite_lock_add(lockID);
                }
                break;
            case R.id.tv_daohang:
                common_count_distance();


                break;
            case R.id.tv_appointment:
                // Unusable locks stop here with a toast. Their button was left clickable in
                // setLockInfo on purpose so this message can show.
                if (unuse) {
                    ToastUtil.showMessage("该车位不可预约");
                    return;
                }
                lockDetailPresenter.user_appointment_check(lockID);
                break;

            case R.id.tv_lock_down:
                // When the screen was opened from an existing booking, the user only confirms and
                // the lock is lowered at once. Otherwise the server first checks whether this user
                // may park here, and the reply comes back through compareAppointmentState.
                if (isFromAppointment) {
                    CommonDialog.showYesOrNoDialog(mContext, "确定停车？", null, null, new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            downLockNet();
                        }

                    }, null);
                } else {
                    lockDetailPresenter.user_lock_recode_check(lockID);
                }


                break;
            case R.id.ll_shoufei:
                if (lockInfo != null) {
                    shoufeiPresenter.common_lot_role_info(lockInfo.getLotID());
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reports "not favorited" to the caller only when opened from a map mark and the lock is
        // not favorited, so the caller can react. In every other case no result is set.
        if (fromMark && isFavorite == 0) {
            Intent intent = new Intent();
            intent.putExtra("isFavorite", 0);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void hideProgressDialog() {
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        // Uses the progress dialog that the user cannot cancel while presenter requests are
        // running.
        showUncanclePd();
    }

    @Override
    public void setLockInfo(M_Lock lockInfo) {
        this.lockInfo = lockInfo;
        // Adopts the server's lock id so later requests use it and not the raw Intent value.
        if (lockInfo != null) lockID = lockInfo.getLockID();

        if (lockInfo != null) {
            // Lot details are requested only after the lock is known, because the request needs
            // the lock's lot id. The reply fills lotInfo through setLotInfo.
            lockDetailPresenter.common_lot_info(center, lockInfo.getLotID());
            tvLotName.setText(lockInfo.getLotName());
            tvLotAddress.setText(lockInfo.getAddress());
            tvLockNum.setText(lockInfo.getCode());

            tvEffectiveTime.setText(lockInfo.getEffectiveMinute() + "分钟");
            // Nearby users see only the lower-lock button. Others see the booking button and the
            // booking validity time.
            if (nearby) {
                tvLockDown.setVisibility(View.VISIBLE);
                tvAppointment.setVisibility(View.GONE);
                llAppointmentEffectiveTime.setVisibility(View.GONE);
            } else {
                tvLockDown.setVisibility(View.GONE);
                tvAppointment.setVisibility(View.VISIBLE);
                llAppointmentEffectiveTime.setVisibility(View.VISIBLE);
                //车位不支持预约
                if (lockInfo.getIsAppoint() == 0) {
                    tvAppointment.setText("本车位不支持预约");
                    tvAppointment.setClickable(false);
                    tvAppointment.setTextColor(ColorUtil.getColor(R.color.white));
                    tvAppointment.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans30));
                }
                //不可用的车位，预约按钮置灰，点击时提示不可预约
                if (unuse) {
                    tvAppointment.setClickable(true);
                    tvAppointment.setTextColor(ColorUtil.getColor(R.color.white));
                    tvAppointment.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans30));
                }
            }

            //蓝牙扫描，发现本车锁时切换为停车模式
            if (fromMark) {
                showPd();
                AppApplication.getBleInstance().Scan(4, new BleConnect.SacnCallback() {

                    @Override
                    public void onScanSuccess(String MAC) {
                        // Only an exact MAC match (reversed for operateType 2, as in the lock
                        // list) changes the mode. Other devices found in the scan are ignored and
                        // the scan keeps running until it times out.
                        String[] macL = MAC.split(":");
                        // Arrays.asList is backed by macL, so reversing the list reverses the
                        // array in place. For example "AA:BB:CC" joins back as "CC:BB:AA".
                        if (lockInfo.getOperateType() == 2) java.util.Collections.reverse(java.util.Arrays.asList(macL)); //MAC反转
                        if (TextUtils.join(":", macL).equals(lockInfo.getMAC())) {
                            // A match switches the screen into parking mode, the same as arriving
                            // with INTENT_NEAR_BY true, and stops the scan so no further devices
                            // are reported.
                            nearby = true;
                            dismissPd();
                            tvLockDown.setVisibility(View.VISIBLE);
                            tvAppointment.setVisibility(View.GONE);
                            llAppointmentEffectiveTime.setVisibility(View.GONE);
                            AppApplication.getBleInstance().stopScan();
                        }
                    }

                    @Override
                    public void onScanTimeOut() {
                        dismissPd();
                    }

                });
            }

        }
    }

    @Override
    public void compareAppointmentState(M_Result result, TypeEnum typeEnum) {
        switch (result.getState()) {
            // 110 is success. What follows depends on which request succeeded.
            case 110:    //当对本车位操作时，成功可以直接下锁
                switch (typeEnum) {
                    case PARK:
                        // The parking check passed, so the lock is lowered through the Bluetooth
                        // presenter.
                        downLockNet();
                        break;
                    case APPOINTMENT:
                        Intent intent = new Intent(mContext, MyAppointmentActivity.class);
                        intent.putExtra("INTENT_APPOINTMENTID", result.getAppointmentID());
                        // The release warning is passed on only when the user declined the
                        // overtime-pay option in the confirm dialog. For example, with a 15-minute
                        // validity the text begins "15分钟后".
                        if (!agreeOuttimePay) {
                            intent.putExtra("INTENT_AGREE_OUTTIME_NO_PAY", lockInfo.getEffectiveMinute() + "分钟后，车位将被自动释放，请尽快将车子停入。");
                        }
                        startActivity(intent);
                        // Tells other screens about the new booking before this screen closes.
                        Intent brocast = new Intent("BROCAST_APPOINTMENT_SUCCESS");
                        brocast.putExtra("INTENT_APPOINTMENTID", result.getAppointmentID());
                        sendBroadcast(brocast);
                        finish();

                        break;
                    case PARK_CREATE_ORDER:
                        goToMoney(result.getRecordID());
                        break;
                    case PARK_CHECK:
                        // The parking check passed, so the user confirms and the lock is then
                        // marked as in use. What follows comes from that presenter call.
                        CommonDialog.showYesOrNoDialog(mContext, "确定停车？", null, null, new CommonDialog.OnYesCallback() {
                            @Override
                            public void onYesClick() {
                                lockDetailPresenter.user_lock_disable_add(lockID);
                            }

                        }, null);

                        break;
                    case APPOINTMENT_CHECK:
                        // The booking check passed, so the user must choose whether to accept
                        // overtime charges. The choice is stored and sent as 1 or 0 with the
                        // booking.
                        CommonDialog.showAppointOuttimeConfirmDialog(mContext, lockInfo.getEffectiveMinute(), new CommonDialog.OnAppointOuttimeConfirmCallback() {
                            @Override
                            public void onAppointOuttimeConfirmClick(boolean agree) {
                                agreeOuttimePay = agree;
                                if (agree) {
                                    lockDetailPresenter.user_appointment_add(lockID, 1);
                                } else {
                                    lockDetailPresenter.user_appointment_add(lockID, 0);
                                }

                            }
                        }, null);
                        break;


                }

                break;
            case 111:
                CommonDialog.showYesDialog(mContext, "您已预订其他共享车位，无法操作该车位", null, null);
                break;
            case 112:
                CommonDialog.showYesDialog(mContext, "有正在进行的共享停车单", null, null);
                break;
            case 60:
                CommonDialog.showYesDialog(mContext, "车锁不可以预约", null, null);
                break;
            case 70:
                CommonDialog.showYesDialog(mContext, "车锁不存在或停用", null, null);
                break;
            case 80:
                CommonDialog.showYesDialog(mContext, "用户不存在或停用", null, null);
                break;
            case 90:
                // The low-credit message names booking or parking according to the request type.
                // Any other type gets no dialog.
                if (typeEnum == TypeEnum.APPOINTMENT || typeEnum == TypeEnum.APPOINTMENT_CHECK) {
                    CommonDialog.showYesDialog(mContext, "您的信用积分过低，暂时无法预约。", null, null);
                } else if (typeEnum == TypeEnum.PARK || typeEnum == TypeEnum.PARK_CHECK) {
                    CommonDialog.showYesDialog(mContext, "您的信用积分过低，暂时无法停车。", null, null);
                }

                break;
            case 91:
                CommonDialog.showYesDialog(mContext, "您有未支付的订单，暂时无法停车。", null, null);
                break;
            case 101:
                // The user already has a booking. Confirming cancels it and passes the same
                // typeEnum, so cancleAppointmentSuccess can resume the interrupted flow.
                if (typeEnum == TypeEnum.APPOINTMENT || typeEnum == TypeEnum.APPOINTMENT_CHECK) {
                    CommonDialog.showYesOrNoDialog(mContext, "您已有预约，是否需要更换预约车位？", "否", "是", new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            lockDetailPresenter.user_appointment_cancel(result.getAppointmentID(), typeEnum);
                        }
                    }, null);
                } else if (typeEnum == TypeEnum.PARK || typeEnum == TypeEnum.PARK_CHECK) {
                    CommonDialog.showYesOrNoDialog(mContext, "您已有预约，是否需要取消预约车位？", "否", "是", new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            lockDetailPresenter.user_appointment_cancel(result.getAppointmentID(), typeEnum);
                        }
                    }, null);
                }

                break;
            case 100:
                // An earlier booking has run past its time, and the user is sent to the overtime
                // screen for it.
                CommonDialog.showYesOrNoDialog(mContext, "已有预约超时，请确认？", null, null, new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        Intent intent = new Intent(mContext, AppointmentOuttimeActivity.class);
                        intent.putExtra("INTENT_ID", result.getAppointmentID());
                        startActivity(intent);
                    }
                }, null);
                break;
            case 104:
                CommonDialog.showYesDialog(mContext, "该车位暂不能使用，请30s后重试", null, null);
                break;
            case 103:
                CommonDialog.showYesDialog(mContext, "车位已被预约或使用。", null, null);
                break;
            case 102:
                CommonDialog.showYesDialog(mContext, "您的车正在停车计费中...", null, null);
                break;
            // Unlisted states are ignored with no message.
            default:
                break;
        }

    }

    @Override
    public void cancleAppointmentSuccess(TypeEnum typeEnum) {

        switch (typeEnum) {
            case PARK_CHECK:
                lockDetailPresenter.user_lock_disable_add(lockID);
                break;
            case APPOINTMENT_CHECK:
                ToastUtil.showMessage("取消预约成功");

                CommonDialog.showAppointOuttimeConfirmDialog(mContext, lockInfo.getEffectiveMinute(), new CommonDialog.OnAppointOuttimeConfirmCallback() {
                    @Override
                    public void onAppointOuttimeConfirmClick(boolean agree) {
                        agreeOuttimePay = agree;
                        if (agree) {
                            lockDetailPresenter.user_appointment_add(lockID, 1);
                        } else {
                            lockDetailPresenter.user_appointment_add(lockID, 0);
                        }

                    }
                }, null);
                break;

        }
    }


    @Override
    public void showShouFeiH5(String url) {
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE", "收费标准");
        intent.putExtra("INTENT_URL", url);

        startActivity(intent);
    }

    @Override
    public void setLotInfo(M_Lot data) {
        // Replaces the empty placeholder lot. Location and navigation choices read getIsLocation
        // from it.
        lotInfo = data;
    }

    @Override
    public void showShouFeiMonthH5(String monthPath) {
    }


    /**
     * Ends the parking flow. It opens the timing screen for the new record, clears the
     * SP_CAN_OPEN_PARK_DETAIL flag, broadcasts park success and closes this screen.
     */
    private void goToMoney(String recordID) {
        Intent intent = new Intent(mContext, CountTimeActivity.class);
        intent.putExtra("INTENT_RECORD_ID", recordID);
        startActivity(intent);
        SPUtils.put(mContext, "SP_CAN_OPEN_PARK_DETAIL", false);
        Intent brocast = new Intent("BROCAST_PARK_SUCCESS");
        sendBroadcast(brocast);
        finish();
    }

    @Override
    public void checkFavoriteLockRes(int isFavorite) {
        // 1 means favorited. Any other value shows the grey, not-favorited icon.
        this.isFavorite = isFavorite;
        if (isFavorite == 1) {//已收藏
            ivRight.setImageResource(R.mipmap.collect_select);
        } else {
            ivRight.setImageResource(R.mipmap.collect_un_grey);
        }

    }

    @Override
    public void checkFavoriteLotRes(int isFavorite) {

    }

    @Override
    public void addFavoriteLockSuccess() {
        isFavorite = 1;
        ivRight.setImageResource(R.mipmap.collect_select);
    }

    @Override
    public void addFavoriteLotSuccess() {

    }

    @Override
    public void cancleFavoriteLockSuccess() {
        isFavorite = 0;
        ivRight.setImageResource(R.mipmap.collect_un_grey);

    }

    @Override
    public void cancleFavoriteLotSuccess() {

    }

    private void downLockNet() {
        // Sends the lock's MAC and operate type to the lock presenter. On success downLockSuccess
        // creates the parking record.
        lockPresenter.downlock_net(lockInfo.getMAC(), lockInfo.getOperateType());
    }

    //通信成功
    @Override
    public void downLockSuccess() {
        // A booked lock is recorded against the booking id from the Intent. Any other lock is
        // recorded against lockID.
        if (isFromAppointment) {
            lockDetailPresenter.user_lock_recode_addByAppointment(appointmentID);
        } else {
            lockDetailPresenter.user_lock_recode_add(lockID);
        }
    }

    @Override
    public void user_lock_recode_addByAppointment_success(String recordID) {
        // The booking-based record is ready, so timing starts at once.
        goToMoney(recordID);
    }


    //查询成功
    @Override
    public void queryLockSuccess() {
    }

    /**
     * 计算与停车场距离
     */
    private void common_count_distance() {
        // Navigation needs both the user's position and the loaded lock. Without either it stops
        // before the progress dialog is shown.
        if (!getMyPosLatLon()) {
            ToastUtil.showMessage("定位失败");
            return;
        }
        if (lockInfo == null) {
            return;
        }
        showPd();
        StringRequest stringRequest = new StringRequest(Urls.COMMON_COUNT_DISTANCE, RequestMethod.POST);
        stringRequest
                .add("lockLongitude", lockInfo.getLongitude())
                .add("lockLatitude", lockInfo.getLatitude())
                .add("userLongitude", getMyLon())
                .add("userLatitude", getMyLat());

        SimpleResponseListener<String> response = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The reply's status must be 1. Otherwise the server's info text is shown as a
                // toast.
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    Log.i("djy", "与停车场距离--》" + result.getDistance());
                    // Lots without in-lot location (0) use outdoor navigation only, or a toast
                    // when the user is already near. Lots with it (1) offer in-lot navigation when
                    // near, and otherwise outdoor navigation started for a result. Any other value
                    // does nothing.
                    switch (lotInfo.getIsLocation()) {
                        case 0:
                            if (result.getIsNear() == 1) {
                                ToastUtil.showMessage("已在附近，无需导航");
                            } else {
                                Intent intent = new Intent(mContext, NavigationActivity.class);
                                intent.putExtra("INTENT_END_LON", Double.valueOf(lockInfo.getLongitude()));
                                intent.putExtra("INTENT_END_LAT", Double.valueOf(lockInfo.getLatitude()));
                                startActivity(intent);
                            }
                            break;
                        case 1:
                            if (result.getIsNear() == 1) {
                                CommonDialog.showYesOrNoDialog(mContext, "您已到达停车场内，是否开启场内导航", "否，关闭导航", "开启场内导航", new CommonDialog.OnYesCallback() {
                                    @Override
                                    public void onYesClick() {
                                        Intent intent = new Intent(mContext, BlueLocationActivity.class);
                                        intent.putExtra("INTENT_LOCK_NAME", lockInfo.getName());
                                        intent.putExtra("INTENT_URL", lotInfo.getLocationUrl());
                                        intent.putExtra("INTENT_LOCK_INFO", lockInfo);
                                        startActivity(intent);
                                    }
                                }, null);

                            } else {
                                CommonDialog.showYesOrNoDialog(mContext, "即将为您导航至本车位所在停车场，\n到达停车场内导航将为您切换至场内导航。", "取消", "开始导航", new CommonDialog.OnYesCallback() {

                                    @Override
                                    public void onYesClick() {
                                        Intent intent = new Intent(mContext, NavigationActivity.class);
                                        intent.putExtra("INTENT_END_LON", Double.valueOf(lockInfo.getLongitude()));
                                        intent.putExtra("INTENT_END_LAT", Double.valueOf(lockInfo.getLatitude()));
                                        // Started for a result so that returning with RESULT_OK
                                        // under REQ_DAOHANG can offer in-lot navigation from
                                        // onActivityResult.
                                        startActivityForResult(intent, REQ_DAOHANG);
                                    }
                                }, null);
                            }
                            break;
                    }

                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                // The progress dialog is dismissed on every success path, after any toast, intent
                // or dialog above.
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A failed request only shows the network error toast and dismisses the dialog. No
                // navigation starts.
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, stringRequest, response);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is handled. Cancelled returns and other request codes are
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_DAOHANG://停车场到车位导航时的跳转
                    CommonDialog.showYesOrNoDialog(mContext, "您已到达停车场内，是否开启场内导航", "否，关闭导航", "开启场内导航", new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent(mContext, BlueLocationActivity.class);
                            intent.putExtra("INTENT_LOCK_NAME", lockInfo.getName());
                            intent.putExtra("INTENT_URL", lotInfo.getLocationUrl());
                            intent.putExtra("INTENT_LOCK_INFO", lockInfo);
                            startActivity(intent);
                        }
                    }, null);
                    break;
            }
        }
    }

    /**
     * Tags each request sent to the presenter, so compareAppointmentState and
     * cancleAppointmentSuccess know which flow to continue. The *_CHECK values mark the
     * eligibility checks, and PARK_CREATE_ORDER marks the creation of a parking record.
     */
    public enum TypeEnum {
        APPOINTMENT,
        PARK,
        PARK_CREATE_ORDER,
        APPOINTMENT_CHECK,
        PARK_CHECK,
    }

}
