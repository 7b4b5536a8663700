/*
 * Lists the user's withdrawals page by page. init fetches page 1, pull-to-refresh reloads page 1,
 * and load-more asks for the next page, each through getDataList. On the first successful
 * response, that method builds the adapter, and it hands every page to fillAdapter. A shared page
 * counter moves forward before a load-more request and is rolled back when that request fails.
 * fillAdapter compares the counter with the server's maxpage to decide whether load-more stays on.
 * Tapping a row opens WithdrawDetailActivity with that record's id.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.WithdrawAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Withdraw;
import com.galremex.czTrip.model.apimodel.APIM_WithdrawList;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */

public class WithdrawListActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;

    @BindView(R.id.smoothListView)
    SmoothListView mSmoothListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    Activity mActivity;
    Context mContext;
    WithdrawAdapter withdrawAdapter;

    /**
     * The last page requested. It starts at 1, and every refresh resets it to 1.
     */
    int page = 1;
    /**
     * Handed to the adapter when the adapter is created. The item-click handler reads records from
     * this list by index.
     */
    List<M_Withdraw> withdrawList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_withdraw_list);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
    }

    private void initData() {
        mContext = this;
        mActivity = this;

        getDataList(false);
    }

    private void initView() {
        lhTvTitle.setText("提现记录");

        mSmoothListView.setSmoothListViewListener(this);
        mSmoothListView.setRefreshEnable(true);
        // Load-more stays off until fillAdapter receives a page numbered below maxpage.
        mSmoothListView.setLoadMoreEnable(false);
    }

    private void initListener() {
        mSmoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mActivity, WithdrawDetailActivity.class);
                // The clicked row position is shifted down by one to index withdrawList, so row 1
                // maps to the first record.
                intent.putExtra("withdraw_id", withdrawList.get(position - 1).getWithdrawID());
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            onBackPressed();
        }
    }

    private void getDataList(final boolean isLoadMore) {
        StringRequest request = new StringRequest(Urls.USER_WITHDRAW_LIST, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        // For example, with page at 2, a load-more sets it to 3 and requests page 3, while a
        // refresh sets it back to 1 whatever its value was.
        page = isLoadMore ? ++page : 1;
        // Captured so that the failure handler can tell whether a later request has already moved
        // page.
        final int requestPage = page;
        request.add("page", page);
        // Each request asks for 20 records.
        request.add("rows", 20);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {

            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                dismissPd();

                // Both indicators are stopped, whichever action started the request.
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                APIM_WithdrawList result = JsonUtil.jsonToObject(response.get(),
                        APIM_WithdrawList.class);
                if (result.getStatus() == 1) {
                    // The adapter, its attachment to the list and the item-click listener are set
                    // up only on the first successful response.
                    if (withdrawAdapter == null) {
                        withdrawAdapter = new WithdrawAdapter(mContext, withdrawList);
                        mSmoothListView.setAdapter(withdrawAdapter);
                        initListener();
                    }

                    fillAdapter(result.getWithdrawList(), result.getMaxpage(), isLoadMore);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();

                dismissPd();
                // Rolls back only the step this request made. For example, page went from 2 to 3,
                // the request failed, and page returns to 2. If another request has changed page
                // since, it is left alone.
                if (isLoadMore && page == requestPage) {
                    page--;
                }
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };

        CallServer.getInstance().request(0, request, listener);
    }

    private void fillAdapter(List<M_Withdraw> list, int maxPage, boolean isLoadMore) {
        // A null or empty page, whether from a refresh or a load-more, replaces the list with the
        // no-data view and turns load-more off.
        if (list == null || list.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            mSmoothListView.setVisibility(View.GONE);
            mSmoothListView.setLoadMoreEnable(false);
        } else {
            rlNoData.setVisibility(View.GONE);
            mSmoothListView.setVisibility(View.VISIBLE);
            // For example, page 2 of maxpage 3 keeps load-more on, while page 3 of 3 turns it off.
            mSmoothListView.setLoadMoreEnable(
                    page < maxPage ? true : false);

            // isLoadMore is passed along with the new rows, so the adapter is told whether this is
            // a later page or a reload.
            withdrawAdapter.setData(list, isLoadMore);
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
}
