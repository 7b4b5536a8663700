/*
 * Adapts a list of M_Project entries to rows with a name, a quantity, a price and a nested list of
 * the project's products. Prices follow the same rule as for products: a differing real amount
 * becomes the shown price, with the other amount struck through next to it. Each bind builds a new
 * CommitBalanceProductAdapter over the project's product list. When that list is null or empty,
 * the nested list is hidden instead.
 */
package com.galremex.auto.adapter.mine;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.auto.R;
import com.galremex.auto.model.M_Project;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.util.Convert;
import com.galremex.library.view.FixedListView;

import java.util.List;

/**
 * 确认账单Adapter
 */
public class CommitBalanceProjectAdapter extends BaseListAdapter<M_Project> {

    public CommitBalanceProjectAdapter(Context context, List<M_Project> list) {
        super(context, list);
    }

    /**
     * Drops the current items before adding the new list, so the adapter never keeps rows from an
     * earlier call.
     */
    @Override
    public void setData(List<M_Project> list) {
        clearAll();
        addALL(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.auto_item_commint_balance_project, null, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        M_Project item = getData().get(position);

        viewHolder.tvProjectName.setText(item.getProjectName());

        // setFlags overwrites all paint flags with the strike-through flag alone, which is why
        // anti-aliasing is enabled again right after.
        viewHolder.tvProjectP2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvProjectP2.getPaint().setAntiAlias(true);

        if (item.getProjectMoney() == item.getProjectMoney_real()){
            viewHolder.tvProjectP1.setText(Convert.getMoneyString3(item.getProjectMoney()));
            viewHolder.tvProjectP2.setVisibility(View.GONE);
        }else {
            viewHolder.tvProjectP1.setText(Convert.getMoneyString3(item.getProjectMoney_real()));
            viewHolder.tvProjectP2.setText(Convert.getMoneyString3(item.getProjectMoney()));
            viewHolder.tvProjectP2.setVisibility(View.VISIBLE);
        }

        // The count is shown with an x prefix; for example, a project count of 3 reads x3.
        viewHolder.tvProjectNum.setText("x"+item.getProjectNum());

        if (item.getProductList() == null || item.getProductList().isEmpty()) {
            viewHolder.lvProduct.setVisibility(View.GONE);
        } else {
            // The nested list gets a fresh adapter on every bind, so a recycled row never keeps
            // the previous project's products.
            viewHolder.lvProduct.setVisibility(View.VISIBLE);
            CommitBalanceProductAdapter adapter = new CommitBalanceProductAdapter(mContext,item.getProductList());
            viewHolder.lvProduct.setAdapter(adapter);
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_project_name)
        TextView tvProjectName;
        @BindView(R.id.tv_project_p1)
        TextView tvProjectP1;
        @BindView(R.id.tv_project_p2)
        TextView tvProjectP2;
        @BindView(R.id.tv_project_num)
        TextView tvProjectNum;
        @BindView(R.id.lv_product)
        FixedListView lvProduct;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
