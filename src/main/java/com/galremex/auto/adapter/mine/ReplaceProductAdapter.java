/*
 * Adapts a pageable list of M_Product entries to rows with a price, a name followed by an image,
 * and a select button. One row at a time can be marked: tapping its button stores the row's
 * position. Every later bind gives that row the theme color, white text and the select label.
 * Other rows get back the button look that was read from their own layout when their holder was
 * made. Items can be replaced, removed, reset or appended, and each change redraws the whole list.
 */
package com.galremex.auto.adapter.mine;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.galremex.auto.R;
import com.galremex.auto.model.M_Product;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.util.Convert;

import java.util.List;

/**
 * 替换商品ListViewAdapter
 *
 */
public class ReplaceProductAdapter extends BaseListAdapter<M_Product> {

    private boolean isEdit;

    /**
     * The row chosen through the select button, kept so each bind can style its row. Rows may
     * share one product object, so the position is kept, not the product.
     */
    private int selectedPosition = -1;

    public ReplaceProductAdapter(Context context, List<M_Product> list) {
        super(context, list);
    }

    /**
     * With isLoadMore true, the new page is appended after the current items; with false, the list
     * is replaced, as in the single-argument setData.
     */
    public void setData(List<M_Product> list, boolean isLoadMore){
        if (!isLoadMore){
            clearAll();
        }
        this.addALL(list);
        notifyDataSetChanged();
    }

    @Override
    public void setData(List<M_Product> list) {
        clearAll();
        this.addALL(list);
        notifyDataSetChanged();
    }

    public void setIsEdit(boolean flg){
        this.isEdit = flg;
        notifyDataSetChanged();
    }

    /**
     * position must be a valid index of the current data, or the list's set call throws.
     */
    @Override
    public void refreshOneRecord(M_Product item, int position) {
        getData().set(position,item);
        notifyDataSetChanged();
    }

    /**
     * Each later item moves down one index after the removal, then the list redraws.
     */
    @Override
    public void removeOneRecord(int position) {
        getData().remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_replace_product, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        M_Product item = getData().get(position);

        viewHolder.tvProductMoney.setText("￥"+ Convert.getMoneyString(item.getProductMoney()));
        Convert.tvBottomAddImg(mContext, viewHolder.tvProductName, item.getProductName(), R.mipmap.auto_alternative);
        // A new listener is set on every bind, replacing the one from a recycled row. The tapped
        // row is stored and each bind styles the row from it.
        if (position == selectedPosition) {
            viewHolder.tvSelect.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
            viewHolder.tvSelect.setTextColor(Color.WHITE);
            viewHolder.tvSelect.setText("选择");
        } else {
            viewHolder.tvSelect.getDelegate().setBackgroundColor(viewHolder.defaultBgColor);
            viewHolder.tvSelect.setTextColor(viewHolder.defaultTextColors);
            viewHolder.tvSelect.setText(viewHolder.defaultText);
        }
        viewHolder.tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured from this bind, so the stored value is the row's index at
                // the time the row was last shown.
                selectedPosition = position;
                ((RoundTextView)v).getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.theme_color));
                ((RoundTextView)v).setTextColor(Color.WHITE);
                ((RoundTextView)v).setText("选择");
                // Redrawing rebinds every visible row, which removes the previous selection's look
                // and applies it to the tapped row.
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_product_pic)
        ImageView ivProductPic;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_product_money)
        TextView tvProductMoney;
        @BindView(R.id.tv_select)
        RoundTextView tvSelect;

        /**
         * The select button's look as defined in the layout, captured once per inflated row, so an
         * unselected row can be restored after its recycled view showed the selection.
         */
        int defaultBgColor;
        ColorStateList defaultTextColors;
        CharSequence defaultText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            defaultBgColor = tvSelect.getDelegate().getBackgroundColor();
            defaultTextColors = tvSelect.getTextColors();
            defaultText = tvSelect.getText();
        }
    }

}
