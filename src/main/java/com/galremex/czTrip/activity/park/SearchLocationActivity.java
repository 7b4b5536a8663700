/*
 * Lets the user find a place by keyword through AMap POI search in one city, then sends the chosen
 * item on according to the INTENT_FROM extra. init calls initData, initView, initListener and
 * location in that order; location swaps the default city code for the device's once a fix
 * arrives. The search box, suggestion taps, pull-to-refresh and load-more all end in searchList,
 * which either shows saved history or starts an asynchronous paged query. That query's callback
 * fills aMapLocationList, the list the adapter shows. The triggers share the keyWord, pageNumber
 * and isLoadMore fields, setting them before each call.
 */
package com.galremex.czTrip.activity.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.LockAddressDetailActivity;
import com.galremex.czTrip.activity.mine.MyLockAddEditActivity;
import com.galremex.czTrip.adapter.park.SearchLocateAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.fragment.ParkFragment;
import com.galremex.czTrip.util.AMapUtil;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SearchView;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：搜索地点
 */

public class SearchLocationActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    /**
     * Request code for the address-detail screen; onActivityResult matches it to build this
     * screen's result.
     */
    private static final int REQ_ADDRESS = 1;

    /**
     * Launch extras: INTENT_SEARCH prefills the search box, INTENT_FROM picks the tap routing, and
     * INTENT_TYPE and INTENT_IS_APPOINT are passed on unchanged to LotListActivity.
     */
    public static final String INTENT_SEARCH = "INTENT_SEARCH";
    public static final String INTENT_FROM = "INTENT_FROM";
    public static final String INTENT_IS_APPOINT = "INTENT_IS_APPOINT";
    public static final String INTENT_TYPE = "INTENT_TYPE";//点位类别

    @BindView(R.id.listView)
    SmoothListView listView;
    @BindView(R.id.tv_road)
    TextView tvRoad;
    @BindView(R.id.ll_current)
    LinearLayout llCurrent;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    private Context mContext;

    private Activity mActivity;

    /**
     * Shared with the adapter and changed in place; holds either saved search history or POI
     * results, never both.
     */
    private List<PoiItem> aMapLocationList = new ArrayList<>();
    /**
     * City code used for queries until a location fix with a non-blank code replaces it.
     */
    private String cityCode = "0519";
    /**
     * One-based page of POI results; set to 1 by a new search or refresh and raised by load more.
     */
    private int pageNumber = 1;

    private String keyWord = "";
    /**
     * When true the next result page is appended to the list instead of replacing it.
     */
    private boolean isLoadMore = false;
    /**
     * Latest query sent; the callback ignores results whose query differs from it.
     */
    private PoiSearch.Query poiQuery;

    private SearchLocateAdapter searchLocateAdapter;

    @BindView(R.id.searchView)
    SearchView searchView;

    private String search;
    private String from;
    private int isAppoint;
    private int type;
    /**
     * Item last tapped; onActivityResult reads it when the address-detail screen returns.
     */
    private PoiItem item;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_search_location);
    }

    @Override
    public void init() {

        initData();

        initView();

        initListener();

        location();

    }

    private void initData() {

        mContext = this;
        mActivity = this;

        from = getIntent().getStringExtra(INTENT_FROM);
        search = getIntent().getStringExtra(INTENT_SEARCH);
        // Both default when the extra is absent: isAppoint to 0, type to -1.
        isAppoint = getIntent().getIntExtra(INTENT_IS_APPOINT, 0);
        type = getIntent().getIntExtra(INTENT_TYPE, -1);

        // Load more stays off until the POI callback receives a full page of results.
        listView.setLoadMoreEnable(false);
        searchLocateAdapter = new SearchLocateAdapter(this, aMapLocationList, false);
        listView.setAdapter(searchLocateAdapter);

        // These action strings must match the ones checked in handleReceiver, or these broadcasts
        // will not close the screen.
        registerReceiver(
                new String[]{"BROCAST_APPOINTMENT_SUCCESS"
                        , "BROCAST_RENT_SUCCESS"
                        , "BROCAST_APPOINTMENT_SHARING_SUCCESS"
                        , "BROCAST_PARK_SUCCESS"});
    }

    private void initView() {

        // From ParkFragment the current-road row is hidden and the saved history is shown at once,
        // with refresh off; an empty or null history shows the no-record message instead.
        if (ParkFragment.class.getSimpleName().equals(from)) {
            llCurrent.setVisibility(View.GONE);

            List<PoiItem> list = ParkHelper.appManager().getParkSearchHistory().getHistoryList();
            if (list != null && !list.isEmpty()) {
                rlNoData.setVisibility(View.GONE);
                aMapLocationList.clear();
                aMapLocationList.addAll(list);
                searchLocateAdapter.setClear(true);
                listView.setRefreshEnable(false);
            } else {
                rlNoData.setVisibility(View.VISIBLE);
                tvNodata.setText("暂无搜索记录");
            }

        }

        searchView.setBgColor(ColorUtil.getColor(R.color.theme_color));
        searchView.getEtInput().setFocusable(true);
        searchView.getEtInput().setFocusableInTouchMode(true);
        searchView.getEtInput().requestFocus();
        searchView.setMaxWordNum(25);
    }

    private void initListener() {
        listView.setSmoothListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // List positions are one higher than indices in aMapLocationList, so position 1
                // maps to entry 0.
                item = aMapLocationList.get(position - 1);

                // A blank from hands coordinates and title straight back to the caller. From
                // MyLockAddEditActivity, the address-detail screen opens first. From ParkFragment,
                // the item is saved to history and the lot list opens. Any other non-blank value
                // only stores item.
                if (!StringUtils.isBlank(from)) {

                    if (MyLockAddEditActivity.class.getSimpleName().equals(from)) {
                        Intent intent = new Intent(mActivity, LockAddressDetailActivity.class);
                        startActivityForResult(intent, REQ_ADDRESS);
                    } else if (ParkFragment.class.getSimpleName().equals(from)) {
                        // Saved before leaving, so it appears the next time the blank-keyword path
                        // loads history.
                        ParkHelper.appManager().saveParkSearchHistory(item);

                        Intent intent = new Intent(mContext, LotListActivity.class);
                        intent.putExtra(INTENT_TYPE, type);
                        intent.putExtra(INTENT_IS_APPOINT, isAppoint);
                        intent.putExtra("INTENT_LATITUDE", item.getLatLonPoint().getLatitude());
                        intent.putExtra("INTENT_LONGITUDE", item.getLatLonPoint().getLongitude());
                        intent.putExtra("INTENT_PLACE", item.getTitle());
                        startActivity(intent);
                    }

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_LATITUDE", item.getLatLonPoint().getLatitude());
                    intent.putExtra("INTENT_LONGITUDE", item.getLatLonPoint().getLongitude());
                    intent.putExtra("INTENT_PLACE", item.getTitle());
                    setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        // A suggestion tap and a submitted search both start a fresh search at page 1 whose
        // results replace the list.
        searchView.setOnThinkingClickListener(new SearchView.OnThinkingClickListener() {
            @Override
            public void onThinkingClick(String text) {
                keyWord = text;
                pageNumber = 1;
                isLoadMore = false;
                searchList(cityCode, keyWord);
            }
        });

        searchView.setSearchViewListener(new SearchView.SearchViewListener() {
            @Override
            public void onSearch(String text) {
                keyWord = text;
                pageNumber = 1;
                isLoadMore = false;
                searchList(cityCode, keyWord);
            }

            // Passes an empty keyword straight to searchList, so history or an empty list is
            // shown; the keyWord field keeps its earlier value.
            @Override
            public void onClear() {
                searchList(cityCode, "");
            }
        });

        searchLocateAdapter.setOnClearClickListener(new SearchLocateAdapter.OnClearClickListener() {
            @Override
            public void clear() {
                // Deletes the stored history and shows the no-record message.
                ParkHelper.appManager().clearParkSearchHistory();
                rlNoData.setVisibility(View.VISIBLE);
                tvNodata.setText("暂无搜索记录");
            }
        });

    }

    /**
     * 定位
     */
    private void location() {
        // The city code and road are taken only when both are non-blank; otherwise the defaults
        // stay. The box is prefilled with the passed search text when it is present or when
        // launched from ParkFragment, and with the road name otherwise.
        AMapUtil.getInstence().init(this, true, new AMapUtil.GetAMapListener() {
            @Override
            public void onMapListener(String cityName, AMapLocation aMapLocation, boolean location) {
                if (location) {
                    if (!StringUtils.isBlank(aMapLocation.getCityCode())
                            && !StringUtils.isBlank(aMapLocation.getRoad())) {
                        cityCode = aMapLocation.getCityCode();
                        tvRoad.setText(aMapLocation.getRoad());
                        if (!StringUtils.isBlank(search) || ParkFragment.class.getSimpleName().equals(from)) {
                            searchView.setStrSearch(search);
                            searchView.setSelection(search);
                        } else {
                            searchView.setStrSearch(aMapLocation.getRoad());
                            searchView.setSelection(aMapLocation.getRoad());
                        }
                    }
                } else {
                    // On failure the default city code stays in use for later searches.
                    ToastUtil.showMessage("定位失败");
                }
            }
        });
    }

    /**
     * 按关键字查询地点
     */
    private void searchList(String cityCode, String keyWord) {

        // A keyword that StringUtils.isBlank rejects sends no query: ParkFragment callers get
        // their history back, and others get an emptied list with load more off.
        if (StringUtils.isBlank(keyWord)) {

            if (ParkFragment.class.getSimpleName().equals(from)) {
                List<PoiItem> list = ParkHelper.appManager().getParkSearchHistory().getHistoryList();
                if (list != null && !list.isEmpty()) {
                    rlNoData.setVisibility(View.GONE);
                    aMapLocationList.clear();
                    aMapLocationList.addAll(list);
                    searchLocateAdapter.setClear(true);
                    listView.setLoadMoreEnable(false);
                    listView.setRefreshEnable(false);
                } else {
                    rlNoData.setVisibility(View.VISIBLE);
                    tvNodata.setText("暂无搜索记录");
                }
            } else {
                aMapLocationList.clear();
                searchLocateAdapter.notifyDataSetChanged();
                listView.setLoadMoreEnable(false);
            }
        } else {
            // poiQuery is replaced before sending, so the callback can drop late responses to
            // earlier queries.
            poiQuery = new PoiSearch.Query(keyWord, "", cityCode);
            // Pages hold 20 items; the callback compares against the same 20 to decide on load
            // more.
            poiQuery.setPageSize(20);
            poiQuery.setPageNum(pageNumber);
            PoiSearch poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(onPoiSearchListener);
            poiSearch.searchPOIAsyn();
        }

    }

    PoiSearch.OnPoiSearchListener onPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult result, int rCode) {

            // Only result code 1000 reaches the list-filling path; any other code stops the
            // refresh and load-more indicators, turns load more off and leaves the list as it was.
            if (rCode == 1000) {
                listView.stopRefresh();
                listView.stopLoadMore();

                if (result != null && result.getQuery() != null) {// 搜索poi的结果
                    rlNoData.setVisibility(View.GONE);
                    // Skips responses belonging to a query that a newer search has replaced.
                    if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                        List<PoiItem> poiItems = result.getPois();// 取得当前页的poiitem数据

                        // A full page suggests more remain: page 1 with 20 items turns load more
                        // on, and page 2 with 7 items turns it off again.
                        if (poiItems.size() >= 20) {
                            listView.setLoadMoreEnable(true);
                        } else {
                            listView.setLoadMoreEnable(false);
                        }

                        result.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息

                        // A fresh search replaces the list; with load more the page is appended,
                        // so pages of 20 and 7 give 27 rows.
                        if (!isLoadMore) {
                            aMapLocationList.clear();
                        }

                        if (poiItems != null && poiItems.size() > 0) {
                            for (int i = 0; i < poiItems.size(); i++) {
                                aMapLocationList.add(poiItems.get(i));
                            }
                        }

                        // Refresh turns back on because history mode disables it, and
                        // setClear(false) takes the adapter out of its history state.
                        listView.setRefreshEnable(true);
                        searchLocateAdapter.setClear(false);

                    }
                }
            } else {
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setLoadMoreEnable(false);
            }

        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    /**
     * Re-runs the current keyword from page 1, replacing the list.
     */
    @Override
    public void onRefresh() {
        isLoadMore = false;
        pageNumber = 1;
        searchList(cityCode, keyWord);
    }

    /**
     * Requests the next page for the current keyword and appends it; after page 2 this asks for
     * page 3.
     */
    @Override
    public void onLoadMore() {
        isLoadMore = true;
        pageNumber++;
        searchList(cityCode, keyWord);
    }

    /**
     * Closes the screen when any of the four broadcasts registered in initData arrives; a null
     * intent or empty action is ignored.
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
        if ("BROCAST_APPOINTMENT_SUCCESS".equals(intent.getAction())
                || "BROCAST_RENT_SUCCESS".equals(intent.getAction())
                || "BROCAST_APPOINTMENT_SHARING_SUCCESS".equals(intent.getAction())
                || "BROCAST_PARK_SUCCESS".equals(intent.getAction())) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer that carries data is handled; any other request code falls
        // through and is ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQ_ADDRESS:
                // Joins the detail text from the child screen with the stored item's location to
                // form this screen's result.
                String addressDetail = data.getStringExtra("ADDRESS");
                Intent intent = new Intent();
                intent.putExtra("addressDetail", addressDetail);
                // Joins province, city, getAdName, business area and title with no separators.
                intent.putExtra("address", item.getProvinceName() + item.getCityName()
                        + item.getAdName() + item.getBusinessArea() + item.getTitle());
                intent.putExtra("latitude", item.getLatLonPoint().getLatitude());
                intent.putExtra("longitude", item.getLatLonPoint().getLongitude());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated SearchLocationActivity_ViewBinding.
        ButterKnife.bind(this);
    }
}
