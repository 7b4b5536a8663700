/*
 * Renders payment records as list rows: setData loads or appends a page, refreshOneRecord swaps
 * one element, and getView fills a reused row from the element at the given position. The amount,
 * type label, duration or rental-period line and the small tag are chosen from the record's type
 * code. The status text and color come from its showState code. Taps anywhere on the row are
 * passed to an optional listener with the record and its position.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Pay;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class UserPayAdapter extends BaseListAdapter<M_Pay> {
    private List<M_Pay> mDatas = new ArrayList<>();
    /**
     * Taken from the three-argument constructor; it stays 0 when the two-argument one is used.
     */
    int state;

    public UserPayAdapter(Context context, List<M_Pay> data) {
        super(context, data);
    }


    public UserPayAdapter(Context context, List<M_Pay> data, int state) {
        super(context, data);
        this.state = state;
    }

    public void setData(List<M_Pay> data, boolean isLoadMore) {
        if (!isLoadMore) {
            clearAll();
        }
        addALL(data);
        // Without isLoadMore the existing rows are cleared so the page replaces them; with it the
        // page is appended.
        notifyDataSetChanged();
    }

    @Override
    public void refreshOneRecord(M_Pay data, int pos) {
        // Replaces the element at pos in the list getData returns and redraws; pos must be within
        // that list's range or List.set throws.
        getData().set(pos, data);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_user_pay, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mDatas = getData();

        final M_Pay m = mDatas.get(position);
        // Base amount: cheapType 1 shows the old money and any other value the paid amount. Types
        // 4 and 5 below overwrite this with their own amount.
        if (m.getCheapType() == 1) {
            holder.tvMoney.setText("￥" + Convert.getMoneyString(m.getOldMoney()));
        } else {
            holder.tvMoney.setText("￥" + Convert.getMoneyString(m.getPay()));
        }

        holder.tvAddress.setText(m.getAddress());
        // The tag is reset to the parking label and theme color on every bind, because rental
        // types 2 and 8 turn it red and a recycled row would otherwise keep that.
        holder.rtvType.setText("停车");
        holder.rtvType.setTextColor(ColorUtil.getColor(R.color.theme_color));
        holder.rtvType.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));
        // Types 0 and 7 share one branch; a type with no case, such as 6, leaves the type and tip
        // text as the reused row had them.
        switch (m.getType()) {
            case 0:
            case 7:
                holder.tvType.setText("停车缴费");
                holder.tvTip.setText("停车时长：" + DateTimeUtil.getTimeLong(m.getRecordMin()));
                break;
            case 1:
                holder.tvType.setText("预约缴费");
                holder.tvTip.setText("预约时长：" + DateTimeUtil.getTimeLong(m.getAppointMin()));
                break;
            case 2:
                holder.tvType.setText("车位租赁");
                holder.tvTip.setText("订租时间：" + Convert.getRentDate(m.getBeginDate(), m.getEndDate()));
                holder.rtvType.setText("租赁");
                holder.rtvType.setTextColor(ColorUtil.getColor(R.color.theme_red));
                holder.rtvType.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_red));
                break;
            case 3:
                holder.tvType.setText("共享车位订金支付");
                holder.tvTip.setText("使用时长：" + DateTimeUtil.getTimeLong(m.getAppointMin()));
                break;
            case 4:
                holder.tvType.setText("预订缴费");
                holder.tvTip.setText("使用时长：" + DateTimeUtil.getTimeLong(m.getAppointMin()));
                holder.tvMoney.setText("￥" + Convert.getMoneyString2(m.getAppointMoney()));
                break;
            case 5:
                holder.tvType.setText("停车缴费");
                // Record and appointment minutes are added as doubles and the sum is truncated to
                // int, e.g. 30 and 15.5 give 45.
                holder.tvTip.setText("使用时长：" + DateTimeUtil.parkTimeInfo((int) (Double.valueOf(m.getRecordMin()) + Double.valueOf(m.getAppointMin()))));
                holder.tvMoney.setText("￥" + Convert.getMoneyString2(m.getRecordMoney()));
                break;
            case 8:
                holder.tvType.setText("停车场租赁");
                holder.tvTip.setText("订租时间：" + Convert.getRentDate(m.getBeginDate(), m.getEndDate()));
                holder.rtvType.setText("租赁");
                holder.rtvType.setTextColor(ColorUtil.getColor(R.color.theme_red));
                holder.rtvType.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_red));
                break;
        }
        // Status codes 0 to 3 map to completed, awaiting payment, awaiting review and cancelled;
        // other codes leave the previous text and color.
        switch (m.getShowState()) {
            case 0:
                holder.tvState.setText("已完成");
                holder.tvState.setTextColor(ColorUtil.getColor(R.color.theme_color));
                break;
            case 1:
                holder.tvState.setText("待支付");
                holder.tvState.setTextColor(ColorUtil.getColor(R.color.theme_red));
                break;
            case 2:
                holder.tvState.setText("待评价");
                holder.tvState.setTextColor(ColorUtil.getColor(R.color.theme_orange));
                break;
            case 3:
                holder.tvState.setText("已取消");
                holder.tvState.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans50));
                break;
        }

        // Rebound each time so the captured record and position match the row's current content.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemRootClickListener != null) {
                    itemRootClickListener.onItemClick(m, position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_tip)
        TextView tvTip;
        @BindView(R.id.rtv_type)
        RoundTextView rtvType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemRootClickListener {
        public void onItemClick(M_Pay m, int pos);
    }

    /**
     * Package-visible and may be null, in which case row taps do nothing.
     */
    ItemRootClickListener itemRootClickListener;

    public void setItemRootClickListener(ItemRootClickListener itemRootClickListener) {
        this.itemRootClickListener = itemRootClickListener;
    }
}
