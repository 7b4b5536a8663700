/*
 * Shows each M_Plate's getCarNumber in its own row, inflating item_history_car only when the
 * ListView has no recycled row to give.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Plate;

import java.util.List;

/**
 * Plates paid for before that match what is being typed, one per row.
 */
public class HistoryCarAdapter extends BaseListAdapter<M_Plate> {

    public HistoryCarAdapter(Context context, List<M_Plate> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_history_car, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_plate_number)).setText(getItem(position).getCarNumber());
        return convertView;
    }
}
