package com.galremex.czTrip.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

/**
 * Binds the view fields of OrderDetailType1View from an inflated layout; every id is required, so
 * a layout missing one fails at bind time rather than later.
 */
public class OrderDetailType1View_ViewBinding implements Unbinder {
  private OrderDetailType1View target;

  @UiThread
  public OrderDetailType1View_ViewBinding(OrderDetailType1View target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or not a TextView; the quoted field name appears in
    // that error message.
    target.tvLockCode = Utils.findRequiredViewAsType(source, R.id.tv_lock_code, "field 'tvLockCode'", TextView.class);
    target.rlLockCode = Utils.findRequiredViewAsType(source, R.id.rl_lock_code, "field 'rlLockCode'", RelativeLayout.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.tvAppointTime = Utils.findRequiredViewAsType(source, R.id.tv_appoint_time, "field 'tvAppointTime'", TextView.class);
    target.tvAppointMin = Utils.findRequiredViewAsType(source, R.id.tv_appoint_min, "field 'tvAppointMin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first so the fields can still be cleared after this.target is
    // nulled.
    OrderDetailType1View target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLockCode = null;
    target.rlLockCode = null;
    target.tvLotName = null;
    target.tvLotAddress = null;
    target.tvAppointTime = null;
    target.tvAppointMin = null;
  }
}
