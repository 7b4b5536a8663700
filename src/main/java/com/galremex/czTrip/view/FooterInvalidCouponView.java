/*
 * Adds a strip below a list of parking coupons that can show or hide an entry for invalid coupons
 * and forwards taps on it to a listener. getView inflates the layout and binds the fields, so it
 * must run before setLayoutVisible or any click.
 */
package com.galremex.czTrip.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galremex.czTrip.R;

/**
 * 停车卡券底部查看失效优惠券
 */

public class FooterInvalidCouponView extends HeaderViewInterface {

    @BindView(R.id.tv_invalid_coupon)
    TextView tvInvalidCoupon;
    @BindView(R.id.ll_layout_invalid_coupon)
    LinearLayout llLayoutInvalidCoupon;
    public FooterInvalidCouponView(Activity context) {
        super(context);
    }

    /**
     * Implemented by the host to react to the invalid coupon entry; it is called only if one has
     * been set.
     */
    public interface OnShowInvalidClickListener{
        void OnShowInvalidCoupons();
    }

    OnShowInvalidClickListener  onShowInvalidClickListener;

    @Override
    protected void getView(Object data, ViewGroup viewGroup) {
        // Inflated without attaching so it is added exactly once below: as a ListView footer,
        // because a ListView does not accept plain addView children, or as a normal child of any
        // other container.
        View view = mInflate.inflate(R.layout.layout_invalid_coupon, viewGroup, false);
        if (viewGroup instanceof ListView){
            ListView listView = (ListView) viewGroup;

            listView.addFooterView(view);
        }else {
            viewGroup.addView(view);
        }
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.tv_invalid_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invalid_coupon:
                if (onShowInvalidClickListener != null) {
                    onShowInvalidClickListener.OnShowInvalidCoupons();
                }
                break;
            default:
                break;
        }

    }

    public void setLayoutVisible(boolean hasvoidCou){
        if(hasvoidCou){
            llLayoutInvalidCoupon.setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the hidden strip takes no space in the list.
            llLayoutInvalidCoupon.setVisibility(View.GONE);
        }
    }

    public void setOnShowInvalidClickListener(OnShowInvalidClickListener onShowInvalidClickListener){
        this.onShowInvalidClickListener = onShowInvalidClickListener;
    }
}
