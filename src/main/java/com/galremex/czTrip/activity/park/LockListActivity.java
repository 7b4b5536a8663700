/*
 * Lists the parking locks of one lot, whose id comes in the starting intent, and marks which locks
 * the phone can reach over Bluetooth. init asks the presenters for the lot's details, its first
 * page of locks and the user's appointment; the callbacks setLotInfo, setLockList and
 * showMyAppointment fill the header, the list and the appointment bar. Once the list has rows,
 * three background threads post to one main-thread Handler: a scan tick that restarts the BLE scan
 * and updates near-by marks, a 0.5 s tick that redraws the list on request, and a 60 s tick that
 * reloads the list. stopScan ends all three; reloads, navigation and onPause call it, and onResume
 * or the next non-empty list restarts them. Broadcasts about appointments, parking or rent either
 * close the screen or reload it.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.galremex.czTrip.adapter.park.LockListAdapter;
import com.galremex.czTrip.app.AppApplication;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonLotInfo;
import com.galremex.czTrip.mvp.presenter.LockListPresenter;
import com.galremex.czTrip.mvp.presenter.LockPresenter;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.ILockListView;
import com.galremex.czTrip.mvp.view.ILockView;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.BleConnect;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

public class LockListActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener, ILockListView, IShoufeiView, ILockView {
    public static final String TAG = LockListActivity.class.getSimpleName();
    /**
     * Message codes for mHandler; each background thread sends only its own code, and the Handler
     * switches on them.
     */
    private static final int WAIT_SCAN = 1;//等待扫描
    private static final int WAIT_REFRESH = 3;  //等待刷新
    private static final int WAIT_REFRESHL_LIST = 8;  //每分钟刷新列表

    /**
     * Extra key read in initData; its value becomes lotID, which is sent with every lot and lock
     * request on this screen.
     */
    public static final String INTENT_LOT_ID= "INTENT_LOT_ID";

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_pertain_type)
    RoundTextView tvPertainType;
    @BindView(R.id.tv_rent)
    RoundTextView tvRent;
    @BindView(R.id.ll_appointment)
    LinearLayout llAppointment;
    @BindView(R.id.tv_appointment_bianhao)
    TextView tvAppointmentBianhao;
    @BindView(R.id.tv_nearby)
    TextView tvNearBy;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.rl_daohang)
    RelativeLayout rlDaohang;
    @BindView(R.id.rl_find)
    RelativeLayout rlFind;

    private Context mContext;
    private String lotID; //车场id
    /**
     * Built in net as "lon,lat"; it stays null until a position has been got, and is passed as it
     * is to every request.
     */
    private String center; //当前位置的经纬度

    private LockListPresenter lockListPresenter;
    private ShoufeiPresenter shoufeiPresenter;
    private LockPresenter lockPresenter;

    /**
     * Null until showMyAppointment runs; the scan callback and the scan tick check for null before
     * using it.
     */
    private M_Appointment appointmentInfo;
    private M_Lot lotInfo;
    /**
     * The lot that holds the appointed lock, loaded by common_lot_info; it can differ from
     * lotInfo, the lot this list shows, and it decides between the find and navigate buttons.
     */
    private M_Lot apponitLotInfo;

    private LockListAdapter mAdapter;

    /**
     * Each thread field is null while its loop is not running; setLockList and startScan start a
     * loop only when its field is null, and stopScan interrupts and nulls all three.
     */
    private Thread mThread; //扫描线程
    private Thread mThreadRefresh; //0.5秒刷新名称,状态
    /**
     * Loop flags: stopScan sets them false and interrupts the sleep, so each loop re-checks its
     * flag and exits.
     */
    private boolean isWaitScan; //是否等待扫描
    private boolean isWaitRefresh; //是否等待刷新名称,状态
    /**
     * Set by the adapter and cleared by the WAIT_REFRESH tick, so any number of requests within
     * 0.5 s cause one notifyDataSetChanged.
     */
    private boolean needRefresh; //是否需要刷新名称,状态

    /**
     * Back to 1 on every full reload; onLoadMore asks for page + 1, and setLockList adds one when
     * such a reply comes.
     */
    private int page = 1; //页码


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_lock_list);
    }

    @Override
    public void init() {
        // initData has to run first, since it builds the adapter and presenters that initView,
        // initListener and net use.
        initData();
        initView();
        initListener();

        openBlue(mContext);
        net();
    }

    private void initData() {
        mContext = this;

        // Null when the intent carries no such extra; it is still sent on with the requests.
        lotID = getIntent().getStringExtra(INTENT_LOT_ID);

        lockListPresenter = new LockListPresenter(this);
        shoufeiPresenter = new ShoufeiPresenter(this);
        lockPresenter = new LockPresenter(this, mContext);

        mAdapter = new LockListAdapter(mContext, new ArrayList<>());

        // These four actions arrive in handleReceiver.
        registerReceiver(new String[]{"BROCAST_APPOINTMENT_SUCCESS", "BROCAST_PARK_SUCCESS",
                "BROADCAST_CANCLE_APPOINTMENT_SUCCESS","BROCAST_RENT_SUCCESS"});
    }

    private void initView() {
        lhTvTitle.setText("车位列表");

        smoothListView.setAdapter(mAdapter);
    }

    private void initListener() {
        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, LockDetailActivity.class);
                // The code takes the list's positions as one ahead of the adapter's indexes, so
                // row position 1 reads adapter item 0.
                intent.putExtra("INTENT_LOCK_ID", mAdapter.getItem(position - 1).getLockID());
                intent.putExtra("INTENT_NEAR_BY", mAdapter.getItem(position - 1).isNearBy());
                // True only when the lock's isUse value is 1.
                intent.putExtra("INTENT_IS_UNUSE",mAdapter.getItem(position-1).getIsUse()==1);
                startActivity(intent);
            }
        });

        mAdapter.setOnRefreshListener(new LockListAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                needRefresh = true; //需要刷新名称,状态
            }
        });

        mAdapter.setOnBtnClickListener(new LockListAdapter.OnBtnClickListener() {
            @Override
            public void onRingClick(String MAC, int operateType) { //响锁点击
                lockPresenter.beep_net(MAC,operateType);
            }

            @Override
            public void onDaohangClick(M_Lock lock) { //导航点击
                // Ends the scan and all three timers before the map opens; onResume restarts them
                // on return if the adapter has rows.
                stopScan();
                Intent intent = new Intent(mContext, BlueLocationActivity.class);
                intent.putExtra("INTENT_LOCK_NAME",lock.getName());
                // Uses lotInfo from setLotInfo, so it relies on the lot reply having come back.
                intent.putExtra("INTENT_URL", lotInfo.getLocationUrl());
                intent.putExtra("INTENT_LOCK_INFO",lock);
                startActivity(intent);
            }

            @Override
            public void onUnuseClick() {
                Intent intent = new Intent(mContext,UnuseLockStateActivity.class);
                startActivity(intent);
            }
        });
    }

    private void net() {
        // With no position, the lot and lock list requests are skipped and center keeps its old
        // value; the appointment is fetched either way.
        if (!getMyPosLatLon()) { //没有坐标
            ToastUtil.showMessage("定位失败");
        } else {
            center = getMyLon() + "," + getMyLat(); //经纬度

            stopScan();

            showPd();

            lockListPresenter.common_lot_info(center,lotID);
            // With fastScan set, the scan thread ticks every 0.7 s and the scan callback marks
            // locks at once, until the first tick clears it.
            fastScan = true; //循环扫描
            // The assignment resets page to 1 and passes that same value.
            lockListPresenter.common_lock_list(center, lotID, page = 1, false);
        }
        lockListPresenter.user_appointment_info_use();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Intents without an action are ignored.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) return;
        Log.d(this.getClass().getName(), "[onReceive] action:" + intent.getAction());

        // A new appointment, parking or rent closes this list.
        if ("BROCAST_APPOINTMENT_SUCCESS".equals(intent.getAction()) || "BROCAST_PARK_SUCCESS".equals(intent.getAction())
                || "BROCAST_RENT_SUCCESS".equals(intent.getAction())) {
            finish();
        }else if("BROADCAST_CANCLE_APPOINTMENT_SUCCESS".equals(intent.getAction())){
            // After a cancel the bar is hidden and the whole screen is reloaded, including a fresh
            // appointment query.
            llAppointment.setVisibility(View.GONE);
            net();
        }
    }

    @Override
    public void onRefresh() { //手动刷新
        stopScan();

        fastScan = true;
        lockListPresenter.common_lock_list(center, lotID, page = 1, false);
    }

    /**
     * Asks for the next page; setLockList moves page on once that page has come.
     */
    @Override
    public void onLoadMore() {
        lockListPresenter.common_lock_list(center, lotID, page + 1, true);
    }

    //关闭加载
    @Override
    public void hideProgressDialog() {
        // Ends the dialog and both the pull-to-refresh and load-more animations, whichever was
        // running.
        dismissPd();
        smoothListView.stopRefresh();
        smoothListView.stopLoadMore();
    }

    @Override
    public void showProgressDialog() {
        showUncanclePd();
    }

    @Override
    public void downLockSuccess() {

    }

    @Override
    public void queryLockSuccess() {

    }

    //展示列表
    @Override
    public void setLockList(List<M_Lock> list, int maxpage, boolean isLoadMore) {
        // Example: after a full reload page is 1 and maxpage is 3; onLoadMore asks for page 2,
        // this reply makes page 2 and keeps load-more on since 2 < 3; the next makes page 3 and
        // turns it off. page grows on any load-more reply, empty or not.
        if (isLoadMore) page++;
        // An empty or null list shows the no-data view and leaves the timers as they are.
        if (list == null || list.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            smoothListView.setVisibility(View.GONE);
        } else {
            rlNoData.setVisibility(View.GONE);
            smoothListView.setVisibility(View.VISIBLE);

            smoothListView.setLoadMoreEnable(page < maxpage);

            mAdapter.setData(list, isLoadMore);

            // The first list with rows starts the three loops; later lists find the fields set and
            // start nothing.
            if (mThread == null) {
                waitScan(); //开启扫描线程
            }

            if (mThreadRefresh == null) {
                waitRefresh(); //开启线程, 0.5秒刷新名称,状态
            }

            if(mThreadRefreshList == null){
                waitRefreshList(); //每分钟刷新列表
            }

        }
    }

    @Override
    public void setLotInfo(M_Lot lotInfo) {
        this.lotInfo = lotInfo;

        // The lot's isLocation value goes to the adapter for its own rows.
        mAdapter.setIsLocation(lotInfo.getIsLocation());

        tvLotName.setText(lotInfo.getName());
        tvPertainType.setText(lotInfo.getPertainType());
        // A lease value of 0 hides the rent tag; any other value shows it.
        if(lotInfo.getIsLease()==0){
            tvRent.setVisibility(View.GONE);
        }else{
            tvRent.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showMyAppointment(M_Appointment appointmentInfo) {
        this.appointmentInfo = appointmentInfo;

        llAppointment.setVisibility(View.VISIBLE);

        tvAppointmentBianhao.setText(appointmentInfo.getLockCode());

        // Loads the appointed lock's lot into apponitLotInfo; center may still be null if no
        // position was got.
        common_lot_info(center,appointmentInfo.getLotID());
    }

    @Override
    public void showShouFeiH5(String url) {
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra("INTENT_TITLE", "收费标准");
        intent.putExtra("INTENT_URL", url);
        startActivity(intent);
    }

    @Override
    public void showShouFeiMonthH5(String monthPath) {

    }

    /**
     * 蓝牙部分**********************************************************************************************
     **/

    private boolean isWaitRefreshList = false;//是否等待刷新列表
    private Thread mThreadRefreshList = null;//刷新列表线程
    private List<String> MACs = new ArrayList<>();

    private boolean fastScan = true;
    private boolean startScan = false;

    //handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case WAIT_SCAN: //等待扫描

                    // Copies this round's MACs before clearing them, so the near-by check below
                    // uses a fixed list while the new scan adds to MACs.
                    List<String> MACsClone = new ArrayList<>();
                    MACsClone.addAll(MACs);
                    mAdapter.clearNearBy(MACsClone,mAdapter.getData()); //清理附近

                    // After the first tick the scan thread waits 4 s between ticks and the scan
                    // callback stops marking rows one by one.
                    fastScan = false;
                    MACs.clear();
                    // A tick queued before stopScan can still arrive later; the flag keeps it from
                    // starting a new scan.
                    if (isWaitScan) {
                        scan(); //重新扫描，下一次只看到新扫描到的设备
                    }

                    if (appointmentInfo != null) {
                        String mac = "";
                        // Type 0 compares the stored MAC as is and type 2 compares it reversed,
                        // e.g. "AA:BB:CC" becomes "CC:BB:AA"; any other type leaves mac empty,
                        // which only an empty scanned MAC would match.
                        switch (appointmentInfo.getOperateType()) {
                            case 0: mac = appointmentInfo.getMAC(); break;
                            case 2: mac = reverse(appointmentInfo.getMAC()); break; //MAC反转
                        }
                        Log.e("djy-预约Mac-" ,mac);
                        boolean nearBy = false;
                        for(String m : MACsClone){
                            Log.e("djy-扫到的Mac-" ,m);
                            if(m.equals(mac)){
                                nearBy = true;
                                break;
                            }
                        }
                        // Overwrites any true set by the scan callback, so the flag reflects only
                        // the round that just ended.
                        appointmentInfo.setNearBy(nearBy); //设置预约是否可用
                    }

                    // When near, the bar shows the near-by label and one action: find (beep) if
                    // the appointed lot has isLocation 0, otherwise navigate, which is also chosen
                    // while that lot has not loaded.
                    if (appointmentInfo != null && appointmentInfo.isNearBy()) {
                        tvNearBy.setVisibility(View.VISIBLE);
                        rlFind.setVisibility(View.GONE);
                        rlDaohang.setVisibility(View.GONE);
                        if(apponitLotInfo!=null && apponitLotInfo.getIsLocation()==0){
                            rlFind.setVisibility(View.VISIBLE);
                        }else{
                            rlDaohang.setVisibility(View.VISIBLE); //导航
                        }
                    } else {
                        rlFind.setVisibility(View.GONE);
                        tvNearBy.setVisibility(View.GONE);
                        rlDaohang.setVisibility(View.GONE);
                    }

                    break;
                case WAIT_REFRESH: //等待刷新名称,状态
                    if (needRefresh) {
                        needRefresh = false;
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // onRefresh stops and nulls all three threads, this timer's own included; new ones
                // start when the reply has rows.
                case WAIT_REFRESHL_LIST: //刷新列表
                    Log.e("djy" ,"刷新列表");
                    onRefresh();
                    break;
                default:
            }
        }
    };

    /**
     * 等待扫描
     */
    private void waitScan() {
        // startScan false makes the first pass wait 0.7 s and start a scan; later passes only
        // wait. With fastScan the first tick comes after about 1.4 s.
        startScan = false;
        isWaitScan = true;
        mThread = new Thread() {
            @Override
            public void run() {
                while (isWaitScan) {
                    try {
                        if (!startScan) {
                            startScan = true;
                            sleep(700);
                            scan();
                        }
                        if (fastScan) {
                            sleep(700);
                        }else{
                            sleep(4000);
                        }
                        // Each pass sends one WAIT_SCAN; the Handler then restarts the scan from
                        // the main thread.
                        mHandler.sendEmptyMessage(WAIT_SCAN);//通知scan
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThread.start();
    }

    /**
     * 蓝牙扫描
     */
    private void scan() {
        // With either BLE object missing no scan runs, so no lock is marked near.
        if (AppApplication.getBleInstance() == null) {
            return;
        }
        if (AppApplication.getDevService() == null) {
            return;
        }

        // One scan lasting 60 * 60 s (the SDK takes seconds), which is one hour. The SDK reports a
        // lock once per scan, so each WAIT_SCAN tick stops it and scans again, and the results of
        // one scan pile up in MACs until the next tick.
        AppApplication.getBleInstance().stopScan();
        AppApplication.getBleInstance().Scan(60 * 60, new BleConnect.SacnCallback() {
            @Override
            public void onScanSuccess(String mac) {
                Log.i(TAG, "扫描到蓝牙设备MAC--->" + mac);
                MACs.add(mac);
                // Only in the fast phase is a row marked as each device is found; after it, marks
                // change at ticks.
                if (fastScan) {
                    mAdapter.showNearBy(mac);
                }
                if (appointmentInfo != null) {
                    // A scanned MAC is reversed for type 2 before comparing with the stored one;
                    // the tick reverses the stored one instead, which matches the same pairs since
                    // reversing twice restores a MAC.
                    if(appointmentInfo.getOperateType()==2){ //反转
                        mac = reverse(mac);
                    }
                    if (mac.equals(appointmentInfo.getMAC())) { //是预约车位
                        appointmentInfo.setNearBy(true);
                    }
                }
            }

            @Override
            public void onScanTimeOut() {
                Log.i(TAG, "扫描超时");
            }
        });
    }


    /**
     * 等待刷新名称,状态
     */
    private void waitRefresh() {
        // Posts WAIT_REFRESH every 500 ms until stopScan clears the flag.
        isWaitRefresh = true;

        mThreadRefresh = new Thread() {
            @Override
            public void run() {
                while (isWaitRefresh) {
                    try {
                        sleep(500);
                        mHandler.sendEmptyMessage(WAIT_REFRESH);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThreadRefresh.start();
    }

    /**
     * 每分钟刷新列表
     */
    private void waitRefreshList(){
        // The first reload comes 60 s after start; since each reload restarts this thread, reloads
        // come about every 60 s plus the request time.
        isWaitRefreshList = true;
        mThreadRefreshList = new Thread(){
            @Override
            public void run() {
                while(isWaitRefreshList){
                    try {
                        //60秒刷新一次列表
                        sleep(60000);
                        mHandler.sendEmptyMessage(WAIT_REFRESHL_LIST);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThreadRefreshList.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");

        // Restarts the loops only when the adapter already has rows; on first open it is empty and
        // setLockList starts them.
        startScan();
    }

    private void startScan(){
        if (mAdapter != null) {
            if (mAdapter.getCount() > 0) {
                if (mThread == null) {
                    waitScan(); //开启扫描线程
                }

                if (mThreadRefresh == null) {
                    waitRefresh(); //开启线程, 0.5秒刷新名称,状态
                }

                if(mThreadRefreshList == null){
                    waitRefreshList(); //每分钟刷新列表
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");

        stopScan();
    }

    /**
     * Every step checks for null, so it can run when nothing is running.
     */
    private void stopScan() {
        if (AppApplication.getBleInstance() != null && AppApplication.getDevService() != null) {
            AppApplication.getBleInstance().stopScan();
            Log.i(TAG, TAG + "AppApplication.getBleInstance().stopScan()");
        }
        // Cleared so the next round starts from an empty list.
        MACs.clear();
        isWaitScan = false;
        isWaitRefresh = false;
        isWaitRefreshList = false;
        if(mThread!=null){
            mThread.interrupt();
            mThread = null;
        }
        if (mThreadRefresh != null) {
            mThreadRefresh.interrupt();
            mThreadRefresh = null;
        }
        if(mThreadRefreshList!=null){
            mThreadRefreshList.interrupt();
            mThreadRefreshList = null;
        }
    }

    /**
     * Splits on ':' and joins the groups in reverse order; characters inside a group keep their
     * order, and a string with no ':' comes back unchanged.
     */
    private String reverse(String mac){
        StringBuffer sb = new StringBuffer();
        String[] macL = mac.split(":");
        for (int i = macL.length - 1; i >= 0; i--) {
            sb.append(macL[i]);
            sb.append(":");
        }
        String new_mac = sb.substring(0, sb.length() - 1);
        return new_mac;
    }

    /**
     * 网络部分*************************************************************************
     * **/
    private void common_lot_info(String center,String lotID){
        // A direct request with no progress dialog; status 1 stores the lot, any other status
        // shows the server's message.
        StringRequest request = new StringRequest(Urls.COMMON_LOT_INFO, RequestMethod.POST);
        request.add("center", center);
        request.add("lotID", lotID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_CommonLotInfo result = JsonUtil.jsonToObject(response.get(),APIM_CommonLotInfo.class);
                if(result.getStatus()==1){
                    apponitLotInfo = result.getLotInfo();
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
        CallServer.getInstance().request(0, request, listener);
    }


    private void common_lock_info(String center, String lockID) {
        // The dialog is closed on every path below: success, error status, exception or network
        // failure.
        showPd();
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_INFO, RequestMethod.POST);
        request.add("center", center);
        request.add("lockID", lockID);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Any exception while reading the reply or opening the map is shown as a network
                // error.
                try {
                    APIM_CommonLockInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                    if (result.getStatus() == 1) {
                        // Stops all loops before the map opens; the map gets the lock's name and
                        // data and the appointed lot's location URL.
                        stopScan();
                        Intent intent = new Intent(mContext, BlueLocationActivity.class);
                        intent.putExtra("INTENT_LOCK_NAME",result.getLockInfo().getName());
                        intent.putExtra("INTENT_URL", apponitLotInfo.getLocationUrl());
                        intent.putExtra("INTENT_LOCK_INFO",result.getLockInfo());
                        startActivity(intent);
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
        CallServer.getInstance().request(0, request, listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires onViewClicked to the listed view ids.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_ask, R.id.iv_shoufei, R.id.ll_appointment, R.id.rl_daohang, R.id.rl_find,
            R.id.ll_back, R.id.ll_lot})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ask: //违规状态说明
                Intent intent = new Intent(mContext,UnuseLockStateActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_lot: //车场详情
                intent = new Intent(mContext, LotDetailActivity.class);
                intent.putExtra("INTENT_LOT_ID", lotID);
                startActivity(intent);
                break;
            case R.id.iv_shoufei: //收费标准
                shoufeiPresenter.common_lot_role_info(lotID);
                break;
            case R.id.ll_appointment: //预约
                // A negative remainder means the appointment is overdue, e.g. -1 opens the
                // countdown while 0 does not.
                if (appointmentInfo.getRemainderMin() < 0) { //已超时
                    intent = new Intent(mContext, CountTimeActivity.class);
                    intent.putExtra("INTENT_APPOINTMENT_ID", appointmentInfo.getAppointmentID());
                    startActivity(intent); //跳转倒计时
                } else {
                    // The near-by label is the last scan tick's result, so it decides between lock
                    // detail and the appointment page.
                    if (tvNearBy.getVisibility() == View.VISIBLE) { //已进入可用区域
                        intent = new Intent(mContext, LockDetailActivity.class);
                        intent.putExtra("INTENT_LOCK_ID", appointmentInfo.getLockID());
                        intent.putExtra("INTENT_NEAR_BY", true);
                        intent.putExtra("INTENT_IS_FROM_APPOINTMENT", true);
                        intent.putExtra("INTENT_APPOINTMENT_ID", appointmentInfo.getAppointmentID());
                        startActivity(intent); //跳转车位详情
                    } else {
                        intent = new Intent(mContext, MyAppointmentActivity.class);
                        intent.putExtra("INTENT_DATA", appointmentInfo);
                        startActivity(intent); //跳转我的预约页面
                    }
                }
                break;
            case R.id.rl_find: //寻车
                // Beeps the appointed lock with its stored MAC and operate type.
                lockPresenter.beep_net(appointmentInfo.getMAC(),appointmentInfo.getOperateType());
                break;
            case R.id.rl_daohang: //导航
                // The in-lot map is the appointment's lot's; until that lot has loaded, ask for it again.
                if (apponitLotInfo == null) {
                    common_lot_info(center, appointmentInfo.getLotID());
                    break;
                }
                common_lock_info(center, appointmentInfo.getLockID());
                break;
            case R.id.ll_back: //返回
                onBackPressed();
                break;
        }
    }
}
