/*
 * Adapter for a list of shared locks. Each row shows the lock's code, its sharing time span built
 * by Convert.getShareTime, and its hourly price. setData either replaces or appends pages. A tap
 * on a row is forwarded to an optional OnLockClickListener together with that row's lock.
 */
package com.galremex.czTrip.adapter.park;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.util.Convert;

import java.util.List;

/**
 * 锁列表adapter
 */

public class LockListShareAdapter extends BaseListAdapter<M_Lock> {

    private OnLockClickListener onLockClickListener;

    public LockListShareAdapter(Context c, List<M_Lock> list) {
        super(c, list);
    }

    /**
     * Without isLoadMore the current items are cleared first. Otherwise the new list is appended
     * after them.
     */
    public void setData(List<M_Lock> list, boolean isLoadMore){
        if (!isLoadMore){
            clearAll();
        }
        addALL(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lock_share, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final M_Lock entity = getItem(position);
        holder.tvCode.setText(entity.getCode());
        holder.tvOpenTime.setText(Convert.getShareTime(entity.getBeginTime(), entity.getEndTime()));
        // The hourly price goes through Double.valueOf before formatting and is then given the
        // 元/小时 suffix.
        holder.tvHourMoney.setText(Convert.getMoneyString(Double.valueOf(entity.getHourMoney()).doubleValue()) + "元/小时");

        // The row click handler is attached only if a listener is already registered when the row
        // is bound. Register it before the list is shown, or rows bound earlier will not report
        // taps.
        if (onLockClickListener != null){
            holder.llLock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLockClickListener.onLockClick(entity);
                }
            });
        }


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_code)
        TextView tvCode;
        @BindView(R.id.ll_lock)
        LinearLayout llLock;
        @BindView(R.id.tv_open_time)
        TextView tvOpenTime;
        @BindView(R.id.tv_hour_money)
        TextView tvHourMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public void setOnLockClickListener(OnLockClickListener onLockClickListener) {
        this.onLockClickListener = onLockClickListener;
    }

    public interface OnLockClickListener{
        void onLockClick(M_Lock lock);
    }
}
