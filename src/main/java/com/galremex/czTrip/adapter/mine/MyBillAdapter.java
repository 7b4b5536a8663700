/*
 * Renders bill records as rows with a description chosen from the record's type code, a signed
 * formatted amount, the remaining balance and a shortened timestamp. Rows come from the base list
 * adapter through getItem. setData replaces or extends them and notifies the list, which then
 * calls getView for each visible position, passing a recycled row when one exists.
 */
package com.galremex.czTrip.adapter.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galremex.czTrip.R;
import com.galremex.czTrip.adapter.BaseListAdapter;
import com.galremex.czTrip.model.M_Bill;
import com.galremex.czTrip.util.Convert;

import java.util.List;

public class MyBillAdapter extends BaseListAdapter<M_Bill> {

    int pagePosition;

    /**
     * 构造函数创建适配器
     */
    public MyBillAdapter(Context context, List<M_Bill> infos, int pagePosition) {
        super(context, infos);
        this.pagePosition = pagePosition;
    }

    /**
     * false clears the current rows first, so the call replaces the page. true appends after the
     * existing rows.
     */
    public void setData(List<M_Bill> mDatas, boolean isLoadmore) {
        if (!isLoadmore)
            clearAll();
        addALL(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so only a null convertView
        // inflates and binds a new one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_bill, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        M_Bill m = getItem(position);
        // Starts empty, so a type with no branch below, such as 7 or 9, shows a blank description.
        String info = "";
        int type = m.getType();
        // Some codes share one text: 1 and 4 both give the sharing-income text, and 2 and 3 both
        // give the deposit-refund text.
        if (type == 0){
            info = "充值";
        }else if (type == 1){
            info = "共享收入";
        }else if (type == 2){
            info = "订金退回";
        }else if (type == 3){
            info = "订金退回";
        }else if (type == 4){
            info = "共享收入";
        }else if (type == 5){
            info = "退款-车位租赁";
        }else if (type == 6){
            info = "退款-提现失败";
        }else if (type == 8){
            info = "停车场租赁";
        }else if (type == 10){
            info = "停车缴费";
        }else if (type == 11){
            info = "预约超时缴费";
        }else if (type == 12){
            info = "车位租赁";
        }else if (type == 13){
            info = "共享车位支付订金";
        }else if (type == 14){
            info = "预订缴费";
        }else if (type == 15){
            info = "共享停车缴费";
        }else if (type == 16){
            info = "提现";
        }else if (type == 17){
            info = "道闸临停缴费";
        }else if (type == 18){
            // For type 18 the pay type picks the text, each an "(代付)" variant. A pay type outside
            // 0, 1, 2, 5, 7 and 8 leaves the description empty.
            switch (m.getPayType()){
                case 0:
                    info = "停车缴费（代付）";
                    break;
                case 1:
                    info = "预约超时缴费（代付）";
                    break;
                case 2:
                    info = "车位租赁（代付）";
                    break;
                case 5:
                    info = "共享停车缴费（代付）";
                    break;
                case 7:
                    info = "道闸临停缴费（代付）";
                    break;
                case 8:
                    info = "停车场租赁（代付）";
                    break;
            }
        }
        holder.tvInfo.setText(info);
        // An inCome of 0 gets a plus sign, and any other value a minus sign, in front of the
        // formatted amount.
        holder.tvMoney.setText((m.getInCome() == 0 ? "+" : "-") + Convert.getMoneyString(m.getMoney()));
        holder.tvUsermoney.setText("可用余额：" + Convert.getMoneyString(m.getUserMoney()));
        // Keeps characters 5 to 15 of the timestamp. For text laid out as four-digit year, month,
        // day, hour, minute and second, this leaves "MM-dd HH:mm". A string shorter than 16
        // characters throws.
        holder.tvAddDatetime.setText(m.getAddDatetime().substring(5, 16));

        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tv_info)
        TextView tvInfo;
        @BindView(R.id.tv_usermoney)
        TextView tvUsermoney;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_addDatetime)
        TextView tvAddDatetime;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
