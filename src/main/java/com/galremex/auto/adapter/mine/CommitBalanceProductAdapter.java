/*
 * Adapts a list of M_Product entries to rows with an image, a name, a quantity and a price. When a
 * product's two amounts differ, the real amount is shown as the price and the other amount is
 * shown struck through beside it. When they are equal, only one price shows.
 * CommitBalanceProjectAdapter uses it for the nested product list inside each project row.
 */
package com.galremex.auto.adapter.mine;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.auto.R;
import com.galremex.auto.model.M_Product;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.StringUtils;

import java.util.List;

/**
 * 确认账单Adapter
 */
public class CommitBalanceProductAdapter extends BaseListAdapter<M_Product> {

    public CommitBalanceProductAdapter(Context context, List<M_Product> list) {
        super(context, list);
    }

    @Override
    public void setData(List<M_Product> list) {
        clearAll();
        addALL(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.auto_item_commint_balance_product, null, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        M_Product item = getData().get(position);

        viewHolder.tvProductName.setText(item.getProductName());
        // The image is loaded only for a non-blank picture path; a blank path leaves the image
        // view untouched.
        if (!StringUtils.isBlank(item.getProductPic())) {
            mImageManager.loadUrlImage(item.getProductPic(),viewHolder.ivProduct);
        }
        // setFlags replaces every paint flag rather than adding one, so it clears anti-aliasing,
        // and the next line turns it back on.
        viewHolder.tvProductP2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvProductP2.getPaint().setAntiAlias(true);

        // Example: amounts 100 and 80 show 80 as the price with 100 struck through; amounts 80 and
        // 80 show 80 alone and hide the struck-through view.
        if (item.getProductMoney() == item.getProductMoney_real()){
            viewHolder.tvProductP1.setText(Convert.getMoneyString3(item.getProductMoney()));
            viewHolder.tvProductP2.setVisibility(View.GONE);
        }else {
            viewHolder.tvProductP1.setText(Convert.getMoneyString3(item.getProductMoney_real()));
            viewHolder.tvProductP2.setText(Convert.getMoneyString3(item.getProductMoney()));
            viewHolder.tvProductP2.setVisibility(View.VISIBLE);
        }

        viewHolder.tvProductNum.setText("x"+item.getProductNum());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_p1)
        TextView tvProductP1;
        @BindView(R.id.tv_product_p2)
        TextView tvProductP2;
        @BindView(R.id.tv_product_num)
        TextView tvProductNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
