/*
 * Lists plate records and hands taps to a listener supplied by the caller. A tap on the delete
 * icon reports del with that row's record, and a tap on the row body reports itemClick. The
 * listener is set through setOnItemClickListener and may be absent, in which case taps do nothing.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Plate;

import java.util.List;

public class MyCarAdapter extends BaseListAdapter<M_Plate> {


    private OnItemClickListener onItemClickListener;

    public MyCarAdapter(Context context, List<M_Plate> infos) {
        super(context, infos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_car, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        M_Plate m = getItem(position);
        holder.tvPlateNumber.setText(m.getPlatenumber());

        // New click listeners are attached on every getView call, so a recycled row reports the
        // record it currently shows through the captured m, not the record it was first built for.
        holder.ivDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a listener set after the rows were drawn still
                // receives the taps.
                if (onItemClickListener != null){
                    onItemClickListener.del(m);
                }
            }
        });

        holder.llRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onItemClickListener != null){
                    onItemClickListener.itemClick(m);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tv_plate_number)
        TextView tvPlateNumber;
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks receive the plate record itself, not its row position.
     */
    public interface OnItemClickListener{
        void del(M_Plate m);
        void itemClick(M_Plate m);
    }

}
