/*
 * Each row shows one preset amount followed by "元". The selection is a single position kept here,
 * so setSelected redraws the grid to move the mark.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Money;
import com.galremex.czTrip.model.M_Rule;

import java.util.List;

/**
 * The preset recharge amounts in a grid; the one picked (setSelected, -1 for none) is marked.
 */
public class RechargeAdapter extends BaseListAdapter<M_Money> {

    /**
     * This is a position, not an amount, so after setData it points at whatever row now sits
     * there.
     */
    private int selected = -1;

    public RechargeAdapter(Context context, List<M_Money> list) {
        super(context, list);
    }

    /** The rules are shown by the screen itself, under the grid. */
    public void setData(List<M_Money> moneys, List<M_Rule> rules) {
        setData(moneys);
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_recharge, parent, false);
        }
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
        tvMoney.setText(getItem(position).getMoney() + "元");
        // While selected is -1, no row matches, so none is marked.
        tvMoney.setSelected(position == selected);
        return convertView;
    }
}
