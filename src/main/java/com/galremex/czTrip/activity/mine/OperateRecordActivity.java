/*
 * Lists operation records fetched from USER_OPERATE_RECORD_LIST through a PagedList, and opens a
 * detail screen when a row is tapped. The anonymous PagedList subclass supplies three things: how
 * to pull the rows out of APIM_OperateRecordList, what a tap opens, and what runs when a load
 * finishes. A progress dialog is shown before the first load and dismissed in onFinish.
 * RecordAdapter draws each row's type, lot name and time.
 */
package com.galremex.czTrip.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import com.galremex.czTrip.util.PagedList;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营操作记录（运营员对车位的降锁、升锁），点开看详情
 */
public class OperateRecordActivity extends BaseActivity {

    @BindView(R.id.lh_tv_title)
    TextView lhTvTitle;
    @BindView(R.id.smoothListView)
    SmoothListView mSmoothListView;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    private Context mContext;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_operate_record);
    }

    @Override
    public void init() {
        mContext = this;
        lhTvTitle.setText("操作记录");
        // Shown before the first request and closed by onFinish in the PagedList below.
        showPd();
        // getDataList(false) requests the first page as a fresh load, not a continuation.
        new PagedList<M_OperateRecord, APIM_OperateRecordList>(mSmoothListView, rlNoData,
                new RecordAdapter(mContext, new ArrayList<M_OperateRecord>()), Urls.USER_OPERATE_RECORD_LIST, APIM_OperateRecordList.class) {
            @Override
            protected List<M_OperateRecord> listOf(APIM_OperateRecordList result) {
                return result.getOperateRecordList();
            }

            @Override
            protected void open(M_OperateRecord item) {
                Intent intent = new Intent(mContext, OperateRecordDetailActivity.class);
                // The whole record is passed as a Serializable extra, so the detail screen needs
                // no request of its own.
                intent.putExtra(OperateRecordDetailActivity.INTENT_DATA, item);
                startActivity(intent);
            }

            @Override
            protected void onFinish() {
                dismissPd();
            }
        }.getDataList(false);
    }

    @OnClick(R.id.ll_back)
    public void onViewClicked(View view) {
        finish();
    }

    static class RecordAdapter extends BaseListAdapter<M_OperateRecord> {

        RecordAdapter(Context context, List<M_OperateRecord> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused. All three texts are set on every call, so a recycled row never
            // shows an earlier record's values.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_operate_record, null, false);
            }
            // Type 1 shows as "升锁"; every other value shows as "降锁".
            M_OperateRecord m = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_type)).setText(m.getType() == 1 ? "升锁" : "降锁");
            ((TextView) convertView.findViewById(R.id.tv_lot_name)).setText(m.getLotName());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(m.getCreateTime());
            return convertView;
        }
    }
}
