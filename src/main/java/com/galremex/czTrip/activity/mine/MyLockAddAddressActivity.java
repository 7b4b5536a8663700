/*
 * Lets the user choose a place on a map and returns it, with a typed detail address, to the
 * calling screen. It shows the device position on an AMap view and fills the address labels from
 * an AMapUtil location fix, or from a place picked in SearchLocationActivity. The confirm button
 * opens LockAddressDetailActivity. When that screen returns, the stored place name, address,
 * coordinates and new detail text go back with RESULT_OK and this screen closes. Location
 * permission is checked first; without it, AndPermission asks with request code 101 and the fix
 * runs only after a grant.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.SearchLocationActivity;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.util.AMapUtil;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;

import java.util.List;

/**
 * 添加车位
 */

public class MyLockAddAddressActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {

    /**
     * Request code for the place search screen; its result replaces the current place.
     */
    public static final int REQ_SEARCH = 2;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.ll_next)
    LinearLayout llNext;
    /**
     * Request code for the detail address screen; its result completes and closes this screen.
     */
    public static final int REQ_ADDRESS = 1;
    public static final String TAG = MyLockAddAddressActivity.class.getSimpleName();

    @BindView(R.id.rll_search_bg)
    RoundLinearLayout rllSearchBg;
    @BindView(R.id.iv_locate)
    ImageView ivLocate;
    @BindView(R.id.rtv_btn)
    RoundTextView rtvBtn;
    @BindView(R.id.mapView)
    MapView mapView;
    Context mContext;
    Activity mActivity;
    AMap aMap;
    UiSettings mUiSettings;

    /**
     * Latest position from the map's own location updates; it stays null until the first fix, and
     * until then moveToMyPos does nothing.
     */
    LatLng llMyPos;
    // 地图缩放比例
    float zoom = 18;
    MyLocationStyle myLocationStyle;

    /**
     * Place chosen so far, from either the location fix or a search result; these values are sent
     * back to the caller.
     */
    String address, aoiName, addressDetail;
    /**
     * These stay 0 until a fix or a search result sets them, and 0 is what gets returned if
     * neither arrived.
     */
    double longitude, latitude;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_lock_add_address);
    }

    @Override
    public void init() {
        initData();
        initView();
        compareGPSopen();
        initLocation();
        initListener();
    }

    private void initData() {
        mContext = this;
        mActivity = this;
    }

    private void initView() {
        // The map is fetched and set up only once per activity instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void initListener() {
        // Needs aMap, which initView creates, so initView must run before this.
        aMap.setOnMyLocationChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // AMap's MapView has to receive the activity's onCreate, onResume, onPause and onDestroy
        // calls, as these overrides forward them.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    private void setUpMap() {

        mUiSettings = aMap.getUiSettings();
        // 设置高德地图logo位置
        mUiSettings.setLogoPosition(2);
        mUiSettings.setZoomControlsEnabled(false);
        // 设置定位按钮是否可见
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);

        aMap.setTrafficEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.strokeColor(ColorUtil.getColor(R.color.transparent));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(0x558291B6);//设置圆形的填充颜色
        myLocationStyle.interval(10000);//设置定位间隔
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style

        // Starts the location updates that reach onMyLocationChange once initListener has
        // registered this activity.
        aMap.setMyLocationEnabled(true);

    }

    /**
     * 移动到自己当前的位置，并缩放设置的比例
     */
    public void moveToMyPos() {
        if(llMyPos != null) {
            // Uses the zoom field, which is 18 by default.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llMyPos, zoom));
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // A latitude or longitude of exactly 0 is treated as no fix and is only logged.
        if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
            llMyPos = new LatLng(location.getLatitude(), location.getLongitude());
            // Saved through SPUtils as strings under the keys SP_LAT and SP_LON.
            SPUtils.put(mContext, "SP_LAT", location.getLatitude() + "");
            SPUtils.put(mContext, "SP_LON", location.getLongitude() + "");
            // After the first switch the type already matches, so later updates skip this branch
            // and the camera jumps only on the first fix.
            if (myLocationStyle.getMyLocationType() != 5) {
                // 定位模式尚未切换时，切换定位模式并将地图缩放到Zoom级别
                myLocationStyle.myLocationType(5);
                aMap.setMyLocationStyle(myLocationStyle);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(llMyPos, zoom));
            }
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
        } else {
            Log.e("amap", "定位失败");
        }
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        boolean bLocationPermission = AndPermission.hasPermission(mContext, Permission.LOCATION);
        // Without permission the fix is put off until getLocationYes runs after a grant.
        if (!bLocationPermission) {
            requestLocationPermission();
        } else {
            location();
        }

        compareGPSopen();

    }

    /**
     * 定位
     */
    private void location() {
        // The callback copies the returned fix into both labels and the fields that are later sent
        // back.
        AMapUtil.getInstence().init(this, true, new AMapUtil.GetAMapListener() {
            @Override
            public void onMapListener(String cityName, AMapLocation aMapLocation, boolean location) {
                // A blank city code counts as an unusable fix, and the labels and fields keep
                // their previous values.
                if (!StringUtils.isBlank(aMapLocation.getCityCode())) {
                    tvAddress.setText(aMapLocation.getAoiName());
                    tvAddressDetail.setText(aMapLocation.getAddress());
                    aoiName = aMapLocation.getAoiName();
                    address = aMapLocation.getAddress();
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();


                }

            }

        });
    }

    /**
     * 请求定位权限
     */
    private void requestLocationPermission() {
        // Request code 101 routes the answer to the @PermissionYes(101) and @PermissionNo(101)
        // methods, which are looked up on this activity because it is passed as the callback.
        AndPermission.with(this)
                .requestCode(101)
                .permission(Permission.LOCATION)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        // When AndPermission reports that a rationale is due, a dialog explains
                        // the request before asking again.
                        AndPermission.rationaleDialog(mContext, rationale).show();
                    }
                })
                .start();
    }

    @PermissionYes(101)
    private void getLocationYes(@NonNull List<String> grantedPermissions) {
        // moveToMyPos does nothing if no map position has arrived yet.
        moveToMyPos();
        location();
    }

    @PermissionNo(101)
    private void getLocationNo(@NonNull List<String> grantedPermissions) {
        // After a denial the labels stay empty unless a place is chosen through search.
        ToastUtil.showMessage("为了app能正常使用，请打开定位权限");
        Log.i(TAG, "getLocationNo");
    }

    @OnClick({R.id.iv_back, R.id.et_search, R.id.iv_locate, R.id.rtv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_locate:
                // Recenters on the last known position, then checks permission again and requests
                // a fresh fix.
                moveToMyPos();
                initLocation();
                break;
            case R.id.et_search:
                Intent intent = new Intent(mActivity, SearchLocationActivity.class);
                startActivityForResult(intent, REQ_SEARCH);
                break;
            case R.id.rtv_btn:
                Intent intent1 = new Intent(mActivity, LockAddressDetailActivity.class);
                startActivityForResult(intent1, REQ_ADDRESS);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replies that carry no Intent are ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case REQ_SEARCH:
                aoiName = data.getStringExtra("INTENT_PLACE");
                tvAddress.setText(aoiName);
                // A search result gives one name, so it fills both labels and address becomes the
                // same text.
                address = aoiName;
                tvAddressDetail.setText(address);
                // Missing coordinates default to 0.
                latitude = data.getDoubleExtra("INTENT_LATITUDE", 0);
                longitude = data.getDoubleExtra("INTENT_LONGITUDE", 0);
                break;
            case REQ_ADDRESS:
                // Example: after a fix, the reply carries that fix's place name, address and
                // coordinates plus the detail text entered on the other screen.
                addressDetail = data.getStringExtra("ADDRESS");
                Intent intent = new Intent();
                intent.putExtra("addressDetail", addressDetail);
                intent.putExtra("aoiName", aoiName);
                intent.putExtra("address", address);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                // The calling screen reads these five extras under these keys.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

}
