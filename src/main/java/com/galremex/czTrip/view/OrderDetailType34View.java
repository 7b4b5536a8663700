package com.galremex.czTrip.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;

/**
 * Header for order types 3 and 4; type 4 also shows the appointment duration row.
 */
public class OrderDetailType34View extends HeaderViewInterface<String>{

    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_share_time)
    TextView tvShareTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_use_min)
    TextView tvUseMin;
    @BindView(R.id.rl_use_min)
    RelativeLayout rlUseMin;
    @BindView(R.id.tv_outtime_min)
    TextView tvOuttimeMin;
    @BindView(R.id.tv_use_min_title)    TextView tvUseMinTitle;


    public OrderDetailType34View(Activity activity){
        super(activity);
    }

    @Override
    protected void getView(String url, ViewGroup viewGroup) {
        // Inflated without attaching so it can be added either as a list header or as a plain
        // child.
        View view = mInflate.inflate(R.layout.view_order_detail_type345, viewGroup, false);

        // A ListView takes headers through addHeaderView; addView on it is not supported.
        if (viewGroup instanceof ListView){
            ListView listView = (ListView) viewGroup;
            listView.addHeaderView(view);
        }else {
            viewGroup.addView(view);
        }

        // Binding must follow inflation; fields stay null until this runs.
        ButterKnife.bind(this, view);
    }

    public void setData(M_Appointment appointInfo, int type){
        // Only type 3 hides the duration row; any other value, not just 4, shows it.
        if (type == 3){
            rlUseMin.setVisibility(View.GONE);
        }else {
            rlUseMin.setVisibility(View.VISIBLE);
            tvUseMinTitle.setText("预约时长");
            tvUseMin.setText(DateTimeUtil.getTimeLong(appointInfo.getAppointMin()));
        }
        tvAddress.setText(appointInfo.getAddress());
        tvCode.setText(appointInfo.getCode());
        tvShareTime.setText(Convert.getShareTime(appointInfo.getBeginTime(), appointInfo.getEndTime()));
        tvStartTime.setText(appointInfo.getCreateTime());
    }

}
