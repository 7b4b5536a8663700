/*
 * Shows the same value and kind text as the usable coupons' list, but in its own row layout and
 * with no selection or taps, so these rows only display.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Coupon;

import java.util.List;

/**
 * Coupons that are used up or expired, greyed out.
 */
public class CouponInvalidAdapter extends BaseListAdapter<M_Coupon> {

    public CouponInvalidAdapter(Context context, List<M_Coupon> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is made once per inflated row and kept in the row's tag, so recycled rows
        // skip the id lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_coupon_invalid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        M_Coupon m = getItem(position);
        // Type 0 shows the amount after "￥". Every other type shows the discount followed by "折".
        if (m.getType() == 0) {
            holder.tvMoney.setText("￥" + m.getTypeNum_money());
            holder.tvType.setText("代金券");
        } else {
            holder.tvMoney.setText(m.getTypeNum_discount() + "折");
            holder.tvType.setText("折扣券");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvMoney;
        TextView tvType;

        ViewHolder(View view) {
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvType = (TextView) view.findViewById(R.id.tv_type);
        }
    }
}
