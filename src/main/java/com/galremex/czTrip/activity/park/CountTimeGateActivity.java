/*
 * Shows one gate parking record, refreshes it from the server about once a minute, and lets the
 * user end the parking session and settle the charge. init reads the intent in initData before
 * initView, because initView depends on showMsg. It then starts a background thread that posts
 * WAIT_REFRESH to mHandler on the main thread, and each message runs user_gate_record_info, whose
 * successful reply fills the views through setRecordInfo. Stopping goes through a confirm dialog,
 * then user_gate_record_stop, then stopCountSuccess, which frees the user, pays from the balance,
 * or opens the order detail screen. onDestroy ends the polling loop.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.galremex.czTrip.activity.mine.OrderDetailActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.model.apimodel.APIM_RecordInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.PayPresenter;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.IPayView;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;

/**
 * 计时界面
 */

public class CountTimeGateActivity extends BaseActivity implements IShoufeiView, IPayView{

    @BindView(R.id.tv_park_money)
    TextView tvParkMoney;
    @BindView(R.id.tv_park_long_time)
    TextView tvParkLongTime;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_park_start_time)
    TextView tvParkStartTime;
    @BindView(R.id.ll_park_start_time)
    LinearLayout llParkStartTime;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.ll_right2)
    LinearLayout llRight2;
    @BindView(R.id.lh_tv_title2)
    TextView lhTvTitle2;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.rtv_stop)
    RoundTextView rtvStop;

    /**
     * Intent extra key for the record id that both server requests send as gateRecordID.
     */
    public static final String INTENT_GATE_RECORD_ID = "INTENT_GATE_RECORD_ID";

    public static final String INTENT_SHOW_MSG = "INTENT_SHOW_MSG";         // 是否显示提示对话框

    private Context mContext;
    /**
     * Read once in initData and never changed afterwards, so every poll and the stop request refer
     * to the same record.
     */
    private String gateRecordID;         // 记录id

    /**
     * Stays null until the first successful poll, and each later poll replaces it.
     */
    private M_Record recordInfo;         // 记录信息
    private ShoufeiPresenter shoufeiPresenter;
    private PayPresenter payPresenter;

    private boolean showMsg;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_count_time_gate);
    }

    @Override
    public void init() {
        initData();

        initView();

        // Guards against starting a second polling thread if init runs again while one already
        // exists.
        if(mThreadRefresh == null){
            waitRefreshTime();
        }

    }

    private void initData(){
        mContext = this;

        gateRecordID = getIntent().getStringExtra(INTENT_GATE_RECORD_ID);

        shoufeiPresenter = new ShoufeiPresenter(this);
        payPresenter = new PayPresenter(this, this);

        showMsg = getIntent().getBooleanExtra(INTENT_SHOW_MSG, false);
    }

    private void initView(){
        // The tip text is fixed here and is not taken from the server record.
        tvTip.setText("停止计费后请在15分钟之内将车驶离停车场");
        llRight2.setVisibility(View.GONE);

        if(showMsg){
            CommonDialog.showYesDialog(mContext, "登记成功并已开闸，请您在出场前付费后用示例出行APP扫码出门",
                    "确定", null);
        }
    }

    /**
     * 设置记录信息
     */
    private void setRecordInfo(M_Record recordInfo){
        this.recordInfo = recordInfo;
        tvLotName.setText(recordInfo.getLotName());
        tvLotAddress.setText(recordInfo.getLotAddress());
        tvParkStartTime.setText(recordInfo.getCreateTime());
        // minutes is turned into a string before it is passed to DateTimeUtil.getTimeLong, which
        // formats the duration.
        tvParkLongTime.setText(DateTimeUtil.getTimeLong(recordInfo.getMinutes() + ""));
        tvParkMoney.setText(Convert.getMoneyString(recordInfo.getRecordMoney()));

        Log.i("dev", "record.getState()-->" + recordInfo.getState());

        // State 0 shows the stop button and state 1 hides it. Any other state leaves the button as
        // it was.
        switch (recordInfo.getState()){
            case 0:  // 停车中
                rtvStop.setVisibility(View.VISIBLE);
                break;
            case 1:  // 已出场
                rtvStop.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 门道登记记录详情
     */
    private void user_gate_record_info(){
        StringRequest request = new StringRequest(Urls.User_gate_record_info, RequestMethod.POST);
        request.add("gateRecordID", gateRecordID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_RecordInfo result = JsonUtil.jsonToObject(response.get(), APIM_RecordInfo.class);
                // An unparseable reply is dropped silently, and the next poll a minute later tries
                // again.
                if(result == null){
                    return;
                }

                if(result.getStatus() == 1){
                    M_Record record = result.getGateRecordInfo();
                    setRecordInfo(record);
                }else{
                    ToastUtil.showMessage(result.getInfo());
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
        };
        // Request id 0 is used for both requests, and each one carries its own listener.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 停止计费
     */
    private void user_gate_record_stop(){
        // The progress dialog opens before the request, and every outcome below (null parse, non-1
        // status, network failure) closes it.
        showPd();
        StringRequest request = new StringRequest(Urls.User_gate_record_stop, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("gateRecordID", gateRecordID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if(result == null){
                    dismissPd();
                    return;
                }

                if(result.getStatus() == 1){
                    stopCountSuccess(result);
                }else{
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
     * 停止计费成功
     */
    private void stopCountSuccess(CommonResult result){
        // The result is set before any finish call, so the caller sees RESULT_OK in all three
        // branches.
        setResult(RESULT_OK);

        if(result.getRecordMoney() == 0){    // 免费
            ToastUtil.showMessage("本次停车免费, 欢迎您的使用");
            finish();
        }else{
            ToastUtil.showMessage("停止计费成功");

            // Auto-pay needs the default-pay flag set to 1 and a balance that covers the charge: a
            // balance of 10 against a charge of 8 pays automatically, while a balance of 5 against
            // 8 opens order details. This branch does not finish the activity; userPayMoneySuccess
            // does.
            if(ParkHelper.userManager().getUserinfo().getIsOnDefaultPay() == 1 &&
                    ParkHelper.userManager().getUserinfo().getMoney() >= result.getRecordMoney()){
                //自动支付
                payPresenter.user_pay_money(result.getPayID());
            }else{
                //打开订单详情
                Intent orderIntent = new Intent(mContext, OrderDetailActivity.class);
                // The pay id from the stop reply links the order detail screen to this charge.
                orderIntent.putExtra("INTENT_PAY_ID", result.getPayID());
                orderIntent.putExtra("INTENT_SHOW_GATE_DIALOG", true);
                startActivity(orderIntent);

                finish();
            }

        }
    }

    @OnClick({R.id.ll_back2, R.id.ll_shoufei, R.id.rtv_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back2:
                finish();
                break;
            case R.id.ll_shoufei:
                // This click does nothing until a record poll succeeds, since recordInfo is
                // null before then.
                if(recordInfo != null){
                    // The presenter is given the lot id of the last polled record.
                    shoufeiPresenter.common_lot_role_info(recordInfo.getLotID());
                }
                break;
            case R.id.rtv_stop:
                // The stop request is sent only from the Yes callback, so cancelling the dialog
                // leaves billing running.
                CommonDialog.showYesOrNoDialog(mContext, "确认结束停车服务？", "",
                        "", new CommonDialog.OnYesCallback() {
                            @Override
                            public void onYesClick() {
                                user_gate_record_stop();
                            }
                        }, null);
                break;
            default:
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
    public void userPayMoneySuccess(String payID) {
        ToastUtil.showMessage("余额自动支付成功");
        // BROADCAST_UPDATE_MONEY is sent before finishing, so any registered receiver learns of
        // the balance change.
        sendBroadcast(new Intent("BROADCAST_UPDATE_MONEY"));
        finish();
    }

    @Override
    public void zfbPaySuccess() {

    }

    @Override
    public void showShouFeiH5(String html) {
        // IShoufeiView callback: opens a web view titled with the fee-standard text and passes the
        // given string as INTENT_URL.
        Intent giveCarIntent = new Intent(mContext, BaseWebViewActivity.class);
        giveCarIntent.putExtra("INTENT_TITLE", "收费标准");
        giveCarIntent.putExtra("INTENT_URL", html);
        startActivity(giveCarIntent);
    }

    @Override
    public void showShouFeiMonthH5(String monthPath) {

    }


    /**
     * Loop flag for the polling thread. It is set true when the thread starts and cleared in
     * onDestroy.
     */
    private boolean isWaitRefresh = false;
    private Thread mThreadRefresh = null;
    /**
     * Message code that mHandler maps to a record refresh.
     */
    private static final int WAIT_REFRESH = 1;  //等待时间刷新

    /**
     *
     * 等待刷新时间
     */
    private void waitRefreshTime() {
        isWaitRefresh = true;
        mThreadRefresh = new Thread() {
            @Override
            public void run() {
                while(isWaitRefresh){
                    try{
                        // The message is sent before the sleep, so the first refresh happens as
                        // soon as the thread starts and later ones follow every 60000 ms (60
                        // seconds).
                        mHandler.sendEmptyMessage(WAIT_REFRESH);
                        sleep(60000);
                    } catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            };
        };

        mThreadRefresh.start();
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper.
     * That lets the poll's network call and view updates start from the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WAIT_REFRESH:
                    user_gate_record_info();
                    break;
                default:
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared before the interrupt, so the woken thread sees false and leaves its
        // loop.
        isWaitRefresh = false;   // 退出线程
        if (mThreadRefresh != null) {
            mThreadRefresh.interrupt();
            mThreadRefresh = null;
        }


    }
}
