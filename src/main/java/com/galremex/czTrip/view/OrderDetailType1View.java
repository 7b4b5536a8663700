/*
 * Inflates the type 1 order layout and fills it from an M_Appointment: the lock code, lot name and
 * address as given, the creation time, and the appointment's minutes formatted by
 * DateTimeUtil.getTimeLong. The fields are bound in getView, so fillView must run before setData.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.model.M_Appointment;
import com.galremex.czTrip.util.DateTimeUtil;

/**
 * Order block of type 1, an appointment past its time: lock, lot, when it was made and how long it ran.
 */
public class OrderDetailType1View extends HeaderViewInterface<String> {

    @BindView(R.id.tv_lock_code)
    TextView tvLockCode;
    @BindView(R.id.rl_lock_code)
    RelativeLayout rlLockCode;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_appoint_time)
    TextView tvAppointTime;
    @BindView(R.id.tv_appoint_min)
    TextView tvAppointMin;

    public OrderDetailType1View(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(String data, ViewGroup viewGroup) {
        ButterKnife.bind(this, addView(R.layout.view_order_detail_type1, viewGroup));
    }

    public void setData(M_Appointment appointInfo) {
        tvLockCode.setText(appointInfo.getLockCode());
        tvLotName.setText(appointInfo.getLotName());
        tvLotAddress.setText(appointInfo.getLotAddress());
        tvAppointTime.setText(appointInfo.getCreateTime());
        // getAppointMin is passed straight to getTimeLong, which produces the duration text that
        // is shown.
        tvAppointMin.setText(DateTimeUtil.getTimeLong(appointInfo.getAppointMin()));
    }
}
