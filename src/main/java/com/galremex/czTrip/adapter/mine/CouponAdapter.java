/*
 * Each row shows the coupon's value and kind. Choosing mode is fixed at construction, and the
 * selection is tracked only by card id, so setSelectData redraws every row to move the tick. Taps
 * are only reported to the screen, and the adapter never changes the selection itself when a row
 * is tapped.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Coupon;

import java.util.List;

/**
 * The usable coupons: type 0 takes an amount off, type 1 gives a discount. When choosing (built
 * with the chosen card id) the chosen one is ticked and a tap on a row goes to the listener.
 */
public class CouponAdapter extends BaseListAdapter<M_Coupon> {

    public interface ItemRootClickListener {
        void onItemClick(M_Coupon coupon, int position);
    }

    private boolean isChoose;
    private String selectCardID;
    private ItemRootClickListener itemRootClickListener;

    /** For choosing: selectCardID is the chosen card ("" for none). */
    public CouponAdapter(Context context, List<M_Coupon> list, String selectCardID) {
        super(context, list);
        this.isChoose = true;
        this.selectCardID = selectCardID;
    }

    /**
     * With isChoose true, this constructor leaves selectCardID null, so no row is ticked until
     * setSelectData is called.
     */
    public CouponAdapter(Context context, List<M_Coupon> list, boolean isChoose) {
        super(context, list);
        this.isChoose = isChoose;
    }

    /** null: none chosen. */
    public void setSelectData(M_Coupon coupon) {
        selectCardID = coupon == null ? "" : coupon.getCardID();
        notifyDataSetChanged();
    }

    public void setItemRootClickListener(ItemRootClickListener listener) {
        this.itemRootClickListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_coupon, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final M_Coupon m = getItem(position);
        // Any type other than 0 is shown as a discount. For example, type 1 with typeNum_discount
        // 8 shows "8折".
        if (m.getType() == 0) {
            holder.tvMoney.setText("￥" + m.getTypeNum_money());
            holder.tvType.setText("代金券");
        } else {
            holder.tvMoney.setText(m.getTypeNum_discount() + "折");
            holder.tvType.setText("折扣券");
        }
        // In choosing mode, getCardID must not be null on any row, because equals is called on it.
        // A row is ticked only when its id equals selectCardID.
        holder.ivSelect.setVisibility(isChoose && m.getCardID().equals(selectCardID) ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled row reports its current coupon and
        // position. Outside choosing mode, taps are ignored.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChoose && itemRootClickListener != null) {
                    itemRootClickListener.onItemClick(m, position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        LinearLayout llRoot;
        TextView tvMoney;
        TextView tvType;
        ImageView ivSelect;

        ViewHolder(View view) {
            llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
        }
    }
}
