/*
 * Inflates the shared rent layout view_order_detail_type28 and fills it from an M_Lock: the lock
 * code, lot name and address, and a date range that Convert.getRentDate builds from the begin and
 * end dates. As with the other blocks, setData needs fillView to have bound the fields first.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.util.Convert;

/**
 * Order block of type 2, renting a lock by the month: lock, lot and the rented dates.
 */
public class OrderDetailType2View extends HeaderViewInterface<String> {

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

    public OrderDetailType2View(Activity activity) {
        super(activity);
    }

    @Override
    protected void getView(String data, ViewGroup viewGroup) {
        // OrderDetailType8View uses the same layout and hides its lock row; here the row stays
        // visible.
        ButterKnife.bind(this, addView(R.layout.view_order_detail_type28, viewGroup));
    }

    public void setData(M_Lock lockInfo) {
        tvLockCode.setText(lockInfo.getCode());
        tvLotName.setText(lockInfo.getLotName());
        tvLotAddress.setText(lockInfo.getLotAddress());
        tvRentTime.setText(Convert.getRentDate(lockInfo.getBeginDate(), lockInfo.getEndDate()));
    }
}
