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
import com.galremex.czTrip.activity.mine.SubscribeDetailActivity;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.app.BaseFragment;
import com.galremex.czTrip.config.Urls;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.model.apimodel.APIM_AppointmentList;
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
 * 使用记录：预约记录，点开看预约详情
 */
public class SubscribeHistoryFragment extends BaseFragment implements SmoothListView.ISmoothListViewListener {

    private Context mContext;
    private SmoothListView mSmoothListView;
    private View rlNoData;
    private AppointmentAdapter appointmentAdapter;
    private int page = 1;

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
        appointmentAdapter = new AppointmentAdapter(mContext, new ArrayList<M_Appointment>());
        mSmoothListView.setAdapter(appointmentAdapter);
        mSmoothListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header occupies position 0
                Intent intent = new Intent(mContext, SubscribeDetailActivity.class);
                intent.putExtra("M_Appointment", appointmentAdapter.getItem(position - 1));
                startActivity(intent);
            }
        });
        getDataList(false);
    }

    private void getDataList(final boolean isLoadMore) {
        StringRequest request = new StringRequest(Urls.USER_APPOINTMENT_LIST, RequestMethod.POST);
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
                APIM_AppointmentList result = JsonUtil.jsonToObject(response.get(), APIM_AppointmentList.class);
                if (result.getStatus() != 1) {
                    ToastUtil.showMessage(result.getInfo());
                    return;
                }
                List<M_Appointment> list = result.getAppointmentList();
                appointmentAdapter.setData(list == null ? new ArrayList<M_Appointment>() : list, isLoadMore);
                mSmoothListView.setLoadMoreEnable(page < result.getMaxpage());
                boolean empty = appointmentAdapter.getData().isEmpty();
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

    static class AppointmentAdapter extends BaseListAdapter<M_Appointment> {

        AppointmentAdapter(Context context, List<M_Appointment> data) {
            super(context, data);
        }

        void setData(List<M_Appointment> data, boolean isLoadMore) {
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
