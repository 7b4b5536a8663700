/*
 * Shows parking lots on an AMap map around either the user's latest location fix or a point picked
 * in a search screen, with a slide-up list panel for the selected lot and banner views for current
 * appointments, parking sessions and gate records. Setup runs from onActivityCreated through init.
 * The first valid location fix centres the camera and requests the lot list. showLotList rebuilds
 * every marker and keeps one enlarged marker, tracked in selectedMarker across refreshes. The
 * fragment passes itself to three presenters as their view and overrides their show* callbacks to
 * update banners, markers and navigation. onResume re-requests the four statuses and starts a
 * thread that re-requests the lot list every few seconds. onPause stops that thread and the status
 * refresh thread. The request centre is chosen the same way everywhere: llMyPos when myLocation is
 * true, otherwise latitude/longitude.
 */
package com.galremex.czTrip.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.common.zxing.CaptureActivity;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.ManageLockDetailActivity;
import com.galremex.czTrip.activity.mine.MyLockShareDetailActivity;
import com.galremex.czTrip.activity.mine.MyMarkActivity;
import com.galremex.czTrip.activity.mine.PaymentActivity;
import com.galremex.czTrip.activity.mine.RentDetailActivity;
import com.galremex.czTrip.activity.park.AppointmentOuttimeActivity;
import com.galremex.czTrip.activity.park.CountTimeActivity;
import com.galremex.czTrip.activity.park.CountTimeGateActivity;
import com.galremex.czTrip.activity.park.CountTimeSharingLockActivity;
import com.galremex.czTrip.activity.park.FindCarActivity;
import com.galremex.czTrip.activity.park.LockDetailActivity;
import com.galremex.czTrip.activity.park.LockListActivity;
import com.galremex.czTrip.activity.park.LotDetailActivity;
import com.galremex.czTrip.activity.park.LotListRentActivity;
import com.galremex.czTrip.activity.park.MyAppointmentActivity;
import com.galremex.czTrip.activity.park.NavigationActivity;
import com.galremex.czTrip.activity.park.SearchLocationActivity;
import com.galremex.czTrip.activity.park.XiaoQvDetailActivity;
import com.galremex.czTrip.adapter.park.LotListAdapter;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.mvp.presenter.GatePresenter;
import com.galremex.czTrip.mvp.presenter.ParkPresenter;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.IGateView;
import com.galremex.czTrip.mvp.view.IParkView;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.DensityUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.library.util.UrlParser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 找车位
 */

public class ParkFragment extends BaseFragment implements AMap.OnMyLocationChangeListener, IParkView, AMap.OnMarkerClickListener, IGateView,
        IShoufeiView {
    public static final String TAG = ParkFragment.class.getSimpleName();
    /**
     * Extra keys read back in onActivityResult for both REQ_SEARCH_LOCATION launches, giving the
     * point to centre on.
     */
    public final static String INTENT_LATITUDE = "INTENT_LATITUDE";
    public final static String INTENT_LONGITUDE = "INTENT_LONGITUDE";

    /**
     * Request code for the QR scanner, used both for the direct launch and for the launch after
     * the camera grant; matched in onActivityResult.
     */
    private static final int REQ_SCAN = 288;
    /**
     * Shared by the search screen and the rent list screen, so an OK result from either is handled
     * as a new map centre read from INTENT_LATITUDE/INTENT_LONGITUDE.
     */
    public final static int REQ_SEARCH_LOCATION = 0x110;

    private Context mContext;
    private Activity mActivity;

    /**
     * Zoom level passed to every camera move in this class: first fix, moveToMyPos and search
     * result.
     */
    private float zoom = 18;

    @BindView(R.id.iv_dangqian_locate) ImageView ivDangqianLocate;

    @BindView(R.id.tv_my_appointment) RoundTextView tvMyAppointment;
    @BindView(R.id.tv_appointment_outtime) RoundTextView tvAppointmentOuttime;
    @BindView(R.id.tv_parking) RoundTextView tvParking;
    @BindView(R.id.tv_daozha) RoundTextView tvDaozha;

    /**
     * Obtained once in initView; onMarkerClick checks it for null before touching markers.
     */
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private MyLocationStyle myLocationStyle;
    Unbinder unbinder;

    @BindView(R.id.mapView) MapView mapView;

    private ParkPresenter parkPresenter;
    private GatePresenter gatePresenter;
    private ShoufeiPresenter shoufeiPresenter;

    /**
     * Last appointment handed to showMyAppointment or showAppointmentOuttime; the click-through
     * screens receive this object or its ID.
     */
    private M_Appointment appointmentInfo;
    /**
     * Last record from showParking; the banner click listeners read it when tapped, not when they
     * are set.
     */
    private M_Record recordInfo;
    /**
     * Most recent valid fix, null until onMyLocationChange accepts one; every request that centres
     * on the user is skipped while it is null.
     */
    private LatLng llMyPos;

    /**
     * Rebuilt on each showLotList call; positions in it match the markers returned by addMarkers,
     * which is what bigMarker indexes.
     */
    private ArrayList<MarkerOptions> markerOptionses = new ArrayList<>();
    /**
     * Loop flag for mThreadGetLotList; a null thread means polling is stopped, which onResume
     * checks before starting a new one.
     */
    private boolean isWaitGetLotList = false;
    private Thread mThreadGetLotList = null;
    /**
     * Lock-type filter sent with every lot list request, -1 until the type dialog changes it; also
     * forwarded to the search screen.
     */
    private int lockType = -1;
    /**
     * Second filter sent with every lot list request; it defaults to 0 and is set by the dialog's
     * appoint callback.
     */
    private int isAppoint;

    /**
     * Bottom panel; its height is animated between 40dp and 190dp by the swipe handling in
     * initListener.
     */
    @BindView(R.id.lv) ListView lv;
    private LotListAdapter lotListAdapter;

    /**
     * True means requests centre on llMyPos; false after a search result, when latitude/longitude
     * are used instead, until moveToMyPos sets it back.
     */
    private boolean myLocation = true;
    private double latitude;
    private double longitude;

    /**
     * Loop flag for mThread, the status refresh thread; callers start it only when mThread is
     * null, so at most one refresh loop runs and its type is fixed until closeAllThread.
     */
    private boolean isWait;
    private Thread mThread;
    /**
     * Message code sent by the status refresh loop; its handler ignores the code and switches on
     * the captured type instead.
     */
    private static final int WAIT = 1;
    /**
     * Message code of the lot list polling loop; its handler acts only on this code.
     */
    private static final int WAIT_GET_LOT_LIST = 2;

    /**
     * Lot whose fee rules were last requested from a list row; showShouFeiMonthH5 reads its lease
     * flag.
     */
    private M_Lot m_lot;



    /**
     * Marker drawn enlarged; its snippet holds the lot as JSON, which showLotList and
     * onMarkerClick parse to compare lot IDs.
     */
    private Marker selectedMarker = null;
    /**
     * Untitled marker dropped at a searched point; being untitled, onMarkerClick ignores taps on
     * it.
     */
    private Marker markerFromSearch;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_park, null);
        // Binding must happen before any @BindView field is used; onDestroyView releases it
        // through unbinder.
        unbinder = ButterKnife.bind(this, v);

        // The MapView receives each lifecycle call from the matching fragment callback (onCreate
        // here, then onResume, onPause, onSaveInstanceState and onDestroy below); the AMap itself
        // is fetched later in initView.
        mapView.onCreate(savedInstanceState);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so getActivity() is attached when initData stores
        // it as mContext and mActivity.
        init();
    }

    /**
     * 初始化(非View)
     */
    private void init() {
        // Order matters: initData creates lotListAdapter before initListener registers callbacks
        // on it, and initView creates aMap before any location callback can arrive.
        initData();
        initView();
        initListener();

        compareGPSopen();
    }

    /**
     * 初始化参数
     */
    private void initData() {
        // Both fields hold the same activity; the lot list adapter and all intents use it.
        mContext = getActivity();
        mActivity = getActivity();
        //创建Presenter
        parkPresenter = new ParkPresenter(this);
        // Unlike the other two presenters, the gate presenter also takes the context.
        gatePresenter = new GatePresenter(this, mContext);

        shoufeiPresenter = new ShoufeiPresenter(this);

        // Starts empty; later the list holds only the lot passed to setData when a marker is
        // selected or restored.
        lotListAdapter = new LotListAdapter(mContext, new ArrayList<M_Lot>());
        lotListAdapter.setHideDivider(true);
        lv.setAdapter(lotListAdapter);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The guard keeps the map from being set up again if init runs a second time.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Callbacks for the buttons of the single lot shown in the list panel.
        lotListAdapter.setOnLotListListener(new LotListAdapter.OnLotListListener() {
            @Override
            public void onMoneyDetail(M_Lot lot) {
                m_lot = lot;
                // m_lot must be stored before the request, because showShouFeiMonthH5 reads its
                // lease flag when the fee result comes back.
                shoufeiPresenter.common_lot_role_info(lot.getLotID());
            }

            @Override
            public void onLotDetail(M_Lot lot) {
                // Type 0 opens the lot detail screen and type 1 the residential-area detail
                // screen; any other type does nothing.
                if (lot.getType() == 0) {
                    Intent intent;
                    intent = new Intent(mContext, LotDetailActivity.class);
                    intent.putExtra("INTENT_LOT_ID", lot.getLotID());
                    startActivity(intent);
                } else  if (lot.getType() == 1) {
                    Intent intent;
                    intent = new Intent(mContext, XiaoQvDetailActivity.class);
                    intent.putExtra("INTENT_LOT_ID", lot.getLotID());
                    startActivity(intent);
                }
            }

            @Override
            public void onLotAppointment(M_Lot lot) {
                // Uses the base class's position check rather than llMyPos; on failure it toasts
                // and sends no request. The center string is "lon,lat", the longitude-first order
                // used for every center in this class.
                if (!getMyPosLatLon()) {
                    ToastUtil.showMessage("定位失败");
                    return;
                }
                String center = getMyLon() + "," + getMyLat();

                common_lock_random(center, lot.getLotID());
            }

            @Override
            public void onDaohang(M_Lot lot) {
                Intent intent = new Intent(mContext, NavigationActivity.class);
                // Lot coordinates are stored as strings and converted to doubles for the
                // navigation screen.
                intent.putExtra("INTENT_END_LON", Double.valueOf(lot.getLongitude()));
                intent.putExtra("INTENT_END_LAT", Double.valueOf(lot.getLatitude()));
                startActivity(intent);
            }

            @Override
            public void onFindCar(M_Lot lot) {
                Intent intent = new Intent(mContext, FindCarActivity.class);
                intent.putExtra("INTENT_LOTID", lot.getLotID());
                intent.putExtra("INTENT_LOTNAME", lot.getName());
                intent.putExtra("INTENT_LOCATION_URL", lot.getLocationUrl());
                startActivity(intent);
            }
        });

        // Swipe detection on the panel: the Y on ACTION_DOWN is compared with the Y on ACTION_UP.
        // For example, down at 300 and up at 250 gives y1 - y2 = 50 > 10, an upward swipe, which
        // expands the panel only when posEnum is HALF. Moves of 10 px or less change nothing.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    y1 = motionEvent.getY();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP ) {

                    y2 = motionEvent.getY();
                    if ((y1 - y2) > 10) {
                        // 上划

                        if (posEnum == PosEnum.HALF) {
                            posEnum = PosEnum.ALL;
                            // Heights are converted from dp to pixels, e.g. at density 2 the
                            // animation runs from 80 px to 380 px over 500 ms, and posEnum is
                            // switched before it starts so a second swipe does not animate again.
                            ValueAnimator animator = ValueAnimator.ofInt(DensityUtil.dip2px(mContext, 40), DensityUtil.dip2px(mContext, 190)).setDuration(500);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // The cast requires lv to sit in a RelativeLayout; each frame
                                    // writes the animated height and requests a new layout.
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lv.getLayoutParams();
                                    layoutParams.height = (int) animation.getAnimatedValue();
                                    lv.requestLayout();
                                }
                            });
                            animator.start();
                        }

                    } else if ((y2 - y1) > 10) {
                        // 下划

                        if (posEnum == PosEnum.ALL) {
                            posEnum = PosEnum.HALF;
                            // Mirror of the expand path: collapses from 190dp to 40dp, only from
                            // the ALL state.
                            ValueAnimator animator = ValueAnimator.ofInt(DensityUtil.dip2px(mContext, 190), DensityUtil.dip2px(mContext, 40)).setDuration(500);
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lv.getLayoutParams();
                                    layoutParams.height = (int) animation.getAnimatedValue();
                                    lv.requestLayout();
                                }
                            });
                            animator.start();
                        }

                    }
                }
                // Returning false leaves the event to the ListView, so the list still scrolls and
                // its rows still take clicks.
                return false;
            }
        });
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setLogoPosition(2);
        mUiSettings.setZoomControlsEnabled(true);
        // The map's own locate button is hidden; iv_dangqian_locate calls initLocation instead.
        mUiSettings.setMyLocationButtonEnabled(false); // 隐藏地图上的定位按钮
        mUiSettings.setRotateGesturesEnabled(false); // 禁止地图旋转
        mUiSettings.setZoomPosition(1);

        aMap.setTrafficEnabled(false);// 显示实时交通状况开关
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式

        // 自定义系统定位小蓝点
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(ColorUtil.getColor(R.color.transparent));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(0x558291B6);// 设置圆形的填充颜色

        // Applies in continuous location mode, which onMyLocationChange switches to after the
        // first fix, so updates arrive about every 10 s.
        myLocationStyle.interval(10000); // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。

        aMap.setMyLocationStyle(myLocationStyle);
        // Turning this on starts location and feeds onMyLocationChange through the listener set
        // below.
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        aMap.setOnMyLocationChangeListener(this);// 自己的位置发生变化时回调
        // Every marker tap goes to onMarkerClick, which consumes it.
        aMap.setOnMarkerClickListener(this);

    }

    /**
     * 获取三种状态的View
     */
    private void getThreeStatus() {
        // All four banners are hidden first, and each one is shown again only if its status
        // callback reports it, so a banner from a session that has ended does not linger.
        tvMyAppointment.setVisibility(View.GONE);
        tvAppointmentOuttime.setVisibility(View.GONE);
        tvParking.setVisibility(View.GONE);
        tvDaozha.setVisibility(View.GONE);
        parkPresenter.user_appointment_info_use();
        parkPresenter.user_appointment_info_outtime();
        parkPresenter.user_lock_info_use();
        parkPresenter.user_gate_record_use();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");
        mapView.onResume();

        // Statuses are re-requested on every resume, so returning from a detail screen updates the
        // banners.
        getThreeStatus();

        // Polling is restarted only if onPause cleared the thread; a resume without a preceding
        // pause does not start a second loop.
        if (mThreadGetLotList == null) {
            waitForGetLotList();// 开启线程延迟一秒后定时请求车位列表
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Showing a hidden fragment, e.g. on a tab switch, refreshes statuses but does not
            // restart lot polling.
            getThreeStatus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
        mapView.onPause();
        // Stops both loops while paused; onResume restarts lot polling, but the status refresh
        // loop restarts only when a status callback finds mThread null.
        closeAllThread();
    }

    /**
     * 关闭所有的线程
     */
    private void closeAllThread() {
        // 更新预约和更新停车停更新状态
        isWait = false;
        // The flag is cleared before the interrupt: the interrupt wakes the thread from sleep, the
        // loop catches InterruptedException, re-checks the flag and exits. Nulling the field lets
        // the next callback start a fresh loop.
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }

        // 关闭延迟加载车位信息的线程
        isWaitGetLotList = false;
        // Same shutdown order as above for the lot polling loop; nulling the field is what lets
        // onResume start it again.
        if (mThreadGetLotList != null) {
            mThreadGetLotList.interrupt();
            mThreadGetLotList = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where onCreateView never bound the MapView.
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Unbind after the map is destroyed; the bound view fields must not be used after this.
        unbinder.unbind();
    }

    /**
     * Asks the server to pick a lock in the lot near the given "lon,lat" center. Status 1 opens
     * that lock's detail screen; any other status toasts the server's info text. The progress
     * dialog shown first is dismissed on success, on parse failure and on network failure.
     */
    private void common_lock_random(String location, String lotID) {
        showPd();

        String url = Urls.COMMON_LOCK_RANDOM;
        Request request = new StringRequest(url, RequestMethod.POST);
        request.add("center", location);
        request.add("lotID", lotID);
        SimpleResponseListener listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                try {
                    APIM_CommonLockInfo result = JsonUtil.jsonToObject(
                            response.get(), APIM_CommonLockInfo.class);
                    if (result.getStatus() == 1) {
                        setRandomLock(result.getLockInfo().getLockID());
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                    // A reply that does not parse or has no lock info throws; the catch then
                    // dismisses the dialog and shows the net error.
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
        // Queued on the shared request queue with what = 0; the listener ignores the what value.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 随机选锁
     */
    private void setRandomLock(final String lockID) {
        // Only the lock ID is passed; the detail screen works from that ID.
        Intent intent = new Intent(mContext, LockDetailActivity.class);
        intent.putExtra("INTENT_LOCK_ID", lockID);
        startActivity(intent);
    }

    @OnClick({R.id.iv_dangqian_locate, R.id.rll_search, R.id.iv_scan, R.id.iv_rent,
            R.id.iv_hanbao, R.id.iv_favorite,
            R.id.tv_appointment_outtime})
    public void onViewClicked(View view) {
        // Dispatches clicks for the views listed in @OnClick; tv_my_appointment, tv_parking and
        // tv_daozha get their own listeners when their status arrives.
        switch (view.getId()) {
            case R.id.iv_dangqian_locate:
                initLocation();
                break;
            case R.id.rll_search:
                // The search screen gets an empty query plus the current lockType and isAppoint
                // filters; its OK result is handled under REQ_SEARCH_LOCATION.
                Intent intent = new Intent(mContext, SearchLocationActivity.class);
                intent.putExtra("INTENT_SEARCH", "");
                intent.putExtra("INTENT_FROM", ParkFragment.class.getSimpleName());
                intent.putExtra("INTENT_TYPE", lockType);
                intent.putExtra("INTENT_IS_APPOINT", isAppoint);
                startActivityForResult(intent, REQ_SEARCH_LOCATION);
                break;
            case R.id.iv_scan:

                // Without camera permission the scanner is not opened here; getPermissionYes opens
                // it once permission 102 is granted.
                boolean isCameraPermission = AndPermission.hasPermission(mContext, Manifest.permission.CAMERA);
                if (!isCameraPermission) { // 申请相机权限
                    requestCameraPermission();
                    return;
                }
                Intent intent2 = new Intent(mContext, CaptureActivity.class);
                intent2.putExtra("autoEnlarged", true);
                startActivityForResult(intent2, REQ_SCAN);
                break;
            case R.id.iv_rent:
                // Launched with REQ_SEARCH_LOCATION, so an OK result is treated as a search
                // result; missing coordinate extras default to 0.
                Intent intent3 = new Intent(mContext, LotListRentActivity.class);
                startActivityForResult(intent3, REQ_SEARCH_LOCATION);
                break;
            case R.id.iv_hanbao:

                // 显示类型选择对话框
                CommonDialog.showLockTypeDialog(mContext, lockType, isAppoint, new CommonDialog.OnLockTypeCallback() {
                    @Override
                    public void onLockTypeCallback(int type) {
                        // Each dialog callback updates one filter and re-requests with the same
                        // center rule as the polling loop. If myLocation is true and there is no
                        // fix yet, nothing is sent, and the new filter is used on the next poll.
                        lockType = type;
                        if (myLocation) {
                            if (llMyPos != null) {
                                parkPresenter.common_lot_list_1(llMyPos.longitude + "," + llMyPos.latitude, lockType, isAppoint);
                            }
                        } else {
                            parkPresenter.common_lot_list_1(longitude + "," + latitude, lockType, isAppoint);
                        }
                    }
                }, new CommonDialog.OnShowAppointLotCallback() {
                    @Override
                    public void onShowAppointLotCallback(int appoint) {
                        // Same flow as the type callback, but for the isAppoint filter.
                        isAppoint = appoint;
                        if (myLocation) {
                            if (llMyPos != null) {
                                parkPresenter.common_lot_list_1(llMyPos.longitude + "," + llMyPos.latitude, lockType, isAppoint);
                            }
                        } else {
                            parkPresenter.common_lot_list_1(longitude + "," + latitude, lockType, isAppoint);
                        }
                    }
                });
                break;
            case R.id.iv_favorite:
                Intent intent6 = new Intent(mContext, MyMarkActivity.class);
                startActivity(intent6);
                break;
            case R.id.tv_appointment_outtime:
                Intent intent1 = new Intent(mContext, AppointmentOuttimeActivity.class);
                // appointmentInfo is whatever the last appointment callback stored.
                intent1.putExtra("INTENT_DATA", appointmentInfo);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Panel states: ALL is the 190dp height and HALF the 40dp height used by the swipe animations.
     */
    private enum PosEnum {
        ALL, HALF
    }

    /**
     * Touch Y values shared between the down and up events of one gesture in the panel's touch
     * listener.
     */
    private float y1 = 0.0F;
    private float y2 = 0.0F;
    /**
     * Starts as ALL, so the first swipe that animates is a downward one.
     */
    private PosEnum posEnum = PosEnum.ALL;

    /**
     * 移动到我的所在的位置
     */
    public void moveToMyPos() {
        // Set even when there is no fix yet, so polling waits for llMyPos instead of keeping a
        // searched point.
        myLocation = true;// 定位到自己的位置

        // With no fix yet, the camera stays put and no request is sent.
        if (llMyPos != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llMyPos, zoom));
            parkPresenter.common_lot_list_1(llMyPos.longitude + "," + llMyPos.latitude, lockType, isAppoint);
        }
    }

    @Override
    public void onMyLocationChange(Location location) {

        // 缓存所在位置
        if (location != null && (location.getLatitude() != 0.0) && (location.getLongitude() != 0.0)) {
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
        } else {
            Log.e("amap", "定位失败");
            return;
        }
        // Reached only for a non-null fix whose latitude and longitude are both non-zero; anything
        // else is logged and dropped. The position is cached in memory and also saved to
        // preferences as strings.
        llMyPos = new LatLng(location.getLatitude(), location.getLongitude());
        SPUtils.put(mContext, "SP_LAT", location.getLatitude() + "");
        SPUtils.put(mContext, "SP_LON", location.getLongitude() + "");

        // The style built in setUpMap does not set this type, so the branch runs only on the first
        // accepted fix: it switches to continuous mode without recentring, moves the camera once
        // and requests lots. Later fixes only update llMyPos, which the polling loop reads.
        if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER) { // 首次定位成功时切换定位模式
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);// 连续定位，蓝点不移动到地图中心
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llMyPos, zoom));
            parkPresenter.common_lot_list_1(location.getLongitude() + "," + location.getLatitude(), lockType, isAppoint);
        }
    }

    @Override
    public void showMyAppointment(M_Appointment appointment, int code) {
        // Code 0 and code 1 are separate appointment kinds. Code 0 shows either an
        // overtime-charging banner or a countdown banner. Code 1 shows a booked-time banner. Any
        // other code leaves these three banners hidden; tvDaozha is not touched here.
        this.appointmentInfo = appointment;
        tvMyAppointment.setVisibility(View.GONE);
        tvAppointmentOuttime.setVisibility(View.GONE);
        tvParking.setVisibility(View.GONE);

        switch (code) {
            case 0:
                // For example, remainder -5 with isOutCount 1 shows the overtime banner. Remainder
                // -5 with any other isOutCount matches neither branch, so all three banners stay
                // hidden.
                if (appointmentInfo.getRemainderMin() < 0 && (appointmentInfo.getIsOutCount() == 1)) {// 如果预约已超时且在计费，则显示此View
                    tvMyAppointment.setVisibility(View.VISIBLE);
                    tvMyAppointment.setText("预约超时计费中");
                    tvMyAppointment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CountTimeActivity.class);
                            intent.putExtra("INTENT_APPOINTMENT_ID", appointmentInfo.getAppointmentID());
                            startActivity(intent);
                        }
                    });
                }
                // For example, remainder 12 shows a banner reading 12 minutes remaining, and the
                // appointment is re-polled every 60 s while no other refresh loop is running.
                if (appointmentInfo.getRemainderMin() >= 0) {// 如果还在预约时间内，则显示此View
                    tvMyAppointment.setVisibility(View.VISIBLE);
                    tvMyAppointment.setText("我的预约：剩余" + appointmentInfo.getRemainderMin() + "分钟");
                    tvMyAppointment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, MyAppointmentActivity.class);
                            intent.putExtra("INTENT_DATA", appointmentInfo);
                            startActivity(intent);
                        }
                    });
                    // Starts a type 0 loop only if no loop exists; if showParking already started
                    // a type 1 loop, the appointment is not re-polled.
                    if (mThread == null) {
                        waitForRefresh(0);
                    }
                }
                break;
            case 1:
                tvMyAppointment.setVisibility(View.VISIBLE);
                // The banner text is built from getAppointMin through DateTimeUtil.
                tvMyAppointment.setText("我的预订：" + DateTimeUtil.getHomeTimeLong(appointmentInfo.getAppointMin()));
                tvMyAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CountTimeSharingLockActivity.class);
                        intent.putExtra("INTENT_APPOINTMENT_ID", appointmentInfo.getAppointmentID());
                        startActivity(intent);
                    }
                });
                if (mThread == null) {
                    waitForRefresh(0);
                }
                break;
        }

    }

    /**
     * Shows only the overtime banner, whose click is handled in onViewClicked with this
     * appointment.
     */
    @Override
    public void showAppointmentOuttime(M_Appointment appointmentInfo) {
        this.appointmentInfo = appointmentInfo;

        tvMyAppointment.setVisibility(View.GONE);
        tvAppointmentOuttime.setVisibility(View.VISIBLE);
        tvParking.setVisibility(View.GONE);
    }

    @Override
    public void showParking(M_Record record, int code) {
        // Code 0 and code 1 are separate record kinds, each with its own text and target screen.
        // The listeners read recordInfo at tap time, so they follow later calls that replace it.
        this.recordInfo = record;

        tvMyAppointment.setVisibility(View.GONE);
        tvAppointmentOuttime.setVisibility(View.GONE);
        tvParking.setVisibility(View.VISIBLE);

        switch (code) {
            case 0:
                // With code 0 the checks run in this order: lease flag, then operator flag. The
                // non-lease, non-operator case is the only one labelled as charging; the operator
                // case opens lock management.
                if (recordInfo.getIsLease() == 0) {// 是否租赁
                    if (recordInfo.getIsOperator() == 0) {// 不是管理员

                        tvParking.setText("停车计费中：" + DateTimeUtil.getHomeParkTime(recordInfo.getMinutes()));
                        tvParking.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, CountTimeActivity.class);
                                intent.putExtra("INTENT_RECORD_ID", recordInfo.getRecordID());
                                startActivity(intent);
                            }
                        });
                    } else {
                        tvParking.setText("正在停车：" + DateTimeUtil.getHomeParkTime(recordInfo.getMinutes()));
                        tvParking.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ManageLockDetailActivity.class);
                                intent.putExtra("INTENT_LOCK_ID", recordInfo.getLockID());
                                startActivity(intent);
                            }
                        });
                    }
                } else if (recordInfo.getIsLease() == 1) {// 租赁中

                    tvParking.setText("正在停车：" + DateTimeUtil.getHomeParkTime(recordInfo.getMinutes()));
                    tvParking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, RentDetailActivity.class);
                            intent.putExtra("INTENT_ID", recordInfo.getLeaseUserID());
                            startActivity(intent);
                        }
                    });

                }
                break;
            case 1:
                // record and recordInfo are the same object here; an owner gets the shared-lock
                // management screen, anyone else the charging countdown.
                if (record.getIsOwner() == 1) {
                    tvParking.setText("正在停车：" + DateTimeUtil.getHomeTimeLong(recordInfo.getRecordMin()));
                    tvParking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 如果是车锁主人，则显示锁的管理界面
                            Intent intent = new Intent(mContext, MyLockShareDetailActivity.class);
                            intent.putExtra("INTENT_LOCK_ID", recordInfo.getLockID());
                            intent.putExtra("INTENT_MAC", recordInfo.getMAC());
                            intent.putExtra("INTENT_PHONE", ParkHelper.userManager().getUserinfo().getTelephone());
                            startActivity(intent);
                        }
                    });
                } else {
                    tvParking.setText("停车计费中：" + DateTimeUtil.getHomeTimeLong(recordInfo.getRecordMin()));
                    tvParking.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CountTimeSharingLockActivity.class);
                            intent.putExtra("INTENT_RECORD_ID", recordInfo.getRecordID());
                            startActivity(intent);
                        }
                    });
                }

                break;
        }

        // 是否需要跳转直接进入停车详情页面
        boolean canOpenParkDetail = (boolean) SPUtils.get(mContext, "SP_CAN_OPEN_PARK_DETAIL", false);
        // A preference flag that defaults to false. When set, the charging case of each code jumps
        // straight to its countdown screen, and every other case starts a type 1 refresh loop
        // instead. Without the flag a type 1 loop is started whenever none is running.
        if (canOpenParkDetail) {
            switch (code) {
                case 0:
                    if (recordInfo.getIsLease() == 0) {// 是否租赁
                        if (recordInfo.getIsOperator() == 0) {// 不是管理员
                            Intent intent = new Intent(mContext, CountTimeActivity.class);
                            intent.putExtra("INTENT_RECORD_ID", recordInfo.getRecordID());
                            startActivity(intent);
                        } else {
                            if (mThread == null) {
                                waitForRefresh(1);
                            }
                        }
                    } else {
                        if (mThread == null) {
                            waitForRefresh(1);
                        }
                    }

                    break;
                case 1:


                    // Code 1 mirrors the banner logic: a non-owner jumps to the sharing-lock
                    // countdown, an owner gets the refresh loop.
                    if (recordInfo.getIsOwner() == 0) {
                        Intent intent = new Intent(mContext, CountTimeSharingLockActivity.class);
                        intent.putExtra("INTENT_RECORD_ID", recordInfo.getRecordID());
                        startActivity(intent);
                    } else {
                        if (mThread == null) {
                            waitForRefresh(1);
                        }
                    }

                    break;
            }
        } else {
            if (mThread == null) {
                waitForRefresh(1);
            }
        }
        // Cleared after every parking callback, so a set flag causes at most one jump.
        SPUtils.put(mContext, "SP_CAN_OPEN_PARK_DETAIL", false);
    }

    @Override
    public void showDaozha(final M_Record gateRecordInfo) {
        // 如果是正在进入中
        if (gateRecordInfo.getState() == 0) {
            // Only state 0 shows the gate banner; any other state leaves it as getThreeStatus left
            // it, hidden.
            tvDaozha.setVisibility(View.VISIBLE);
            tvDaozha.setText("停车计费中");
            tvDaozha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CountTimeGateActivity.class);
                    intent.putExtra("INTENT_GATE_RECORD_ID", gateRecordInfo.getGateRecordID());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void showDaifu(String payReplaceID) {
        // 打开账单（二维码）页面

        Intent intent = new Intent(mContext, PaymentActivity.class);
        // The payment screen receives only this ID.
        intent.putExtra("payReplaceID", payReplaceID);
        startActivity(intent);
    }

    /**
     * Written by showShouFeiH5 and read by showShouFeiMonthH5, so the rule path must arrive before
     * the month path; otherwise the previous value, or null, is passed.
     */
    String rolePath;

    @Override
    public void showShouFeiH5(String rolePath) {
        this.rolePath = rolePath;
    }

    /**
     * Chooses the web page from m_lot's lease flag: a non-lease lot shows only the rule page, and
     * any other value passes the month page as the main URL and the rule page as a second URL.
     */
    @Override
    public void showShouFeiMonthH5(String monthPath) {
        // 非租赁车场直接进入收费规则
        if (m_lot.getIsLease() == 0) {
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("INTENT_TITLE", "收费标准");
            intent.putExtra("INTENT_URL", rolePath);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("INTENT_TITLE", "收费标准");
            intent.putExtra("INTENT_URL", monthPath);
            intent.putExtra("INTENT_URL2", rolePath);
            startActivity(intent);
        }
    }

    @Override
    public void showLotList(List<M_Lot> lotList) {
        // Clearing the reused list prevents markers from the previous refresh being added twice.
        markerOptionses.clear();

        M_Lot selectedLot = null;
        // bigIndex is a position in lotList; bigMarker is the matching position in
        // markerOptionses. They differ when earlier lots get no marker.
        int bigIndex = -1;
        int bigMarker = -1;
        // The previous selection is recovered from the marker's JSON snippet so it can be matched
        // by lot ID in the new list.
        if (selectedMarker != null) {
            selectedLot = ParkHelper.gson.fromJson(selectedMarker.getSnippet(), M_Lot.class);
        }

        // First choice for the enlarged marker: the previously selected lot, if its ID is still in
        // the new list, at whatever position it now has.
        for (int i = 0; i < lotList.size(); i++) {
            // 点击的Marker的车位有无变化（有无车位排过序），如果不一样则无法显示不同，只还原大图
            M_Lot lot = lotList.get(i);
            if (selectedLot != null && selectedLot.getLotID().equals(lot.getLotID())) {
                bigIndex = i;
                break;
            }
        }

        // Fallback: the first lot whose distance is non-blank, at most 1000, with lockNum above 0.
        // For example, distances 1500, 800 and 300 with lock counts 3, 0 and 2 pick index 2. If
        // none qualify, no marker is enlarged.
        if (bigIndex == -1) {
            for (int i = 0; i < lotList.size(); i++) {
                M_Lot lot = lotList.get(i);
                if (!StringUtils.isBlank(lot.getDistance()) && Double.valueOf(lot.getDistance()) <= 1000
                        && lot.getLockNum() > 0) {
                    bigIndex = i;
                    break;
                }
            }
        }

        // Third pass builds one MarkerOptions per lot with both coordinates present. Type 0 gets a
        // green icon and type 1 a red one; any other type gets no marker.
        for (int i = 0; i < lotList.size(); i++) {
            M_Lot lot = lotList.get(i);
            // A lot with a blank coordinate gets no marker.
            if (StringUtils.isBlank(lot.getLatitude()) || StringUtils.isBlank(lot.getLongitude())) {
                continue;
            }
            switch (lot.getType()) {
                case 0:
                    MarkerOptions options = new MarkerOptions();

                    // The whole lot is stored as JSON in the snippet; selection, restoring after
                    // refresh and click handling all read it back from there.
                    options.position(new LatLng(Double.valueOf(lot.getLatitude()), Double.valueOf(lot.getLongitude())))
                            .snippet(ParkHelper.gson.toJson(lot));

                    // title 1 2 3 区分点击后跳转的页面
                    if (getActivity() != null) {
                        // The icon is a rendered view; without an attached activity no options are
                        // added for this lot at all.
                        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);

                        TextView tvNum;
                        TextView tvTip;
                        ImageView ivP;
                        RoundLinearLayout ll;
                        tvNum = (TextView) view.findViewById(R.id.tv_num);
                        tvTip = (TextView) view.findViewById(R.id.tv_tip);
                        ivP = (ImageView) view.findViewById(R.id.iv_p);
                        ll = (RoundLinearLayout) view.findViewById(R.id.ll);

                        // Only the enlarged marker shows the big icon and the info panel; every
                        // other marker shows only the small P icon.
                        ivP.setImageResource(i == bigIndex ? R.mipmap.p_green_big : R.mipmap.p_green);
                        ll.setVisibility(i == bigIndex ? View.VISIBLE : View.GONE);

                        // The title decides the tap target in onMarkerClick: "2" (no locks) opens
                        // lot detail and "1" opens the lock list. The text shows the total count
                        // or the free count to match.
                        if (lot.getLockNum() == 0) {
                            options.title("2");
                            tvNum.setText("总" + lot.getTotal() + "个");
                            tvTip.setText("查看");
                            tvTip.setTextColor(ColorUtil.getColor(R.color.theme_orange));
                        } else {
                            options.title("1");
                            tvNum.setText("空" + lot.getCurrentP() + "个");
                            tvTip.setText("预约");
                            tvTip.setTextColor(ColorUtil.getColor(R.color.theme_color));
                        }

                        final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
                        // A view that renders with zero width or height is not used as the icon,
                        // so the marker keeps the map's default icon.
                        if (descriptor != null && descriptor.getHeight() != 0 && descriptor.getWidth() != 0) {
                            options.icon(descriptor);
                        }
                        // Recorded just before add, so it equals the new option's position. For
                        // example, if lot 0 was skipped and bigIndex is 2, lot 1 gets position 0
                        // and lot 2 gets bigMarker = 1.
                        if (i == bigIndex) bigMarker = markerOptionses.size();
                        markerOptionses.add(options);
                    }
                    break;

                case 1:
                    MarkerOptions optionsShare = new MarkerOptions();

                    // Type 1 lots always get title "3", which opens the residential detail screen
                    // in onMarkerClick.
                    optionsShare.position(new LatLng(Double.valueOf(lot.getLatitude()), Double.valueOf(lot.getLongitude())))
                            .title("3")
                            .snippet(ParkHelper.gson.toJson(lot));

                    if (getActivity() != null) {
                        View view = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window_sharing, null);

                        TextView tvAddress;// 停车场地址
                        TextView tvShareTime;// 共享时间段
                        TextView tvHourMoney;// 每小时多少元
                        RoundLinearLayout ll;
                        tvAddress = (TextView) view.findViewById(R.id.tv_address);
                        tvShareTime = (TextView) view.findViewById(R.id.tv_share_time);
                        tvHourMoney = (TextView) view.findViewById(R.id.tv_hour_money);
                        ll = (RoundLinearLayout) view.findViewById(R.id.ll);
                        ImageView ivP = (ImageView) view.findViewById(R.id.iv_p);
                        ivP.setImageResource(i == bigIndex ? R.mipmap.p_red_big : R.mipmap.p_red);
                        ll.setVisibility(i == bigIndex ? View.VISIBLE : View.GONE);

                        tvAddress.setText(lot.getName());
                        tvShareTime.setText(Convert.getShareTime(lot.getBeginTime(), lot.getEndTime()));

                        String hourM;
                        // A blank hourly price is shown as 0, so Double.valueOf is not given an
                        // empty string.
                        if (StringUtils.isBlank(lot.getHourMoney())) {
                            hourM = "0";
                        } else {
                            hourM = lot.getHourMoney();
                        }
                        tvHourMoney.setText(Convert.getMoneyString(Double.valueOf(hourM)) + "元/小时");

                        final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
                        if (descriptor != null && descriptor.getHeight() != 0 && descriptor.getWidth() != 0) {
                            optionsShare.icon(descriptor);
                        }
                        if (i == bigIndex) bigMarker = markerOptionses.size();
                        markerOptionses.add(optionsShare);
                    }
                    break;


            }
        }

        // All markers are replaced in one step. If no lot is enlarged this time, selectedMarker
        // and the adapter keep their earlier values.
        aMap.clear(true);

        // Markers are returned in the same order as markerOptionses; bigMarker is the enlarged
        // lot's place among them (skipped lots add no options).
        final ArrayList<Marker> markers = aMap.addMarkers(markerOptionses, false);

        // 如果之前是大图
        if (markers != null && !markers.isEmpty() && bigMarker >= 0) {

            // The selection is moved to the new marker object, and its lot becomes the single row
            // shown in the panel.
            selectedMarker = markers.get(bigMarker);
            selectedLot = ParkHelper.gson.fromJson(selectedMarker.getSnippet(), M_Lot.class);

            lotListAdapter.setData(selectedLot);
        }
    }


    /**
     * 开启新线程去更新预约和更新停车停更新状态;
     *
     * @param type 0表示更新预约状态，1表示更新停车状态
     */
    private void waitForRefresh(final int type) {
        // The Handler is created on the calling thread and captures type, so the presenter calls
        // run on that thread's looper, not on the worker. The loop fires once immediately, then
        // every 60 s, until closeAllThread clears isWait.
        isWait = true;
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (type) {
                    case 0:
                        parkPresenter.user_appointment_info_use(); // 更新预约
                        break;
                    case 1:
                        parkPresenter.user_lock_info_use(); // 更新停车

                        break;
                }
            }
        };
        mThread = new Thread() {
            public void run() {
                // An interrupt during sleep is caught and the loop re-checks isWait;
                // closeAllThread clears the flag before interrupting, so the loop then ends.
                while (isWait) {
                    try {
                        handler.sendEmptyMessage(WAIT);
                        sleep(60000); // 每60秒更新一次

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThread.start();
    }

    /**
     * 开启延迟加载车位信息的线程
     */
    private void waitForGetLotList() {
        // Each cycle waits 1 s, posts a request, then waits 5 s, so requests go out every 6 s: at
        // about 1 s, 7 s and 13 s after start.
        isWaitGetLotList = true;

        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == WAIT_GET_LOT_LIST) {
                    // Same center rule as elsewhere; while following the user without a fix yet,
                    // the cycle sends nothing.
                    if (myLocation) {
                        if (llMyPos != null) {
                            parkPresenter.common_lot_list_1(llMyPos.longitude + "," + llMyPos.latitude, lockType, isAppoint);
                        }
                    } else {
                        parkPresenter.common_lot_list_1(longitude + "," + latitude, lockType, isAppoint);
                    }
                }
            }
        };
        mThreadGetLotList = new Thread() {
            public void run() {
                // Ends when closeAllThread clears the flag and interrupts the sleep; a new thread
                // is made on the next onResume.
                while (isWaitGetLotList) {
                    try {
                        sleep(1000); // 延迟1秒发送请求
                        handler.sendEmptyMessage(WAIT_GET_LOT_LIST);
                        sleep(5 * 1000); // 每5秒更新一次

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        mThreadGetLotList.start();
    }

    /**
     * 点击地图上Marker
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Every path returns true, which tells the map the tap was handled.
        if (aMap == null || marker == null) return true;// 地图和Marker为空直接return

        // Markers without a title, such as the search marker, are ignored.
        if (StringUtils.isBlank(marker.getTitle())) {// marker要点击的对象为空
            return true;
        }

        // The tapped and the enlarged marker are compared by lot ID from their JSON snippets, not
        // as marker objects, so the match still holds after showLotList recreates markers.
        M_Lot lot = ParkHelper.gson.fromJson(marker.getSnippet(), M_Lot.class);

        M_Lot selectedLot = null;
        if (selectedMarker != null) {
            selectedLot = ParkHelper.gson.fromJson(selectedMarker.getSnippet(), M_Lot.class);
        }


        // A tap on the marker that is already enlarged opens a screen chosen by its title: "1" the
        // lock list, "2" lot detail, "3" residential detail. A tap on any other marker shrinks the
        // old one and enlarges the new one.
        if (selectedLot != null && lot != null && selectedLot.getLotID().equals(lot.getLotID())) {
            //选择的Marker为同一个Marker
            if ("1".equals(marker.getTitle())) {
                // 车锁列表
                Intent intent = new Intent(mContext, LockListActivity.class);
                intent.putExtra("INTENT_LOT_ID", selectedLot.getLotID());
                startActivity(intent);
            } else if ("2".equals(marker.getTitle())) {
                // 停车场详情
                Intent intent = new Intent(mContext, LotDetailActivity.class);
                intent.putExtra("INTENT_LOT_ID", selectedLot.getLotID());
                startActivity(intent);

            } else if ("3".equals(marker.getTitle())) {
                // 小区
                Intent intent = new Intent(mContext, XiaoQvDetailActivity.class);
                intent.putExtra("INTENT_LOT_ID", selectedLot.getLotID());
                startActivity(intent);

            }
        } else {
            //选择的Marker为不同Marker
            if (selectedLot != null) {
                // 将原来的大变小
                switch (selectedLot.getType()) {
                    // The small icon is rebuilt from a fresh layout with only the info panel
                    // hidden; it is applied only if the render has a non-zero size.
                    case 0:
                        View view = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window, null);

                        RoundLinearLayout ll = (RoundLinearLayout) view.findViewById(R.id.ll);
                        ll.setVisibility(View.GONE);
                        final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
                        if (descriptor != null && descriptor.getHeight() != 0 && descriptor.getWidth() != 0) {
                            selectedMarker.setIcon(null);
                            selectedMarker.setIcon(descriptor);
                        }

                        break;

                    case 1:
                        View view2 = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window_sharing, null);

                        RoundLinearLayout ll2 = (RoundLinearLayout) view2.findViewById(R.id.ll);
                        ll2.setVisibility(View.GONE);
                        final BitmapDescriptor descriptor2 = BitmapDescriptorFactory.fromView(view2);
                        if (descriptor2 != null && descriptor2.getHeight() != 0 && descriptor2.getWidth() != 0) {
                            selectedMarker.setIcon(descriptor2);
                        }
                        break;
                }

            }

            // The panel then shows the tapped lot, and the tapped marker gets the big icon with
            // the lot's counts or sharing details.
            if (lot != null) {
                lotListAdapter.setData(lot);
                // 选择的变大
                switch (lot.getType()) {
                    case 0:
                        if (getActivity() != null) {
                            View view = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window, null);

                            TextView tvNum;
                            TextView tvTip;
                            tvNum = (TextView) view.findViewById(R.id.tv_num);
                            tvTip = (TextView) view.findViewById(R.id.tv_tip);
                            ImageView ivP = (ImageView) view.findViewById(R.id.iv_p);

                            ivP.setImageResource(R.mipmap.p_green_big);

                            // Same rule as in showLotList: no locks shows the total and the view
                            // action, otherwise the free count and the booking action.
                            if (lot.getLockNum() == 0) {
                                tvNum.setText("总" + lot.getTotal() + "个");
                                tvTip.setText("查看");
                                tvTip.setTextColor(ColorUtil.getColor(R.color.theme_orange));
                            } else {
                                tvNum.setText("空" + lot.getCurrentP() + "个");
                                tvTip.setText("预约");
                                tvTip.setTextColor(ColorUtil.getColor(R.color.theme_color));
                            }

                            final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
                            if (descriptor != null && descriptor.getHeight() != 0 && descriptor.getWidth() != 0) {
                                marker.setIcon(descriptor);
                            }
                        }

                        break;
                    case 1:
                        if (getActivity() != null) {
                            View view = getActivity().getLayoutInflater().inflate(R.layout.custom_info_window_sharing, null);

                            TextView tvAddress;// 停车场地址
                            TextView tvShareTime;// 共享时间段
                            TextView tvHourMoney;// 每小时多少元
                            tvAddress = (TextView) view.findViewById(R.id.tv_address);
                            tvShareTime = (TextView) view.findViewById(R.id.tv_share_time);
                            tvHourMoney = (TextView) view.findViewById(R.id.tv_hour_money);
                            ImageView ivP = (ImageView) view.findViewById(R.id.iv_p);
                            ivP.setImageResource(R.mipmap.p_red_big);

                            tvAddress.setText(lot.getName());
                            tvShareTime.setText(Convert.getShareTime(lot.getBeginTime(), lot.getEndTime()));
                            String hourM;
                            // Blank hourly price falls back to 0 here too.
                            if (StringUtils.isBlank(lot.getHourMoney())) {
                                hourM = "0";
                            } else {
                                hourM = lot.getHourMoney();
                            }
                            tvHourMoney.setText(Convert.getMoneyString(Double.valueOf(hourM)) + "元/小时");

                            final BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(view);
                            if (descriptor != null && descriptor.getHeight() != 0 && descriptor.getWidth() != 0) {
                                marker.setIcon(descriptor);
                            }
                        }
                        break;


                }

                // 刷新地图
                aMap.runOnDrawFrame();

                // The selection changes only when the tapped marker's snippet parsed to a lot.
                selectedMarker = marker;
            }
        }

        return true;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // With permission, the camera moves to the user and lots are requested; without it, a
        // request is made and getLocationYes does the same after the grant.
        boolean bIsLocationPermission = AndPermission.hasPermission(mContext, Permission.LOCATION); // 定位权限
        if (!bIsLocationPermission) {
            requestLocationPermission();
        } else {
            moveToMyPos();
        }

        compareGPSopen();
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Request code 101 links this request to the @PermissionYes(101) and @PermissionNo(101)
        // methods; callback(this) sends the result to this fragment, and the rationale listener
        // shows the library's rationale dialog.
        AndPermission.with(this).requestCode(101).permission(Permission.LOCATION).callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                }).start();
    }

    @PermissionYes(101)
    private void getLocationYes(@NonNull List<String> grantedPermissions) {
        // Granting location does the same as tapping the locate button with permission already
        // held.
        moveToMyPos();
        Log.i(TAG, "getLocationYes");
    }

    @PermissionNo(101)
    private void getLocationNo(@NonNull List<String> grantedPermissions) {
        ToastUtil.showMessage("为了app能正常使用，请打开定位权限");
        Log.i(TAG, "getLocationNo");
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        // Request code 102 links to getPermissionYes and getPermissionNo; no rationale dialog is
        // set for the camera.
        AndPermission.with(this).requestCode(102).permission(Manifest.permission.CAMERA).callback(this).start();
    }

    @PermissionYes(102)
    private void getPermissionYes(List<String> grantedPermissions) {
        Intent intent = new Intent(mContext, CaptureActivity.class);
        intent.putExtra("autoEnlarged", true);
        // Opens the same scanner with the same extra and request code as the direct launch in
        // onViewClicked.
        startActivityForResult(intent, REQ_SCAN);
    }

    @PermissionNo(102)
    private void getPermissionNo(List<String> deniedPermissions) {
        ToastUtil.showMessage("无摄像头权限, 请前往设置中心开启摄像头权限");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_SCAN:
                    try {

                        String topackAge = data.getStringExtra("result");
                        Log.i("djy", "扫描的二维码内容为=" + topackAge);

                        // The scanned text is parsed as a URL with query parameters type, gateID,
                        // payID and time. Type "3" is a payment code; any other type is passed to
                        // openGate with its gateID.
                        String type = UrlParser.fromURL(topackAge).compile().getParameter("type");
                        String gateID = UrlParser.fromURL(topackAge).compile().getParameter("gateID");
                        String payID = UrlParser.fromURL(topackAge).compile().getParameter("payID");
                        String time = UrlParser.fromURL(topackAge).compile().getParameter("time");

                        // 表示是缴费的二维码
                        if ("3".equals(type)) {
                            // A payment code needs a time longer than 10 characters whose first 10
                            // match the current date string. A match requests the bill for payID,
                            // a mismatch shows an expired toast, and a short or blank time does
                            // nothing. The method returns for type 3 in all three cases.
                            if (!StringUtils.isBlank(time) && time.length() > 10) {
                                // 二维码的日期
                                String day = time.substring(0, 10);
                                // 当前的日期
                                String currentDay = DateTimeUtil.getCurrentDate();
                                Log.i("djy", "day = " + day);
                                Log.i("djy", "currentDay = " + currentDay);

                                // 只有缴费二维码的日期和当天日期一致才可以生成账单二维码
                                if (day.equals(currentDay)) {
                                    parkPresenter.user_pay_replace_add(payID);

                                } else {
                                    ToastUtil.showMessage("二维码已失效");
                                }
                            }
                            return;
                        }
                        // 表示开起卡口的二维码
                        gatePresenter.openGate(type, gateID);

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    break;
                case REQ_SEARCH_LOCATION:
                    // Missing extras default to 0 for both coordinates.
                    LatLng ll = new LatLng(data.getDoubleExtra(INTENT_LATITUDE, 0), data.getDoubleExtra(INTENT_LONGITUDE, 0));
                    // 若移动地图，则定位无效
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, zoom));
                    // The new marker has no title, so onMarkerClick ignores taps on it.
                    markerFromSearch = aMap.addMarker(new MarkerOptions()
                            .position(ll).draggable(false));

                    latitude = ll.latitude;
                    longitude = ll.longitude;
                    // From here on polling and filter changes centre on the searched point, until
                    // moveToMyPos sets myLocation back to true.
                    myLocation = false;// 不是定位到自己在地图的位置
                    parkPresenter.common_lot_list_1(longitude + "," + latitude, lockType, isAppoint);
                    break;

            }
        }
    }

    @Override
    public void hideProgressDialog() {
        // Presenters drive the base class progress dialog through these two view methods.
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

}
