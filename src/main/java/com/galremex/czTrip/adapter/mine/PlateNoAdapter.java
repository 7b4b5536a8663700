/*
 * The adapter only reports taps. Making a car the default or deleting it is left to the screen,
 * which must then change the data and redraw. Each row binds its own M_Plate and position into
 * fresh listeners, so recycled rows never report a car they no longer show.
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
 * The user's cars: plate, vehicle type and whether it is the default car. "设为默认" goes to the
 * update listener, "删除" to the delete listener.
 */
public class PlateNoAdapter extends BaseListAdapter<M_Plate> {

    public interface ItemDeleteClickListener {
        void onItemDeleteClick(M_Plate m, int position);
    }

    public interface ItemUpdateClickListener {
        void onItemUpdateClick(M_Plate m, int position);
    }

    /**
     * Both listeners are optional, and a tap with none set does nothing.
     */
    private ItemDeleteClickListener itemDeleteClickListener;
    private ItemUpdateClickListener itemUpdateClickListener;

    public PlateNoAdapter(Context context, List<M_Plate> list) {
        super(context, list);
    }

    public void setItemDeleteClickListener(ItemDeleteClickListener listener) {
        itemDeleteClickListener = listener;
    }

    public void setItemUpdateClickListener(ItemUpdateClickListener listener) {
        itemUpdateClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_plate_no, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final M_Plate m = getItem(position);
        holder.tvPlateNumber.setText(m.getPlatenumber());
        holder.tvTypeName.setText(m.getTypeName());
        // Only an isDefault value of 1 marks the default car. Any other value shows the "设为默认"
        // action.
        boolean isDefault = m.getIsDefault() == 1;
        holder.tvDefault.setText(isDefault ? "默认车辆" : "设为默认");
        // The selected state is set alongside the text so the view's look can follow it.
        holder.tvDefault.setSelected(isDefault);
        // The tap goes to the update listener even on the default car, so the screen must ignore
        // or handle a repeat.
        holder.tvDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemUpdateClickListener != null) {
                    itemUpdateClickListener.onItemUpdateClick(m, position);
                }
            }
        });
        // m and position are captured at bind time. After a row is removed, the list must be
        // redrawn before the next tap, or the positions shift.
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteClickListener != null) {
                    itemDeleteClickListener.onItemDeleteClick(m, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView tvPlateNumber;
        TextView tvTypeName;
        TextView tvDefault;
        TextView tvDelete;

        ViewHolder(View view) {
            tvPlateNumber = (TextView) view.findViewById(R.id.tv_plate_number);
            tvTypeName = (TextView) view.findViewById(R.id.tv_type_name);
            tvDefault = (TextView) view.findViewById(R.id.tv_default);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }
}
