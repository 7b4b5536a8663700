/*
 * Connects RentGateDetailActivity to its layout: the constructor finds eleven views by id and
 * assigns them to the activity's fields. It then sets click listeners on the back and fee rows
 * that forward the tapped view to onViewClicked(View), which switches on the view's id. Only those
 * two views are kept here, so that unbind can detach their listeners after nulling the activity's
 * fields. unbind may run once; a second call finds target null and throws.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class RentGateDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private RentGateDetailActivity target;

    private View viewLlBack;
    private View viewLlShoufei;
    @UiThread
    public RentGateDetailActivity_ViewBinding(RentGateDetailActivity target) {
        // Searches from the window's decor view, so the content view must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RentGateDetailActivity_ViewBinding(final RentGateDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another class; the quoted text
        // only labels that error.
        target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
        target.tvPlateNum = Utils.findRequiredViewAsType(source, R.id.tv_plate_num, "field 'tvPlateNum'", TextView.class);
        target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
        target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
        target.tvShoufei = Utils.findRequiredViewAsType(source, R.id.tv_shoufei, "field 'tvShoufei'", TextView.class);
        target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.tvCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'tvCarOwner'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewLlBack = view;
        // Rapid repeat taps are debounced before doClick forwards the view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shoufei, "method 'onViewClicked'");
        viewLlShoufei = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RentGateDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a repeated unbind fails fast instead of touching the views twice.
        this.target = null;

        target.lhTvTitle = null;
        target.tvPlateNum = null;
        target.tvLotName = null;
        target.tvLotAddress = null;
        target.tvShoufei = null;
        target.tvBeginDate = null;
        target.tvEndDate = null;
        target.tvCarOwner = null;
        target.tvPhone = null;
        target.tvTip = null;
        target.llTip = null;

        // Removing the listeners drops the views' references to the activity captured in each
        // listener.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewLlShoufei.setOnClickListener(null);
        viewLlShoufei = null;
    }
}
