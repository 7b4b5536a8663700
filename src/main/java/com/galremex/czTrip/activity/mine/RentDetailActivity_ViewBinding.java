/*
 * Connects RentDetailActivity to its layout. The constructor looks up twenty-one views by resource
 * id and stores them in the activity's fields. It also wires eight clickable views so that each
 * click is forwarded to the activity's single onViewClicked(View). Each view that gets a click
 * listener is also kept in this object's own fields, because unbind needs it to detach the
 * listener; three of them (back, fee and navigation) have no activity field at all. unbind may run
 * once after construction: it nulls the activity's fields, removes every listener and drops the
 * activity reference, and a second call throws.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class RentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that to detect a second call.
     */
    private RentDetailActivity target;

    /**
     * Kept only so unbind can call setOnClickListener(null) on the same view objects that were
     * wired in the constructor.
     */
    private View viewLlRight;
    private View viewRtvDownLock;
    private View viewRtvUpLock;
    private View viewRtvEdit;
    private View viewRtvCancel;
    private View viewLlBack;
    private View viewLlShoufei;
    private View viewRtvDaohang;
    @UiThread
    public RentDetailActivity_ViewBinding(RentDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RentDetailActivity_ViewBinding(final RentDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is absent under source or the view is not
        // of the given class; the quoted string only names the field or method in that error.
        target.tvLockNum = Utils.findRequiredViewAsType(source, R.id.tv_lock_num, "field 'tvLockNum'", TextView.class);
        target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
        target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
        target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
        target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
        target.tvCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'tvCarOwner'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // A view that is both stored and clickable is found untyped first, then cast for the
        // activity field and kept untyped for the listener.
        view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
        target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        viewLlRight = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. Every
        // listener here forwards the clicked view to the same method, so the activity must tell
        // the eight views apart by getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvShoufei = Utils.findRequiredViewAsType(source, R.id.tv_shoufei, "field 'tvShoufei'", TextView.class);
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rtv_down_lock, "field 'rtvDownLock' and method 'onViewClicked'");
        target.rtvDownLock = Utils.castView(view, R.id.rtv_down_lock, "field 'rtvDownLock'", RoundTextView.class);
        viewRtvDownLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_up_lock, "field 'rtvUpLock' and method 'onViewClicked'");
        target.rtvUpLock = Utils.castView(view, R.id.rtv_up_lock, "field 'rtvUpLock'", RoundTextView.class);
        viewRtvUpLock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rtv_edit, "field 'rtvEdit' and method 'onViewClicked'");
        target.rtvEdit = Utils.castView(view, R.id.rtv_edit, "field 'rtvEdit'", RoundTextView.class);
        viewRtvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_cancel, "field 'rtvCancel' and method 'onViewClicked'");
        target.rtvCancel = Utils.castView(view, R.id.rtv_cancel, "field 'rtvCancel'", RoundTextView.class);
        viewRtvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view has no activity field, so viewLlBack is the only reference to it and is what
        // unbind uses to detach the listener.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        viewLlBack = view;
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
        view = Utils.findRequiredView(source, R.id.rtv_daohang, "method 'onViewClicked'");
        viewRtvDaohang = view;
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
        // target is cleared before anything else, so a repeated unbind reaches the exception
        // instead of touching the views twice.
        RentDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor assigned, so the activity no longer holds views after
        // unbinding.
        target.tvLockNum = null;
        target.tvLotName = null;
        target.tvLotAddress = null;
        target.tvBeginDate = null;
        target.tvEndDate = null;
        target.tvCarNum = null;
        target.tvCarOwner = null;
        target.tvPhone = null;
        target.lhTvTitle = null;
        target.ivRight = null;
        target.tvRight = null;
        target.llRight = null;
        target.tvShoufei = null;
        target.llBtn = null;
        target.tvTip = null;
        target.llTip = null;
        target.rtvDownLock = null;
        target.rtvUpLock = null;
        target.tvRemark = null;
        target.rtvEdit = null;
        target.rtvCancel = null;

        // Detaching the listeners drops the views' references to the activity captured inside each
        // listener.
        viewLlRight.setOnClickListener(null);
        viewLlRight = null;
        viewRtvDownLock.setOnClickListener(null);
        viewRtvDownLock = null;
        viewRtvUpLock.setOnClickListener(null);
        viewRtvUpLock = null;
        viewRtvEdit.setOnClickListener(null);
        viewRtvEdit = null;
        viewRtvCancel.setOnClickListener(null);
        viewRtvCancel = null;
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewLlShoufei.setOnClickListener(null);
        viewLlShoufei = null;
        viewRtvDaohang.setOnClickListener(null);
        viewRtvDaohang = null;
    }
}
