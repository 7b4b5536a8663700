/*
 * Shows M_Lock records as list rows with the lot name, lot address, code and a colored label,
 * reusing recycled rows through a ViewHolder stored in the row's tag. The rows live in the base
 * list adapter. setData, refreshOneRecord and removeOneRecord each change that list and then
 * notify the list view, which calls getView again for the visible positions.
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
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.util.ColorUtil;

import java.util.ArrayList;
import java.util.List;

public class MarkLockAdapter extends BaseListAdapter<M_Lock> {

    /**
     * getView overwrites this with getData() before reading any row, so it only ever points at the
     * base adapter's list.
     */
    private List<M_Lock> mDatas = new ArrayList<>();
    int pagePosition;

    /**
     * 构造函数创建适配器
     */
    public MarkLockAdapter(Context context, List<M_Lock> infos) {
        super(context, infos);
    }

    /**
     * With isLoadmore false the existing rows are cleared first, so the call replaces the page.
     * With true the new rows are appended after the old ones.
     */
    public void setData(List<M_Lock> mDatas, boolean isLoadmore) {
        if (!isLoadmore)
            clearAll();
        addALL(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public void refreshOneRecord(M_Lock refreshData, int position) {
        // position must be a valid index into the current list. An index taken before a removal
        // can overwrite the wrong row or throw.
        getData().set(position, refreshData);
        notifyDataSetChanged();
    }

    @Override
    public void removeOneRecord(int position) {
        // Rows after position shift down by one, so indexes the caller kept for those rows are now
        // off by one.
        getData().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // is stored as the tag. A reused row reads the holder back instead of looking its views up
        // again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_mark_lock, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mDatas = getData();
        M_Lock mp = mDatas.get(position);

        holder.tvLotName.setText("车场名称: " + mp.getLotName());
        holder.tvLotAddress.setText("车场地址: " + mp.getLotAddress());
        holder.tvCode.setText(mp.getCode());
        // Type 0 gets the "公共" label on the theme color. Every other value, not only 1, falls
        // through to "共享" on orange.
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
        //车场地址
        @BindView(R.id.tv_lot_address)
        TextView tvLotAddress;
        //识别码
        @BindView(R.id.tv_code)
        TextView tvCode;
        //标签
        @BindView(R.id.rtv_lable)
        RoundTextView rtvLable;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
