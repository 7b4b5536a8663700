/*
 * Shows the user's credit score and a paged list of score records in a pull-to-refresh list. On
 * start it sends two requests at once. The first loads the user's profile and stores it, and only
 * then builds the score header and wires its two buttons. The second loads page 1 of the records.
 * Refresh reloads page 1 and load-more asks for the next page; the shared page counter and the
 * server's max page decide whether load-more stays on. The header's score is set from the profile
 * once and is not re-read on refresh.
 */
package com.galremex.czTrip.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.galremex.czTrip.adapter.mine.IntegralAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseWebViewActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Integral;
import com.galremex.czTrip.model.apimodel.APIM_IntegralList;
import com.galremex.czTrip.model.apimodel.APIM_UserLogin;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.HeadIntegralView;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own list's refresh and load-more listener; the four view fields below are filled
 * from the layout ids by the binding class.
 */
public class CreditIntegralActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    @BindView(R.id.layout_head)
    RelativeLayout rlHead;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;

    Context mContext;
    Activity mActivity;

    /**
     * List object handed to the adapter at creation; nothing in this class adds to it directly.
     */
    private List<M_Integral> integralList = new ArrayList<>();
    private IntegralAdapter integralAdapter;
    /**
     * Number of the last list page requested, counting from 1; every list request sets it before
     * sending.
     */
    int page = 1;
    /**
     * Score shown in the header and appended to the explainer link; it stays 0 until the profile
     * request succeeds.
     */
    double integral = 0;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_credit_integral);
    }

    @Override
    public void init() {
        initData();
    }

    private void initData() {
        mContext = this;
        mActivity = this;

        // Load-more starts off and is switched on only by fillAdapter once the server reports
        // further pages.
        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);
        integralAdapter = new IntegralAdapter(mContext, integralList);
        smoothListView.setAdapter(integralAdapter);

        // The two requests run concurrently and the list does not wait for the profile, so rows
        // and header are filled independently.
        getUserInfo();
        getDataList(false);
    }

    /**
     * Created only after a successful profile load; initListener must run after initView, or it
     * would call methods on a null header.
     */
    HeadIntegralView headIntegralView;

    private void initView() {
        lhTvTitle.setText("信用积分");
        llBack.setVisibility(View.VISIBLE);

        headIntegralView = new HeadIntegralView(mActivity);
        headIntegralView.fillView("", smoothListView);
        headIntegralView.setData(integral);
    }

    private void initListener() {
        headIntegralView.setOnShowClickListener(new HeadIntegralView.OnShowClickListener() {
            @Override
            public void OnShowClick() {
                Intent intent = new Intent(mContext, ShareActivity.class);
                startActivity(intent);
            }
        });

        headIntegralView.setOnKnowClickListener(new HeadIntegralView.OnKnowClickListener() {
            @Override
            public void OnKnowClick() {
                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                intent.putExtra("INTENT_TITLE", "了解分");
                // The score is cast to int before being appended, so a score of 85.7 puts 85 at
                // the end of the URL.
                intent.putExtra("INTENT_URL", Urls.USER_KNOW_INTEGRAL + (int) integral);
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.ll_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_back) {
            onBackPressed();
        }
    }

    //获取用户信息接口
    private void getUserInfo(){
        StringRequest request = new StringRequest(Urls.USER_INFO, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onStart(int what) {
                super.onStart(what);
                showPd();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_UserLogin userinfo = JsonUtil.jsonToObject(response.get(), APIM_UserLogin.class);
                // Status 1 counts as success; any other value shows the server's message and
                // leaves the header unbuilt.
                if (userinfo.getStatus() == 1){
                    ParkHelper.userManager().saveUserinfo(userinfo.getUserInfo());
                    // The score is read back from the user manager after saving rather than from
                    // the parsed response.
                    integral = ParkHelper.userManager().getUserinfo().getIntegral();
                    initView();
                    initListener();
                }else {
                    ToastUtil.showMessage(userinfo.getInfo());
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
            }
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, simpleResponseListener);
    }

    //获取信用分列表
    private void getDataList(boolean isLoadMore) {
        StringRequest request = new StringRequest(Urls.USER_INTEGRAL_LIST, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        // The page is advanced before the request succeeds; a load-more that fails on the network
        // steps it back.
        page = isLoadMore ? page+1 : 1;
        // The page this request asked for, kept so that a failure rolls the counter back only if
        // no other request has changed it since.
        final int requestPage = page;
        request.add("page", page);
        request.add("rows", 20);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>(){
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                // Both indicators are stopped whichever gesture started the request.
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                APIM_IntegralList listData = JsonUtil.jsonToObject(response.get(), APIM_IntegralList.class);
                if (listData.getStatus() == 1){
                    // The flag goes through so fillAdapter and the adapter know whether these rows
                    // are a further page or a fresh first page.
                    fillAdapter(listData.getIntegralList(), listData.getMaxpage(), isLoadMore);
                }else {
                    ToastUtil.showMessage(listData.getInfo());
                }
            }
            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                // Example: page is 2, load-more sets 3 and the request fails, so page returns to 2
                // and the next load-more asks for 3 again; if a refresh reset page to 1 meanwhile,
                // 1 differs from 3 and nothing changes.
                if (isLoadMore && page == requestPage) {
                    page--;
                }
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();
                ToastUtil.showNetErrorMessage();
            }
            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, simpleResponseListener);
    }

    private void fillAdapter(List<M_Integral> list, int maxPage, boolean isLoadMore) {
        if (list != null && list.size() != 0) {
            smoothListView.setVisibility(View.VISIBLE);
            // Load-more stays on while the current page is below the server's max: page 1 of 3
            // enables it, page 3 of 3 turns it off.
            smoothListView.setLoadMoreEnable(page < maxPage);
            integralAdapter.setData(list, isLoadMore);
        }else {
            // A null or empty page only turns load-more off; rows already shown stay as they are.
            smoothListView.setLoadMoreEnable(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads the list only; the header score keeps the value from the first profile
        // load.
        getDataList(false);
    }

    @Override
    public void onLoadMore() {
        getDataList(true);
    }
}
