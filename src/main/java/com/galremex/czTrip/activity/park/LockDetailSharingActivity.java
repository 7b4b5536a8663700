/*
 * Shows one shared parking lock whose id comes from the intent, and lets the user favourite it,
 * open fee info, navigate to it, read the protocol and book it. init reads the id, creates the two
 * presenters and starts the lock-info and favourite-check requests; the presenters answer through
 * setLockInfo, checkFavoriteLockRes and compareAppointmentState. Booking runs through
 * compareAppointmentState twice: a check result of type APPOINTMENT_CHECK asks for confirmation
 * and calls share_appointment_add, and any other type goes on to the count-time page, a balance
 * payment or the pay-choice page. isFavorite and lockInfo are the state shared between these
 * callbacks and the click handler.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.StringTagAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Result;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.FavoritePresenter;
import com.galremex.czTrip.mvp.presenter.LockDetailSharePresenter;
import com.galremex.czTrip.mvp.view.IFavoriteView;
import com.galremex.czTrip.mvp.view.ILockDetailShareView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.TagFlowLayout;

import java.util.Arrays;
import java.util.List;

public class LockDetailSharingActivity extends BaseActivity implements ILockDetailShareView, IFavoriteView {

    public static final String INTENT_LOCK_ID = "INTENT_LOCK_ID";  //车位锁ID
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_address)
    TextView tvAddress;   //位置
    @BindView(R.id.tv_num)
    TextView tvNum;   //编号
    @BindView(R.id.tv_share_time)
    TextView tvShareTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_hour_money)
    TextView tvHourMoney;
    @BindView(R.id.tfl)
    TagFlowLayout tfl;

    @BindView(R.id.tv_protocol)
    TextView tvProtocol;  //协议按钮


    private Context mContext;
    private LockDetailSharePresenter lockDetailSharePresenter;
    private FavoritePresenter favoritePresenter;

    private String lockID;
    private M_Lock lockInfo;

    /**
     * 1 means favourited and any other value is treated as not; it stays 0 until a check result or
     * an add or cancel callback sets it.
     */
    private int isFavorite;   //是否已收藏
    private List<String> labelList;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_sharing_lock_detail);
    }

    @Override
    public void init() {
        // Order matters: initData sets lockID and the presenters that net uses, and initView must
        // run before any callback touches the views.
        initData();
        initView();
        net();
    }

    private void initData() {
        mContext = this;
        Intent intent = getIntent();
        lockID = intent.getStringExtra(INTENT_LOCK_ID);
        // Registers for the same action that compareAppointmentState broadcasts, so a successful
        // shared booking also closes this page.
        registerReceiver(new String[]{"BROCAST_APPOINTMENT_SHARING_SUCCESS"});

        lockDetailSharePresenter = new LockDetailSharePresenter(this);
        favoritePresenter = new FavoritePresenter(this);

    }

    private void initView() {
        lhTvTitle.setText("共享车位");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);

        //设置协议的下划线
        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvProtocol.getPaint().setAntiAlias(true);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Intents with no action are ignored before the action is compared.
        if (intent==null|| TextUtils.isEmpty(intent.getAction()))
            return;
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
        if ("BROCAST_APPOINTMENT_SHARING_SUCCESS".equals(intent.getAction())) {
            //预约共享车位成功，则关闭当前页面
            finish();
        }
    }

    private void net() {
        // Both requests use the lockID read from the intent and run independently; either callback
        // may arrive first.
        lockDetailSharePresenter.common_share_lock_info(lockID);   //获取车位信息
        //获取是否收藏此车位锁
        favoritePresenter.user_favorite_lock_check(lockID);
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
    public void checkFavoriteLockRes(int isFavorite) {
        this.isFavorite = isFavorite;
        if (isFavorite == 1) {
            //已收藏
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

    @Override
    public void setLockInfo(M_Lock lockInfo) {
        // Kept so the navigation click can read coordinates; until this runs, lockInfo is null and
        // the navigation click does nothing.
        this.lockInfo = lockInfo;
        tvAddress.setText(lockInfo.getAddress());
        tvNum.setText(lockInfo.getCode());
        tvShareTime.setText(Convert.getShareTime(lockInfo.getBeginTime(), lockInfo.getEndTime()));
        tvContent.setText(lockInfo.getInfo());
        // The hourly price is parsed with Double.valueOf before formatting, so it must hold a
        // numeric string.
        tvHourMoney.setText(Convert.getMoneyString(Double.valueOf(lockInfo.getHourMoney())) + "元/小时");
        // With blank labels the method returns early and the tag layout keeps no adapter.
        if (StringUtils.isBlank(lockInfo.getLabels()))
            return;
        // 有特色
        labelList = Arrays.asList(lockInfo.getLabels().split(","));
        StringTagAdapter useAdapter = new StringTagAdapter(mContext, labelList);
        tfl.setAdapter(useAdapter);
    }


    @OnClick({R.id.ll_back, R.id.ll_right, R.id.ll_shoufei, R.id.tv_appointment, R.id.tv_daohang, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.onBackPressed();
                break;
            case R.id.ll_right:
                //收藏
                if (isFavorite == 1)
                    favoritePresenter.user_favorite_lock_del(lockID);
                else
                    favoritePresenter.user_favorite_lock_add(lockID);
                break;
            case R.id.ll_shoufei:
                lockDetailSharePresenter.common_lock_role_info(lockID);
                break;
            case R.id.tv_appointment:
                // Starts the booking flow; the presenter's answer comes back through
                // compareAppointmentState.
                lockDetailSharePresenter.user_appointment_check(lockID);
                break;
            case R.id.tv_daohang:
                //导航
                if (lockInfo != null) {
                    Intent intent = new Intent(mContext, NavigationActivity.class);
                    intent.putExtra("INTENT_END_LON", Double.valueOf(lockInfo.getLongitude()));
                    intent.putExtra("INTENT_END_LAT", Double.valueOf(lockInfo.getLatitude()));
                    startActivity(intent);
                }
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("INTENT_TITLE", "示例出行共享车位协议");
                intent.putExtra("INTENT_URL", Urls.SHARE_PROTOCOL);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when isFavorite is 0, including when the favourite check never
        // returned; otherwise no result is set here.
        if (isFavorite == 0){
            Intent intent = new Intent();
            intent.putExtra("isFavorite", 0);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void compareAppointmentState(final M_Result result, LockDetailActivity.TypeEnum typeEnum) {
        // Each listed state maps to a message dialog, except 100, 101, 110 and 112, which lead to
        // further actions; other states do nothing.
        switch (result.getState()) {
            case 70:
                CommonDialog.showYesDialog(mContext, "车锁不存在或停用", null, null);
                break;
            case 80:
                CommonDialog.showYesDialog(mContext, "用户不存在或停用", null, null);
                break;
            case 90:
                CommonDialog.showYesDialog(mContext, "您的信用积分过低，暂时无法预约。", null, null);
                break;
            case 91:
                CommonDialog.showYesDialog(mContext, "您有未支付的订单，暂时无法停车。", null, null);
                break;
            case 100:
                // Confirming opens the overdue-appointment page for the appointment id sent with
                // the result.
                CommonDialog.showYesOrNoDialog(mContext, "已有预约超时，请确认？", null, null, new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        Intent intent = new Intent(mContext, AppointmentOuttimeActivity.class);
                        intent.putExtra("INTENT_ID", result.getAppointmentID());
                        startActivity(intent);
                    }
                }, null);
                break;
            case 101://当前用户已预约
                // Confirming cancels the existing appointment; cancleAppointmentSuccess then books
                // this lock, so the two calls always run in that order.
                CommonDialog.showYesOrNoDialog(mContext, "您已有预约，是否取消当前预约？", null, null, new CommonDialog.OnYesCallback() {
                    @Override
                    public void onYesClick() {
                        //取消预约
                        lockDetailSharePresenter.user_appointment_cancel(result.getAppointmentID());
                    }
                }, null);
                break;
            case 102:
                CommonDialog.showYesDialog(mContext, "您的车正在停车计费中...", null, null);
                break;
            case 103:
                CommonDialog.showYesDialog(mContext, "车位已被预约或使用。", null, null);
                break;
            case 104:
                CommonDialog.showYesDialog(mContext, "该车位暂不能使用，请30s后重试", null, null);
                break;
            case 111:
                CommonDialog.showYesDialog(mContext, "您已预订其他共享车位，无法操作该车位", null, null);
                break;
            // No break: after this dialog, execution falls through into case 110 and continues the
            // booking flow.
            case 112:
                CommonDialog.showYesDialog(mContext, "有正在进行的共享停车单", null, null);
                // 提示后继续走预订流程
            case 110:
                // On the check step the user confirms first, then share_appointment_add runs and
                // the method returns without the payment steps.
                if (typeEnum == LockDetailActivity.TypeEnum.APPOINTMENT_CHECK) {
                    CommonDialog.showYesOrNoDialog(mContext, "确认开始预订车位", null, null, new CommonDialog.OnYesCallback() {
                        @Override
                        public void onYesClick() {
                            //预定车位 动作
                            lockDetailSharePresenter.share_appointment_add(lockID);
                        }
                    }, null);
                    return;
                }
                // Sent before choosing a payment path, on every non-check result for states 110
                // and 112.
                sendBroadcast(new Intent("BROCAST_APPOINTMENT_SHARING_SUCCESS"));
                // Example: a deposit of 0 goes straight to the count-time page; 5.0 with default
                // pay set to 1 and a balance of 10.0 goes to balance payment; 5.0 with a balance
                // of 3.0 goes to the pay-choice page.
                if (result.getAppointmentMoney() <= 0) {
                    // 不收费，直接进入计时页
                    Intent intent1 = new Intent(mContext, CountTimeSharingLockActivity.class);
                    intent1.putExtra("INTENT_APPOINTMENT_ID", result.getAppointmentID());
                    startActivity(intent1);
                    finish();

                } else if (ParkHelper.userManager().getUserinfo().getIsOnDefaultPay() == 1 && ParkHelper.userManager().getUserinfo().getMoney() >= result.getAppointmentMoney()) {
                    /**调用余额支付接口*/
                    user_pay_money(result.getPayID(), result.getAppointmentID());
                } else {
                    /**选择支付方式支付定金*/
                    Intent intent2 = new Intent(mContext, ChoosePay2Activity.class);
                    intent2.putExtra("INTENT_APPOINTMENT_ID", result.getAppointmentID());
                    intent2.putExtra("INTENT_PAY_MONEY", result.getAppointmentMoney());
                    intent2.putExtra("INTENT_PAY_ID", result.getPayID());
                    intent2.putExtra("INTENT_TYPE", ChoosePay2Activity.PayEnum.DING_JIN);
                    startActivity(intent2);
                    finish();
                }
                break;

        }
    }

    @Override
    public void cancleAppointmentSuccess() {
        //取消此预约成功，重新预约当前车位
        lockDetailSharePresenter.share_appointment_add(lockID);
    }

    @Override
    public void showShouFeiH5(String url) {
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE", "收费标准");
        intent.putExtra("INTENT_URL", url);
        startActivity(intent);
    }


    private void user_pay_money(String payID, final String appointmentID) {
        // The progress dialog is dismissed in both callbacks, so each path closes it.
        showPd();
        StringRequest request = new StringRequest(Urls.USER_PAY_MONEY, RequestMethod.POST);
        request.add("payID", payID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Status 1 is success: open the count-time page, broadcast a balance update and
                // finish; any other status only shows the server's info text.
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("支付成功");
                    Intent intent1 = new Intent(mContext, CountTimeSharingLockActivity.class);
                    intent1.putExtra("INTENT_APPOINTMENT_ID", appointmentID);
                    startActivity(intent1);
                    sendBroadcast(new Intent("BROADCAST_UPDATE_MONEY")); //更新余额
                    finish();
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

        // The request uses 0 as its what code, and the result is handled by the listener above.
        CallServer.getInstance().request(0, request, listener);

    }


}
