/*
 * Lists M_Lock items, one row each, showing the lock's code and its monthly money. The money is
 * formatted by Convert.getMoneyString and followed by a per-month unit. Rows come from
 * item_lock_rent, and the list and inflater come from BaseListAdapter.
 */
package com.galremex.czTrip.adapter.park;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.util.Convert;

import java.util.List;

/**
 * The locks of a lot that can be rented by the month: code and monthly price.
 */
public class LockListRentAdapter extends BaseListAdapter<M_Lock> {

    public LockListRentAdapter(Context context, List<M_Lock> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row has both texts rewritten below, so
        // no old text survives.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_lock_rent, parent, false);
        }
        M_Lock m = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_code)).setText(m.getCode());
        ((TextView) convertView.findViewById(R.id.tv_money)).setText(Convert.getMoneyString(m.getMonthMoney()) + "元/月");
        return convertView;
    }
}
