/*
 * Drives a paged list screen. It binds the adapter and listeners to a SmoothListView, then posts
 * the list's URL with the user id, any extra parameters, a page number and a page size of 20, and
 * parses the reply into the given result class. Pull-to-refresh fetches page 1 and load-more
 * fetches the next page. Only a reply with status 1 advances the page, feeds the adapter and
 * decides whether more pages exist. Subclasses supply listOf, which takes the items out of the
 * result, and open, which handles a tapped item.
 */
package com.galremex.czTrip.util;

import android.view.View;
import android.widget.AdapterView;

import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.apimodel.CommonResult;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.List;

/**
 * 分页列表（使用记录、操作记录）：下拉刷新，上拉加载更多（每页20条），空时显示无数据，点开一条
 */
public abstract class PagedList<T, R extends CommonResult> implements SmoothListView.ISmoothListViewListener {

    private final SmoothListView mSmoothListView;
    private final View rlNoData;
    private final BaseListAdapter<T> adapter;
    private final String url;
    private final Class<R> resultClass;
    /**
     * The last page that loaded successfully. Failed or rejected requests leave it unchanged, so a
     * retry asks for the same next page.
     */
    private int page = 1;

    public PagedList(SmoothListView listView, View noData, BaseListAdapter<T> listAdapter, String url, Class<R> resultClass) {
        mSmoothListView = listView;
        rlNoData = noData;
        adapter = listAdapter;
        this.url = url;
        this.resultClass = resultClass;
        mSmoothListView.setSmoothListViewListener(this);
        mSmoothListView.setRefreshEnable(true);
        // Load-more stays off until a successful reply shows more pages. The constructor sends no
        // request, so the owner must call getDataList(false) to fill the list.
        mSmoothListView.setLoadMoreEnable(false);
        mSmoothListView.setAdapter(adapter);
        mSmoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header occupies position 0
                open(adapter.getItem(position - 1));
            }
        });
    }

    /**
     * 列表自己的参数(在用户ID之后、分页参数之前)
     */
    protected void addParams(StringRequest request) {
    }

    protected abstract List<T> listOf(R result);

    /**
     * 点开一条
     */
    protected abstract void open(T item);

    /**
     * 请求结束(成功或失败)
     */
    protected void onFinish() {
    }

    public void getDataList(final boolean isLoadMore) {
        StringRequest request = new StringRequest(url, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        addParams(request);
        // Example: with page 2 loaded, load-more asks for 3 and refresh asks for 1; page itself
        // changes only once that reply succeeds.
        final int requestPage = isLoadMore ? page + 1 : 1;
        request.add("page", requestPage);
        request.add("rows", 20);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                // Both indicators are stopped on every outcome, whichever of them started the
                // request.
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                // An unparsable body gives null and is reported like a network error.
                R result = JsonUtil.jsonToObject(response.get(), resultClass);
                if (result == null) {
                    ToastUtil.showNetErrorMessage();
                    return;
                }
                if (result.getStatus() != 1) {
                    ToastUtil.showMessage(result.getInfo());
                    return;
                }
                page = requestPage;
                adapter.setData(listOf(result), isLoadMore);
                // Example: maxpage 3 with page 2 keeps load-more on; page 3 turns it off.
                mSmoothListView.setLoadMoreEnable(page < result.getMaxpage());
                // Emptiness is read from the adapter's whole data after setData, not from this
                // page's items, so the no-data view follows the full list.
                boolean empty = adapter.getData().isEmpty();
                rlNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                mSmoothListView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                ToastUtil.showNetErrorMessage();
            }

            @Override
            public void onFinish(int what) {
                super.onFinish(what);
                // The subclass hook runs after both success and failure.
                PagedList.this.onFinish();
            }
        };
        CallServer.getInstance().request(0, request, listener);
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
