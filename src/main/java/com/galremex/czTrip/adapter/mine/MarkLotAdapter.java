/*
 * Shows M_Lot records as list rows with the lot name, address, a count from getCurrentP and a
 * colored label, reusing recycled rows through a tagged ViewHolder. The base list adapter holds
 * the data. setData, refreshOneRecord and removeOneRecord modify it and then notify the list view,
 * which calls getView again for each visible position.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkLotAdapter extends BaseListAdapter<M_Lot> {

    /**
     * Reassigned from getData() inside getView before each read, so it never holds rows of its
     * own.
     */
    private List<M_Lot> mDatas = new ArrayList<>();
    int pagePosition;

    /**
     * 构造函数创建适配器
     */
    public MarkLotAdapter(Context context, List<M_Lot> infos) {
        super(context, infos);
    }

    /**
     * false clears the old rows so the call replaces the page. true appends the new rows, as a
     * further page would.
     */
    public void setData(List<M_Lot> mDatas, boolean isLoadmore) {
        if (!isLoadmore)
            clearAll();
        addALL(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public void refreshOneRecord(M_Lot refreshData, int position) {
        // position must index the current list. Out-of-range values throw from the list's set.
        getData().set(position, refreshData);
        notifyDataSetChanged();
    }

    @Override
    public void removeOneRecord(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView inflates a new row. Reused rows keep their holder in the tag, so
        // the views are not looked up again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mark_lot, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mDatas = getData();
        M_Lot mp = mDatas.get(position);

        holder.tvLotName.setText("车场名称: " + mp.getName());
        holder.tvLotAddress.setText("车场地址: " + mp.getAddress());
        // Appending an empty string turns the value into text, e.g. 12 becomes "12". An int passed
        // to setText directly would be read as a string resource id instead.
        holder.tvEmptyNum.setText(mp.getCurrentP() + "");
        // Only type 0 is shown as "公共" on the theme color. Any other value is shown as "共享" on
        // orange.
        if (mp.getType() == 0){
            holder.rtvLable.setText("公共");
            holder.rtvLable.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
        }else{
            holder.rtvLable.setText("共享");
            holder.rtvLable.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.theme_orange));
        }

        return convertView;
    }

    static class ViewHolder {
        //车场名称
        @BindView(R.id.tv_lot_name)
        TextView tvLotName;
        //标签
        @BindView(R.id.rtv_lable)
        RoundTextView rtvLable;
        //车场地址
        @BindView(R.id.tv_lot_address)
        TextView tvLotAddress;
        //空车位数
        @BindView(R.id.tv_empty_num)
        TextView tvEmptyNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
