/*
 * Shows parking lots around a point passed in the intent, both as markers on an AMap map and as a
 * list laid over it. init reads the intent extras, sets up the map and the list callbacks, then
 * requests the lot list. A successful reply is filtered to lots whose reported distance is at most
 * 1000, handed to the adapter and turned into markers. Scrolling the list animates its top margin
 * between 300dp and 60dp. Tapping a marker enlarges its icon and narrows the list to that one lot.
 * List item callbacks open detail, navigation, find-car and fee pages, or request a lock, and four
 * success broadcasts close the screen.
 */
package com.galremex.czTrip.activity.park;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.flyco.roundview.RoundLinearLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.park.LotListAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonLotList;
import com.galremex.czTrip.mvp.presenter.ShoufeiPresenter;
import com.galremex.czTrip.mvp.view.IShoufeiView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.DensityUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the list's refresh and load-more listener, as the fee view for ShoufeiPresenter, and
 * as the map's location and marker-click listener, so all these callbacks share the fields below.
 */
public class LotListActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener, IShoufeiView, AMap.OnMyLocationChangeListener, AMap.OnMarkerClickListener {
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.search_et_input)
    TextView searchEtInput;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;

    //停车场页面数据
    private String center;
    /**
     * Lot type filter sent with every list request; it is -1 when the intent has no INTENT_TYPE
     * extra.
     */
    private int type;
    /**
     * Only shown in the search box; it is not part of the list request.
     */
    private String search;
    /**
     * One-based page number. A refresh resets it to 1, load more raises it by one, and a failed
     * load more lowers it again.
     */
    private int page = 1;
    /**
     * Set to true by the first marker tap and never cleared here; while it is true, neither scroll
     * listener animates the list margin.
     */
    private boolean selected;

    private Context mContext;
    private Activity mActivity;
    /**
     * Bundle kept from onCreate so that setContentView can hand it to mapView.onCreate; it stays
     * null unless that onCreate overload runs.
     */
    private Bundle savedInstanceState;

    //地图相关
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    private MyLocationStyle myLocationStyle;
    /**
     * Read from the intent with 0 as the default. They build the first request center and are the
     * point the camera moves to.
     */
    private double latitude, longitude;
    /**
     * The marker currently drawn with the large icon; its small icon is restored when another
     * marker is tapped.
     */
    private Marker selectedMarker;

    /**
     * Marker options for every lot drawn so far. A refresh clears them, while load more keeps them
     * and appends the new page, and the whole list is re-added to the map each time.
     */
    private ArrayList<MarkerOptions> markerOptionses = new ArrayList<>();

    /**
     * Zoom level used when the first valid location fix moves the camera.
     */
    private float zoom = 15;

    private LotListAdapter mAdapter;

    /**
     * Intent extra keys read in initData; INTENT_PLACE holds a string and the other two hold ints.
     */
    public static final String INTENT_PLACE = "INTENT_PLACE";
    public static final String INTENT_TYPE = "INTENT_TYPE";
    public static final String INTENT_IS_APPOINT = "INTENT_IS_APPOINT";

    /**
     * Int from the intent, default 0, sent unchanged as the isAppoint request parameter.
     */
    private int isAppoint;

    private ShoufeiPresenter shoufeiPresenter;

    /**
     * Lot whose fee rules were last requested; showShouFeiMonthH5 reads its lease flag when the
     * presenter answers.
     */
    private M_Lot m_lot;

    /** 界面滚动距离记录 */
    private SparseArray recordSp = new SparseArray(0);
    /**
     * First visible position from the latest onScroll; getScrollY adds up the recorded heights of
     * all items above it.
     */
    private int mCurrentfirstVisibleItem = 0;

    /**
     * TOP means the list margin was animated down to 60dp, and MIDDLE means it is at 300dp.
     */
    private enum PosEnum {
        TOP,
        MIDDLE
    }

    /**
     * Starts as MIDDLE, so the first scroll of more than 5 px shrinks the margin.
     */
    private PosEnum posEnum = PosEnum.MIDDLE;

    // 收到消息 1 时恢复列表滑动
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored.
            if (msg.what == 1) {
                enableScroll();
            }
        }
    };

    /**
     * Stores the restore bundle for the map view before the layout is set.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * The map view gets onCreate here, ahead of the getMap call in initView and the lifecycle
     * calls forwarded further down.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_parking_lot);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Order matters: initData creates the adapter and reads the center and type before initView
     * attaches the adapter, initListener hooks into it, and net sends the first request.
     */
    @Override
    public void init() {
        initData();
        initView();
        initListener();
        net();
    }

    private void initData() {
        mContext = this;
        mActivity = this;
        shoufeiPresenter = new ShoufeiPresenter(this);
        mAdapter = new LotListAdapter(mContext, new ArrayList<M_Lot>());
        isAppoint = getIntent().getIntExtra(INTENT_IS_APPOINT, 0);
        type = getIntent().getIntExtra(INTENT_TYPE, -1);
        search = getIntent().getStringExtra(INTENT_PLACE);

        latitude = getIntent().getDoubleExtra("INTENT_LATITUDE", 0);
        longitude = getIntent().getDoubleExtra("INTENT_LONGITUDE", 0);
        // The server takes longitude first; for example lon 119.9, lat 31.8 becomes "119.9,31.8".
        center = longitude + "," + latitude;
        // Each of these actions makes handleReceiver finish the activity.
        registerReceiver(new String[]{"BROCAST_APPOINTMENT_SUCCESS", "BROCAST_RENT_SUCCESS",
                "BROCAST_APPOINTMENT_SHARING_SUCCESS", "BROCAST_PARK_SUCCESS"});
    }

    private void initView() {
        searchEtInput.setText(search);
        smoothListView.setAdapter(mAdapter);

        // The null check makes setUpMap run only once per map instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void initListener() {
        // Pull-to-refresh stays off, and load more is turned on later by setLotList only while
        // more pages remain.
        smoothListView.setRefreshEnable(false);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        mAdapter.setOnLotListListener(new LotListAdapter.OnLotListListener() {
            @Override
            public void onMoneyDetail(M_Lot lot) {
                // The lot is stored before the request so the fee callback can tell which lot it
                // answers.
                m_lot = lot;
                shoufeiPresenter.common_lot_role_info(lot.getLotID());
            }

            @Override
            public void onLotDetail(M_Lot lot) {
                // Type 0 opens the lot detail page and type 1 the residential one; any other type
                // does nothing.
                if (lot.getType() == 0) {
                    Intent intent = new Intent(mContext, LotDetailActivity.class);
                    intent.putExtra("INTENT_LOT_ID", lot.getLotID());
                    startActivity(intent);
                } else if (lot.getType() == 1) {
                    //小区停车
                    Intent intent = new Intent(mContext, XiaoQvDetailActivity.class);
                    intent.putExtra("INTENT_LOT_ID", lot.getLotID());
                    startActivity(intent);
                }
            }

            @Override
            public void onLotAppointment(M_Lot lot) {
                // Uses the device position from the base class rather than the intent. On success
                // it overwrites center, so later list requests also search around this position.
                boolean hasLatlon = getMyPosLatLon();
                if (!hasLatlon) {
                    ToastUtil.showMessage("定位失败");
                } else {
                    center = getMyLon() + "," + getMyLat();
                    common_lock_random(center, lot.getLotID());
                }
            }

            @Override
            public void onDaohang(M_Lot lot) {
                Intent intent = new Intent(mContext, NavigationActivity.class);
                // The lot keeps its coordinates as strings; they are parsed to doubles for the
                // navigation page.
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

        //listview滚动接听
        smoothListView.setHeadViewListener(new SmoothListView.HeadViewListener() {
            // Called by the list with a pull height h. The margin grows back to 300dp over 500 ms
            // only when no marker is selected, the list is at TOP and h exceeds 1.
            @Override
            public void showHead(float h) {
                if (!selected && posEnum == PosEnum.TOP) {
                    if (h > 1) {
                        // The state flips before the animation starts, so repeated calls during
                        // the same pull start no more animations.
                        posEnum = PosEnum.MIDDLE;
                        //启动动画
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(DensityUtil.dip2px(mContext, 60),DensityUtil.dip2px(mContext, 300)).setDuration(500);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                setMargins(smoothListView, 0, (Integer) animation.getAnimatedValue(), 0, 0);
                            }
                        });
                        valueAnimator.start();
                    }
                }
            }
        });

        smoothListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mCurrentfirstVisibleItem = firstVisibleItem;

                //获取单个item的高度和距离顶部的距离
                View firstView = view.getChildAt(0);
                if (null != firstView) {
                    // Remembers the height and top of the first visible child for each position,
                    // which getScrollY needs to estimate the total scroll.
                    ItemRecod itemRecord = (ItemRecod) recordSp.get(firstVisibleItem);
                    if (null == itemRecord) {
                        itemRecord = new ItemRecod();
                    }
                    itemRecord.height = firstView.getHeight();
                    Log.i("djy", "item高度" + firstView.getHeight());
                    itemRecord.top = firstView.getTop();
                    // SparseArray.append falls back to put when the key is not the largest, so an
                    // existing record for this position is replaced.
                    recordSp.append(firstVisibleItem, itemRecord);

                    int h = getScrollY();
                    if (!selected) {
                        // Once the estimated scroll passes 5 px while at MIDDLE, the margin
                        // shrinks from 300dp to 60dp over 500 ms, the mirror of showHead.
                        if (h > 5) {
                            if (posEnum == PosEnum.MIDDLE) {
                                posEnum = PosEnum.TOP;
                                //启动动画
                                ValueAnimator valueAnimator = ValueAnimator.ofInt(DensityUtil.dip2px(mContext, 300),DensityUtil.dip2px(mContext, 60)).setDuration(500);
                                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator animation) {
                                        setMargins(smoothListView, 0, (Integer) animation.getAnimatedValue(), 0, 0);
                                    }
                                });
                                valueAnimator.start();
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Pixel height and top of an item as last seen in first visible position; top is zero or
     * negative while the item is partly scrolled off.
     */
    class ItemRecod {
        int height = 0;
        int top = 0;
    }

    /**
     * The listener consumes every touch event, taps included, so the list neither scrolls nor
     * responds until enableScroll replaces it.
     */
    private void disableScroll() {
        smoothListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        return true;    // 禁止滑动
                    default:
                        return true;
                }
            }
        });
    }

    /**
     * Returning false passes each touch back to the list's own handling.
     */
    private void enableScroll() {
        smoothListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    /**
     * 获取scrollY的值
     */
    private int getScrollY() {
        // Example: items 0 and 1 were each recorded at 200 px, and item 2 is first visible with
        // top -50. The result is 400 - (-50) = 450. Positions never recorded count as 0.
        int height = 0;
        for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
            ItemRecod itemRecod = (ItemRecod) recordSp.get(i);
            if (itemRecod != null) {
                height += itemRecod.height;
            }
        }

        // A position with no record counts as top 0.
        ItemRecod itemRecod = (ItemRecod) recordSp.get(mCurrentfirstVisibleItem);
        if (null == itemRecod) {
            itemRecod = new ItemRecod();
        }
        return height - itemRecod.top;
    }

    private void net() {
        // The progress dialog opened here is closed by either result of the list request.
        showPd();

        common_lot_list_1(false);

        compareGPSopen();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // A null intent or empty action is ignored; each of the four registered actions finishes
        // the activity.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return ;
        }
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());

        //预约成功
        if ("BROCAST_APPOINTMENT_SUCCESS".equals(intent.getAction())) {
            finish();
        } //租用成功
        else if ("BROCAST_RENT_SUCCESS".equals(intent.getAction())) {
            finish();
        } //共享预约成功
        else if ("BROCAST_APPOINTMENT_SHARING_SUCCESS".equals(intent.getAction())){
            finish();
        } //停车成功
        else if("BROCAST_PARK_SUCCESS".equals(intent.getAction())){
            finish();
        }
    }

    /**
     * Turns off rotate gestures and the built-in locate button and turns on zoom controls. It then
     * shows the location layer with a 10 s interval and registers this class for location and
     * marker-click callbacks.
     */
    private void setUpMap() {
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setLogoPosition(2);
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);

        mUiSettings.setZoomPosition(1);

        //实时交通状况
        aMap.setTrafficEnabled(false);
        //地图模式可选类型：MAP_TYPE_NORMAL,MAP_TYPE_SATELLITE,MAP_TYPE_NAVI
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        //定位
        myLocationStyle = new MyLocationStyle();

        myLocationStyle.strokeColor(ColorUtil.getColor(R.color.transparent));
        myLocationStyle.radiusFillColor(0x558291B6);

        myLocationStyle.interval(10000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。

        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true); //显示定位层并可触发定位，默认是flase

        aMap.setOnMyLocationChangeListener(this);

        aMap.setOnMarkerClickListener(this);
    }

    @Override
    public void onMyLocationChange(Location location) {
        // A fix counts only when both coordinates are non-zero.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            LatLng ll = new LatLng(latitude, longitude);
            // Location type 5 is set on the first valid fix, so later fixes skip this block and
            // the camera moves only once. It moves to the intent coordinates held in ll, not to
            // the fix.
            if (myLocationStyle.getMyLocationType() != 5) {
                myLocationStyle.myLocationType(5);
                aMap.setMyLocationStyle(myLocationStyle);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, zoom));
            }
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
        } else {
            Log.e("amap", "定位失败");
        }
    }

    /**
     * Reloads from page 1, replacing the list and markers.
     */
    @Override
    public void onRefresh() {
        common_lot_list_1(false);
    }

    /**
     * Requests the next page and appends it.
     */
    @Override
    public void onLoadMore() {
        common_lot_list_1(true);
    }

    /**
     * Back and a tap on the search field both leave this screen; the search field simply finishes
     * it.
     */
    @OnClick({R.id.ll_back, R.id.search_et_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.search_et_input:
                finish();
                break;
        }
    }

    /**
     * Kept so that a new list request cancels the one still pending, leaving only the latest reply
     * to update the screen.
     */
    private StringRequest commonLotListrequest;

    private void common_lot_list_1(final boolean isLoadMore) {
        if (commonLotListrequest != null) {
            commonLotListrequest.cancel();
        }

        String url = Urls.COMMON_LOT_LIST_1;
        commonLotListrequest = new StringRequest(url, RequestMethod.POST);
        // For example, a load more on page 2 asks for page 3, while a refresh always asks for page
        // 1.
        page = isLoadMore ? page + 1 : 1;
        // Rows is fixed at 1000 per page.
        commonLotListrequest.add("center", center).add("type", type).add("isAppoint", isAppoint).add("page", page).add("rows", 1000);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_CommonLotList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLotList.class);
                // Status 1 means success; any other status shows the server's info text and leaves
                // the list as it was.
                if (result.getStatus() == 1) {
                    List<M_Lot> filterList = new ArrayList<>();
                    // Lots with a blank distance are skipped, and the rest are kept when the
                    // distance is 1000 or less; for example "850" stays and "1200" is dropped.
                    for (int i = 0; i < result.getLotList().size(); i++) {
                        M_Lot lot = result.getLotList().get(i);
                        if (StringUtils.isBlank(lot.getDistance())) {
                            continue;
                        }
                        if (Double.valueOf(lot.getDistance()) <= 1000) {
                            filterList.add(lot);
                        }
                    }
                    // Both calls get the filtered page. If filtering empties a page, the no-data
                    // view appears and all markers are cleared, even on load more.
                    setLotList(filterList, result.getMaxpage(), isLoadMore);
                    showLotList(filterList, isLoadMore);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                // The dialog and both list indicators are stopped on every success path, whatever
                // the status.
                dismissPd();
                smoothListView.stopLoadMore();
                smoothListView.stopRefresh();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Undoes the increment made before the request, so the next load more asks for the
                // same page again.
                if (isLoadMore) {
                    page--;
                }
                ToastUtil.showNetErrorMessage();
                dismissPd();
                smoothListView.stopLoadMore();
                smoothListView.stopRefresh();
            }
        };
        CallServer.getInstance().request(0, commonLotListrequest, simpleResponseListener);
    }

    /**
     * An empty list hides the list and shows the no-data view. Otherwise, load more stays on only
     * while page < maxpage: page 1 of 3 keeps it on, and page 3 of 3 turns it off.
     */
    private void setLotList(List<M_Lot> list, int maxpage, boolean isLoadMore) {
        if (list == null || list.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            smoothListView.setVisibility(View.GONE);
            return ;
        }
        rlNoData.setVisibility(View.GONE);
        smoothListView.setVisibility(View.VISIBLE);
        smoothListView.setLoadMoreEnable(page < maxpage);
        mAdapter.setData(list, isLoadMore);
    }

    /**
     * Each marker's snippet holds the lot as JSON, so onMarkerClick can read back its type and
     * fill the list with it.
     */
    private void showLotList(List<M_Lot> lotList, boolean isLoadMore) {
        if (lotList == null || lotList.isEmpty()) {
            markerOptionses.clear();
            aMap.clear(true);
            aMap.runOnDrawFrame();
            return ;
        }

        // On load more the earlier options are kept, so the redraw below still includes previous
        // pages.
        if (!isLoadMore) {
            markerOptionses.clear();
        }

        for (M_Lot lot : lotList) {
            double distance = 0;
            if (!StringUtils.isBlank(lot.getDistance())) {
                distance = Double.valueOf(lot.getDistance());
            }
            // The caller passes only lots within 1000, so the return below is not reached; a lot
            // without coordinates is skipped and the others are still drawn.
            if (distance > 1000) {
                return;
            }
            if (StringUtils.isBlank(lot.getLatitude()) || StringUtils.isBlank(lot.getLongitude())) {
                continue;
            }
            // Type 0 uses the lot pin layout and type 1 the sharing layout; lots of any other type
            // get no marker.
            switch (lot.getType()) {
                case 0: {
                    //停车场标注
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new LatLng(Double.valueOf(lot.getLatitude()), Double.valueOf(lot.getLongitude())))
                            .snippet(ParkHelper.gson.toJson(lot));

                    // The layout is rendered to a bitmap with its ll panel hidden, so only the pin
                    // image shows. A zero-size bitmap is not used, and the marker keeps its
                    // default icon.
                    View customInfoWindow = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
                    customInfoWindow.findViewById(R.id.iv_p);
                    RoundLinearLayout ll = (RoundLinearLayout) customInfoWindow.findViewById(R.id.ll);
                    ll.setVisibility(View.GONE);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(customInfoWindow);
                    if (bitmapDescriptor != null && bitmapDescriptor.getHeight() != 0 && bitmapDescriptor.getWidth() != 0) {
                        markerOption.icon(bitmapDescriptor);
                    }
                    markerOptionses.add(markerOption);
                    break;
                }
                case 1: {
                    //共享车位标注
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(new LatLng(Double.valueOf(lot.getLatitude()), Double.valueOf(lot.getLongitude())))
                            .snippet(ParkHelper.gson.toJson(lot));

                    View customInfoWindow = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window_sharing, null);
                    RoundLinearLayout ll = (RoundLinearLayout) customInfoWindow.findViewById(R.id.ll);
                    ll.setVisibility(View.GONE);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(customInfoWindow);
                    if (bitmapDescriptor != null && bitmapDescriptor.getHeight() != 0 && bitmapDescriptor.getWidth() != 0) {
                        markerOption.icon(bitmapDescriptor);
                    }

                    markerOptionses.add(markerOption);
                    break;
                }
            }
        }

        // The map is cleared, then every collected option is added in one call, so markers from
        // earlier pages are redrawn rather than added twice.
        aMap.clear(true);
        aMap.addMarkers(markerOptionses, false);
    }

    /**
     * First gives the previously selected marker its small icon back, then gives the tapped marker
     * the large one: green for type 0, red for type 1. It returns true to tell the map the click
     * is handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (selectedMarker != null) {
            // The lot type is read back from the JSON stored in the snippet when the markers were
            // built.
            M_Lot lot = ParkHelper.gson.fromJson(selectedMarker.getSnippet(), M_Lot.class);
            switch (lot.getType()) {
                case 0: {
                    View customInfoWindow = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
                    customInfoWindow.findViewById(R.id.iv_p);
                    RoundLinearLayout ll = (RoundLinearLayout) customInfoWindow.findViewById(R.id.ll);
                    ll.setVisibility(View.GONE);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(customInfoWindow);
                    // If rendering yields no usable bitmap, the icon is left unchanged.
                    if (bitmapDescriptor == null || bitmapDescriptor.getHeight() == 0 || bitmapDescriptor.getWidth() == 0) {
                        break;
                    } else {
                        selectedMarker.setIcon(bitmapDescriptor);
                    }
                    break;
                }
                case 1: {
                    View customInfoWindow = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window_sharing, null);
                    customInfoWindow.findViewById(R.id.iv_p);
                    RoundLinearLayout ll = (RoundLinearLayout) customInfoWindow.findViewById(R.id.ll);
                    ll.setVisibility(View.GONE);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(customInfoWindow);
                    if (bitmapDescriptor == null || bitmapDescriptor.getHeight() == 0 || bitmapDescriptor.getWidth() == 0) {
                        break;
                    } else {
                        selectedMarker.setIcon(bitmapDescriptor);
                    }
                    break;
                }
            }
        }
        if (marker != null) {
            // Recorded before the icon changes, so the next tap knows which marker to shrink
            // again.
            selectedMarker = marker;

            M_Lot lot = ParkHelper.gson.fromJson(marker.getSnippet(), M_Lot.class);
            switch (lot.getType()) {
                case 0: {
                    View customInfoWindow = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window, null);
                    ImageView imageView = (ImageView) customInfoWindow.findViewById(R.id.iv_p);
                    RoundLinearLayout ll = (RoundLinearLayout) customInfoWindow.findViewById(R.id.ll);
                    ll.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.p_green_big);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(customInfoWindow);
                    if (bitmapDescriptor == null || bitmapDescriptor.getHeight() == 0 || bitmapDescriptor.getWidth() == 0) {
                        break;
                    } else {
                        marker.setIcon(bitmapDescriptor);
                    }
                    break;
                }
                case 1: {
                    View customInfoWindow = mActivity.getLayoutInflater().inflate(R.layout.custom_info_window_sharing, null);
                    ImageView imageView = (ImageView) customInfoWindow.findViewById(R.id.iv_p);
                    RoundLinearLayout ll = (RoundLinearLayout) customInfoWindow.findViewById(R.id.ll);
                    ll.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.p_red_big);
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(customInfoWindow);
                    if (bitmapDescriptor == null || bitmapDescriptor.getHeight() == 0 || bitmapDescriptor.getWidth() == 0) {
                        break;
                    } else {
                        marker.setIcon(bitmapDescriptor);
                    }
                    break;
                }
            }

            aMap.runOnDrawFrame();

            // From here on the scroll animations are off, load more is off and the list holds only
            // the tapped lot.
            selected = true;
            smoothListView.setLoadMoreEnable(false);
            mAdapter.setData(lot);
            // The top margin leaves about 210dp of list at the bottom; for example, with a 1920 px
            // window and 210dp equal to 630 px, the margin is 1290 px.
            setMargins(smoothListView, 0, DensityUtil.getWindowHeight(mActivity) - DensityUtil.dp2px(210), 0, 0);
        }

        return true;
    }



    //*** 收费标准 ***//

    private String rolePath;

    /**
     * The presenter drives the base class progress dialog through these two callbacks.
     */
    @Override
    public void hideProgressDialog() {
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    /**
     * Only stores the rules page. It is opened from showShouFeiMonthH5, so that method uses
     * whatever path arrived here last.
     */
    @Override
    public void showShouFeiH5(String path) {
        rolePath = path;
    }

    /**
     * When the lot's lease flag is 0, only the rules page opens; otherwise the monthly page is the
     * main URL and the rules page is passed as the second one.
     */
    @Override
    public void showShouFeiMonthH5(String path) {
        if (m_lot.getIsLease() == 0) {
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("INTENT_TITLE", "收费标准");
            intent.putExtra("INTENT_URL", rolePath);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, BaseWebViewActivity.class);
            intent.putExtra("INTENT_TITLE", "收费标准");
            intent.putExtra("INTENT_URL", path);
            intent.putExtra("INTENT_URL2", rolePath);
            startActivity(intent);
        }
    }

    /**
     * Posts the position and lot id. On status 1 it opens the lock detail page with the returned
     * lock id. Unlike the list request, an earlier call is not cancelled.
     */
    private void common_lock_random(String center, String lotid) {
        showPd();
        String url = Urls.COMMON_LOCK_RANDOM;
        StringRequest requestRandomLock = new StringRequest(url, RequestMethod.POST);
        requestRandomLock.add("center", center).add("lotID", lotid);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // A response that can't be parsed or has no lock info closes the dialog and shows
                // an error message.
                try {
                    APIM_CommonLockInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                    if (result.getStatus() == 1) {
                        setRandomLock(result.getLockInfo().getLockID());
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
        CallServer.getInstance().request(0, requestRandomLock, simpleResponseListener);
    }

    private void setRandomLock(String lockid) {
        Intent i = new Intent(mContext, LockDetailActivity.class);
        i.putExtra("INTENT_LOCK_ID", lockid);
        startActivity(i);
    }

    /**
     * The map view must receive each of these lifecycle calls from the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);//一定要调用onsaveinstancestate
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips the map call if the map view was never found.
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
