/*
 * Inflates the same rent layout as the type 2 block and fills it from an M_GateLotPlate with the
 * lot name, address and rented date range. The lock code row is hidden on each setData, so
 * tvLockCode is bound but never filled. setData requires fillView to have run first.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.model.M_GateLotPlate;
import com.galremex.czTrip.util.Convert;

/**
 * Order block of type 8, renting a gated lot by the month: lot and the rented dates (no lock).
 */
public class OrderDetailType8View extends HeaderViewInterface<String> {

    @BindView(R.id.tv_lock_code)
    TextView tvLockCode;
    @BindView(R.id.rl_lock_code)
    RelativeLayout rlLockCode;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_rent_time)
    TextView tvRentTime;

    public OrderDetailType8View(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(String data, ViewGroup viewGroup) {
        ButterKnife.bind(this, addView(R.layout.view_order_detail_type28, viewGroup));
    }

    public void setData(M_GateLotPlate gateLotPlateInfo) {
        // Hidden here rather than in getView, so the row stays visible until setData runs.
        rlLockCode.setVisibility(View.GONE);
        tvLotName.setText(gateLotPlateInfo.getLotName());
        tvLotAddress.setText(gateLotPlateInfo.getLotAddress());
        tvRentTime.setText(Convert.getRentDate(gateLotPlateInfo.getBeginDate(), gateLotPlateInfo.getEndDate()));
    }
}
