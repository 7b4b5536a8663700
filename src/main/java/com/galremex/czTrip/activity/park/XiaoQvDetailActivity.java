/*
 * Shows one lot, identified by the lot ID extra: a header with ads and lot information, a paged
 * list of the lot's shared locks, and a favorite toggle. Lot info needs the device location and is
 * skipped with a toast when none is available. The lock list, the favorite check and the ads load
 * regardless of location. Tapping a lock asks the server for share info and opens one of two
 * screens depending on the returned status. Broadcasts either close the screen or reload the lot
 * info and the first page of locks.
 */
package com.galremex.czTrip.activity.park;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.galremex.czTrip.activity.mine.MyLockShareDetailActivity;
import com.galremex.czTrip.adapter.park.LockListShareAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.apimodel.APIM_AdList;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockList;
import com.galremex.czTrip.model.apimodel.APIM_CommonLotInfo;
import com.galremex.czTrip.model.apimodel.APIM_ShareInfo;
import com.galremex.czTrip.mvp.presenter.FavoritePresenter;
import com.galremex.czTrip.mvp.view.IFavoriteView;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.HeaderXiaoQvView;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives favorite results from FavoritePresenter through IFavoriteView, and refresh and
 * load-more events from the list through ISmoothListViewListener.
 */
public class XiaoQvDetailActivity extends BaseActivity implements IFavoriteView, SmoothListView.ISmoothListViewListener {
    public final static String INTENT_LOT_ID = "INTENT_LOT_ID";

    private Context mContext;
    private Activity mActivity;

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;

    private HeaderXiaoQvView headXiaoQvView;

    private FavoritePresenter favoritePresenter;

    private String lotID;
    /**
     * Null until common_lot_info succeeds; the favorite button does nothing while it is null.
     */
    private M_Lot mLot;
    /**
     * 1 means the lot is a favorite and any other value means it is not. It stays 0 until
     * checkFavoriteLotRes runs.
     */
    private int isFavorite;

    private LockListShareAdapter mAdapter;

    /**
     * Page of the lock list most recently requested. A refresh resets it to 1 and each load-more
     * raises it by one.
     */
    private int page = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_xiao_qv_detail);
    }

    @Override
    public void init() {
        mContext = this;
        mActivity = this;

        favoritePresenter = new FavoritePresenter(this);

        lotID = getIntent().getStringExtra(INTENT_LOT_ID);

        // Starts empty; fillAdapter supplies the rows.
        mAdapter = new LockListShareAdapter(mContext, new ArrayList<>());

        headXiaoQvView = new HeaderXiaoQvView(mActivity);
        headXiaoQvView.fillView("", smoothListView);

        // Subscribes to the two actions that handleReceiver handles.
        registerReceiver(new String[]{"BROCAST_APPOINTMENT_SHARING_SUCCESS", "BROADCAST_UPDATE_MY_LOCK_LIST"});

        initView();
        initListener();
        // net runs last because its callbacks write into the header, the adapter and the favorite
        // icon, which must exist by then.
        net();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
        if ("BROCAST_APPOINTMENT_SHARING_SUCCESS".equals(intent.getAction())) {
            finish();
        } else if("BROADCAST_UPDATE_MY_LOCK_LIST".equals(intent.getAction())) {
            // Repeats net without the favorite check and the ads: the lot info is fetched again if
            // a location is available, then page 1 of the lock list is reloaded.
            if (!getMyPosLatLon()) {
                ToastUtil.showMessage("定位失败");
            } else {
                String center = getMyLon() + "," + getMyLat();
                common_lot_info(center, lotID);
            }
            common_shareLot_lock_list(false);
        }
    }

    private void initView() {
        lhTvTitle.setText("小区详情");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.VISIBLE);

        smoothListView.setAdapter(mAdapter);
    }

    private void initListener() {
        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        mAdapter.setOnLockClickListener(mLock -> user_share_info(mLock));
    }

    private void net() {
        if (!getMyPosLatLon()) {
            ToastUtil.showMessage("定位失败");
        } else {
            // The center parameter puts longitude first, then latitude, joined by a comma; for
            // example, lon 119.9 and lat 31.8 give "119.9,31.8".
            String center = getMyLon() + "," + getMyLat();
            common_lot_info(center, lotID);
        }

        // These three requests do not depend on location, so they run even when the toast above
        // has been shown.
        common_shareLot_lock_list(false);
        favoritePresenter.user_favorite_lot_check(lotID);

        common_advert_list();
    }

    /**
     * 广告列表
     */
    private void common_advert_list() {
        showPd();
        StringRequest request = new StringRequest(Urls.COMMON_ADVERT_LIST, RequestMethod.POST);
        request.add("pageNum", 2);
        final SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                final APIM_AdList result = JsonUtil.jsonToObject(response.get(), APIM_AdList.class);
                if (result.getStatus() == 1) {
                    // A null or empty ad list leaves the header's ads unchanged rather than
                    // clearing them.
                    if (result.getAdvertList() != null && !result.getAdvertList().isEmpty()) {
                        headXiaoQvView.setAd(result.getAdvertList());
                    }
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
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 小区详情
     */
    private void common_lot_info(String center, String lotID) {
        showPd();
        StringRequest request = new StringRequest(Urls.COMMON_LOT_INFO, RequestMethod.POST);
        request.add("center", center)
                .add("lotID", lotID);

        final SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                final APIM_CommonLotInfo result = JsonUtil.jsonToObject(response.get(), APIM_CommonLotInfo.class);
                if (result.getStatus() == 1) {
                    // Stores the lot so the favorite button can use its ID, then fills the header
                    // with it.
                    setLotInfo(result.getLotInfo());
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
        CallServer.getInstance().request(0, request, listener);
    }

    private void setLotInfo(M_Lot lotInfo) {
        mLot = lotInfo;

        headXiaoQvView.setData(lotInfo);
    }

    /**
     * 小区共享锁列表
     */
    private void common_shareLot_lock_list(final boolean isLoadMore) {
        StringRequest request = new StringRequest(Urls.COMMON_SHARELOT_LOCK_LIST, RequestMethod.GET);
        request.add("lotID", lotID);
        // A refresh resets page to 1. A load-more advances page before sending, so page already
        // holds the requested number while the request is in flight.
        page = !isLoadMore ? 1 : page + 1;
        // Captured so that a failed load-more can tell whether page has changed since this request
        // was sent.
        final int requestPage = page;
        request.add("page", page);
        // Each page holds up to 20 locks.
        request.add("rows", 20);
        final SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // The dialog and both list indicators are stopped before the result is examined,
                // so they end even when the status is an error.
                dismissPd();
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                final APIM_CommonLockList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockList.class);
                if (result.getStatus() == 1) {
                    fillAdapter(result.getLockList(), result.getMaxpage(), isLoadMore);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                // Rolls back only a failed load-more, and only if no later request has moved page.
                // For example, page 2 becomes 3 on load-more, and a failure restores 2. If a
                // refresh set page to 1 in the meantime, 1 ≠ 3 and nothing changes.
                if (isLoadMore && page == requestPage) {
                    page--;
                }
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // onFinish also dismisses the dialog, which covers the failure path, since
                // onFailed does not.
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    private void fillAdapter(List<M_Lock> list, int maxPage, boolean isLoadMore) {
        // A null or empty result disables load-more and passes the adapter an empty list with the
        // append flag false.
        if (list == null || list.isEmpty()) {
            smoothListView.setLoadMoreEnable(false);
            mAdapter.setData(new ArrayList<>(), false);
        } else {
            // Load-more stays enabled while pages remain. For example, page 1 with maxPage 3
            // enables it, and page 3 disables it.
            smoothListView.setLoadMoreEnable(page < maxPage);
            // isLoadMore is passed through so the adapter can tell a first page from a following
            // one.
            mAdapter.setData(list, isLoadMore);
        }
    }

    /**
     * 共享锁分享信息
     */
    private void user_share_info(final M_Lock mLock) {
        showPd();
        StringRequest request = new StringRequest(Urls.USER_SHARE_INFO, RequestMethod.POST);
        // The request pairs the logged-in user with the lock that was tapped.
        request.add("userID", ParkHelper.userManager().getUserID())
                .add("lockID", mLock.getLockID());
        final SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                final APIM_ShareInfo result = JsonUtil.jsonToObject(response.get(), APIM_ShareInfo.class);
                // Status 1 opens MyLockShareDetailActivity with the lock ID, the MAC and the
                // user's telephone. Any other status opens LockDetailSharingActivity with only the
                // lock ID, and no message is shown.
                if (result.getStatus() == 1) {
                    Intent intent = new Intent(mContext, MyLockShareDetailActivity.class);
                    intent.putExtra("INTENT_LOCK_ID", mLock.getLockID());
                    intent.putExtra("INTENT_MAC", mLock.getMAC());
                    intent.putExtra("INTENT_PHONE", ParkHelper.userManager().getUserinfo().getTelephone());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LockDetailSharingActivity.class);
                    intent.putExtra("INTENT_LOCK_ID", mLock.getLockID());
                    startActivity(intent);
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

    @OnClick({R.id.ll_back, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_right:
                // lot info not loaded yet (e.g. location failed)
                if (mLot == null) {
                    break;
                }
                // The current isFavorite decides whether this click removes or adds the favorite.
                // The presenter's success callbacks then update isFavorite and the icon.
                if (isFavorite == 1) {
                    favoritePresenter.user_favorite_lot_del(mLot.getLotID());
                } else {
                    favoritePresenter.user_favorite_lot_add(mLot.getLotID());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A result is set only when the lot is not a favorite, so the caller then receives
        // isFavorite 0 with RESULT_OK. When the lot is a favorite, no result is set here.
        if (isFavorite == 0) {
            Intent i = new Intent();
            i.putExtra("isFavorite", isFavorite);
            setResult(RESULT_OK, i);
        }
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1.
        common_shareLot_lock_list(false);
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the page after the current one.
        common_shareLot_lock_list(true);
    }

    @Override
    public void hideProgressDialog() {
        dismissPd();
    }

    @Override
    public void showProgressDialog() {
        showPd();
    }

    /**
     * Only lot favorites drive this screen, so the lock-level callbacks do nothing.
     */
    @Override
    public void checkFavoriteLockRes(int result) {

    }

    @Override
    public void checkFavoriteLotRes(int result) {
        // Any result other than 1 is shown with the grey icon.
        isFavorite = result;

        if (isFavorite == 1) {
            ivRight.setImageResource(R.mipmap.collect_select);
        } else {
            ivRight.setImageResource(R.mipmap.collect_un_grey);
        }
    }

    @Override
    public void addFavoriteLockSuccess() {

    }

    @Override
    public void addFavoriteLotSuccess() {
        // State is updated directly on success, without checking with the server again.
        isFavorite = 1;
        ivRight.setImageResource(R.mipmap.collect_select);
    }

    @Override
    public void cancleFavoriteLockSuccess() {

    }

    @Override
    public void cancleFavoriteLotSuccess() {
        isFavorite = 0;
        ivRight.setImageResource(R.mipmap.collect_un_grey);
    }
}
