/*
 * Shows the signed-in user's orders in a tabbed, pull-to-refresh list that is fetched from the
 * server 20 rows at a time. Selecting a tab sets the state filter and reloads page 1.
 * Pull-to-refresh, the refresh broadcast and a RESULT_OK return from an order detail also reload
 * page 1, while load-more asks for the next page. Every request goes through user_pay_list_1,
 * which owns the page counter. Its reply goes to fillAdapter, which chooses between the empty view
 * and the list and decides whether load-more stays on. The filter button opens a filter screen,
 * and its result opens a separate results screen instead of changing this list.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单：按状态分页（全部、已完成、待支付、待评价、已取消）；page_position 选中的页
 */
public class MyOrderActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    /**
     * onActivityResult uses these request codes to tell a reply from the filter screen apart from
     * a return from an order detail.
     */
    private final static int REQ_FILTER = 0x110;
    private final static int REQ_DETAIL = 0x120;

    /**
     * 页号减一即订单状态：-1 全部，0 已完成，1 待支付，2 待评价，3 已取消
     */
    private String[] titles = {"全部", "已完成", "待支付", "待评价", "已取消"};

    private TextView lhTvTitle;
    private TextView tvRight;
    private TabLayout tab;
    private RelativeLayout rlNoData;
    private SmoothListView mSmoothListView;

    private Context mContext;
    private UserPayAdapter userPayAdapter;
    /**
     * Sent as the "state" parameter and set from the selected tab's position minus one. It stays
     * at -1 until a tab is selected.
     */
    private int state = -1;
    /**
     * The last page requested. It is 1-based, and every request that is not a load-more resets it
     * to 1.
     */
    private int page = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    public void init() {
        mContext = this;
        lhTvTitle = (TextView) findViewById(R.id.lh_tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tab = (TabLayout) findViewById(R.id.tab);
        rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        mSmoothListView = (SmoothListView) findViewById(R.id.smoothListView);

        lhTvTitle.setText("我的订单");
        findViewById(R.id.ll_right).setVisibility(View.VISIBLE);
        tvRight.setText("筛选");

        userPayAdapter = new UserPayAdapter(mContext, new ArrayList<M_Pay>());
        mSmoothListView.setAdapter(userPayAdapter);

        initListener();

        // handleReceiver below reloads page 1 when this action arrives. The action string there
        // must match this one.
        registerReceiver(new String[]{"BROADCAST_REFRESH_ORDER_LIST"});

        for (String title : titles) {
            // Tabs are added unselected, so adding them triggers no load. The single select()
            // below causes the only initial request.
            tab.addTab(tab.newTab().setText(title), false);
        }
        // An out-of-range extra such as 7 or -1 falls back to tab 0. This keeps getTabAt from
        // returning null.
        int position = getIntent().getIntExtra("page_position", 0);
        if (position < 0 || position >= titles.length) {
            position = 0;
        }
        // 选中时由 onTabSelected 取第一页
        tab.getTabAt(position).select();
    }

    private void initListener() {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_back:
                        finish();
                        break;
                    case R.id.ll_right:
                        Intent intent = new Intent(mContext, OrderFilterActivity.class);
                        // The filter screen always starts from a fresh, empty OrderFilter, so
                        // earlier choices are not carried over.
                        intent.putExtra(OrderFilterActivity.INTENT_DATA, new OrderFilter());
                        startActivityForResult(intent, REQ_FILTER);
                        break;
                }
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(onClick);
        findViewById(R.id.ll_right).setOnClickListener(onClick);

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                // Example: tab 2 ("待支付") gives state 1. This listener is added in initListener
                // before init selects the first tab, and that order is what makes the initial
                // selection load data.
                state = t.getPosition() - 1;
                user_pay_list_1(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }
        });

        mSmoothListView.setSmoothListViewListener(this);
        mSmoothListView.setRefreshEnable(true);
        // Load-more starts off. fillAdapter turns it on only when the server reports more pages
        // than the one just loaded.
        mSmoothListView.setLoadMoreEnable(false);

        userPayAdapter.setItemRootClickListener(new UserPayAdapter.ItemRootClickListener() {
            @Override
            public void onItemClick(M_Pay m, int position) {
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("INTENT_PAY_ID", m.getPayID());
                // Opened for a result so that a RESULT_OK return reloads page 1 of the current
                // tab.
                startActivityForResult(intent, REQ_DETAIL);
            }
        });
    }

    /**
     * 按状态分页获取订单，每页 20 条
     */
    private void user_pay_list_1(final boolean isLoadMore) {
        StringRequest request = new StringRequest(Urls.USER_PAY_LIST_1, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("state", state);
        // Load-more advances page before sending, and refresh resets it to 1. requestPage records
        // the value this call sent, so the failure handler can tell whether a later request has
        // moved page since.
        page = isLoadMore ? page + 1 : 1;
        final int requestPage = page;
        request.add("page", page);
        request.add("rows", 20);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                APIM_PayList result = JsonUtil.jsonToObject(response.get(), APIM_PayList.class);
                // Only status 1 counts as success. Any other status shows the server's info text
                // and leaves the list as it was.
                if (result.getStatus() == 1) {
                    fillAdapter(result.getPayList(), result.getMaxpage(), isLoadMore);
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Only a failed load-more that is still the latest request rolls page back.
                // Example: a request for page 3 fails while page is still 3, so page returns to 2
                // and the next load-more asks for 3 again. If a refresh has reset page to 1 in the
                // meantime, no rollback happens.
                if (isLoadMore && page == requestPage) {
                    page--;
                }
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    private void fillAdapter(List<M_Pay> list, int maxpage, boolean isLoadMore) {
        // Only a first-page load with no rows shows the empty view. An empty load-more reply keeps
        // the rows already shown.
        if (!isLoadMore && (list == null || list.size() == 0)) {
            rlNoData.setVisibility(View.VISIBLE);
            mSmoothListView.setVisibility(View.GONE);
            mSmoothListView.setLoadMoreEnable(false);
        } else {
            rlNoData.setVisibility(View.GONE);
            mSmoothListView.setVisibility(View.VISIBLE);
            // Example: with maxpage 3, page 2 keeps load-more on and page 3 turns it off.
            mSmoothListView.setLoadMoreEnable(page < maxpage);
            // A null list becomes an empty one. isLoadMore is passed on so the adapter can tell a
            // next page from a fresh first page.
            userPayAdapter.setData(list == null ? new ArrayList<M_Pay>() : list, isLoadMore);
        }
    }

    @Override
    public void onRefresh() {
        user_pay_list_1(false);
    }

    @Override
    public void onLoadMore() {
        user_pay_list_1(true);
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        if ("BROADCAST_REFRESH_ORDER_LIST".equals(intent.getAction())) {
            user_pay_list_1(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results do nothing for either request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_FILTER:
                    // 筛选条件为空时（reset）不打开结果页
                    if (!data.getBooleanExtra("reset", false)) {
                        Intent intent = new Intent(mContext, OrderFilterResActivity.class);
                        intent.putExtra(OrderFilterResActivity.INTENT_DATA, data.getSerializableExtra("orderFilter"));
                        startActivity(intent);
                    }
                    break;
                case REQ_DETAIL:
                    // A return from an order detail refetches page 1 for the tab that is still
                    // selected.
                    user_pay_list_1(false);
                    break;
            }
        }
    }
}
