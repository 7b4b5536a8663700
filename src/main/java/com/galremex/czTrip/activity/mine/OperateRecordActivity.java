package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.app.BaseActivity;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_OperateRecord;
import com.galremex.czTrip.model.apimodel.APIM_OperateRecordList;
import com.galremex.czTrip.util.CallServer;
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
 * 运营操作记录（运营员对车位的降锁、升锁），点开看详情
 */
public class OperateRecordActivity extends BaseActivity implements SmoothListView.ISmoothListViewListener {

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.smoothListView)
    SmoothListView mSmoothListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    private Context mContext;
    private RecordAdapter recordAdapter;
    private int page = 1;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_operate_record);
    }

    @Override
    public void init() {
        mContext = this;
        lhTvTitle.setText("操作记录");
        recordAdapter = new RecordAdapter(mContext, new ArrayList<M_OperateRecord>());
        mSmoothListView.setAdapter(recordAdapter);
        mSmoothListView.setSmoothListViewListener(this);
        mSmoothListView.setRefreshEnable(true);
        mSmoothListView.setLoadMoreEnable(false);
        mSmoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header occupies position 0
                Intent intent = new Intent(mContext, OperateRecordDetailActivity.class);
                intent.putExtra(OperateRecordDetailActivity.INTENT_DATA, recordAdapter.getItem(position - 1));
                startActivity(intent);
            }
        });
        showPd();
        getDataList(false);
    }

    private void getDataList(final boolean isLoadMore) {
        StringRequest request = new StringRequest(Urls.USER_OPERATE_RECORD_LIST, RequestMethod.POST);
        request.add("userID", ParkHelper.userManager().getUserID());
        page = isLoadMore ? page + 1 : 1;
        request.add("page", page);
        request.add("rows", 20);
        SimpleResponseListener<String> listener = new SimpleResponseListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                super.onSucceed(what, response);
                mSmoothListView.stopRefresh();
                mSmoothListView.stopLoadMore();
                APIM_OperateRecordList result = JsonUtil.jsonToObject(response.get(), APIM_OperateRecordList.class);
                if (result.getStatus() != 1) {
                    ToastUtil.showMessage(result.getInfo());
                    return;
                }
                List<M_OperateRecord> list = result.getOperateRecordList();
                recordAdapter.setData(list == null ? new ArrayList<M_OperateRecord>() : list, isLoadMore);
                mSmoothListView.setLoadMoreEnable(page < result.getMaxpage());
                boolean empty = recordAdapter.getData().isEmpty();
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
                dismissPd();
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

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        finish();
    }

    static class RecordAdapter extends BaseListAdapter<M_OperateRecord> {

        RecordAdapter(Context context, List<M_OperateRecord> data) {
            super(context, data);
        }

        void setData(List<M_OperateRecord> data, boolean isLoadMore) {
            if (!isLoadMore) {
                clearAll();
            }
            addALL(data);
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_operate_record, null, false);
            }
            M_OperateRecord m = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_type)).setText(m.getType() == 1 ? "升锁" : "降锁");
            ((TextView) convertView.findViewById(R.id.tv_lot_name)).setText(m.getLotName());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(m.getCreateTime());
            return convertView;
        }
    }
}
