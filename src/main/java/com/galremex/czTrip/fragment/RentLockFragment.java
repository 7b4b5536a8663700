/*
 * Lists the current user's leased parking spaces and lets the user open a lease's detail, delete a
 * lease record, or open the rent history. The adapter is created empty during initData and reused
 * for every load. Each load is two chained requests: ordinary lock leases first, then gate-lot
 * leases. Their results are joined and shown together. Loads run on first creation, whenever the
 * fragment becomes visible again, on pull-to-refresh, and after the ordinary-lease detail screen
 * returns RESULT_OK. Both requests ask for a single page of up to 5000 rows, and load more stays
 * disabled.
 */
package com.galremex.czTrip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.RentDetailActivity;
import com.galremex.czTrip.activity.mine.RentGateDetailActivity;
import com.galremex.czTrip.activity.mine.RentHistoryActivity;
import com.galremex.czTrip.adapter.mine.PrivateLockAdapter;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockList;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

public class RentLockFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    public static final String TAG = RentLockFragment.class.getSimpleName();
    /**
     * Set in onCreateView and released in onDestroyView; after unbind the bound views are cleared,
     * so the response handlers check mSmoothListView for null.
     */
    Unbinder unbinder;
    @BindView(R.id.smoothListView)
    SmoothListView mSmoothListView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    Activity mActivity;
    Context mContext;

    int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rent_lock, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the views are bound and the activity is available, both of which init needs.
        init();
    }

    private void init() {
        initData();
        initView();
        // Must follow initData, which creates the adapter that the delete listener is attached to.
        initListener();
        getNetWorkInfo();
    }

    private void initData() {
        mContext = getActivity();
        mActivity = getActivity();
        // The adapter starts empty and is switched into rent mode with setRent and setValidate;
        // fillAdapter later hands it the merged list.
        privateLockAdapter = new PrivateLockAdapter(mContext, new ArrayList<M_Lock>());
        privateLockAdapter.setRent(true);
        privateLockAdapter.setValidate(true);
        mSmoothListView.setAdapter(privateLockAdapter);
    }

    private void initView() {
        mSmoothListView.setSmoothListViewListener(this);
        mSmoothListView.setRefreshEnable(true);
        mSmoothListView.setLoadMoreEnable(false);
    }

    private void initListener() {
        mSmoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one so that position 1, the first row after the header, maps to
                // adapter item 0.
                M_Lock lock = privateLockAdapter.getItem(position - 1);
                // A blank gate-lot plate id marks an ordinary lock lease. Its detail screen
                // receives only the lease id and is started for a result. A gate-lot lease passes
                // the whole M_Lock and expects no result.
                if(StringUtils.isBlank(lock.getGateLotPlateID())) {
                    Intent intent = new Intent(mContext, RentDetailActivity.class);
                    intent.putExtra("INTENT_ID", lock.getLeaseUserID());
                    startActivityForResult(intent, REQ_DETAIL);
                } else {
                    Intent intent = new Intent(mContext, RentGateDetailActivity.class);
                    intent.putExtra("INTENT_DATA", lock);
                    startActivity(intent);
                }
            }
        });

        privateLockAdapter.setItemDeleteClickListener(new PrivateLockAdapter.ItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(final M_Lock m, final int position) {
                CommonDialog.confirmDeleteDialog(mContext, "删除本条租赁记录", new CommonDialog.ConfirmDeleteCallback() {
                    @Override
                    public void onConfirmDelete() {
                        // Deletion is keyed by the lease id; the position is kept so the row can
                        // be removed locally.
                        user_lease_del(m.getLeaseUserID(), position);
                    }
                });
            }
        });
    }

    private void getNetWorkInfo() {
        // The progress dialog shown here is dismissed by whichever handler of the chain finishes.
        showPd();
        user_lock_list_lease();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads every time the fragment changes from hidden to shown.
        if(!hidden) {
            getNetWorkInfo();
        }
    }

    private void user_lease_del(String leaseUserID, final int pos) {
        StringRequest request = new StringRequest(Urls.USER_LEASE_DEL, RequestMethod.GET);
        request.add("leaseUserID", leaseUserID);
        SimpleResponseListener<String> mySimpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("删除成功");
                    // On success only the row at pos is removed; the list is not fetched again.
                    privateLockAdapter.removeOneRecord(pos);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                dismissPd();
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, mySimpleResponseListener);
    }

    private void user_lock_list_lease() {
        StringRequest request = new StringRequest(Urls.USER_LOCK_LIST_LEASE, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("type", 0);
        // A single page of up to 5000 rows is requested, so no later page is ever fetched.
        request.add("page", 1);
        request.add("rows", 5000);
        SimpleResponseListener<String> mySimpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                if (mSmoothListView == null) return;
                // The pull indicator stops here, before the second request has finished.
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();

                APIM_CommonLockList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockList.class);
                if (result.getStatus() == 1) {
                    // Nothing is shown yet. These locks go to the gate-lease request so both lists
                    // appear together. If that second request fails, they are not displayed and
                    // the previous rows remain.
                    user_gate_lease_list(result.getLockList());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (mSmoothListView != null) {
                    mSmoothListView.stopRefresh();
                    mSmoothListView.stopLoadMore();
                }
                dismissPd();
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, mySimpleResponseListener);
    }

    private void user_gate_lease_list(final List<M_Lock> lockListNormal) {
        StringRequest request = new StringRequest(Urls.Uer_gate_lease_list, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("isPay", 1);
        request.add("page", 1);
        request.add("rows", 5000);
        SimpleResponseListener<String> mySimpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                if (mSmoothListView == null) return;
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();

                APIM_CommonLockList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockList.class);
                if (result.getStatus() == 1) {
                    List<M_Lock> lockList = new ArrayList<>();
                    // Ordinary leases come first, then gate-lot leases. For example, 3 ordinary
                    // and 2 gate entries give rows 0 to 2 and 3 to 4.
                    lockList.addAll(lockListNormal);
                    lockList.addAll(result.getGateLotPlateList());
                    fillAdapter(lockList);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                if (mSmoothListView != null) {
                    mSmoothListView.stopRefresh();
                    mSmoothListView.stopLoadMore();
                }
                dismissPd();
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, mySimpleResponseListener);
    }

    PrivateLockAdapter privateLockAdapter;
    /**
     * A null or empty merged list shows the no-data view and hides the list. Otherwise the list is
     * passed to the adapter with isLoadMore false.
     */
    private void fillAdapter(List<M_Lock> list) {
        if(list == null || list.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            mSmoothListView.setVisibility(View.GONE);
            mSmoothListView.setLoadMoreEnable(false);
        } else{
            llNoData.setVisibility(View.GONE);
            mSmoothListView.setVisibility(View.VISIBLE);
            privateLockAdapter.setData(list, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts the whole two-request chain.
        user_lock_list_lease();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Request code for the ordinary-lease detail screen; a RESULT_OK reply triggers a reload.
     */
    private static final int REQ_DETAIL = 272;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_DETAIL:
                    user_lock_list_lease();
                    break;
            }
        }
    }

    @OnClick(R.id.ll_lock_state)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, RentHistoryActivity.class);
        startActivity(intent);
    }
}
