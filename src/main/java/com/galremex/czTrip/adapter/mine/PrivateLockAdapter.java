/*
 * Builds each row of a list of locks, showing one of two layouts of the same item view depending
 * on a rent flag set from outside. setData fills the base list, and getView reads the current
 * element from getData and reuses or inflates a row. It then picks a status badge and
 * delete-button visibility from the element's review, share and use codes, or in rent mode from
 * its plate registration and rental dates. Clicks on the delete icon go to an optional listener
 * together with the element and its position. setRent and setValidate only affect rows bound after
 * they are called, so existing rows change only after a refresh.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Lock;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.DateTimeUtil;
import com.galremex.czTrip.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PrivateLockAdapter extends BaseListAdapter<M_Lock> {
    /**
     * Overwritten with getData() on every getView call, so it holds no state of its own between
     * binds.
     */
    private List<M_Lock> mDatas = new ArrayList<>();
    /**
     * When true, rows show the rental time and either plate-registration validity or private-lock
     * review; when false, rows show the owner's lock review and sharing state.
     */
    private boolean rent = false;
    /**
     * Only read in rent mode for rows without a plate ID, where true hides the delete icon.
     */
    private boolean isValidate = false;
    public PrivateLockAdapter(Context context, List<M_Lock> data) {
        super(context, data);
    }

    /**
     * With isLoadMore false the list is cleared first, so the new page replaces all rows; with
     * true the page is appended after the existing rows.
     */
    public void setData(List<M_Lock> data, boolean isLoadMore) {
        if (!isLoadMore) {
            clearAll();
        }
        addALL(data);
        notifyDataSetChanged();
    }

    public void setRent(boolean rent) {
        this.rent = rent;
    }

    public void setValidate(boolean validate) {
        isValidate = validate;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new holder is built only on first inflation and is stored as the
        // view's tag for later reuse. A recycled row keeps any text, color or visibility that an
        // earlier row set and this pass leaves untouched.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_private_lock, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        mDatas = getData();

        final M_Lock m = mDatas.get(position);
        // Restores the title captured from the layout, because the plate branch below overwrites
        // it with the plate-number label.
        holder.tvCodeTitle.setText(holder.codeTitle);
        holder.tvCode.setText(m.getCode());
        holder.tvAddress.setText(m.getAddress());
        if(!rent){
            // In owner mode delete is shown by default and hidden again below only for approved,
            // shared locks.
            holder.ivDelete.setVisibility(View.VISIBLE);
            // Review code 0 is pending and 2 rejected, while 1 is approved; any other value leaves
            // the badge as the reused row had it.
            if(m.getReviewState()==0){
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText("待审核");
                holder.tvState.setBackgroundColor(mContext.getResources().getColor(R.color.FFB158));
                holder.tvState.setTextColor(mContext.getResources().getColor(R.color.font_black_1d_trans50));
            }else if(m.getReviewState()==2){
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText("未通过");
                holder.tvState.setBackgroundColor(ColorUtil.getColor(R.color.theme_red));
                holder.tvState.setTextColor(ColorUtil.getColor(R.color.white));
            }else if(m.getReviewState()==1){
                // An approved lock shows a badge only when shared: isUse 1 marks it as being in a
                // booking, otherwise it is marked as shared. In both cases it cannot be deleted
                // here.
                if(m.getIsShare()==1){
                    if(m.getIsUse()==1){
                        holder.tvState.setVisibility(View.VISIBLE);
                        holder.tvState.setText("预订中");
                        holder.tvState.setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
                        holder.tvState.setTextColor(ColorUtil.getColor(R.color.theme_red));
                        holder.ivDelete.setVisibility(View.GONE);
                    }else{
                        holder.tvState.setVisibility(View.VISIBLE);
                        holder.tvState.setText("已共享");
                        holder.tvState.setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
                        holder.tvState.setTextColor(ColorUtil.getColor(R.color.font_black_1d));
                        holder.ivDelete.setVisibility(View.GONE);
                    }
                }else{
                    holder.tvState.setVisibility(View.GONE);
                }

            }
        }else{
            holder.tvRentTime.setVisibility(View.VISIBLE);
            holder.tvRentTime.setText("订租时间："+Convert.getRentDate(m.getBeginDate(),m.getEndDate()));
            // A non-blank plate ID switches the row to a plate registration: the code title
            // becomes the plate-number label, and the lot's address replaces the lock's address.
            if(!StringUtils.isBlank(m.getGateLotPlateID())){
                //注册车牌登记成功
                holder.ivDelete.setVisibility(View.GONE);
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvCodeTitle.setText("车牌号");
                holder.tvCode.setText(m.getPlatenumber());
                holder.tvAddress.setText(m.getLotAddress());
                // Each date gets a midnight suffix so the comparison is by day only, and begin,
                // end and current date must parse under this pattern once the suffix is added.
                // Example: with today equal to the begin day, now.before(dS) is false, so unless
                // today is past the end day the badge reads in effect. Today equal to the end day
                // is also in effect, because after is strict.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dS;
                Date dE;
                try {
                    dS = df.parse(m.getBeginDate()+" 00:00:00");
                    dE = df.parse(m.getEndDate()+" 00:00:00");
                    Date now = df.parse(DateTimeUtil.getCurrentDate()+" 00:00:00");
                    if(now.before(dS)){
                        holder.tvState.setText("未生效");
                        holder.tvState.setTextColor(ColorUtil.getColor(R.color.white));
                        holder.tvState.setBackgroundColor(ColorUtil.getColor(R.color.font_black_999));
                    }else if(now.after(dE)){
                        holder.tvState.setText("已失效");
                        holder.tvState.setTextColor(ColorUtil.getColor(R.color.white));
                        holder.tvState.setBackgroundColor(ColorUtil.getColor(R.color.font_black_999));
                    }else{
                        holder.tvState.setText("已生效");
                        holder.tvState.setTextColor(ColorUtil.getColor(R.color.white));
                        holder.tvState.setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
                    }
                } catch (ParseException e1) {
                    // On a parse failure only a stack trace is printed, so the badge keeps the
                    // visibility set above and whatever text and colors the reused row had.
                    e1.printStackTrace();
                }
            }else{
                //私锁相关
                if(isValidate){
                    holder.ivDelete.setVisibility(View.GONE);
                }else{
                    holder.ivDelete.setVisibility(View.VISIBLE);
                }
                if(m.getReview()==0){
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText("待审核");
                    holder.tvState.setBackgroundColor(mContext.getResources().getColor(R.color.FFB158));
                    holder.tvState.setTextColor(mContext.getResources().getColor(R.color.font_black_1d_trans50));
                }else if(m.getReview()==2){
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText("未通过");
                    holder.tvState.setBackgroundColor(ColorUtil.getColor(R.color.theme_red));
                    holder.tvState.setTextColor(ColorUtil.getColor(R.color.white));
                }else if(m.getReview()==1){
                    holder.tvState.setVisibility(View.VISIBLE);
                    holder.tvState.setText("");
                    holder.tvState.setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
                    holder.tvState.setTextColor(ColorUtil.getColor(R.color.theme_red));
                    holder.tvState.setVisibility(View.GONE);
                }
            }
        }


        // The listener is replaced on every bind, so a recycled row reports the element and
        // position it currently shows; with no listener set the click is ignored.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemDeleteClickListener != null) {
                    itemDeleteClickListener.onItemDeleteClick(m, position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.tv_code_title)
        TextView tvCodeTitle;
        @BindView(R.id.tv_code)
        TextView tvCode;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_rent_time)
        TextView tvRentTime;
        /**
         * The text the title view had in the inflated layout, read once after binding and used to
         * reset the title on each bind.
         */
        CharSequence codeTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            codeTitle = tvCodeTitle.getText();
        }
    }

    public interface ItemDeleteClickListener {
        public void onItemDeleteClick(M_Lock m, int pos);
    }

    /**
     * Package-visible and may be null; it is assigned through setItemDeleteClickListener.
     */
    ItemDeleteClickListener itemDeleteClickListener;

    public void setItemDeleteClickListener(ItemDeleteClickListener itemDeleteClickListener) {
        this.itemDeleteClickListener = itemDeleteClickListener;
    }
}
