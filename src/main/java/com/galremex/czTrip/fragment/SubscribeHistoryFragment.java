/*
 * Lists the user's appointment records page by page and opens an appointment's detail screen on
 * tap. It follows the same sequence as ParkHistoryFragment: the views are found in onCreateView,
 * then onActivityCreated builds a PagedList over the appointments URL and starts loading. Unlike
 * that screen it overrides no addParams, and its rows show a status word derived from the
 * appointment's state code.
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
import com.galremex.czTrip.activity.mine.SubscribeDetailActivity;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.apimodel.APIM_AppointmentList;
import com.galremex.czTrip.util.PagedList;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用记录：预约记录，点开看预约详情
 */
public class SubscribeHistoryFragment extends BaseFragment {

    /**
     * Taken from getActivity() in onActivityCreated and used for the adapter and the detail
     * Intent.
     */
    private Context mContext;
    private SmoothListView mSmoothListView;
    private View rlNoData;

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
        new PagedList<M_Appointment, APIM_AppointmentList>(mSmoothListView, rlNoData,
                new AppointmentAdapter(mContext, new ArrayList<M_Appointment>()), Urls.USER_APPOINTMENT_LIST, APIM_AppointmentList.class) {
            @Override
            protected List<M_Appointment> listOf(APIM_AppointmentList result) {
                return result.getAppointmentList();
            }

            @Override
            protected void open(M_Appointment item) {
                Intent intent = new Intent(mContext, SubscribeDetailActivity.class);
                // Passed under the key "M_Appointment", so SubscribeDetailActivity must read that
                // same key.
                intent.putExtra("M_Appointment", item);
                startActivity(intent);
            }
        }.getDataList(false);
    }

    static class AppointmentAdapter extends BaseListAdapter<M_Appointment> {

        AppointmentAdapter(Context context, List<M_Appointment> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row offered for reuse is rebound in place; otherwise a new row is inflated without
            // a parent.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_use_history, null, false);
            }
            // The time column shows the appointment's begin time, not an added date as in the
            // parking list.
            M_Appointment m = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(m.getLockAddress());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(m.getBeginTime());
            // 状态码同预约详情：22 完成，26、27 超时
            String state = m.getStute();
            ((TextView) convertView.findViewById(R.id.tv_state)).setText("22".equals(state) ? "完成"
                    : "26".equals(state) || "27".equals(state) ? "超时" : "");
            return convertView;
        }
    }
}
