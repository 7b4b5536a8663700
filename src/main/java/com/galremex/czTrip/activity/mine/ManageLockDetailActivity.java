/*
 * Shows one parking lock's details to an operator and lets them lower or raise it. Every flow
 * starts with user_lock_info_operate, which fetches the lock by the current userID and the lockID
 * from the launching intent, stores it in lockInfo and sets which rows and buttons are visible; a
 * nonzero type then asks for confirmation before acting. Confirmed actions go through
 * LockPresenter with the lock's MAC and operate type. The ILockView callbacks downLockSuccess and
 * queryLockSuccess then record the operation on the server, and a successful record refreshes the
 * screen with type 0.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.view.View;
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
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.mvp.presenter.LockPresenter;
import com.galremex.czTrip.mvp.view.ILockView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.ImageUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

//车位管理——锁的信息
public class ManageLockDetailActivity extends BaseActivity implements ILockView {
    /**
     * Intent extra key for the lock ID; init reads it once, and every request sends that value as
     * lockID.
     */
    public static final String INTENT_LOCK_ID = "INTENT_LOCK_ID";//lockID
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_lock_num)
    TextView tvLockNum;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.ll_shoufei)
    LinearLayout llShoufei;
    @BindView(R.id.ll_appointment_time)
    LinearLayout llAppointmentTime;
    @BindView(R.id.ll_appointment_effective_time)
    LinearLayout llAppointmentEffectiveTime;
    @BindView(R.id.tv_park_start_time)
    TextView tvParkStartTime;
    @BindView(R.id.ll_park_start_time)
    LinearLayout llParkStartTime;
    @BindView(R.id.tv_park_long_time)
    TextView tvParkLongTime;
    @BindView(R.id.ll_park_long_time)
    LinearLayout llParkLongTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.tv_down_lock)
    RoundTextView tvDownLock;
    @BindView(R.id.tv_up_lock)
    RoundTextView tvUpLock;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;

    private Context mContext;
    private String lockID;//锁ID
    private LockPresenter lockPresenter;
    /**
     * Last lock returned by the info request; null until the first successful response, which is
     * why the address click checks it, and read by downLockNet and upLockNet for MAC and operate
     * type.
     */
    private M_Lock lockInfo;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_manage_lock_detail);
    }

    @Override
    public void init() {
        mContext = this;
        // This activity is passed as the ILockView, so lock results arrive through downLockSuccess
        // and queryLockSuccess below.
        lockPresenter = new LockPresenter(this,mContext);
        lockID = getIntent().getStringExtra(INTENT_LOCK_ID);
        lhTvTitle.setText("车位详情");
        // Fee and appointment-validity rows are hidden from the start; of these only the
        // appointment time row is ever shown again, by a response with isAppoint 1.
        llShoufei.setVisibility(View.GONE);
        llAppointmentTime.setVisibility(View.GONE);
        llAppointmentEffectiveTime.setVisibility(View.GONE);
        // Type 0 only refreshes the display; no confirmation dialog follows.
        user_lock_info_operate(0);
    }

    @OnClick({R.id.ll_back, R.id.ll_lock_address, R.id.tv_down_lock, R.id.tv_up_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // Only this back control sets RESULT_OK before closing.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.ll_lock_address:
                // Browsing the lot picture needs a loaded lockInfo with a non-blank picture;
                // otherwise the click does nothing.
                if(lockInfo!=null && !StringUtils.isBlank(lockInfo.getLotPicture())){
                    ImageUtil.browserPics(lockInfo.getLotPicture(),mContext);
                }
                break;
            case R.id.tv_down_lock:
                // Buttons do not act directly: type 1 (lower) and 2 (raise) re-fetch the lock
                // first, so the decision uses the current server state.
                user_lock_info_operate(1);
                break;
            case R.id.tv_up_lock:
                user_lock_info_operate(2);
                break;
        }
    }

    //查询锁的当前状态
    private void user_lock_info_operate(final int type) {
        // Fetches the lock state and redraws; type selects what follows: 0 nothing, 1 the lower
        // prompt, 2 the raise prompt.
        showPd();
        StringRequest request = new StringRequest(Urls.USER_LOCK_INFO_OPERATE, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                try {
                    APIM_CommonLockInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                    // Status 1 means success; any other status shows the server's info message and
                    // leaves the screen and lockInfo as they were.
                    if (result.getStatus() == 1) {
                        lockInfo = result.getLockInfo();
                        tvLockNum.setText(lockInfo.getCode());
                        tvLotName.setText(lockInfo.getLotName());
                        tvLotAddress.setText(lockInfo.getLotAddress());
                        // An appointment hides both buttons and all parking rows and shows the tip
                        // with the appointment start time.
                        if(lockInfo.getIsAppoint() == 1){//车位有预约
                            llTip.setVisibility(View.VISIBLE);
                            llAppointmentTime.setVisibility(View.VISIBLE);
                            tvAppointmentTime.setText(lockInfo.getBeginTime());
                            tvDownLock.setVisibility(View.GONE);
                            tvUpLock.setVisibility(View.GONE);
                            llParkStartTime.setVisibility(View.GONE);
                            llParkLongTime.setVisibility(View.GONE);
                            llPayType.setVisibility(View.GONE);
                        }else{
                            llTip.setVisibility(View.GONE);
                            // Without an appointment, isRecord picks the layout: 0 shows only the
                            // lower button, 1 shows the raise button plus start time, duration and
                            // pay type; any other value leaves visibility as the previous render
                            // set it.
                            switch (lockInfo.getIsRecord()){
                                case 0:
                                    tvDownLock.setVisibility(View.VISIBLE);
                                    tvUpLock.setVisibility(View.GONE);
                                    llParkStartTime.setVisibility(View.GONE);
                                    llParkLongTime.setVisibility(View.GONE);
                                    llPayType.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    tvUpLock.setVisibility(View.VISIBLE);
                                    tvDownLock.setVisibility(View.GONE);
                                    llParkStartTime.setVisibility(View.VISIBLE);
                                    llParkLongTime.setVisibility(View.VISIBLE);
                                    llPayType.setVisibility(View.VISIBLE);
                                    tvParkStartTime.setText(lockInfo.getBeginTime());
                                    // recordMin is handed to DateTimeUtil.getTimeLong to build the
                                    // duration text.
                                    tvParkLongTime.setText(DateTimeUtil.getTimeLong(lockInfo.getRecordMin()));
                                    // moneyType 0 shows the free label, any other value the
                                    // temporary-parking label.
                                    tvPayType.setText(lockInfo.getMoneyType() == 0 ? "免费" : "临停");
                                    break;
                            }
                        }
                        // The action runs after the redraw, so pressing raise when the refreshed
                        // lock now has isAppoint 1 only shows the toast and never opens the
                        // dialog.
                        if(type > 0){
                            if(lockInfo.getIsAppoint() == 1){
                                ToastUtil.showMessage("车位有预约，操作员不可操作");
                                return;
                            }
                            switch (type){
                                case 1:
                                    // Only a yes callback is supplied; confirming starts
                                    // downLockNet.
                                    CommonDialog.showYesOrNoDialog(mContext, "确定停车？",null,null, new CommonDialog.OnYesCallback() {
                                            @Override
                                            public void onYesClick() {
                                                downLockNet();
                                            }
                                        }, null);
                                    break;
                                case 2:
                                    // The raise prompt warns that the vehicle must have fully
                                    // left; the button labelled as already left starts upLockNet.
                                    CommonDialog.showYesOrNoDialog(mContext, "请确认车辆已经完全驶离车位，否则会造成车辆损坏！", "未驶离", "已经驶离", new CommonDialog.OnYesCallback() {
                                                @Override
                                                public void onYesClick() {
                                                    upLockNet();
                                                }
                                            }, null);
                                    break;
                            }
                        }
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                dismissPd();
                // A network failure closes the progress dialog and shows a generic error; lockInfo
                // keeps its previous value.
                ToastUtil.showNetErrorMessage();
            }
        };
        // Queued with what 0, which the listener does not inspect.
        CallServer.getInstance().request(0, request, listener);
    }

    //锁的操作记录——降锁（进行中）
    private void user_lock_operate_down() {
        // Records the lowering with the server after the lock was lowered; on status 1 it toasts
        // and refreshes with type 0 so the layout reflects the new server state.
        showPd();
        StringRequest request = new StringRequest(Urls.USER_LOCK_OPERATE_DOWN, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                try {
                    APIM_CommonLockInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                    if (result.getStatus() == 1) {
                        ToastUtil.showMessage("车锁已降下，可以停车");
                        user_lock_info_operate(0);
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                dismissPd();
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    //锁的操作记录——升锁（完成）
    private void user_lock_operate_up() {
        // Records the raising with the server; on status 1 it toasts and refreshes with type 0,
        // otherwise it shows the server's info message.
        showPd();
        StringRequest request = new StringRequest(Urls.USER_LOCK_OPERATE_UP, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("lockID", lockID);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                try {
                    APIM_CommonLockInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                    if (result.getStatus() == 1) {
                        ToastUtil.showMessage("车位已被释放，请等待车锁升起");
                        user_lock_info_operate(0);
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                dismissPd();
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    @Override
    public void hideProgressDialog() {dismissPd();}

    @Override
    public void showProgressDialog() {showPd();}

    /***************************************降锁**********************************************/

    private void downLockNet(){
        // Relies on lockInfo from a prior info response; reached only from the dialog opened after
        // one succeeded.
        lockPresenter.downlock_net(lockInfo.getMAC(),lockInfo.getOperateType());
    }

    @Override
    public void downLockSuccess() {
        // Called through ILockView once lowering is done; follows with the server record request
        // for lowering.
        user_lock_operate_down();
    }

    /***************************************升锁**********************************************/

    private void upLockNet(){
        // Same inputs as downLockNet, with null as the third argument to uplock_net.
        lockPresenter.uplock_net(lockInfo.getMAC(),lockInfo.getOperateType(),null);
    }

    @Override
    public void queryLockSuccess() {
        // The raise path ends here: queryLockSuccess triggers the server record for raising.
        user_lock_operate_up();
    }
}
