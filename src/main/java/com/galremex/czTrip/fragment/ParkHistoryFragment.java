/*
 * Lists the user's parking records page by page and opens a record's detail screen on tap.
 * onCreateView finds the list and the no-data view. onActivityCreated, which runs after it, passes
 * both views, an adapter, the records URL and the response class to a PagedList and starts
 * loading. Each request carries a type parameter taken from recordType(), which a subclass
 * overrides to reuse the whole screen for another kind of record.
 */
package com.galremex.czTrip.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.activity.mine.ParkDetailActivity;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.model.apimodel.APIM_RecordList;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.PagedList;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用记录：停车记录，点开看停车详情
 */
public class ParkHistoryFragment extends BaseFragment {

    /**
     * Set from getActivity() in onActivityCreated, so it is null before then; the adapter and the
     * detail Intent both use it.
     */
    protected Context mContext;
    protected SmoothListView mSmoothListView;
    protected View rlNoData;

    /**
     * 停车记录的类型：0 停车场车位，1 共享车位
     */
    protected int recordType() {
        // ShareHistoryFragment overrides this to return 1; the value is read in addParams when a
        // request is built.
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
        // The anonymous PagedList supplies three hooks: extra request parameters, how to pull the
        // record list out of a parsed response, and what to do when an item is opened.
        new PagedList<M_Record, APIM_RecordList>(mSmoothListView, rlNoData,
                new RecordAdapter(mContext, new ArrayList<M_Record>()), Urls.USER_LOCK_RECODE_LIST, APIM_RecordList.class) {
            @Override
            protected void addParams(StringRequest request) {
                request.add("type", recordType());
            }

            @Override
            protected List<M_Record> listOf(APIM_RecordList result) {
                return result.getRecordList();
            }

            @Override
            protected void open(M_Record item) {
                Intent intent = new Intent(mContext, ParkDetailActivity.class);
                // The record is passed under the key "M_Record", so ParkDetailActivity must read
                // that same key.
                intent.putExtra("M_Record", item);
                startActivity(intent);
            }
        }.getDataList(false);
    }

    static class RecordAdapter extends BaseListAdapter<M_Record> {

        RecordAdapter(Context context, List<M_Record> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row offered for reuse is rebound in place; otherwise a new row is inflated without
            // a parent.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_use_history, null, false);
            }
            // Views are looked up on every call rather than cached, and the paid amount is
            // formatted by Convert.getMoneyString with the currency character appended.
            M_Record m = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(m.getLockAddress());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(m.getAddDateTime());
            ((TextView) convertView.findViewById(R.id.tv_state)).setText(Convert.getMoneyString(m.getPayMoney()) + "元");
            return convertView;
        }
    }
}
