/*
 * Each row shows a change's content, its add date as given, and the point change formatted to at
 * most two decimals, signed and coloured by direction.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Integral;
import com.galremex.czTrip.util.ColorUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Credit score changes: what happened, when, and the points won (+) or lost (-).
 */
public class IntegralAdapter extends BaseListAdapter<M_Integral> {

    public IntegralAdapter(Context context, List<M_Integral> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_integral, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        M_Integral m = getItem(position);
        holder.tvContent.setText(m.getContent());
        holder.tvDate.setText(m.getAddDatetime());
        // "#.##" drops trailing zeros, so 3.0 gives "3" and 2.50 gives "2.5".
        String num = new DecimalFormat("#.##").format(m.getNum());
        // Only positive values get a "+". Negatives already carry "-" from the format, and 0 shows
        // as a plain "0". For example, 3.0 shows "+3".
        holder.tvNum.setText(m.getNum() > 0 ? "+" + num : num);
        // Zero counts as a gain here and takes the theme colour. Only negatives are red.
        holder.tvNum.setTextColor(ColorUtil.getColor(m.getNum() >= 0 ? R.color.theme_color : R.color.theme_red));
        return convertView;
    }

    static class ViewHolder {
        TextView tvContent;
        TextView tvDate;
        TextView tvNum;

        ViewHolder(View view) {
            tvContent = (TextView) view.findViewById(R.id.tv_content);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvNum = (TextView) view.findViewById(R.id.tv_num);
        }
    }
}
