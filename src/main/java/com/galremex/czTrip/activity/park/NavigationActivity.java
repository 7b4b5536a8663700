/*
 * Runs AMap driving navigation from the user's last stored position to a destination passed in the
 * Intent, and refreshes the user's appointment every minute. onCreate binds the views and reads
 * the start point from preferences and the end point from the extras into one-element lists. It
 * then starts a worker thread whose Handler calls the presenter on the main thread. Once the base
 * class reports that the navigator is ready, a drive route is calculated, and navigation starts
 * when the route succeeds. On arrival, or when the button is clicked, the presenter is asked to
 * check the distance to the appointment, or the activity finishes with RESULT_OK.
 */
package com.galremex.czTrip.activity.park;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseNaviActivity;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.mvp.presenter.NaviPresenter;
import com.galremex.czTrip.mvp.view.INaviView;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页
 */
public class NavigationActivity extends BaseNaviActivity implements INaviView {
    private static final String TAG = NavigationActivity.class.getSimpleName();
    /**
     * Keys for the destination latitude and longitude, read as doubles; a missing extra gives 0.
     */
    public static final String INTENT_END_LAT = "INTENT_END_LAT";
    public static final String INTENT_END_LON = "INTENT_END_LON";
    /**
     * handleMessage ignores the message's what value, so this only labels the message.
     */
    private static final int WAIT = 1;

    @BindView(R.id.tv_navi_success) RoundTextView tvNaviSuccess;
    @BindView(R.id.tv_my_appointment) RoundTextView tvMyAppointment;
    @BindView(R.id.tv_appointment_outtime) RoundTextView tvAppointmentOuttime;

    private NaviPresenter naviPresenter;//presenter
    private M_Appointment appointmentInfo;//预约信息

    private NaviLatLng mStartLatlng;//开始经纬度
    private NaviLatLng mEndLatlng;//结束经纬度
    /**
     * Each list holds at most one point, added in init, and both are passed to
     * calculateDriveRoute; they stay empty when the position cannot be read.
     */
    private final List<NaviLatLng> sList = new ArrayList<>();
    private final List<NaviLatLng> eList = new ArrayList<>();
    /**
     * This is the refresh loop's condition: it is set true before the thread starts and false in
     * onDestroy.
     */
    private boolean isWait = false;
    private Thread mThread = null;

    // 我的纬度
    private double myLat = 0;
    // 我的经度
    private double myLon = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        ButterKnife.bind(this);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        init();
        mAMapNaviView.setAMapNaviViewListener(this);
        waitForRefresh(); //开启线程，刷新我的预约
    }

    @Override
    protected void onDestroy() {
        // The flag is cleared before the interrupt, so when the interrupt wakes the sleep and
        // control returns to the loop test, the loop ends.
        isWait = false; //结束刷新线程
        mThread.interrupt();
        super.onDestroy();
    }

    private void init() {
        naviPresenter = new NaviPresenter(this);

        // On failure only a toast is shown: both lists stay empty and both endpoints stay null.
        if(!getMyPosLatLon()){
            ToastUtil.showMessage("定位失败");
            return;
        }else{ //定位成功
            mStartLatlng = new NaviLatLng(myLat, myLon);
            mEndLatlng = new NaviLatLng(getIntent().getDoubleExtra(INTENT_END_LAT, 0),
                    getIntent().getDoubleExtra(INTENT_END_LON, 0));
            sList.add(mStartLatlng);
            eList.add(mEndLatlng);
        }
    }

    /**
     * 获取我的当前位置
     */
    public boolean getMyPosLatLon() {
        // 纬度
        String latStr = (String) SPUtils.get(AppApplication.getContext(), "SP_LAT", "");
        // 经度
        String lonStr = (String) SPUtils.get(AppApplication.getContext(), "SP_LON", "");

        // Returns false only when both strings are blank; otherwise each string is parsed, e.g.
        // "31.5" gives myLat 31.5.
        if(StringUtils.isBlank(latStr) && StringUtils.isBlank(lonStr)){
            return false;
        }else{
            myLat = Double.valueOf(latStr);
            myLon = Double.valueOf(lonStr);
            return true;
        }
    }

    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        int strategy = 0;
        try {
            // If strategyConvert throws, strategy stays at 0 and the route is still requested.
            strategy = mAMapNavi.strategyConvert(true,
                    false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }

    @Override
    public void onCalculateRouteSuccess(int[] ids) {
        super.onCalculateRouteSuccess(ids);
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onArriveDestination() {
        Log.i(TAG, "到达目的地");
        // The position is read again here, so the distance check uses the latest stored location
        // rather than the start point.
        if(appointmentInfo != null && getMyPosLatLon()){
            naviPresenter.common_count_distance(appointmentInfo, myLat, myLon);
        }else{
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        super.onLocationChange(location);
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    /**
     * 点击事件
     */
    @OnClick(2131297116)
    public void onViewClicked() {
        // Applies the same rule as arrival, so the user can end navigation early.
        if(appointmentInfo != null && getMyPosLatLon()){
            naviPresenter.common_count_distance(appointmentInfo, myLat, myLon);
        }else{
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 等待刷新
     */
    private void waitForRefresh() {
        isWait = true;
        // The Handler is created from onCreate on the main thread, so handleMessage, and with it
        // the presenter call, runs there and not on the worker.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                naviPresenter.user_appointment_info_use();
            }
        };

        mThread = new Thread() {
            @Override
            public void run() {
                while (isWait) {
                    try {
                        // The message is sent before the sleep, so the first refresh happens at
                        // once and later ones follow every 60 000 ms.
                        handler.sendEmptyMessage(WAIT);
                        sleep(60 * 1000);
                    } catch (InterruptedException e) {
                        // The interrupt is caught and ignored; the loop ends only through isWait.
                        e.printStackTrace();
                    }
                }
            }
        };
        mThread.start();
    }

    // *************** Loading对话框 ****************
    @Override
    public void hideProgressDialog() {
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    // *************** INaviView ****************
    @Override
    public void showMyAppointment(M_Appointment appointmentInfo) {
        // The appointment is stored so that arrival and the click can pass it to the presenter; a
        // value of 12 remaining minutes shows "我的预约：剩余12分钟".
        this.appointmentInfo = appointmentInfo;

        tvMyAppointment.setVisibility(View.VISIBLE);
        tvMyAppointment.setText("我的预约：剩余" + appointmentInfo.getRemainderMin() + "分钟");
    }

    @Override
    public void hideMyAppointment() {
        tvMyAppointment.setVisibility(View.GONE);
    }

    @Override
    public void showAppointmentOuttime(M_Appointment appointmentInfo) {
        // This stores the appointment and shows the timeout view, but leaves the remaining-time
        // banner as it was.
        this.appointmentInfo = appointmentInfo;

        tvAppointmentOuttime.setVisibility(View.VISIBLE);
    }

    @Override
    public void nearBy() {
        // Opens the lock list for the appointment's lot and keeps this activity open beneath it;
        // with no stored appointment, nothing happens.
        if (appointmentInfo != null){
            Intent intent = new Intent(NavigationActivity.this, LockListActivity.class);
            intent.putExtra("INTENT_LOT_ID", appointmentInfo.getLotID());
            startActivity(intent);
        }
    }

    @Override
    public void notNearBy() {
        // Finishes without calling setResult, so the caller receives RESULT_CANCELED, unlike the
        // RESULT_OK path.
        finish();
    }
}
