/*
 * Shows the current user's own parking locks in a pull-to-refresh, paged list, and lets the user
 * delete a lock, open a read-only view of it, add a new one, or open a purchase page whose address
 * comes from an advert. On activity creation it registers for the list-update broadcast and
 * configures the list. It then requests page 1 of the locks and the advert list. The lock adapter
 * and its listeners are created only when the first successful lock response arrives. One page
 * counter is shared by refresh, load-more and broadcast reloads. When a response carries no locks,
 * the list is hidden and the advert container is shown instead.
 */
package com.galremex.czTrip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.roundview.RoundTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.MyLockAddEditActivity;
import com.galremex.czTrip.activity.mine.MyLockJustLookActivity;
import com.galremex.czTrip.adapter.mine.PrivateLockAdapter;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.app.BaseImageActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.apimodel.APIM_AdList;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockList;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.DensityUtil;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.CommonDialog;
import com.galremex.czTrip.view.HeaderAdViewView;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

public class PrivateLockFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    public static final String TAG = PrivateLockFragment.class.getSimpleName();
    /**
     * Set in onCreateView and released in onDestroyView; ButterKnife clears the bound views on
     * unbind, which is why the network callbacks test mSmoothListView for null before touching it.
     */
    Unbinder unbinder;
    @BindView(R.id.rtv_add)
    RoundTextView rtvAdd;
    @BindView(R.id.smoothListView)
    SmoothListView mSmoothListView;
    @BindView(R.id.ll_ad_container)
    LinearLayout llAdContainer;

    Activity mActivity;
    Context mContext;

    /**
     * Built only after a successful advert response that holds at least one advert.
     */
    private HeaderAdViewView headerAdViewView;

    private static final int REQ_ADD_LOCK = 272;

    /**
     * Backing list handed to the adapter when it is created; item clicks index straight into it,
     * so its order must match the adapter's rows.
     */
    List<M_Lock> lockList = new ArrayList<>();

    /**
     * Zero-based row index of the last clicked lock, derived from the list position.
     */
    int selectedIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_private_lock, null);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the views have been bound in onCreateView and the activity is available, so
        // init can use both mSmoothListView and getActivity.
        init();
    }

    private void init() {
        // Order matters: initData stores the activity references used by the requests and dialogs,
        // and initView attaches the refresh listener before any data request is sent.
        initData();
        initView();
        getNetWorkInfo();
    }

    private void initData() {
        mContext = getActivity();
        mActivity = getActivity();

        // Every broadcast with this action reaches handleReceiver, which reloads page 1.
        registerReceiver(new String[]{"BROADCAST_UPDATE_MY_LOCK_LIST"});
    }

    private void initView() {
        mSmoothListView.setSmoothListViewListener(this);
        mSmoothListView.setRefreshEnable(true);
        // Load more stays off until fillAdapter sees that more pages exist.
        mSmoothListView.setLoadMoreEnable(false);
    }

    /**
     * Called once, from the first successful list response, because both listeners need
     * privateLockAdapter to exist.
     */
    private void initListener() {
        privateLockAdapter.setItemDeleteClickListener(new PrivateLockAdapter.ItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(final M_Lock m, final int position) {
                // The delete request is sent only after the user confirms. The lock's owner id and
                // its row position are passed on so the row can be removed locally on success.
                CommonDialog.confirmDeleteDialog(mContext, "删除本车位", new CommonDialog.ConfirmDeleteCallback() {
                    @Override
                    public void onConfirmDelete() {
                        deletePrivateLock(m.getOwnerID(), position);
                    }
                });
            }
        });

        mSmoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header occupies position 0
                selectedIndex = position - 1;
                M_Lock m = lockList.get(selectedIndex);

                // Only review states 0, 1 and 2 open the read-only detail screen; a click on a
                // lock in any other state does nothing.
                switch (m.getReviewState()) {
                    case 0:
                    case 1:
                    case 2:
                        Intent intent = new Intent(mActivity, MyLockJustLookActivity.class);
                        intent.putExtra("INTENT_LOCK_INFO", m);
                        startActivity(intent);
                        break;
                }

            }
        });
    }

    private void getNetWorkInfo() {
        // Each handler of the two requests below calls dismissPd.
        showPd();
        getDataList(false);
        common_advert_list();
    }

    @Override
    protected void handleReceiver(Context context, Intent intent) {
        // Intents without an action are ignored.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        } else {
            Log.d(getClass().getName(), "[onReceive] action:" + intent.getAction());
        }

        if ("BROADCAST_UPDATE_MY_LOCK_LIST".equals(intent.getAction())) {
            // A broadcast reload passes isLoadMore false, which resets the counter to page 1.
            getDataList(false);
        }
    }

    /**
     * Last page requested, counted from 1.
     */
    int page = 1;
    private void getDataList(final boolean isLoadMore) {
        final StringRequest request = new StringRequest(Urls.USER_LOCK_LIST_OWNER, RequestMethod.GET);
        request.add("userID", ParkHelper.userManager().getUserID());
        // A refresh resets page to 1. A load more advances it before sending, so page 2 becomes 3
        // and page 3 is requested.
        request.add("page", isLoadMore ? ++page : (page = 1));
        // Captured so onFailed can tell whether page still holds the value this request set.
        final int requestPage = page;
        request.add("rows", 20);
        SimpleResponseListener<String> mySimpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                dismissPd();
                if (mSmoothListView == null) {
                    return;
                }
                mSmoothListView.stopRefresh();
                // Both indicators are stopped on every success, whichever kind of load this was.
                mSmoothListView.stopLoadMore();

                // Any exception while parsing the body or filling the adapter is caught and
                // dropped, so the list keeps its previous contents.
                try {
                    Log.e("mylock===0", "===");
                    APIM_CommonLockList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockList.class);
                    Log.e("mylock===000", "===" + result.getStatus());

                    if (result.getStatus() == 1) {
                        // The first successful response builds the adapter over lockList, attaches
                        // it and wires the listeners; later responses reuse it.
                        if(privateLockAdapter == null) {
                            privateLockAdapter = new PrivateLockAdapter(mContext, lockList);
                            mSmoothListView.setAdapter(privateLockAdapter);

                            initListener();
                        }

                        // maxpage from the server decides whether load more stays enabled.
                        fillAdapter(result.getLockList(), result.getMaxpage(), isLoadMore);
                    } else {
                        ToastUtil.showMessage(result.getInfo());
                    }
                } catch (Exception e) {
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
                // Rolls back a failed load-more advance, for example from 3 to 2, so the next load
                // more asks for the same page again. The check skips the rollback if another
                // request has changed page since.
                if (isLoadMore && page == requestPage) {
                    page--;
                }
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, mySimpleResponseListener);
    }

    PrivateLockAdapter privateLockAdapter;
    /**
     * Whenever list is null or empty, whatever isLoadMore is, the advert container replaces the
     * list. Otherwise load more stays enabled only while page is below maxPage: page 1 of 3 allows
     * it, page 3 of 3 does not.
     */
    private void fillAdapter(List<M_Lock> list, int maxPage, boolean isLoadMore) {
        if(list == null || list.size() == 0) {
            llAdContainer.setVisibility(View.VISIBLE);
            mSmoothListView.setVisibility(View.GONE);
            mSmoothListView.setLoadMoreEnable(false);
        } else{
            llAdContainer.setVisibility(View.GONE);
            mSmoothListView.setVisibility(View.VISIBLE);
            mSmoothListView.setLoadMoreEnable(page < maxPage);
            privateLockAdapter.setData(list, isLoadMore);
        }
    }

    private void deletePrivateLock(String ownerID, final int position) {
        showPd();
        StringRequest request = new StringRequest(Urls.USER_LOCK_OWNER_DEL, RequestMethod.GET);
        request.add("ownerID", ownerID);
        request.add("userID", ParkHelper.userManager().getUserID());
        SimpleResponseListener<String> mySimpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onStart(int what) {
                super.onStart(what);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);

                CommonResult result = JsonUtil.jsonToObject(response.get(), CommonResult.class);
                if (result.getStatus() == 1) {
                    ToastUtil.showMessage("删除成功");
                    // Removes the row at the position captured when the delete icon was tapped,
                    // without reloading the list.
                    privateLockAdapter.removeOneRecord(position);
                } else {
                    ToastUtil.showMessage(result.getMessage());
                }
                dismissPd();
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

    private String url;
    private void common_advert_list() {
        showPd();
        // Only the first advert page is requested.
        StringRequest request = new StringRequest(Urls.COMMON_ADVERT_LIST, RequestMethod.POST);
        request.add("pageNum", 1);
        SimpleResponseListener<String> mySimpleResponseListener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                APIM_AdList result = JsonUtil.jsonToObject(response.get(), APIM_AdList.class);
                if (result.getStatus() == 1) {
                    if(result.getAdvertList() != null && !result.getAdvertList().isEmpty() && llAdContainer != null) {
                        // The advert view height is the window height minus 182 dp converted to
                        // pixels.
                        headerAdViewView = new HeaderAdViewView(mActivity, DensityUtil.getWindowHeight(mActivity) - DensityUtil.dp2px(182));
                        headerAdViewView.setShowType(2);
                        headerAdViewView.fillView(result.getAdvertList(), llAdContainer);

                        if (result.getAdvertList() != null && !result.getAdvertList().isEmpty()) {
                            // The first advert's url becomes the target of the buy button.
                            url = result.getAdvertList().get(0).getUrl();
                        }
                    }
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
                dismissPd();
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                ToastUtil.showNetErrorMessage();
                dismissPd();
            }
        };
        CallServer.getInstance().request(0, request, mySimpleResponseListener);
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
        getDataList(false);
    }

    @Override
    public void onLoadMore() {
        getDataList(true);
    }

    @OnClick({R.id.rtv_add, R.id.rtv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_add:
                Intent intent = new Intent(mActivity, MyLockAddEditActivity.class);
                // The request code is attached so a result from the add/edit screen can be matched
                // to this launch.
                startActivityForResult(intent, REQ_ADD_LOCK);
                break;
            case R.id.rtv_buy:
                // Nothing opens until a successful advert response has set url.
                if(!StringUtils.isBlank(url)){
                    Intent webIntent = new Intent(mContext, BaseImageActivity.class);
                    webIntent.putExtra("INTENT_TITLE", "购买车位锁");
                    webIntent.putExtra("INTENT_URL", url);
                    startActivity(webIntent);
                }
                break;
        }
    }
}
