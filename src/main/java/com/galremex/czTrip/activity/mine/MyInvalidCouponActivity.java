/*
 * Lists the user's expired coupons page by page, with pull-to-refresh and load more. init wires
 * the list and adapter and fetches page 1. The list's refresh and load-more callbacks run the
 * fetch again, and successful replies go to fillAdapter. The shared page counter is checked
 * against the server's max page to decide whether load more stays enabled. An empty reply swaps
 * the list for a no-data layout.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.CouponInvalidAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Coupon;
import com.galremex.czTrip.model.apimodel.APIM_CouponList;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 失效卡券
 */

public class MyInvalidCouponActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    Context mContext;
    Activity mActivity;
    CouponInvalidAdapter couponInvalidAdapter;

    /**
     * Last requested page; fillAdapter compares it with the reply's max page.
     */
    int page = 1;
    List<M_Coupon> couponList = new ArrayList<>();

    @Override
    public void setContentView() {
        // Uses the same layout as the valid-coupon screen, so every bound view, including
        // rl_no_data, has to exist in it.
        setContentView(R.layout.activity_my_coupon);
    }

    @Override
    public void init() {
        initData();
        initView();
        initListener();
        lhTvTitle.setText("失效券");
    }

    private void initData() {
        mContext = this;
        mActivity = this;

        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        couponInvalidAdapter = new CouponInvalidAdapter(mContext, couponList);
        smoothListView.setAdapter(couponInvalidAdapter);

        // The initial load asks for page 1.
        user_card_invalid_list(false);

    }

    private void initView() {

    }

    private void initListener() {

    }

    /**
     * 获得用户失效卡券列表
     */
    private void user_card_invalid_list(final boolean isLoadMore){
        showPd();
        StringRequest request = new StringRequest(Urls.USER_CARD_INVALID_LIST, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        // A refresh resets page to 1; a load more increments it before sending and steps it back
        // if that request does not succeed.
        page = isLoadMore ? (++page) : 1;
        // Captured per request, so a reply can tell whether a refresh has since reset page and
        // skip the step-back in that case.
        final int requestPage = page;
        request.add("page", page);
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
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                // A status of 1 means success; any other status shows the server's info text.
                APIM_CouponList result = JsonUtil.jsonToObject(response.get(), APIM_CouponList.class);
                if (result.getStatus() == 1) {
                    fillAdapter(result.getCardList(), result.getMaxpage(), isLoadMore);
                } else {
                    // Example: a load more moves page from 1 to 2 and the server rejects it. Page
                    // is still 2, so it returns to 1 and the next load more asks for 2 again.
                    if (isLoadMore && page == requestPage) page--;
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                // A failed load more steps page back, so the next attempt asks for the same page.
                if (isLoadMore && page == requestPage) page--;
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // Closes the progress dialog after either outcome.
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 填充adapter
     */
    private void fillAdapter(List<M_Coupon> list, int maxPage, boolean isLoadMore) {
        if (list == null || list.size() == 0) {
            // An empty reply, even on a load more, hides the whole list and shows the no-data
            // layout instead.
            rlNoData.setVisibility(View.VISIBLE);
            smoothListView.setVisibility(View.GONE);
            smoothListView.setLoadMoreEnable(false);
            return;
        }
        smoothListView.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.GONE);
        // Example: page 1 of maxPage 1 turns load more off; page 1 of 4 leaves it on.
        smoothListView.setLoadMoreEnable(page < maxPage ? true : false);
        // The load-more flag is passed to the adapter together with the new page.
        couponInvalidAdapter.setData(list, isLoadMore);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1.
        user_card_invalid_list(false);
    }

    @Override
    public void onLoadMore() {
        // Fetches the page after the current one.
        user_card_invalid_list(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the back-button click to this activity's views.
        ButterKnife.bind(this);
    }
}
