package com.galremex.czTrip.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.ParkDetailActivity;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.model.apimodel.APIM_RecordList;
import com.galremex.czTrip.util.CallServer;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.JsonUtil;
import com.galremex.czTrip.util.ParkHelper;
import com.galremex.czTrip.util.ToastUtil;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用记录：停车记录，点开看停车详情
 */
public class ParkHistoryFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    protected Context mContext;
    protected SmoothListView mSmoothListView;
    protected View rlNoData;
    private RecordAdapter recordAdapter;
    private int page = 1;

    /**
     * 停车记录的类型：0 停车场车位，1 共享车位
     */
    protected int recordType() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_use_history, container, false);
        mSmoothListView = (SmoothListView) v.findViewById(R.id.smoothListView);
        rlNoData = v.findViewById(R.id.rl_no_data);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        mSmoothListView.setSmoothListViewListener(this);
        mSmoothListView.setRefreshEnable(true);
        mSmoothListView.setLoadMoreEnable(false);
        recordAdapter = new RecordAdapter(mContext, new ArrayList<M_Record>());
        mSmoothListView.setAdapter(recordAdapter);
        mSmoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header occupies position 0
                Intent intent = new Intent(mContext, ParkDetailActivity.class);
                intent.putExtra("M_Record", recordAdapter.getItem(position - 1));
                startActivity(intent);
            }
        });
        getDataList(false);
    }

    protected void showEmpty(boolean empty) {
        rlNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        mSmoothListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void getDataList(final boolean isLoadMore) {
        StringRequest request = new StringRequest(Urls.USER_LOCK_RECODE_LIST, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        request.add("type", recordType());
        page = isLoadMore ? page + 1 : 1;
        request.add("page", page);
        request.add("rows", 20);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                APIM_RecordList result = JsonUtil.jsonToObject(response.get(), APIM_RecordList.class);
                if (result.getStatus() != 1) {
                    ToastUtil.showMessage(result.getInfo());
                    return;
                }
                List<M_Record> list = result.getRecordList();
                recordAdapter.setData(list == null ? new ArrayList<M_Record>() : list, isLoadMore);
                mSmoothListView.setLoadMoreEnable(page < result.getMaxpage());
                showEmpty(recordAdapter.getData().isEmpty());
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                super.onFailed(what, response);
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                ToastUtil.showNetErrorMessage();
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

    static class RecordAdapter extends BaseListAdapter<M_Record> {

        RecordAdapter(Context context, List<M_Record> data) {
            super(context, data);
        }

        void setData(List<M_Record> data, boolean isLoadMore) {
            if (!isLoadMore) {
                clearAll();
            }
            addALL(data);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_use_history, null, false);
            }
            M_Record m = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(m.getLockAddress());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(m.getAddDateTime());
            ((TextView) convertView.findViewById(R.id.tv_state)).setText(Convert.getMoneyString(m.getPayMoney()) + "元");
            return convertView;
        }
    }
}
