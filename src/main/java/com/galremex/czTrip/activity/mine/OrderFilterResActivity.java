/*
 * Shows the payment orders that match an OrderFilter received under INTENT_DATA, loaded page by
 * page from the server. user_pay_list_2 posts the filter fields plus a page number, and
 * fillAdapter puts the returned list into the adapter or shows the empty panel. Pull-to-refresh,
 * load-more, and returning from the filter or detail screens all go back through user_pay_list_2.
 * The page field is shared by every request and its response, so its value decides both the next
 * page asked for and whether load-more stays enabled.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.galremex.czTrip.adapter.mine.UserPayAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Pay;
import com.galremex.czTrip.model.OrderFilter;
import com.galremex.czTrip.model.apimodel.APIM_PayList;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

public class OrderFilterResActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener{

    public static final String INTENT_DATA = "INTENT_DATA";

    /**
     * Request code for OrderFilterActivity; onActivityResult reads the "orderFilter" and "reset"
     * extras only for this code.
     */
    private final static int REQ_FILTER = 0x110;

    /**
     * Request code for OrderDetailActivity; a RESULT_OK from it reloads from the first page.
     */
    private final static int REQ_DETAIL = 0x120;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.smoothListView)
    SmoothListView mSmoothListView;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.ll_filter_date)
    LinearLayout llFilterDate;

    /**
     * Last page requested, starting at 1. A load-more asks for page + 1, and a refresh resets it
     * to 1.
     */
    private int page = 1;
    private UserPayAdapter userPayAdapter;
    private Context mContext;
    private OrderFilter orderFilter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_order_filter_res);
    }

    @Override
    public void init() {
        mContext = this;
        // A missing extra gives an empty OrderFilter, so the getters below are never called on
        // null.
        orderFilter = (OrderFilter) getIntent().getSerializableExtra(INTENT_DATA);
        if(orderFilter == null){
            orderFilter = new OrderFilter();
        }
        // The order type is handed to the adapter only once, here; a filter returned later
        // replaces orderFilter but does not rebuild the adapter.
        userPayAdapter = new UserPayAdapter(mContext, new ArrayList<M_Pay>(), orderFilter.getType());
        mSmoothListView.setAdapter(userPayAdapter);

        initView();
        initListener();

        // The first load is a refresh (page 1), started once the adapter and listeners are in
        // place.
        user_pay_list_2(false);
    }

    private void initView() {
        lhTvTitle.setText("筛选结果");

        llRight.setVisibility(View.VISIBLE);
        tvRight.setText("筛选");

        // The date bar is hidden only when both dates are blank; one date is enough to show it.
        if(StringUtils.isBlank(orderFilter.getBeginDate()) && StringUtils.isBlank(orderFilter.getEndDate())){
            llFilterDate.setVisibility(View.GONE);
        }else{
            llFilterDate.setVisibility(View.VISIBLE);
        }
        if(StringUtils.isBlank(orderFilter.getBeginDate())){
            tvStartDate.setText("开始时间");
        }else{
            tvStartDate.setText(orderFilter.getBeginDate());
        }
        if(StringUtils.isBlank(orderFilter.getEndDate())){
            // With no end date, the label shows today's date, but the request still sends the
            // blank end date.
            tvEndDate.setText(DateTimeUtil.getCurrentDate());
        }else{
            tvEndDate.setText(orderFilter.getEndDate());
        }
    }

    private void initListener() {
        mSmoothListView.setSmoothListViewListener(this);
        mSmoothListView.setRefreshEnable(true);
        // Load-more starts off and is switched on by fillAdapter only when the server reports more
        // pages.
        mSmoothListView.setLoadMoreEnable(false);

        userPayAdapter.setItemRootClickListener(new UserPayAdapter.ItemRootClickListener() {
            @Override
            public void onItemClick(M_Pay m, int position) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("INTENT_PAY_ID", m.getPayID());
                startActivityForResult(intent, REQ_DETAIL);
            }
        });
    }

    private void user_pay_list_2(final boolean isLoadMore) {
        StringRequest request = new StringRequest(Urls.USER_PAY_LIST_2, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("state", orderFilter.getState());
        request.add("beginDate", orderFilter.getBeginDate());
        request.add("endDate", orderFilter.getEndDate());
        request.add("type", orderFilter.getType());
        // The page number moves before the response arrives; a load-more that fails on the network
        // moves it back.
        page = isLoadMore ? page + 1 : 1;
        // Keeps the page this request asked for. onFailed rolls back only if no later call has
        // changed page in the meantime. For example, a load-more for page 2 is followed by a
        // refresh that sets page to 1; when the page 2 failure arrives, 2 != 1, so page stays at
        // 1.
        final int requestPage = page;
        request.add("page", page);
        // Page size is fixed at 20 rows; the server's maxpage is measured against this size.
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
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                APIM_PayList result = JsonUtil.jsonToObject(response.get(), APIM_PayList.class);
                // Status 1 is the only success value; any other status shows the server's info
                // text and leaves the list unchanged.
                if(result.getStatus() == 1){
                    fillAdapter(result.getPayList(), result.getMaxpage(), isLoadMore);
                }else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                // Only a load-more is rolled back; a failed refresh leaves page at 1.
                if (isLoadMore && page == requestPage) {
                    page--;
                }
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // Closes the progress dialog on every outcome, including failures, where onFailed
                // does not close it.
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    private void fillAdapter(List<M_Pay> list, int maxpage, boolean isLoadMore) {
        // A null or empty page, including one from a load-more, hides the list, shows the no-data
        // panel and disables load-more.
        if (list == null || list.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            tvNodata.setText("无满足条件订单信息");
            mSmoothListView.setVisibility(View.GONE);
            mSmoothListView.setLoadMoreEnable(false);
        } else {
            rlNoData.setVisibility(View.GONE);
            mSmoothListView.setVisibility(View.VISIBLE);
            // Load-more stays enabled while pages remain. With maxpage 3, page 2 enables it and
            // page 3 disables it.
            mSmoothListView.setLoadMoreEnable(page < maxpage);
            // isLoadMore is passed through so the adapter can tell a first page from a following
            // one.
            userPayAdapter.setData(list, isLoadMore);
        }
    }

    @Override
    public void onRefresh() {
        user_pay_list_2(false);
    }

    @Override
    public void onLoadMore() {
        user_pay_list_2(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQ_FILTER:
                    orderFilter = (OrderFilter) data.getSerializableExtra("orderFilter");
                    // When the filter screen reports a reset, this result screen closes instead of
                    // reloading.
                    boolean reset = data.getBooleanExtra("reset", false);
                    // The header is redrawn from the new filter before any reload, so the date bar
                    // matches the request that follows.
                    initView();
                    if(!reset){
                        user_pay_list_2(false);
                    }else{
                        finish();
                    }
                    break;
                case REQ_DETAIL:
                    user_pay_list_2(false);
                    break;
            }
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                Intent intent = new Intent(mContext, OrderFilterActivity.class);
                // The current filter goes to the filter screen, which must send back "orderFilter"
                // with RESULT_OK for onActivityResult to use it.
                intent.putExtra(INTENT_DATA, orderFilter);
                startActivityForResult(intent, REQ_FILTER);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
