/*
 * Shows one parking appointment and lets the user cancel it, view fee rules, see the spot picture
 * or indoor positioning, and navigate to the spot. The appointment comes either as a serialized
 * object in the intent or, if that is absent, is requested by ID through AppointmentPresenter,
 * which answers through the IAppointmentView callbacks. setInfo fills the text views and, when a
 * location fix exists, asks the presenter for lock and lot details; these later decide how the
 * address and navigation clicks behave. Broadcasts for parking, appointment and cancellation
 * either close the screen or reload it. Navigation sends its own distance request through
 * CallServer and picks outdoor or indoor navigation from the lot's isLocation flag and the
 * server's isNear answer.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.galremex.czTrip.activity.blue.BlueLocationActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.AppointmentPresenter;
import com.galremex.czTrip.mvp.view.IAppointmentView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ImageUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

public class MyAppointmentActivity extends BaseActivity implements IAppointmentView{
    /**
     * Keys for the extras read in initData; INTENT_APPOINTMENT_ID is also read from the
     * appointment-success broadcast.
     */
    public static final String INTENT_DATA = "INTENT_DATA";
    public static final String INTENT_APPOINTMENT_ID = "INTENT_APPOINTMENTID";
    public static final String INTENT_AGREE_OUTTIME_NO_PAY = "INTENT_AGREE_OUTTIME_NO_PAY";

    private Context mContext;
    private static final String TAG = MyAppointmentActivity.class.getSimpleName();
    private AppointmentPresenter appointmentPresenter;

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_lock_num)
    TextView tvLockNum;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.ll_appointment_time)
    LinearLayout llAppointmentTime;
    @BindView(R.id.tv_effective_time)
    TextView tvEffectiveTime;
    @BindView(R.id.ll_appointment_effective_time)
    LinearLayout llAppointmentEffectiveTime;
    @BindView(R.id.tv_park_start_time)
    TextView tvParkStartTime;
    @BindView(R.id.ll_park_start_time)
    LinearLayout llParkStartTime;
    @BindView(R.id.tv_shiyitu)
    TextView tvShiyitu;
    @BindView(R.id.tv_daohang)
    RoundTextView tvDaohang;
    private M_Appointment appointmentInfo;
    private String appointmentID;
    private String address;
    /**
     * Both start as empty instances so their getters can be called before the presenter's replies
     * arrive, or when no location fix ever triggers those requests.
     */
    private M_Lot lotInfo = new M_Lot();
    private M_Lock lockInfo = new M_Lock();
    /**
     * Request code for the NavigationActivity started in the indoor-capable branch;
     * onActivityResult matches it to offer indoor navigation on return.
     */
    private static final int REQ_DAOHANG = 0x110;//导航请求
    /**
     * Message text; when it is not blank, it is shown once in a dialog as the screen opens.
     */
    private String agreeOuttimeNoPay;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_appointment);
    }

    @Override
    public void init() {
        initData();
        initView();
        // The three actions are dispatched to handleReceiver below.
        registerReceiver(new String[]{"BROCAST_PARK_SUCCESS", "BROCAST_APPOINTMENT_SUCCESS", "BROADCAST_CANCLE_APPOINTMENT_SUCCESS"});
    }

    private void initData() {
        mContext = this;
        appointmentPresenter = new AppointmentPresenter(this);
        // May be null, in which case the appointment is loaded from appointmentID instead.
        appointmentInfo = (M_Appointment) getIntent().getSerializableExtra(INTENT_DATA);
        appointmentID = getIntent().getStringExtra(INTENT_APPOINTMENT_ID);
        agreeOuttimeNoPay = getIntent().getStringExtra(INTENT_AGREE_OUTTIME_NO_PAY);
    }

    private void initView() {
        lhTvTitle.setText("预约详情");
        tvShiyitu.setText("车位示意图及车位导航");
        llAppointmentEffectiveTime.setVisibility(View.GONE);
        // An appointment passed in the intent is shown at once; otherwise it is fetched, and the
        // presenter's reply reaches setInfo through setAppointmentInfo.
        if (appointmentInfo != null){
            setInfo(appointmentInfo);
        }else {
            appointmentPresenter.user_appointment_info(appointmentID);
        }
        if (!StringUtils.isBlank(agreeOuttimeNoPay)) {
            CommonDialog.showYesDialog(mContext,agreeOuttimeNoPay,null,null);
        }
    }

    private void setInfo(M_Appointment appointmentInfo) {
        // The lock and lot lookups need the current position as "lon,lat", e.g. lon 119.9 and lat
        // 31.8 give "119.9,31.8"; without a fix they are skipped and lockInfo and lotInfo keep
        // their empty defaults.
        if (getMyPosLatLon()) {
            String curPos = getMyLon() + "," + getMyLat();
            appointmentPresenter.common_lock_info(curPos,appointmentInfo.getLockID());
            appointmentPresenter.common_lot_info(curPos, appointmentInfo.getLotID());
        }
        // Falls back to the lock's address when the lot has no address.
        address = StringUtils.isBlank(appointmentInfo.getLotAddress()) ? appointmentInfo.getLockAddress() : appointmentInfo.getLotAddress();
        tvLotName.setText(appointmentInfo.getLotName());
        tvLotAddress.setText(address);
        tvLockNum.setText(appointmentInfo.getLockCode());
        tvAppointmentTime.setText(appointmentInfo.getBeginTime());
        // With isOutCount 1, the two-colour HTML tip says parking-time billing starts after the
        // effective time; otherwise the plain tip says the appointment will be cancelled.
        if (appointmentInfo.getIsOutCount() == 1){//超过预约有效时间， 扣费
            String tip = String.format("<font color='#FFB258'>请您在" + appointmentInfo.getEffectiveTime() + "之前到达，否则</font><font color='#1C94EA'>将开始按照停车计时计费。</font>");
            tvTip.setText(Html.fromHtml(tip));
        }else {
            tvTip.setText("请您在 " + appointmentInfo.getEffectiveTime() + " 之前到达，否则预约将被取消。");
        }
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Ignores intents that are null or have no action.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) return;
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
        if ("BROCAST_PARK_SUCCESS".equals(intent.getAction())){//停车成功
            finish();
        }else if ("BROADCAST_CANCLE_APPOINTMENT_SUCCESS".equals(intent.getAction())){//取消预约成功
            finish();
        }else if ("BROCAST_APPOINTMENT_SUCCESS".equals(intent.getAction())){//预约成功
            // Clears the previous appointment's text before reloading, so stale details are not
            // shown while the request for the new ID runs.
            tvLotName.setText("");
            tvLotAddress.setText("");
            tvLockNum.setText("");
            tvAppointmentTime.setText("");
            tvTip.setText("");
            appointmentID = intent.getStringExtra(INTENT_APPOINTMENT_ID);
            appointmentPresenter.user_appointment_info(appointmentID);
        }
    }

    @OnClick({R.id.ll_back, R.id.tv_daohang, R.id.tv_cancel, R.id.tv_lock_list, R.id.ll_lock_address, R.id.ll_shoufei})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_shoufei://收费标准
                // Fee rules need the lot ID, so nothing happens until the appointment has loaded;
                // the page address comes back through showShouFeiH5.
                if (appointmentInfo != null){
                    appointmentPresenter.common_lot_role_info(appointmentInfo.getLotID());
                }
                break;
            case R.id.ll_lock_address://车位地址
                // A lot flagged with isLocation 1 opens the indoor positioning screen; any other
                // lot shows the spot picture if the lock has one.
                if (lotInfo.getIsLocation() == 1){
                    Intent intent = new Intent(mContext, BlueLocationActivity.class);
                    intent.putExtra("INTENT_LOCK_NAME", lockInfo.getName());
                    intent.putExtra("INTENT_URL", lotInfo.getLocationUrl());
                    intent.putExtra("INTENT_LOCK_INFO", lockInfo);
                    startActivity(intent);
                }else {
                    if (lockInfo == null || StringUtils.isBlank(lockInfo.getLotPicture())){
                        ToastUtil.showMessage("当前停车场暂无车位示意图");
                    }else {
                        ImageUtil.browserPics(lockInfo.getLotPicture(),mContext);
                    }
                }
                break;
            case R.id.tv_cancel://取消预约
                // Cancels only after the user confirms; on success the presenter calls
                // cancelAppointmentSuccess.
                CommonDialog.showYesOrNoDialog(mContext, "您当前已有预约，是否取消当前预约", "否", "是", new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        // Until appointmentInfo has loaded, the ID from the intent is cancelled.
                        appointmentPresenter.user_appointment_cancel(appointmentInfo != null ? appointmentInfo.getAppointmentID() : appointmentID);
                    }
                }, null);
                break;
            case R.id.tv_daohang://导航
                common_count_distance();
                break;
            case R.id.tv_lock_list://车位列表

                // The lock list is keyed by lot ID, so the tap is ignored until the appointment
                // has loaded.
                if (appointmentInfo != null) {
                    Intent intent = new Intent(mContext, LockListActivity.class);
                    intent.putExtra("INTENT_LOT_ID", appointmentInfo.getLotID());
                    startActivity(intent);
                }
                break;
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

    @Override
    public void setAppointmentInfo(M_Appointment appointmentInfo) {
        // The stored value is replaced even when it is null, but the ID and views change only for
        // a non-null appointment.
        this.appointmentInfo = appointmentInfo;
        if (appointmentInfo != null){
            this.appointmentID = appointmentInfo.getAppointmentID();
            setInfo(appointmentInfo);
        }
    }

    @Override
    public void cancelAppointmentSuccess() {
        ToastUtil.showMessage("取消预约成功");
        // Tells other screens about the cancellation; this activity finishes directly rather than
        // waiting for its own receiver.
        Intent brocast = new Intent("BROADCAST_CANCLE_APPOINTMENT_SUCCESS");
        sendBroadcast(brocast);
        finish();
    }

    @Override
    public void showShouFeiH5(String html) {
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE", "收费标准");
        intent.putExtra("INTENT_URL", html);
        startActivity(intent);
    }

    @Override
    public void setLockInfo(M_Lock lockInfo) {
        // Stores whatever the presenter passes, which is why the address click checks lockInfo for
        // null.
        this.lockInfo = lockInfo;
    }

    @Override
    public void setLotInfo(M_Lot lotInfo) {
        this.lotInfo = lotInfo;
    }

    /**
     * 计算距离，导航
     */
    private void common_count_distance() {
        // The request needs both a loaded appointment and a location fix.
        if (appointmentInfo == null) {
            return;
        }
        if (!getMyPosLatLon()) {
            ToastUtil.showMessage("定位失败");
            return;
        }
        // The progress dialog is dismissed in both onSucceed and onFailed.
        showPd();
        StringRequest request = new StringRequest(Urls.COMMON_COUNT_DISTANCE, RequestMethod.POST);
        // Sends the appointment's lock coordinates with the user's position; the server decides
        // whether the user is near and returns isNear.
        request.add("lockLongitude", appointmentInfo.getLockLongitude())
                .add("lockLatitude",appointmentInfo.getLockLatitude())
                .add("userLongitude", getMyLon())
                .add("userLatitude", getMyLat());
        SimpleResponseListener<String> responseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult countResult = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Status 1 means success; any other status shows the server's info message.
                if (countResult.getStatus() == 1) {
                    // isLocation 0 offers only outdoor navigation, and 1 adds indoor navigation;
                    // any other value shows nothing. For example, isLocation 1 with isNear 0 shows
                    // a dialog, starts NavigationActivity for a result, and on RESULT_OK
                    // onActivityResult offers indoor navigation.
                    switch (lotInfo.getIsLocation()){
                        case 0:
                            if (countResult.getIsNear() == 1){
                                ToastUtil.showMessage("已在附近，无需导航");
                            }else {
                                Intent intent = new Intent(mContext,NavigationActivity.class);
                                // The appointment's own lock coordinates, the ones sent for the
                                // distance above, so lockInfo need not have loaded.
                                intent.putExtra("INTENT_END_LON", Double.valueOf(appointmentInfo.getLockLongitude()));
                                intent.putExtra("INTENT_END_LAT", Double.valueOf(appointmentInfo.getLockLatitude()));
                                startActivity(intent);
                            }
                            break;
                        case 1:
                            if (countResult.getIsNear() == 1){
                                CommonDialog.showYesOrNoDialog(mContext, "您已到达停车场内，是否开启场内导航", "否，关闭导航", "开启场内导航", new CommonDialog.OnYesCallback() {
                                    @Override
                                    public void onYesClick() {
                                        Intent intent = new Intent(mContext, BlueLocationActivity.class);
                                        intent.putExtra("INTENT_LOCK_NAME", StringUtils.isBlank(lockInfo.getName()) ? "" : lockInfo.getName());
                                        intent.putExtra("INTENT_URL", lotInfo.getLocationUrl());
                                        intent.putExtra("INTENT_LOCK_INFO", lockInfo);
                                        startActivity(intent);
                                    }
                                }, null);
                            }else {
                                CommonDialog.showYesOrNoDialog(mContext, "即将为您导航至本车位所在停车场，\n到达停车场内导航将为您切换至场内导航。", "取消", "开始导航", new CommonDialog.OnYesCallback() {
                                    @Override
                                    public void onYesClick() {
                                        Intent intent = new Intent(mContext, NavigationActivity.class);
                                        // This branch uses lockInfo's coordinates from the
                                        // presenter, unlike the outdoor-only branch above.
                                        intent.putExtra("INTENT_END_LON", Double.valueOf(lockInfo.getLongitude()));
                                        intent.putExtra("INTENT_END_LAT", Double.valueOf(lockInfo.getLatitude()));
                                        startActivityForResult(intent,REQ_DAOHANG);
                                    }
                                }, null);
                            }
                            break;
                    }
                } else {
                    ToastUtil.showMessage(countResult.getInfo());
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
        // The request is sent with what = 0; only one request is made here, so the listener does
        // not check it.
        CallServer.getInstance().request(0, request, responseListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the REQ_DAOHANG navigation offers indoor navigation; other
        // results are ignored.
        if (resultCode == RESULT_OK){
            if (requestCode == REQ_DAOHANG){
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
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to views in the current content
        // layout.
        ButterKnife.bind(this);
    }
}
