/*
 * Lists M_Lock rows with their name and code. A recycled row is reused when the ListView gives
 * one; otherwise item_manage_lock is inflated.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Lock;

import java.util.List;

/**
 * Locks of a lot: the lock's name and code (the locks an operator manages, or a lot's spaces when
 * looking for the car).
 */
public class ManageLockListAdapter extends BaseListAdapter<M_Lock> {

    public ManageLockListAdapter(Context context, List<M_Lock> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_manage_lock, parent, false);
        }
        // Both texts are set on every bind, and both views are looked up each time, because no
        // holder is kept.
        M_Lock m = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(m.getName());
        ((TextView) convertView.findViewById(R.id.tv_code)).setText(m.getCode());
        return convertView;
    }
}
