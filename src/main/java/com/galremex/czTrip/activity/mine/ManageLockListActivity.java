/*
 * Shows the signed-in user's manageable parking locks in a pull-to-refresh list, fetched page by
 * page from the server, 20 rows at a time. init builds an empty adapter and then calls
 * user_lock_list_operate, and refresh, load-more and a returning detail screen call it again.
 * user_lock_list_operate keeps the shared page counter and passes each successful response to
 * fillAdapter, which switches between the list and the empty view and decides whether load-more
 * stays on. Tapping a row opens the lock's detail screen for a result, and a RESULT_OK coming back
 * reloads from page 1.
 */
package com.galremex.czTrip.activity.mine;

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
import com.galremex.czTrip.adapter.mine.ManageLockListAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockList;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理车位列表页
 */
public class ManageLockListActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;

    private Context mContext;
    private ManageLockListAdapter mAdapter;
    /**
     * One-based number of the last page requested; it is reset to 1 on refresh and increased
     * before each load-more request.
     */
    private int page = 1;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    /**
     * Request code for the detail screen, matched in onActivityResult to trigger a reload.
     */
    private static final int REQ_OPERATE = 0x0110;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_manage_lock_list);
    }

    @Override
    public void init() {
        mContext = this;
        lhTvTitle.setText("管理车位");
        llRight.setVisibility(View.VISIBLE);
        tvRight.setText("操作记录");

        mAdapter = new ManageLockListAdapter(mContext, new ArrayList<M_Lock>());
        smoothListView.setAdapter(mAdapter);

        initListener();
        // First load, as a refresh starting at page 1.
        user_lock_list_operate(false);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        smoothListView.setRefreshEnable(true);
        // Load-more starts off and is turned on only by fillAdapter once the server reports more
        // pages.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ManageLockDetailActivity.class);
                // The click position is one higher than the adapter index, so one row comes before
                // the adapter's first item; without the minus one a tap would open the next lock,
                // and the last row would fall outside the adapter.
                intent.putExtra("INTENT_LOCK_ID", mAdapter.getItem(position - 1).getLockID());
                startActivityForResult(intent, REQ_OPERATE);
            }
        });
    }

    /**
     * 获取数据
     */
    private void user_lock_list_operate(boolean isRefreshOrLoadMore) {
        final StringRequest request = new StringRequest(Urls.USER_LOCK_LIST_OPERATE, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        // Load-more moves to the next page and refresh goes back to 1, so from page 2 a load-more
        // asks for page 3 and a refresh asks for page 1.
        page = isRefreshOrLoadMore ? ++page : 1;
        // Copies the page this request asked for, so the callbacks can tell whether a later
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

                try {
                    APIM_CommonLockList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockList.class);
                    if (result.getStatus() == 1) {
                        // Status 1 is the only success path; any other status shows the server's
                        // info text instead.
                        fillAdapter(result.getLockList(), result.getMaxpage(), isRefreshOrLoadMore);
                    } else {
                        // Winds back a failed load-more so the next one asks for the same page
                        // again, but only if no later request has moved page in the meantime; for
                        // example, a failed request for page 3 leaves page at 2.
                        if (isRefreshOrLoadMore && page == requestPage) page--;
                        ToastUtil.showMessage(result.getInfo());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                dismissPd();
                // Same rollback on a network failure, guarded by the same page check.
                if (isRefreshOrLoadMore && page == requestPage) page--;
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };
        // Queues the request with what set to 0, a value none of the callbacks read.
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 填充列表数据，无数据时显示空页面
     */
    private void fillAdapter(List<M_Lock> list, int maxPage, boolean isRefreshOrLoadMore) {
        // A null or empty page, even one from load-more, hides the whole list and shows the
        // no-data view.
        if (list == null || list.size() == 0) {
            rlNoData.setVisibility(View.VISIBLE);
            smoothListView.setVisibility(View.GONE);
            smoothListView.setLoadMoreEnable(false);
        } else {
            // The lot name shown in the header comes from the first lock in the page.
            tvLotName.setText(list.get(0).getLotName());
            rlNoData.setVisibility(View.GONE);
            smoothListView.setVisibility(View.VISIBLE);
            // Keeps load-more on only while pages remain: with maxPage 3, page 2 leaves it on and
            // page 3 turns it off.
            smoothListView.setLoadMoreEnable(page < maxPage);
            // The load-more flag is passed on so the adapter receives the same refresh-or-append
            // choice as the request.
            mAdapter.setData(list, isRefreshOrLoadMore);
        }
    }

    @OnClick({R.id.ll_back, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                Intent intent = new Intent(mContext, OperateRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        user_lock_list_operate(false);
    }

    @Override
    public void onLoadMore() {
        user_lock_list_operate(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the detail screen reports RESULT_OK, so a plain back press leaves the
        // list as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_OPERATE:
                    user_lock_list_operate(false);
                    break;
            }
        }
    }
}
