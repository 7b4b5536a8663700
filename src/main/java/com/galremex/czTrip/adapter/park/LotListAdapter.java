/*
 * Fills the rows of a parking-lot list from M_Lot items and routes taps on each row to an
 * OnLotListListener. getView reuses a recycled row when one is passed and binds the item's name,
 * space counts, distance, opening time, type badge, rating and address. It then sets up the
 * appointment and find-car buttons from the item's type, isLocation and lockNum together with the
 * adapter's isRent flag. The setData methods replace or extend the list and refresh it, while
 * setIsRent and setHideDivider only affect rows bound afterwards.
 */
package com.galremex.czTrip.adapter.park;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.roundview.RoundTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Lot;
import com.galremex.czTrip.util.ColorUtil;
import com.galremex.czTrip.util.Convert;
import com.galremex.czTrip.util.StringUtils;
import com.galremex.czTrip.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class LotListAdapter extends BaseListAdapter<M_Lot> {

    /**
     * Receives row taps; when it is null, getView attaches no money-detail, navigation or row
     * listeners.
     */
    private OnLotListListener onLotListListener;
    private boolean isRent = false;     //是否是长租(用于区分按钮状态)
    private boolean hideDivider;    //是否隐藏12dp分隔线

    public LotListAdapter(Context context, List<M_Lot> dataList) {
        super(context, dataList);
    }

    /**
     * With isLoadMore false the current items are dropped first, so the list shows only dataList;
     * with true the new items are appended after the existing ones, for paging.
     */
    public void setData(List<M_Lot> dataList, boolean isLoadMore) {
        if (!isLoadMore) {
            clearAll();
        }
        addALL(dataList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list with the single given lot.
     */
    public void setData(M_Lot lot) {
        clearAll();
        add(lot);
        notifyDataSetChanged();
    }


    public void setHideDivider(boolean hideDivider) {
        this.hideDivider = hideDivider;
    }

    /**
     * Read only in getView and not followed by a refresh, so rows already shown change only when
     * they are bound again.
     */
    public void setIsRent(boolean isRent) {
        this.isRent = isRent;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is stored as the view's tag; otherwise the stored holder is reused, which is why
        // each step below has to overwrite whatever an earlier item set.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parking_lot, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final M_Lot entity = getItem(position);
        // A blank name leaves the text as it was, which on a recycled row is the previous item's
        // name.
        if (!StringUtils.isBlank(entity.getName())) {
            holder.tvName.setText(entity.getName());
        }

        //总泊位数
        holder.tvAllNum.setText("" + entity.getTotal());
        //空泊位数
        holder.tvEmptyNum.setText("" + entity.getCurrentP());

        //距离
        if (!StringUtils.isBlank(entity.getDistance())) {
            // The choice rests on the string's character count: "1500" has four characters, so
            // 1500 / 1000 = 1.5 is formatted and shown with "km"; "850" has three, so it is
            // formatted and shown as metres.
            if (entity.getDistance().length() > 3) {
                double distance = Double.valueOf(entity.getDistance());
                holder.tvDistance.setText(Convert.getMoneyString(distance / 1000) + "km");
            } else {
                holder.tvDistance.setText(Convert.getMoneyString2(entity.getDistance()) + "m");
            }
        }

        //开放时间
        if (!StringUtils.isBlank(entity.getBeginTime())) {
            holder.tvOpenTime.setText("开放时间：" + Convert.getShareTime(entity.getBeginTime(), entity.getEndTime()));
        }

        //0公共，1共享
        switch (entity.getType()) {
            case 0:
                holder.tvPertainType.setText("公共");
                holder.tvPertainType.setTextColor(ColorUtil.getColor(R.color.theme_color));
                holder.tvPertainType.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_color));
                holder.tvMoneyDetail.setVisibility(View.VISIBLE);
                if (isRent) {
                    holder.tvAppointment.setText("订  租");
                } else {
                    holder.tvAppointment.setText("预  约");
                }
                break;
            case 1:
                holder.tvPertainType.setText("共享");
                holder.tvPertainType.setTextColor(ColorUtil.getColor(R.color.theme_red));
                holder.tvPertainType.getDelegate().setStrokeColor(ColorUtil.getColor(R.color.theme_red));
                holder.tvMoneyDetail.setVisibility(View.GONE);
                holder.tvAppointment.setText("预  订");
                break;
        }
        
        // Locale.US pins the decimal separator to a point so that Float.valueOf can parse the
        // result; for example, a level of 3.46 becomes "3.5" and 3.5 stars, and 0 becomes ".0",
        // which parses to 0.0.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        String level = df.format(entity.getLevel());
        holder.rb.setStar(Float.valueOf(level));
        holder.tvLotAddress.setText(entity.getAddress());

        if (onLotListListener != null) {
            holder.tvMoneyDetail.setOnClickListener(new View.OnClickListener() {        //金额明细
                @Override
                public void onClick(View view) {
                    onLotListListener.onMoneyDetail(entity);
                }
            });

            holder.llDaohang.setOnClickListener(new View.OnClickListener() {            //导航
                @Override
                public void onClick(View view) {
                    onLotListListener.onDaohang(entity);
                }
            });

            holder.llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onLotListListener.onLotDetail(entity);
                }
            });
        }


        // An isLocation of 0 greys out find-car and makes its tap only show a toast; any other
        // value makes the tap call onFindCar.
        if (entity.getIsLocation() == 0) {    //不支持反向寻车
            holder.tvFindCar.setTextColor(ColorUtil.getColor(R.color.font_black_999));
            holder.ivFindCar.setImageResource(R.mipmap.fxxc_grey);
            holder.llFindCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showMessage("暂不支持反向寻车功能");
                }
            });
        } else {
            holder.tvFindCar.setTextColor(ColorUtil.getColor(R.color.font_black_1d));
            holder.ivFindCar.setImageResource(R.mipmap.fxxc);
            holder.llFindCar.setOnClickListener(new View.OnClickListener() {        //反向寻车
                @Override
                public void onClick(View view) {
                    onLotListListener.onFindCar(entity);
                }
            });
        }

        //没锁(长租除外)，预约按钮置灰，点击仅提示不支持预约
        if(!isRent && entity.getLockNum() <= 0){
            holder.llEmptyLock.setVisibility(View.GONE);
            holder.tvAppointment.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.font_black_1d_trans10));
            holder.tvAppointment.setTextColor(ColorUtil.getColor(R.color.font_black_1d_trans10));
            holder.tvAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showMessage("本停车场暂不支持预约");
                }
            });
        }else {
            // Reached when isRent is set or the lot has at least one lock: the llEmptyLock row
            // shows and the button is coloured and active.
            holder.llEmptyLock.setVisibility(View.VISIBLE);
            holder.tvAppointment.getDelegate().setBackgroundColor(ColorUtil.getColor(R.color.theme_color));
            holder.tvAppointment.setTextColor(ColorUtil.getColor(R.color.white));
            holder.tvAppointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 0 opens an appointment and type 1 opens the lot detail; for any other
                    // type the tap does nothing.
                    switch (entity.getType()){
                        case 0:
                            onLotListListener.onLotAppointment(entity);
                            break;
                        case 1:
                            onLotListListener.onLotDetail(entity);
                            break;
                    }

                }
            });
        }

        // Both branches set the visibility, so a recycled row never keeps the previous item's
        // setting.
        if (hideDivider) {
            holder.view12dp.setVisibility(View.GONE);
        } else {
            holder.view12dp.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * The click handlers read this field at tap time, so a new listener also serves handlers that
     * are already attached.
     */
    public void setOnLotListListener(OnLotListListener onLotListListener) {
        this.onLotListListener = onLotListListener;
    }

    /**
     * Callbacks for row actions, each given the tapped lot.
     */
    public interface OnLotListListener{

        void onMoneyDetail(M_Lot lot);

        void onDaohang(M_Lot lot);

        void onFindCar(M_Lot lot);

        void onLotDetail(M_Lot lot);

        void onLotAppointment(M_Lot lot);   //跳转到停车场进行预约
    }

    /**
     * Holds the row's views; ButterKnife.bind fills its fields from the row view, once per
     * inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_pertain_type)
        RoundTextView tvPertainType;
        @BindView(R.id.tv_address_type)
        RoundTextView tvAddressType;
        @BindView(R.id.tv_rent)
        RoundTextView tvRent;
        @BindView(R.id.tv_distance)
        TextView tvDistance;
        @BindView(R.id.tv_lot_address)
        TextView tvLotAddress;
        @BindView(R.id.tv_all_num)
        TextView tvAllNum;
        @BindView(R.id.tv_empty_num)
        TextView tvEmptyNum;
        @BindView(R.id.ll_empty_lock)
        LinearLayout llEmptyLock;
        @BindView(R.id.tv_open_time)
        TextView tvOpenTime;
        @BindView(R.id.tv_money_detail)
        TextView tvMoneyDetail;
        @BindView(R.id.tv_appointment)
        RoundTextView tvAppointment;
        @BindView(R.id.rb)
        RatingBar rb;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.ll_daohang)
        LinearLayout llDaohang;
        @BindView(R.id.iv_find_car)
        ImageView ivFindCar;
        @BindView(R.id.tv_find_car)
        TextView tvFindCar;
        @BindView(R.id.ll_find_car)
        LinearLayout llFindCar;
        @BindView(R.id.view_12dp)
        View view12dp;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
