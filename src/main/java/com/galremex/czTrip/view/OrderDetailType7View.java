/*
 * Inflates the type 7 layout and fills the lot name, address, entry time and duration from an
 * M_Record; this block has no lock field. setData works only after fillView has bound the fields.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.model.M_Record;
import com.galremex.czTrip.util.DateTimeUtil;

/**
 * Order block of type 7, parking behind a gate: lot, time in and duration.
 */
public class OrderDetailType7View extends HeaderViewInterface<String> {

    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_park_euration)
    TextView tvParkEuration;

    public OrderDetailType7View(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(String data, ViewGroup viewGroup) {
        ButterKnife.bind(this, addView(R.layout.view_order_detail_type7, viewGroup));
    }

    public void setData(M_Record gateRecordInfo) {
        tvLotName.setText(gateRecordInfo.getLotName());
        tvLotAddress.setText(gateRecordInfo.getLotAddress());
        // Unlike the type 0 block, the start comes from getCreateTime, and the duration comes from
        // getMinutes and goes to parkTimeInfo without a cast.
        tvStartTime.setText(gateRecordInfo.getCreateTime());
        tvParkEuration.setText(DateTimeUtil.parkTimeInfo(gateRecordInfo.getMinutes()));
    }
}
