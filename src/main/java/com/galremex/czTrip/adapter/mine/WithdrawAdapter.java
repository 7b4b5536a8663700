/*
 * Shows withdrawal requests as rows of date, amount and review status. setData, refreshOneRecord
 * and removeOneRecord change the list and redraw, and getView binds a reused or new row to the
 * element at the given position.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Withdraw;
import com.galremex.czTrip.util.Convert;

import java.util.ArrayList;
import java.util.List;

public class WithdrawAdapter extends BaseListAdapter<M_Withdraw> {
    private List<M_Withdraw> mDatas = new ArrayList<>();

    public WithdrawAdapter(Context context, List<M_Withdraw> data) {
        super(context, data);
    }

    /**
     * A false isLoadMore clears the list first, so the page replaces it.
     */
    public void setData(List<M_Withdraw> data, boolean isLoadMore) {
        if (!isLoadMore) {
            clearAll();
        }
        addALL(data);
        notifyDataSetChanged();
    }

    @Override
    public void refreshOneRecord(M_Withdraw data, int pos) {
        getData().set(pos, data);
        notifyDataSetChanged();
    }

    @Override
    public void removeOneRecord(int pos) {
        // Removes by index, so later rows shift up by one; an index outside the list throws.
        getData().remove(pos);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_withdraw, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reread on every bind, so the field reflects the list as of the latest getView.
        mDatas = getData();

        final M_Withdraw m = mDatas.get(position);

        holder.tvDate.setText(m.getAddDatetime());
        holder.tvMoney.setText(Convert.getMoneyString(m.getCashMoney()));
        // Review 0 is under review and 1 approved, while every other value, negatives included,
        // shows as rejected. The color chain below tests the same three cases, so text and color
        // always agree.
        holder.tvState.setText(m.getReview() == 0 ? "正在审核" : m.getReview() == 1 ? "已通过" : "未通过");
        holder.tvState.setTextColor(m.getReview() == 0 ? mContext.getResources().getColor(R.color.FFB158) : m.getReview() == 1 ? mContext.getResources().getColor(R.color.theme_color) : mContext.getResources().getColor(R.color.FB5563));

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_state)
        TextView tvState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
