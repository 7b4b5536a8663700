/*
 * Lists the user's past rentals twenty at a time from the lease list endpoint, with
 * pull-to-refresh and a load-more that stays enabled only while pages remain. The adapter and its
 * row-click and delete listeners are set up on the first successful response; later responses pass
 * rows to the adapter through fillAdapter. Tapping a row opens RentDetailActivity for that lease,
 * and a RESULT_OK return reloads from page one. Deleting a row asks for confirmation, calls the
 * delete endpoint and removes the row locally on success. page is shared across requests and is
 * rolled back when a load-more fails.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.PrivateLockAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockList;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史租赁页面
 */
public class RentHistoryActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    Context mContext;
    Activity mActivity;

    /**
     * Request code that ties onActivityResult back to the detail screen opened from a row tap.
     */
    private static final int REQ_DETAIL = 0x110;

    PrivateLockAdapter privateLockAdapter;

    List<M_Lock> lockList = new ArrayList<>();
    /**
     * Last page requested; getDataList sets it before sending, and fillAdapter compares it with
     * the server's max page.
     */
    int page = 1;

    /**
     * Index into lockList of the last tapped row, taken as the list position minus one.
     */
    int p = -1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_rent_history);
    }

    @Override
    public void init() {
        initData();
        initView();
        // Loads page one at once; load-more stays off until fillAdapter learns that more pages
        // exist.
        getDataList(false);
    }

    private void initData() {
        mContext = this;
        mActivity = this;

    }

    private void initView() {
        lhTvTitle.setText("历史租赁");

        smoothListView.setSmoothListViewListener(this);
        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(false);
    }

    /**
     * Must run only after privateLockAdapter exists, because it registers the delete listener on
     * it; calling it earlier would throw a NullPointerException.
     */
    private void initListener() {
        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is shifted down by one before indexing lockList, so position 1
                // reads lockList.get(0).
                p = position - 1;

                Intent intent = new Intent(mContext, RentDetailActivity.class);
                intent.putExtra("INTENT_ID", lockList.get(p).getLeaseUserID());
                startActivityForResult(intent, REQ_DETAIL);
            }
        });

        privateLockAdapter.setItemDeleteClickListener(new PrivateLockAdapter.ItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(M_Lock m, int p) {
                // The delete request is sent only after the user confirms in the dialog; p here is
                // the row index passed by the delete callback, not the field of the same name.
                CommonDialog.confirmDeleteDialog(mContext, "删除本条租赁记录", new CommonDialog.ConfirmDeleteCallback() {
                    @Override
                    public void onConfirmDelete() {
                        user_lease_del(m.getLeaseUserID(), p);
                    }
                });
            }
        });
    }

    private void user_lease_del(String leaseUserID, final int p) {
        StringRequest request = new StringRequest(Urls.USER_LEASE_DEL, RequestMethod.GET);
        request.add("leaseUserID", leaseUserID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();

                CommonResult commonResult = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                // Status 1 means success, and the row at p is removed from the adapter without
                // reloading the list; any other status shows the server's info text.
                if(commonResult.getStatus() == 1) {
                    ToastUtil.showMessage("删除成功");

                    privateLockAdapter.removeOneRecord(p);
                } else {
                    ToastUtil.showMessage(commonResult.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                dismissPd();
                ToastUtil.showNetErrorMessage();
            }
        };

        CallServer.getInstance().request(0, request, simpleResponseListener);
    }

    private void getDataList(final boolean isLoadMore) {

        StringRequest request = new StringRequest(Urls.USER_LOCK_LIST_LEASE, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("type", 1);
        // A refresh always restarts at 1, while load-more advances before sending, e.g. from page
        // 2 to 3; requestPage keeps that value for the failure handler.
        page = isLoadMore ? (page + 1) : 1;
        final int requestPage = page;
        request.add("page", page);
        request.add("rows", 20);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                // Both spinners are stopped, whichever action started the request.
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();

                APIM_CommonLockList commonLockList = JsonUtil.jsonToObject(response.get(), APIM_CommonLockList.class);
                if (commonLockList.getStatus() == 1) {

                    // 第一次加载数据需要初始化Adapter
                    if (privateLockAdapter == null) {
                        // The adapter is built on lockList, and initListener runs only in this
                        // branch, so the listeners are registered once.
                        privateLockAdapter = new PrivateLockAdapter(mContext, lockList);
                        privateLockAdapter.setRent(true);
                        privateLockAdapter.setValidate(false);
                        smoothListView.setAdapter(privateLockAdapter);

                        initListener();
                    }

                    fillAdapter(commonLockList.getLockList(), commonLockList.getMaxpage(), isLoadMore);

                } else {
                    ToastUtil.showMessage(commonLockList.getInfo());
                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Rolls back a failed load-more: page 3 returns to 2, so the next attempt asks for
                // 3 again. If a refresh has reset page in the meantime, page no longer equals
                // requestPage and is left alone.
                if (isLoadMore && page == requestPage) {
                    page--;
                }
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                dismissPd();
                ToastUtil.showNetErrorMessage();
            }
        };

        CallServer.getInstance().request(0, request, simpleResponseListener);
    }

    private void fillAdapter(List<M_Lock> list, int maxPage, boolean isLoadMore) {
        // An empty or missing page hides the whole list, shows the no-data view and disables
        // load-more, even when it is a load-more result.
        if(list == null || list.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            smoothListView.setVisibility(View.GONE);
            smoothListView.setLoadMoreEnable(false);
        }
        else {
            rlNoData.setVisibility(View.GONE);
            smoothListView.setVisibility(View.VISIBLE);
            // Load-more stays on while the current page is below maxPage: page 1 of 3 enables it,
            // and page 3 of 3 disables it.
            smoothListView.setLoadMoreEnable((page < maxPage) ? true : false);

            privateLockAdapter.setData(list, isLoadMore);
        }
    }

    @Override
    public void onRefresh() {
        getDataList(false);
    }

    @Override
    public void onLoadMore() {
        getDataList(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen triggers a reload from page one; any
        // other result leaves the list as it is.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {

                case REQ_DETAIL:
                    getDataList(false);
                    break;
            }
        }
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        finish();
    }
}
