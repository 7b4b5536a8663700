/*
 * Shows a list of strings, one per row, in the tv_name text of the item_type_name layout, using
 * the inflater and item lookup that BaseListAdapter provides.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;

import java.util.List;

/**
 * Vehicle types, one name per row.
 */
public class TypeNameAdapter extends BaseListAdapter<String> {

    public TypeNameAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused. A new row is inflated against parent so it gets its layout
        // params, but it is not attached, because the list attaches it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_type_name, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position));
        return convertView;
    }
}
