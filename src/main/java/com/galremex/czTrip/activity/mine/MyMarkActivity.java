/*
 * Shows the user's favorite parking spaces and parking lots as two pages of one ViewPager. Each
 * page is a SmoothListView with its own adapter, page counter and no-data view. favoriteLockList
 * and favoriteLotList fetch 20 rows per page, replacing the rows on refresh and appending them on
 * load-more; load-more stays enabled only while the server's maxpage is ahead. Tapping a row opens
 * the matching detail screen for a result, and any RESULT_OK reloads both lists from page 1.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;
import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.park.LockDetailActivity;
import com.galremex.czTrip.activity.park.LockDetailSharingActivity;
import com.galremex.czTrip.activity.park.LotDetailActivity;
import com.galremex.czTrip.activity.park.XiaoQvDetailActivity;
import com.galremex.czTrip.adapter.mine.MarkLockAdapter;
import com.galremex.czTrip.adapter.mine.MarkLotAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.model.apimodel.APIM_CommonLockList;
import com.galremex.czTrip.model.apimodel.APIM_CommonLotList;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏：车位、停车场两页
 */
public class MyMarkActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Tab labels by pager position; they must match the order in which init adds the pages.
     */
    private String[] titles = {"车位", "停车场"};
    /**
     * Holds the two inflated page roots. The pager adapter returns them directly, so pages are
     * created once and afterwards only attached and detached.
     */
    private List<View> pages = new ArrayList<>();

    private SmoothListView lvLock, lvLot;
    private View noDataLock, noDataLot;
    private MarkLockAdapter markLockAdapter;
    private MarkLotAdapter markLotAdapter;
    /**
     * Last page requested for each list: 1 after a refresh, raised before each load-more request,
     * and lowered again if that request fails.
     */
    private int pageLock = 1, pageLot = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_my_mark);
    }

    @Override
    public void init() {
        lhTvTitle.setText("我的收藏");

        // Both pages use the same layout, so their views share ids, and looking them up through
        // each page root keeps the two lists apart. Passing vp with false gives the right layout
        // params without attaching the page; instantiateItem attaches it later.
        View lockPage = getLayoutInflater().inflate(R.layout.layout_mark_page, vp, false);
        View lotPage = getLayoutInflater().inflate(R.layout.layout_mark_page, vp, false);
        pages.add(lockPage);
        pages.add(lotPage);
        lvLock = (SmoothListView) lockPage.findViewById(R.id.smoothListView);
        noDataLock = lockPage.findViewById(R.id.rl_no_data);
        lvLot = (SmoothListView) lotPage.findViewById(R.id.smoothListView);
        noDataLot = lotPage.findViewById(R.id.rl_no_data);

        // Adapters start empty; rows arrive only through setData in the fetch callbacks.
        markLockAdapter = new MarkLockAdapter(mContext, new ArrayList<M_Lock>());
        lvLock.setAdapter(markLockAdapter);
        markLotAdapter = new MarkLotAdapter(mContext, new ArrayList<M_Lot>());
        lvLot.setAdapter(markLotAdapter);

        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Works because instantiateItem returns the page view itself as the key object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the kept page view. destroyItem removes it, but the view stays in pages, so
                // the same instance comes back with its list state.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Runs after the adapter is set, so the tabs can read their titles through getPageTitle.
        tab.setupWithViewPager(vp);

        initListener();

        // Both lists load at start, not when their page is first shown.
        favoriteLockList(false);
        favoriteLotList(false);
    }

    private void initListener() {
        lvLock.setRefreshEnable(true);
        // Load-more stays off until a successful response shows that more pages exist.
        lvLock.setLoadMoreEnable(false);
        lvLock.setSmoothListViewListener(new SmoothListView.ISmoothListViewListener() {
            @Override
            public void onRefresh() {
                favoriteLockList(false);
            }

            @Override
            public void onLoadMore() {
                favoriteLockList(true);
            }
        });
        lvLot.setRefreshEnable(true);
        lvLot.setLoadMoreEnable(false);
        lvLot.setSmoothListViewListener(new SmoothListView.ISmoothListViewListener() {
            @Override
            public void onRefresh() {
                favoriteLotList(false);
            }

            @Override
            public void onLoadMore() {
                favoriteLotList(true);
            }
        });

        // position - 1: SmoothListView 的第 0 行是下拉刷新头
        lvLock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                M_Lock lock = markLockAdapter.getItem(position - 1);
                // 小区（共享）车位走共享预订（订金），与小区详情一样
                Intent intent = new Intent(mContext, lock.getType() == 1 ? LockDetailSharingActivity.class : LockDetailActivity.class);
                intent.putExtra("INTENT_LOCK_ID", lock.getLockID());
                intent.putExtra(LockDetailActivity.INTENT_FROM_MARK, true); // 详情页扫描找这把锁；取消收藏后回来刷新
                startActivityForResult(intent, 1);
            }
        });
        lvLot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                M_Lot lot = markLotAdapter.getItem(position - 1);
                Intent intent = new Intent(mContext, lot.getType() == 1 ? XiaoQvDetailActivity.class : LotDetailActivity.class);
                intent.putExtra("INTENT_LOT_ID", lot.getLotID());
                intent.putExtra(LotDetailActivity.INTENT_FROM_MARK, true);
                startActivityForResult(intent, 1);
            }
        });
    }

    /** 从这里打开的详情页取消了收藏时返回 OK，重新加载列表 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are not checked; both lists reload because the returned screen may have
        // changed either one.
        if (resultCode == RESULT_OK) {
            favoriteLockList(false);
            favoriteLotList(false);
        }
    }

    /**
     * 分页获取停车位收藏列表
     */
    private void favoriteLockList(final boolean isLoadMore) {
        StringRequest request = new StringRequest(Urls.USER_FAVORITE_LOCK_LIST, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        // A refresh restarts at page 1, while load-more moves one page on before sending. Example:
        // with page 2 shown, load-more sends page 3.
        pageLock = isLoadMore ? pageLock + 1 : 1;
        // Kept so a failure can tell whether a later call has changed pageLock since this request.
        final int requestPage = pageLock;
        request.add("page", pageLock);
        request.add("rows", 20);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Both indicators are stopped because this one callback serves refresh and
                // load-more alike.
                lvLock.stopRefresh();
                lvLock.stopLoadMore();
                APIM_CommonLockList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLockList.class);
                if (result.getStatus() == 1) {
                    List<M_Lock> list = result.getFavoriteLockList();
                    // An empty first page shows the no-data view; an empty load-more page leaves
                    // the current rows visible.
                    if (!isLoadMore && (list == null || list.size() == 0)) {
                        noDataLock.setVisibility(View.VISIBLE);
                        lvLock.setVisibility(View.GONE);
                    } else {
                        noDataLock.setVisibility(View.GONE);
                        lvLock.setVisibility(View.VISIBLE);
                        // A null list becomes an empty one, so setData never receives null.
                        // isLoadMore tells the adapter whether to append or replace.
                        markLockAdapter.setData(list == null ? new ArrayList<M_Lock>() : list, isLoadMore);
                    }
                    // With maxpage 3, load-more stays on after pages 1 and 2. After page 3, 3 < 3
                    // is false and it turns off.
                    lvLock.setLoadMoreEnable(pageLock < result.getMaxpage());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                lvLock.stopRefresh();
                lvLock.stopLoadMore();
                // Rolls back the failed page so the next load-more asks for it again, for example
                // from 3 back to 2. This is skipped when a refresh or another load-more has moved
                // pageLock since, because the counter then belongs to a different request.
                if (isLoadMore && pageLock == requestPage) pageLock--;
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    /**
     * 分页获取停车场收藏列表
     */
    private void favoriteLotList(final boolean isLoadMore) {
        StringRequest request = new StringRequest(Urls.USER_FAVORITE_LOT_LIST, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        // Same paging as the space list, using pageLot.
        pageLot = isLoadMore ? pageLot + 1 : 1;
        final int requestPage = pageLot;
        request.add("page", pageLot);
        request.add("rows", 20);

        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                lvLot.stopRefresh();
                lvLot.stopLoadMore();
                APIM_CommonLotList result = JsonUtil.jsonToObject(response.get(), APIM_CommonLotList.class);
                if (result.getStatus() == 1) {
                    List<M_Lot> list = result.getFavoriteLotList();
                    // Same empty-first-page rule as the space list.
                    if (!isLoadMore && (list == null || list.size() == 0)) {
                        noDataLot.setVisibility(View.VISIBLE);
                        lvLot.setVisibility(View.GONE);
                    } else {
                        noDataLot.setVisibility(View.GONE);
                        lvLot.setVisibility(View.VISIBLE);
                        markLotAdapter.setData(list == null ? new ArrayList<M_Lot>() : list, isLoadMore);
                    }
                    // Same maxpage check as the space list, using pageLot.
                    lvLot.setLoadMoreEnable(pageLot < result.getMaxpage());
                } else {
                    ToastUtil.showMessage(result.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                lvLot.stopRefresh();
                lvLot.stopLoadMore();
                // Same rollback rule as for pageLock.
                if (isLoadMore && pageLot == requestPage) pageLot--;
                ToastUtil.showNetErrorMessage();
            }
        };
        CallServer.getInstance().request(0, request, listener);
    }

    @OnClick(R.id.ll_back)
    public void Onclick(View view) {
        if (view.getId() == R.id.ll_back) {
            finish();
        }
    }
}
