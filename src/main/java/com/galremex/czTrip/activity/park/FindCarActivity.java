/*
 * Runs the find-car screen for one parking lot, whose id, title and location page URL come from
 * the starting intent. On start it sends two POST requests through CallServer. One fetches a
 * searchable, paged list of parking spaces into a pull-to-refresh list. The other checks whether
 * the user already has a booked or occupied space and, if so, shows a shortcut row for it. Tapping
 * a list item or that row opens BlueLocationActivity with the chosen lock and the lot's location
 * URL. A one-time explanatory dialog is shown on the first visit, tracked through SPUtils.
 */
package com.galremex.czTrip.activity.park;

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
import com.galremex.czTrip.activity.blue.BlueLocationActivity;
import com.galremex.czTrip.adapter.mine.ManageLockListAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.app.BaseImageActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockInfo;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockList;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.SPUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.SearchView;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
* 寻车指引
* */

public class FindCarActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener{

    /**
     * These view fields are filled, and cleared again, by FindCarActivity_ViewBinding.
     */
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.smoothListView)
    SmoothListView smoothListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.rl_find)
    RelativeLayout rlFind;
    @BindView(R.id.ll_appointment_record)
    LinearLayout llAppointmentRecord;

    private Context mContext;

    /**
     * Read from the intent in init and sent with both server requests; if the caller omits it, the
     * requests carry null.
     */
    private String lotID;
    /**
     * Intent extra keys that callers must use when starting this screen.
     */
    public static final String INTENT_LOTID = "INTENT_LOTID";
    public static final String INTENT_LOTNAME = "INTENT_LOTNAME";
    public static final String INTENT_LOCATION_URL = "INTENT_LOCATION_URL";
    /**
     * Not used here except to be passed on unchanged to BlueLocationActivity.
     */
    private String locationUrl;
    private ManageLockListAdapter mAdapter;
    /**
     * Set only when the info request reports an appointment or a parking record; the appointment
     * row that uses it is shown only in that case.
     */
    private M_Lock lockInfo;
    //当前页
    private int page = 1;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_find_car);
    }

    @Override
    public void init() {
        mContext = this;
        lotID = getIntent().getStringExtra(INTENT_LOTID);
        lhTvTitle.setText(getIntent().getStringExtra(INTENT_LOTNAME));
        locationUrl = getIntent().getStringExtra(INTENT_LOCATION_URL);
        llRight.setVisibility(View.VISIBLE);
        tvRight.setText("寻车说明");

        searchView.setBgColor(ColorUtil.getColor(R.color.divider_c1));
        searchView.setTvCancelVisible(View.GONE);
        searchView.setStrHint("输入车位号");

        mAdapter = new ManageLockListAdapter(mContext,new ArrayList<M_Lock>());
        smoothListView.setAdapter(mAdapter);

        initListener();

        // Both requests are sent at once with the same what value of 0, and each one handles its
        // own response independently.
        common_lock_find_list(false);
        common_lock_find_info();

        //首次进入界面时显示弹框
        boolean isShow = (boolean) SPUtils.get(mContext,"SP_SHOW_FIND_CAR_DIALOG",true);
        if(isShow){
            // The flag is stored as false before the dialog opens, so even if the dialog is
            // dismissed right away, later visits skip it.
            SPUtils.put(mContext,"SP_SHOW_FIND_CAR_DIALOG",false);
            CommonDialog.showTitleDialog(mContext,"反向寻车","在停车场内进行导航，\n快速寻找车位及您的爱车。","确认",null);
        }
    }

    private void initListener() {
        smoothListView.setRefreshEnable(true);
        // Load-more starts disabled; fillAdapter turns it on only when the server reports more
        // pages.
        smoothListView.setLoadMoreEnable(false);
        smoothListView.setSmoothListViewListener(this);

        smoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext,BlueLocationActivity.class);
                // The clicked position is reduced by one before indexing the adapter, so row 1
                // maps to adapter item 0.
                intent.putExtra("INTENT_LOCK_NAME",mAdapter.getItem(i  -1).getName());
                intent.putExtra("INTENT_URL",locationUrl);
                intent.putExtra("INTENT_LOCK_INFO",(Serializable) mAdapter.getItem(i  -1));
                // The value 1 tells BlueLocationActivity that it was opened from the find-car
                // list; the appointment-row path leaves this extra out.
                intent.putExtra("INTENT_IS_FIND_CAR",1);
                startActivity(intent);
            }
        });

        searchView.setOnThinkingClickListener(new SearchView.OnThinkingClickListener() {
            @Override
            public void onThinkingClick(String text) {
                // Each search restarts at page 1 with the text currently in the search box.
                common_lock_find_list(false);
            }
        });
    }

    /**
     * 车位列表
     */
    private void common_lock_find_list(final boolean isLoadMore) {
        // Posts userID, lotID, the search text as code, the page and a fixed page size of 20 rows.
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_FIND_LIST, RequestMethod.POST);

        request.add("userID",ParkHelper.userManager().getUserID());
        request.add("lotID",lotID);
        request.add("code",searchView.getStrSearch());
        // A load-more request increments the page, for example from 2 to 3; any other request
        // resets it to 1.
        page = isLoadMore ? ++page : 1;
        // Snapshot of the page this request asked for, so a failure rolls back only if no later
        // request has changed page since.
        final int requestPage = page;
        request.add("page",page);
        request.add("rows",20);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();

                // Both indicators are stopped, because this response may belong to either a
                // refresh or a load-more.
                smoothListView.stopRefresh();
                smoothListView.stopLoadMore();

                try {
                    APIM_CommonLockList apimModel = JsonUtil.jsonToObject(response.get(), APIM_CommonLockList.class);
                    // A status of 1 means success; any other status shows the server's info text
                    // and leaves the list unchanged.
                    if (apimModel.getStatus() == 1) {
                        fillAdapter(apimModel.getLockList(),apimModel.getMaxpage(),isLoadMore);
                    } else {
                        ToastUtil.showMessage(apimModel.getInfo());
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
                // For example, if a load-more raised page from 2 to 3 and then failed while page
                // is still 3, page returns to 2 so the next load-more asks for page 3 again.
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

        CallServer.getInstance().request(0, request, simpleResponseListener);
    }

    /**
     * A null or empty list shows the no-data view, hides the list and disables load-more.
     * Otherwise it shows the list and passes isLoadMore through to the adapter with the new items.
     */
    private void fillAdapter(List<M_Lock> lockList, int maxPage, boolean isLoadMore) {
        if(lockList == null || lockList.size() ==0){
            rlNoData.setVisibility(View.VISIBLE);
            smoothListView.setVisibility(View.GONE);
            smoothListView.setLoadMoreEnable(false);
        }else{
            rlNoData.setVisibility(View.GONE);
            smoothListView.setVisibility(View.VISIBLE);
            // Uses the page counter that was already advanced for this request: page 2 of maxPage
            // 3 keeps load-more on, while page 3 of 3 turns it off.
            smoothListView.setLoadMoreEnable(page < maxPage);
            mAdapter.setData(lockList,isLoadMore);
        }
    }

    @Override
    public void onRefresh() {
        common_lock_find_list(false);
    }

    @Override
    public void onLoadMore() {
        common_lock_find_list(true);
    }

    //获取当前用户已预约或已停车的车位信息
    private void common_lock_find_info() {
        // The progress dialog is dismissed on success, on failure and in onFinish.
        showPd();
        StringRequest request = new StringRequest(Urls.COMMON_LOCK_FIND_INFO, RequestMethod.POST);

        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("lotID", lotID);

        SimpleResponseListener<String> simpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                try {
                    APIM_CommonLockInfo apimModel = JsonUtil.jsonToObject(response.get(), APIM_CommonLockInfo.class);

                    if (apimModel.getStatus() == 1) {
                        // The shortcut row replaces the find area when either flag is 1; if both
                        // are 1, the booked label wins because isAppoint is checked first.
                        if(apimModel.getIsAppoint()==1 || apimModel.getIsRecord()==1){
                            lockInfo = apimModel.getLockInfo();
                            llAppointmentRecord.setVisibility(View.VISIBLE);
                            rlFind.setVisibility(View.GONE);
                            if(apimModel.getIsAppoint() ==1){
                                tvCode.setText("已预约车位号："+lockInfo.getCode());
                            }else {
                                tvCode.setText("已停车车位号："+lockInfo.getCode());
                            }
                        }
                    } else {
                        ToastUtil.showMessage(apimModel.getInfo());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);

                dismissPd();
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


    /**
     * ll_back has no field in this class; it is bound here only for its click.
     */
    @OnClick({R.id.ll_back, R.id.ll_appointment_record, R.id.ll_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_right:
                // This intent variable is declared inside the ll_right case and reused by the
                // later case, which works because all cases share one switch scope.
                Intent intent = new Intent(mContext, BaseImageActivity.class);
                intent.putExtra("INTENT_TITLE","寻车说明");
                intent.putExtra("INTENT_URL",Urls.XCSM);
                startActivity(intent);
                break;
            case R.id.ll_appointment_record:
                intent = new Intent(mContext,BlueLocationActivity.class);
                // lockInfo is assigned in common_lock_find_info just before this row is made
                // visible.
                intent.putExtra("INTENT_LOCK_NAME",lockInfo.getName());
                intent.putExtra("INTENT_URL",locationUrl);
                intent.putExtra("INTENT_LOCK_INFO",lockInfo);
                startActivity(intent);
                break;
        }
    }
}
