/*
 * Shows the user's own shared parking lock: the shared period, weekend rule, free minutes, hourly
 * price and booking state, with buttons to stop sharing or to lower and raise the lock. init reads
 * the lock ID, MAC and phone from the Intent, then loads the share details, which fill the screen
 * through initView, and, if a location fix exists, loads the lock info that sets operateType.
 * Lowering goes user_lock_recode_check, then compareAppointmentState (case 110 with
 * APPOINTMENT_CHECK), downLock, downLockSuccess, share_appointment_add, compareAppointmentState
 * (case 110 with APPOINTMENT), share_lock_recode_add and shareLockRecodeAddSuccess. Raising goes
 * upLock, queryLockSuccess, share_pay_add and sharePayAddSuccess, and both paths end by reloading
 * the share details.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.AppointmentOuttimeActivity;
import com.galremex.czTrip.activity.park.LockDetailActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Result;
import com.galremex.czTrip.model.M_Share;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.APIM_RecordInfo;
import com.galremex.czTrip.model.apimodel.APIM_ShareInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.LockPresenter;
import com.galremex.czTrip.mvp.presenter.ShareDetailPresenter;
import com.galremex.czTrip.mvp.view.ILockView;
import com.galremex.czTrip.mvp.view.IShareDetailView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.PMNumView;

/**
 * 功能：共享详情
 */

public class MyLockShareDetailActivity extends BaseActivity implements IShareDetailView, ILockView {

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_begin_date)
    TextView tvBeginDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.tv_weekend)
    TextView tvWeekend;
    @BindView(R.id.tv_begin_time)
    TextView tvBeginTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_free_time)
    TextView tvFreeTime;
    @BindView(R.id.pmnv_price)
    PMNumView pmnvPrice;
    @BindView(R.id.tv_text_hour_money)
    TextView tvTextHourMoney;
    @BindView(R.id.tv_money_advise)
    TextView tvMoneyAdvise;
    @BindView(R.id.rtv_state)
    RoundTextView rtvState;
    @BindView(R.id.rtv_share_cancel)
    RoundTextView rtvShareCancel;
    @BindView(R.id.tv_down_lock)
    RoundTextView tvDownLock;
    @BindView(R.id.tv_up_lock)
    RoundTextView tvUpLock;

    /**
     * Share details from the last successful USER_SHARE_INFO reply. It stays null until then, so
     * every reader must allow for null.
     */
    private M_Share shareInfo;

    private Context mContext;
    private ShareDetailPresenter shareDetailPresenter;
    private LockPresenter lockPresenter;

    private String lockID;
    private String MAC;
    private String phone;
    /**
     * Parking record used when raising the lock and paying. compareParking and
     * shareLockRecodeAddSuccess set it, and it stays null until one of them runs.
     */
    private String recordID;
    /**
     * Set only in compareAppointmentState for case 110 with APPOINTMENT, and passed straight on to
     * share_lock_recode_add.
     */
    private String appointmentID;

    public static final String INTENT_LOCK_ID = "INTENT_LOCK_ID";
    public static final String INTENT_PHONE = "INTENT_PHONE";
    public static final String INTENT_MAC = "INTENT_MAC";

    /**
     * Operate type passed to both lock calls. It keeps the default 2 unless common_lock_info
     * succeeds, so it stays 2 when the location fails or lockID is blank.
     */
    private int operateType = 2;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_lock_share_detail);
    }

    @Override
    public void init() {
        lhTvTitle.setText("共享详情");
        mContext = this;

        // Intent keys are the constants below, and a missing extra leaves the field null. A null
        // lockID still goes into the share info request, but it skips the lock info request.
        lockID = getIntent().getStringExtra(INTENT_LOCK_ID);
        MAC = getIntent().getStringExtra(INTENT_MAC);
        phone = getIntent().getStringExtra(INTENT_PHONE);
        // Both presenters must exist before userPrivateLockShareInfo runs, because its reply
        // reaches initView, which calls shareDetailPresenter.
        lockPresenter = new LockPresenter(this,mContext);
        shareDetailPresenter = new ShareDetailPresenter(this);
        userPrivateLockShareInfo();

        if (!getMyPosLatLon()){
            ToastUtil.showMessage("定位失败");
        }else {
            // Longitude comes first, then latitude, joined by a comma. For example, lon 120.1 and
            // lat 30.2 give "120.1,30.2".
            String center = getMyLon()+","+getMyLat();
            if (!StringUtils.isBlank(lockID)){
                common_lock_info(center,lockID);
            }
        }
    }

    /**
     * Runs after every successful share info load, including the reloads after parking starts or
     * ends. For that reason it resets every style it may have changed before.
     */
    private void initView(){
        tvBeginDate.setText(shareInfo.getBeginDate());
        tvEndDate.setText(shareInfo.getEndDate());
        tvBeginTime.setText(shareInfo.getBeginTime());
        tvEndTime.setText(shareInfo.getEndTime());
        // Only 0 shows the weekend-excluded text. Any other value shows the weekend-included text.
        tvWeekend.setText(shareInfo.getIsWeekend() == 0 ? "不含双休日":"包含双休日");
        tvFreeTime.setText(shareInfo.getFreeMin());
        pmnvPrice.setText(shareInfo.getHourMoney());
        pmnvPrice.setDisable(true); // 不可编辑
        tvTextHourMoney.setVisibility(View.VISIBLE);
        tvMoneyAdvise.setVisibility(View.INVISIBLE);

        // The cancel button gets its red-outline style back first, so the grey style from an
        // earlier "has booking" pass does not carry over after a reload.
        rtvShareCancel.setTextColor(ColorUtil.getColor(R.color.theme_red));
        rtvShareCancel.getDelegate().setBackgroundColor((ColorUtil.getColor(R.color.white)));
        rtvShareCancel.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_red));

        // For example, isUse=0 gives "no booking" in orange with the state shown. isOwnerUse=1
        // takes the same branch but hides the state. isUse=1 with isOwnerUse=0 gives "has booking"
        // and greys the cancel button. Only the no-booking branch asks the presenter for
        // user_lock_info_use.
        if (shareInfo.getIsUse() == 0 || shareInfo.getIsOwnerUse() == 1){
            rtvState.setText("当前无预订");
            rtvState.setTextColor(ColorUtil.getColor(R.color.theme_orange));
            shareDetailPresenter.user_lock_info_use();
            if (shareInfo.getIsOwnerUse() == 1){
                rtvState.setVisibility(View.GONE);
            }else {
                rtvState.setVisibility(View.VISIBLE);
            }

        }else {
            rtvState.setText("当前有预订");
            rtvShareCancel.setTextColor(ColorUtil.getColor(R.color.white));
            rtvShareCancel.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans30));
            rtvShareCancel.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.transparent));
        }

    }

    @OnClick({R.id.ll_back, R.id.rtv_share_cancel, R.id.tv_down_lock, R.id.tv_up_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rtv_share_cancel:
                // Reads shareInfo, which is still null if the share info request failed or has not
                // returned yet. A tap then does nothing.
                if (shareInfo == null){
                    break;
                }
                // When the lock is booked by someone else, sharing cannot be stopped and the
                // dialog offers a phone call. When it is booked by the owner, the owner is told to
                // end parking first. Any isUse other than 1 goes straight to the delete request.
                if (shareInfo.getIsUse() == 1){
                     //当前有预订时

                    if (shareInfo.getIsOwnerUse() == 1){
                    //当前有预订的用户是自己时
                        ToastUtil.showMessage("请先结束停车");
                    }else {
                        CommonDialog.showYesOrNoDialog(mContext, "今日已有预订无法取消共享，如需帮助可联系客服4000-000-000", null, null,
                                new CommonDialog.OnYesCallback() {
                                    @Override
                                    public void onYesClick() {
                                        // 调起拨号界面
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+"4000000000"));
                                        // The flag is needed when the dial activity is started
                                        // from a context other than an Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        mContext.startActivity(intent);
                                    }
                                }, null);
                    }

                }else {
                    // 当前无预订
                    userPrivateLockShareDelete();

                }


                break;
            case R.id.tv_down_lock:
                // Only starts the check. The lock is lowered later, in compareAppointmentState
                // case 110, and only after the user confirms.
                shareDetailPresenter.user_lock_recode_check(lockID);

                break;
            case R.id.tv_up_lock:
                // The lock is raised only after the user confirms in the dialog that the car has
                // left. The "no" button does nothing.
                CommonDialog.showYesOrNoDialog(mContext, "请确认车辆已经完全驶离车位，否则会造成车辆损坏！", "未驶离", "已经驶离",
                        new CommonDialog.OnYesCallback() {
                            @Override
                            public void onYesClick() {
                                upLock();
                            }
                        }, null);

                break;
        }
    }

    /**
     * 私有共享详情
     */
    private void userPrivateLockShareInfo() {
        StringRequest request = new StringRequest(Urls.USER_SHARE_INFO, RequestMethod.GET);
        // The user ID comes from the current user info in ParkHelper.userManager().
        request.add("userID", ParkHelper.userManager().getUserinfo().getUserID());
        request.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            @Override
            public void onSucceed(final int what, Response<String> response) {
                super.onSucceed(what, response);

                APIM_ShareInfo result = JsonUtil.jsonToObject(response.get(), APIM_ShareInfo.class);
                // Only status 1 counts as success. Any other status shows the server's info text
                // and leaves shareInfo and the screen as they were.
                if (result.getStatus() == 1){
                    shareInfo = result.getShareInfo();
                    initView();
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
                dismissPd();
            }
        };

        // Uses request code 0, like every request in this file.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 私有共享取消，停止共享
     */
    private void userPrivateLockShareDelete() {
        StringRequest request = new StringRequest(Urls.USER_SHARE_DEL, RequestMethod.GET);
        // Needs a non-null shareInfo. The only caller, the cancel button, checks for null before
        // it gets here.
        request.add("shareID", shareInfo.getShareID());
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            @Override
            public void onSucceed(final int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1){
                    ToastUtil.showMessage("取消共享成功");
                    // RESULT_OK and the broadcast tell the caller and any receiver of that action
                    // that the share list has changed before this screen closes.
                    setResult(RESULT_OK);
                    sendBroadcast(new Intent("BROADCAST_UPDATE_MY_LOCK_LIST"));
                    // The screen closes only on status 1. On any other status it stays open and
                    // shows the server's message.
                    finish();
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
                dismissPd();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 共享车锁信息接口
     *
     * @param center  经纬度，用逗号连接
     * @param lockID 车锁id号
     */
    private void common_lock_info(String center, String lockID) {
        // The progress dialog is opened here, not in onStart, and closed by hand. If parsing
        // throws, the catch closes it and shows the net error.
        showPd();
        StringRequest stringRequest = new StringRequest(Urls.COMMON_LOCK_INFO, RequestMethod.POST);
        stringRequest.add("center", center);
        stringRequest.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    APIM_CommonLockInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                    // Status 1 overwrites operateType, and any other status only shows the
                    // server's message. Either way the dialog is closed on this path.
                    if (result.getStatus() == 1) {
                        // A null lockInfo throws into the catch, leaving operateType at its
                        // default.
                        operateType = result.getLockInfo().getOperateType();
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                    dismissPd();
                } catch (Exception e) {
                    dismissPd();
                    ToastUtil.showNetErrorMessage();
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };

        CallServer.getInstance().request(0, stringRequest, listener);

    }

    /**
     * 比较预约状态
     */
    @Override
    public void compareAppointmentState(final M_Result result, final LockDetailActivity.TypeEnum typeEnum) {
        // Codes not listed here, and a code 110 whose type is neither APPOINTMENT_CHECK nor
        // APPOINTMENT, do nothing.
        switch (result.getState()) {
            case 70: //车锁不存在或禁用
                CommonDialog.showYesDialog(mContext, "车锁不存在或停用", null, null);
                break;
            case 80: //用户不存在或禁用
                CommonDialog.showYesDialog(mContext, "用户不存在或停用", null, null);
                break;
            case 101: //你已有预约是否需要取消预约
                CommonDialog.showYesOrNoDialog(mContext, "您已有预约，是否需要取消预约车位？", null, null, new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        // Only sends the cancel request. cancleAppointmentSuccess is empty, so
                        // nothing on this screen changes afterwards.
                        shareDetailPresenter.user_appointment_cancel(result.getAppointmentID());
                    }
                }, null);
                break;

            case 100: //已有预约超时，请确认
                CommonDialog.showYesOrNoDialog(mContext, "已有预约超时，请确认？", null, null, new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        // 跳转到预约超时页面
                        Intent intent = new Intent(mContext, AppointmentOuttimeActivity.class);
                        intent.putExtra("INTENT_ID", result.getAppointmentID());
                        startActivity(intent);
                    }
                }, null);
                break;

            case 102: //停车进行中...
                CommonDialog.showYesDialog(mContext, "您的车正在停车计费中...", null, null);
                break;
            case 112: //有正在进行的共享停车单
                CommonDialog.showYesDialog(mContext, "有正在进行的共享停车单", null, null);
                break;
            case 90: //信用积分过低
                CommonDialog.showYesDialog(mContext, "您的信用积分过低，暂时无法停车。", null, null);
                break;
            case 91: //未支付费用
                CommonDialog.showYesDialog(mContext, "您有未支付的订单，暂时无法停车。", null, null);
                break;
            case 103: //车位被预约或使用

                CommonDialog.showYesDialog(mContext, "车位已被预约或使用。", null, null);

                break;
            case 104: //车位暂不能使用
                CommonDialog.showYesDialog(mContext, "该车位暂不能使用，请30s后重试", null, null);
                break;

            case 110: //可以有预约
                // APPOINTMENT_CHECK is the stage before lowering, and it asks for confirmation
                // before downLock. APPOINTMENT comes after the lock is down, and it turns the
                // appointment into a parking record.
                switch (typeEnum) {
                    case APPOINTMENT_CHECK:
                        CommonDialog.showYesOrNoDialog(mContext, "确定停车？", null, null, new CommonDialog.OnYesCallback() {
                            @Override
                            public void onYesClick() {
                                downLock();
                            }
                        }, null);
                        break;
                    case APPOINTMENT:
                        appointmentID = result.getAppointmentID();
                        shareDetailPresenter.share_lock_recode_add(appointmentID);

                        break;
                }

                break;

            case 111: //你已预约其他共享车位，无法操作该车位
                CommonDialog.showYesDialog(mContext, "您已预订其他共享车位，无法操作该车位", null, null);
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
    public void cancleAppointmentSuccess() {

    }

    /**
     * 比较停车记录下是否有停车记录
     */
    @Override
    public void compareParking(APIM_RecordInfo result) {
        // A record counts only when isExist is 1, type is 1 and its lockID matches this lock. In
        // that case raising is offered and recordID is saved. Otherwise lowering is offered. For
        // example, type 1 on another lock still shows the down button.
        if (result.getIsExist() == 1 && result.getType() == 1){
            if (result.getRecordShareInfo().getLockID().equals(lockID)){
                tvUpLock.setVisibility(View.VISIBLE);
                tvDownLock.setVisibility(View.GONE);
                recordID = result.getRecordShareInfo().getRecordID();
            }else {
                tvUpLock.setVisibility(View.GONE);
                tvDownLock.setVisibility(View.VISIBLE);
            }

        } else {
            tvUpLock.setVisibility(View.GONE);
            tvDownLock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 共享结束支付回调接口
     */
    @Override
    public void sharePayAddSuccess(CommonResult result) {
        // Reloading the share details rebuilds the screen through initView, which asks for the
        // usage check again.
        ToastUtil.showMessage("结束停车成功");

        userPrivateLockShareInfo();
    }

    /**
     * 共享车位添加停车记录下回调接口
     */
    @Override
    public void shareLockRecodeAddSuccess(String recordID) {
        // Saves the new record for a later upLock and queryLockSuccess, then reloads the screen.
        this.recordID = recordID;
        userPrivateLockShareInfo();
    }

    /**
     * 下锁
     */
    private void downLock(){
        // Uses whatever operateType holds at tap time, which may still be the default if the lock
        // info reply has not arrived.
        lockPresenter.downlock_net(MAC,operateType);

    }

    @Override
    public void downLockSuccess() {
        // Runs only after the lock is down. It creates the appointment for this lock and phone.
        shareDetailPresenter.share_appointment_add(lockID,phone);
    }

    private void upLock(){
        // recordID is null unless compareParking matched this lock or a record was just added.
        lockPresenter.uplock_net(MAC,operateType,recordID);
    }

    @Override
    public void queryLockSuccess() {
        // Runs after the lock query, and charges for the same recordID that was used to raise the
        // lock.
        shareDetailPresenter.share_pay_add(recordID);
    }
}
