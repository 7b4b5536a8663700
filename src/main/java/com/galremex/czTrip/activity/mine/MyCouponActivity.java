/*
 * Shows the user's valid coupons in a paged list that supports pull-to-refresh and load more. init
 * sets up the list and its adapter, then fetches page 1. The list's refresh and load-more
 * callbacks run the same fetch with a flag, and each successful reply goes to fillAdapter. The
 * page counter is shared by the fetch and fillAdapter, which compares it with the server's max
 * page. That decides whether load more stays on and whether the footer linking to
 * MyInvalidCouponActivity is shown.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.mine.CouponAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Coupon;
import com.galremex.czTrip.model.apimodel.APIM_CouponList;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.FooterInvalidCouponView;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的卡券
 */

public class MyCouponActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;

    Context mContext;
    Activity mActivity;
    CouponAdapter couponAdapter;
    FooterInvalidCouponView footerInvalidCouponView;

    /**
     * Page last requested, starting at 1; a refresh resets it to 1 and a load more increments it
     * before the request is sent.
     */
    int page = 1;
    /**
     * The empty list the adapter is constructed with.
     */
    List<M_Coupon> couponList = new ArrayList<>();

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_coupon);
    }

    @Override
    public void init() {
        initData();
        // initListener attaches to the footer that initView creates, so initView must run first.
        initView();
        initListener();
        lhTvTitle.setText("我的卡券");
    }

    private void initData() {
        mContext = this;
        mActivity = this;

        smoothListView.setRefreshEnable(true);
        // Load more stays off until fillAdapter learns from a reply that more pages exist.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        couponAdapter = new CouponAdapter(mContext, couponList, false);
        smoothListView.setAdapter(couponAdapter);

        // The first load is a refresh, so it asks for page 1.
        user_card_effective_list(false);

    }

    private void initView() {
        footerInvalidCouponView = new FooterInvalidCouponView(this);
        // Called with an empty string and the list view; fillAdapter later toggles the footer's
        // visibility.
        footerInvalidCouponView.fillView("", smoothListView);
    }

    private void initListener() {
        footerInvalidCouponView.setOnShowInvalidClickListener(new FooterInvalidCouponView.OnShowInvalidClickListener() {
            @Override
            public void OnShowInvalidCoupons() {
                startActivity(new Intent(MyCouponActivity.this, MyInvalidCouponActivity.class));
            }
        });
    }

    /**
     * 获得用户有效卡券列表
     */
    private void user_card_effective_list(final boolean isLoadMore){
        showPd();
        StringRequest request = new StringRequest(Urls.USER_CARD_EFFECTIVE_LIST, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        // Example: with page at 2, a load more sends page 3, while a refresh sends 1 whatever page
        // held.
        page = isLoadMore ? (++page) : 1;
        // Records which page this request asked for, so the callbacks can tell whether another
        // request has changed page since.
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
                // The body is parsed before status is checked, and only status 1 counts as
                // success.
                APIM_CouponList result = JsonUtil.jsonToObject(response.get(), APIM_CouponList.class);
                if (result.getStatus() == 1) {
                    fillAdapter(result.getCardList(), result.getMaxpage(), isLoadMore);
                } else {
                    // Steps back only if nothing has changed page since. For example, a load more
                    // sets page to 3, a refresh then sets it to 1, and this reply arrives; 1
                    // differs from 3, so nothing is undone.
                    if (isLoadMore && page == requestPage) {
                        page--;
                    }
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                // On a network failure a load more steps page back, so the next load more asks
                // for the page that failed again.
                if (isLoadMore && page == requestPage) {
                    page--;
                }
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // Dismisses the progress dialog on the failure path too, where onFailed does not.
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 填充adapter
     */
    private void fillAdapter(List<M_Coupon> list, int maxPage, boolean isLoadMore) {
        // An empty or null page shows the invalid coupon footer and stops load more; on a refresh
        // the items already shown are cleared.
        if (list == null || list.size() == 0) {
            if (!isLoadMore) {
                couponAdapter.setData(new ArrayList<M_Coupon>(), false);
            }
            footerInvalidCouponView.setLayoutVisible(true);
            smoothListView.setLoadMoreEnable(false);
            return;
        }
        smoothListView.setVisibility(View.VISIBLE);
        // Example: page 2 of maxPage 3 keeps load more on and hides the footer; at page 3 load
        // more turns off and the footer appears.
        smoothListView.setLoadMoreEnable(page < maxPage);
        footerInvalidCouponView.setLayoutVisible(page < maxPage ? false : true);
        // The flag goes to the adapter with the page; the empty-refresh branch above passes false
        // with an empty list to clear the rows.
        couponAdapter.setData(list, isLoadMore);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1.
        user_card_effective_list(false);

    }

    @Override
    public void onLoadMore() {
        // Reached only while fillAdapter has left load more enabled.
        user_card_effective_list(true);
    }
}
