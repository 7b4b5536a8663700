/*
 * Shows one parking lock's lot name, address and code, lets the user pick rental months from a
 * grid, prices that choice, and passes everything to RentLockConfirmActivity. init starts two POST
 * requests through CallServer. The lock-details request is sent only when a position is found and
 * a lock ID was passed. The lease check always runs and decides whether months can be chosen or
 * the next button is hidden. Each change of selection in the month adapter triggers a price
 * request, whose result is kept in payMoney for the next screen. A "BROCAST_RENT_SUCCESS"
 * broadcast closes the screen, and the fee-standard row goes through ShoufeiPresenter, which
 * answers through showShouFeiH5.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.trinea.android.common.util.StringUtils;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.park.ChooseMonthAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.FixedGridView;

public class RentLockActivity extends BaseActivity implements IShoufeiView{

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_lock_num)
    TextView tvLockNum;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_shoufei)
    TextView tvShoufei;
    @BindView(R.id.gv)
    FixedGridView gv;
    @BindView(R.id.tv_rent_date)
    TextView tvRentDate;
    @BindView(R.id.tv_rent_money)
    TextView tvRentMoney;
    @BindView(R.id.tv_next)
    RoundTextView tvNext;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;

    /**
     * Fetches the fee-standard page for this lock and reports back through the IShoufeiView
     * methods implemented below.
     */
    private ShoufeiPresenter shoufeiPresenter;

    /**
     * Extra key under which the caller passes the lock ID; it is read once in init.
     */
    public static final String INTENT_LOCK_ID = "INTENT_LOCK_ID";

    private Context mContext;

    /**
     * May be null when the extra is absent; the lease-check and price requests still send it as
     * is.
     */
    private String lockID;
    /**
     * Stays null until a lock-details reply with status 1 arrives; the next button forwards it as
     * INTENT_LOCK_INFO either way.
     */
    private M_Lock lockInfo;
    /**
     * Created only when the lease check answers status 1 with isSure 1; the price request and the
     * next-button checks read it.
     */
    private ChooseMonthAdapter mAdapter;

    /**
     * Holds the last price returned with status 1; clearing the month selection empties the price
     * text but leaves this value as it was.
     */
    private double payMoney;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rent_lock);
    }

    @Override
    public void init() {
        mContext = this;
        lhTvTitle.setText("订租包月");

        shoufeiPresenter = new ShoufeiPresenter(this);

        // A ClickableSpan in a TextView receives taps only with LinkMovementMethod set, so without
        // this line the protocol text would not open anything.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setText(getClickableSpanString("《恒通出行车位租赁协议》"));

        lockID = getIntent().getStringExtra(INTENT_LOCK_ID);

        // If no position is available, lock details are never requested and the lot fields stay
        // blank, but the lease check below still runs.
        if(!getMyPosLatLon()){
            ToastUtil.showMessage("定位失败");
        }else{
            // The center parameter is longitude first, then latitude, joined by a comma.
            String center = getMyLon() + "," + getMyLat();
            if(!StringUtils.isBlank(lockID)){
                common_lock_info(center,lockID);
            }
        }

        // Runs whether or not the position was found, so it can overlap the lock-details request;
        // each request calls showPd and each reply calls dismissPd.
        common_lock_lease_check();

        // Lets handleReceiver close this screen once the rent-success action is broadcast.
        registerReceiver(new String[]{
                "BROCAST_RENT_SUCCESS"
        });

    }

    /**
     * 使文字可点击
     */
    public SpannableString getClickableSpanString(String spanStr) {

        // The span covers the whole string, from 0 to its length, and EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge outside the link.
        SpannableString spannableString = new SpannableString(spanStr);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The span is attached only to tvProtocol in this class, so this id test acts as a
                // guard.
                if(widget.getId() == R.id.tv_protocol){
                    Intent intent = new Intent(mContext,BaseWebViewActivity.class);
                    intent.putExtra("INTENT_TITLE","恒通出行车位租赁协议");
                    intent.putExtra("INTENT_URL", Urls.RENT_PROTOCOL);
                    startActivity(intent);
                }
            }
        },0,spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // An intent with no action is ignored, which avoids switching on a null string.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
        switch (intent.getAction()) {
            case "BROCAST_RENT_SUCCESS"://租锁成功
                finish();
                break;
        }
    }


    //获取锁信息
    private void common_lock_info(String center,String lockID){
        showPd();
        Request<String> mRequest = new StringRequest(Urls.COMMON_LOCK_INFO, RequestMethod.POST);

        mRequest.add("center",center);
        mRequest.add("lockID",lockID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // A reply that does not parse dismisses the dialog and shows the net error.
                try {
                    APIM_CommonLockInfo result = JsonUtil.jsonToObject(response.get(),APIM_CommonLockInfo.class);
                    // Status 1 means the reply carries lock data; any other status shows the
                    // server's info text.
                    if(result.getStatus() == 1){
                        setLockInfo(result.getLockInfo());
                    }else{
                        ToastUtil.showMessage(result.getInfo());
                    }
                    dismissPd();
                }catch (Exception e){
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

        CallServer.getInstance().request(0,mRequest,simpleResponseListener);
    }

    /**
     * Stores the lock for forwarding and fills the lot name, address and lock-code views.
     */
    private void setLockInfo(M_Lock lockInfo){
        this.lockInfo = lockInfo;
        tvLotName.setText(lockInfo.getLotName());
        tvLotAddress.setText(lockInfo.getAddress());
        tvLockNum.setText(lockInfo.getCode());
    }


    //包月时间
    private void common_lock_lease_check(){
        showPd();
        Request<String> mRequest = new StringRequest(Urls.COMMON_LOCK_LEASE_CHECK, RequestMethod.POST);

        mRequest.add("lockID",lockID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(),CommonResult.class);
                // Status 1 with isSure 1 means the lock can be rented monthly; status 1 with any
                // other isSure value hides the next button.
                if(result.getStatus() == 1){
                    if(result.getIsSure() == 1){
                        // For example, a monthMoney formatted by Convert.getMoneyString is
                        // followed by the per-month unit suffix.
                        tvShoufei.setText(Convert.getMoneyString(result.getMonthMoney()) + "元/月");
                        mAdapter = new ChooseMonthAdapter(mContext,result.getMonths());
                        gv.setAdapter(mAdapter);

                        // Every change in the selection both requests a new price and refreshes
                        // the date text from the adapter, so the two views stay in step.
                        mAdapter.setOnChangeListener(new ChooseMonthAdapter.OnChangeListener() {
                            @Override
                            public void onChange() {
                                common_lock_lease_count();
                                tvRentDate.setText(mAdapter.getRentDate());
                            }
                        });
                    }else {//不可包月时隐藏下一步按钮
                        tvNext.setVisibility(View.GONE);
                    }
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

        CallServer.getInstance().request(0,mRequest,simpleResponseListener);
    }

    //获取费用
    private void common_lock_lease_count(){
        // With no months selected, the price text is cleared and no request is sent.
        if(StringUtils.isBlank(mAdapter.getMonths())){
            tvRentMoney.setText("");
            return;
        }
        showUncanclePd();
        Request<String> mRequest = new StringRequest(Urls.COMMON_LOCK_LEASE_COUNT, RequestMethod.POST);

        mRequest.add("lockID",lockID);
        // This is the same months string that the next button later forwards as
        // INTENT_RENT_MONTHS.
        mRequest.add("months",mAdapter.getMonths());

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                CommonResult result = JsonUtil.jsonToObject(response.get(),CommonResult.class);
                if(result.getStatus() == 1){
                    payMoney = result.getMoney();
                    tvRentMoney.setText("￥" + Convert.getMoneyString(result.getMoney()));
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

        CallServer.getInstance().request(0,mRequest,simpleResponseListener);
    }

    @OnClick({R.id.ll_back,R.id.ll_shoufei,R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_shoufei://收费标准
                shoufeiPresenter.user_lease_role_info_1(lockID);
                break;
            case R.id.tv_next:
                // An empty date text means no month has been chosen yet.
                if(StringUtils.isBlank(tvRentDate.getText().toString())){
                    ToastUtil.showMessage("请选择订购时间");
                    return;
                }
                // A false result from the adapter's check stops navigation with no message from
                // this method.
                if(!mAdapter.check()){
                    return;
                }
                // Forwards the lock, the date text, the last price and the months string to the
                // confirmation screen.
                Intent intent = new Intent(mContext,RentLockConfirmActivity.class);
                intent.putExtra("INTENT_LOCK_INFO",lockInfo);
                intent.putExtra("INTENT_RENT_DATE",tvRentDate.getText().toString());
                intent.putExtra("INTENT_RENT_MONEY",payMoney);
                intent.putExtra("INTENT_RENT_MONTHS",mAdapter.getMonths());
                startActivity(intent);
                break;
        }
    }


    @Override
    public void showShouFeiH5(String infoPath) {
        Intent intent = new Intent(mContext,BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE","收费标准");
        intent.putExtra("INTENT_URL", infoPath);
        startActivity(intent);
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
    public void showShouFeiMonthH5(String monthPath) {

    }
}
