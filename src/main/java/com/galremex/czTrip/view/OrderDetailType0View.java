/*
 * Inflates the type 0 order layout into a container and fills its five text fields from an
 * M_Record. fillView must run first, because the fields are bound only in getView, and setData
 * called before that finds them null.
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
 * Order block of type 0, parking on a lot's lock: lock, lot, start and duration.
 */
public class OrderDetailType0View extends HeaderViewInterface<String> {

    @BindView(R.id.tv_lock_code)
    TextView tvLockCode;
    @BindView(R.id.tv_lot_name)
    TextView tvLotName;
    @BindView(R.id.tv_lot_address)
    TextView tvLotAddress;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_park_euration)
    TextView tvParkEuration;

    public OrderDetailType0View(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(String data, ViewGroup viewGroup) {
        // Binds the fields to the view that addView inflated and attached, as a list header or as
        // a plain child depending on the container.
        ButterKnife.bind(this, addView(R.layout.view_order_detail_type0, viewGroup));
    }

    public void setData(M_Record recordInfo) {
        tvLockCode.setText(recordInfo.getLockCode());
        tvLotName.setText(recordInfo.getLotName());
        tvLotAddress.setText(recordInfo.getLotAddress());
        tvStartTime.setText(recordInfo.getAddDateTime());
        // The duration is narrowed to int before parkTimeInfo formats it.
        tvParkEuration.setText(DateTimeUtil.parkTimeInfo((int) recordInfo.getEuration()));
    }
}
