/*
 * Shows a pull-to-refresh list of parking lots that can be rented monthly, with 20 lots requested
 * per page, centred on the device's position or on a place picked in SearchLocationActivity. init
 * runs setup, then the first network request. Taps on list rows go to other screens, chosen by the
 * lot's type or countType. A fee tap goes through ShoufeiPresenter, whose callbacks share rolePath
 * and m_lot through this activity. The screen closes itself when any of four success broadcasts
 * arrives.
 */
package com.galremex.czTrip.activity.park;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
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
import com.galremex.czTrip.util.AMapUtil;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

public class LotListRentActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener, IShoufeiView {

    /**
     * Request code for the place search. onActivityResult acts only on this code.
     */
    public static final int REQ_SEARCH_LOCATION = 0x0110;

    /**
     * Extra key under which the search screen returns the place name shown in the search box.
     */
    public final static String INTENT_PLACE = "INTENT_PLACE";

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.search_et_input)
    TextView searchEtInput;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;

    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private Context mContext;
    private LotListAdapter mAdapter;

    /**
     * Kept so that each new list request cancels the previous one and only the latest request
     * stays live.
     */
    private StringRequest commonLotListrequest;

    /**
     * Set only from a search result, and sent back by the ll_right click. The device position used
     * at start is not stored in these two fields.
     */
    private double longitude;
    private double latitude;
    private int page = 1;
    /**
     * Sent as "longitude,latitude" text; for example, longitude 120.1 and latitude 30.2 give
     * "120.1,30.2". It is set in net or after a search.
     */
    private String center;

    //收费标准
    private ShoufeiPresenter shoufeiPresenter;
    /**
     * Set by showShouFeiH5 and read by showShouFeiMonthH5. It stays null until the first
     * showShouFeiH5 call.
     */
    private String rolePath;
    /**
     * The lot whose fee row was tapped last. showShouFeiMonthH5 reads it to choose which pages to
     * open.
     */
    private M_Lot m_lot;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_parking_lot_rent);
    }

    @Override
    public void init() {
        // The order matters: initData creates the adapter and presenter that initListener attaches
        // to, and net runs last so its answer finds the list ready.
        initData();
        initView();
        initListener();
        net();
    }

    private void initData() {
        mContext = this;
        shoufeiPresenter = new ShoufeiPresenter(this);

        mAdapter = new LotListAdapter(mContext, new ArrayList<M_Lot>());
        mAdapter.setIsRent(true);
        smoothListView.setAdapter(mAdapter);

        //注册广播
        String[] actions = new String[]{
                "BROCAST_APPOINTMENT_SUCCESS",
                "BROCAST_RENT_SUCCESS",
                "BROCAST_APPOINTMENT_SHARING_SUCCESS",
                "BROCAST_PARK_SUCCESS"
        };
        registerReceiver(actions);
    }

    private void initView() {
        lhTvTitle.setText("可包月停车场");
    }

    private void initListener() {
        smoothListView.setRefreshEnable(true);
        // Load more starts off; setLotList turns it on only while more pages remain.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        mAdapter.setOnLotListListener(new LotListAdapter.OnLotListListener() {
            @Override
            public void onMoneyDetail(M_Lot lot) {
                // The lot is stored before the request so the presenter's later callback can read
                // its isLease value.
                m_lot = lot;
                shoufeiPresenter.common_lot_role_info(lot.getLotID());
            }

            @Override
            public void onLotDetail(M_Lot lot) {
                // Type 0 opens LotDetailActivity and type 1 opens XiaoQvDetailActivity. Any other
                // type does nothing.
                if (lot.getType() == 0) {
                    Intent intent = new Intent(mContext, LotDetailActivity.class);
                    intent.putExtra("INTENT_LOT_ID", lot.getLotID());
                    startActivity(intent);
                } else  if (lot.getType() == 1) {
                    Intent intent = new Intent(mContext, XiaoQvDetailActivity.class);
                    intent.putExtra("INTENT_LOT_ID", lot.getLotID());
                    startActivity(intent);
                }
            }

            @Override
            public void onLotAppointment(M_Lot lot) {
                // countType 0 opens LockListRentActivity and countType 1 opens RentGateActivity.
                // Any other value does nothing.
                if (lot.getCountType() == 0) {
                    Intent intent = new Intent(mContext, LockListRentActivity.class);
                    intent.putExtra("INTENT_LOT_ID", lot.getLotID());
                    startActivity(intent);
                } else if (lot.getCountType() == 1) {
                    Intent intent = new Intent(mContext, RentGateActivity.class);
                    intent.putExtra("INTENT_LOT_ID", lot.getLotID());
                    startActivity(intent);
                }
            }

            @Override
            public void onDaohang(M_Lot lot) {
                Intent intent = new Intent(mContext, NavigationActivity.class);
                // The lot's coordinates are passed as doubles and become the end point of the
                // route screen.
                intent.putExtra("INTENT_END_LON", Double.valueOf(lot.getLongitude()));
                intent.putExtra("INTENT_END_LAT", Double.valueOf(lot.getLatitude()));
                startActivity(intent);
            }

            @Override
            public void onFindCar(M_Lot lot) {
                Intent intent = new Intent(mContext, FindCarActivity.class);
                // FindCarActivity reads the id under INTENT_LOTID, not the INTENT_LOT_ID key the
                // other screens use.
                intent.putExtra("INTENT_LOTID", lot.getLotID());
                intent.putExtra("INTENT_LOTNAME", lot.getName());
                intent.putExtra("INTENT_LOCATION_URL", lot.getLocationUrl());
                startActivity(intent);
            }
        });
    }

    private void net() {
        // With a known position the first page loads at once. Otherwise only a toast is shown and
        // no list request is made.
        if(getMyPosLatLon()){
            center = getMyLon() + "," + getMyLat();
            common_lot_list_1(false);
        } else {
            ToastUtil.showMessage("定位失败");
        }
        // This location request only fills the search box with the road name on success. It does
        // not reload the list.
        AMapUtil.getInstence().init(this, true, new AMapUtil.GetAMapListener() {
            @Override
            public void onMapListener(String city, AMapLocation aMapLocation, boolean b) {
                if (b) {
                    searchEtInput.setText(aMapLocation.getRoad());
                }
                else {
                    ToastUtil.showMessage("定位失败");
                }
            }
        });
        compareGPSopen();
    }

    /**
     * 接受动态广播
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // An intent with no action, or an empty one, is ignored.
        if (null == intent
                || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());

        if ("BROCAST_APPOINTMENT_SUCCESS".equals(intent.getAction())
                || "BROCAST_RENT_SUCCESS".equals(intent.getAction())
                || "BROCAST_APPOINTMENT_SHARING_SUCCESS".equals(intent.getAction())
                || "BROCAST_PARK_SUCCESS".equals(intent.getAction())) {
            // Any of the four actions ends this screen.
            finish();
        }
    }

    @Override
    public void onRefresh() {
        common_lot_list_1(false);
    }

    @Override
    public void onLoadMore() {
        common_lot_list_1(true);
    }

    @OnClick({R.id.ll_back, R.id.ll_right, R.id.search_et_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // ll_right returns the searched destination's coordinates with result code -1, the
                // platform's RESULT_OK, and closes the screen.
                onBackPressed();
                break;
            case R.id.ll_right:
                Intent data = new Intent();
                data.putExtra("INTENT_LATITUDE", latitude);
                data.putExtra("INTENT_LONGITUDE", longitude);
                setResult(-1, data);
                finish();
                break;
            case R.id.search_et_input:
                Intent intent = new Intent(mContext, SearchLocationActivity.class);
                // The box's current text is passed as the starting query.
                intent.putExtra("INTENT_SEARCH", searchEtInput.getText().toString());
                startActivityForResult(intent, REQ_SEARCH_LOCATION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_SEARCH_LOCATION:
                // Only a successful search changes anything: it sets a new center, reloads from
                // page 1, changes the title and shows the right-hand button labelled "地图".
                if (resultCode == -1){
                    latitude = data.getDoubleExtra("INTENT_LATITUDE", 0);
                    longitude = data.getDoubleExtra("INTENT_LONGITUDE", 0);
                    center = longitude + "," + latitude;
                    searchEtInput.setText(data.getStringExtra(INTENT_PLACE));
                    common_lot_list_1(false);
                    lhTvTitle.setText("目的地附近停车场");
                    llRight.setVisibility(View.VISIBLE);
                    tvRight.setText("地图");
                }
                break;
        }
    }

    /**
     * 可包月停车场列表
     * @param isLoadMore (true代表加载更多)
     */
    private void common_lot_list_1(boolean isLoadMore) {
        // Cancelling the previous request keeps an older answer from being applied after a newer
        // request starts.
        if (commonLotListrequest != null) {
            commonLotListrequest.cancel();
        }
        String url = Urls.COMMON_LOT_LIST_LEASE;
        commonLotListrequest = new StringRequest(url, RequestMethod.POST);
        // A refresh resets to page 1, and load more moves on one page. The page is advanced before
        // the answer arrives and moved back if a load-more call fails on the network.
        page = isLoadMore ? page + 1 : 1;
        commonLotListrequest.add("center", center)
                .add("type", -1)
                .add("page", page)
                .add("rows", 20);
        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_CommonLotList apiM_commonLotList =
                        JsonUtil.jsonToObject(response.get(), APIM_CommonLotList.class);
                // Status 1 means success. Any other status shows the server's info text and leaves
                // the list as it is.
                if (apiM_commonLotList.getStatus() == 1) {
                    setLotList(apiM_commonLotList.getLotList(), apiM_commonLotList.getMaxpage(), isLoadMore);
                } else {
                    ToastUtil.showMessage(apiM_commonLotList.getInfo());
                }
                // The dialog and both the refresh and load-more indicators are stopped on success
                // and on error alike.
                dismissPd();
                smoothListView.stopLoadMore();
                smoothListView.stopRefresh();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Moves back the page that was advanced before the failed load-more call.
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
     * 设置停车场列表
     *
     * @param isLoadMore (true代表加载更多)
     */
    private void setLotList(final List<M_Lot> list, int maxpage, boolean isLoadMore) {
        // Each lot shown here is marked with isLease 1, the value showShouFeiMonthH5 checks later.
        if (null != list &&
                list.size() != 0) {
            for (M_Lot m_lot: list){
                m_lot.setIsLease(1);
            }
            rlNoData.setVisibility(View.GONE);
            smoothListView.setVisibility(View.VISIBLE);
            // For example, page 2 of maxpage 3 keeps load more on, while page 3 of 3 turns it off.
            smoothListView.setLoadMoreEnable(page < maxpage);
            mAdapter.setData(list, isLoadMore);
       } else {
            rlNoData.setVisibility(View.VISIBLE);
            smoothListView.setVisibility(View.GONE);
        }
    }

    /**
     * 立即停车
     */
    private void common_lock_random(String center, String lotID) {
        // Posts the position and lot id to the server. On status 1 it opens LockDetailActivity for
        // the returned lock through setRandomLock; otherwise it shows the server's info text.
        showPd();
        StringRequest stringRequest =
                new StringRequest(Urls.COMMON_LOCK_RANDOM, RequestMethod.POST);
        stringRequest.add("center", center)
                .add("lotID", lotID);
        SimpleResponseListener<String> simpleResponseListener =
                new SimpleResponseListener<String>() {
                    @Override
                    public void onSucceed(int what, Response<String> response) {
                        super.onSucceed(what, response);
                        // A reply that does not parse or has no lock info dismisses the dialog and
                        // shows the net error.
                        try {
                            APIM_CommonLockInfo apiM_commonLockInfo =
                                    JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);
                            if (apiM_commonLockInfo.getStatus() == 1) {
                                setRandomLock(apiM_commonLockInfo.getLockInfo().getLockID());
                            }else {
                                ToastUtil.showMessage(apiM_commonLockInfo.getInfo());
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
        CallServer.getInstance().request(0, stringRequest, simpleResponseListener);
    }

    @Override
    public void hideProgressDialog() {
        // The presenter drives this activity's own progress dialog through these two callbacks.
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    @Override
    public void showShouFeiH5(String path) {
        // Only stores the path; no page is opened here.
        this.rolePath = path;
    }

    @Override
    public void showShouFeiMonthH5(String path) {
        // With isLease 0 only rolePath is opened. Otherwise the page gets path as INTENT_URL and
        // rolePath as INTENT_URL2.
        if (m_lot.getIsLease() == 0){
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
     * 启动立即停车界面
     * @param lockID
     */
    private void setRandomLock(String lockID){
        // Opens the lock screen for the lock id the server chose.
        Intent intent = new Intent(mContext, LockDetailActivity.class);
        intent.putExtra("INTENT_LOCK_ID", lockID);
        startActivity(intent);
    }
}
