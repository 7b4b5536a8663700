package com.galremex.czTrip.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

/**
 * Binds OrderDetailType7View; all four ids must exist, or construction throws naming the field.
 */
public class OrderDetailType7View_ViewBinding implements Unbinder {
  private OrderDetailType7View target;

  @UiThread
  public OrderDetailType7View_ViewBinding(OrderDetailType7View target, View source) {
    this.target = target;

    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    // Field and id names are spelled "euration" and must match exactly as written.
    target.tvParkEuration = Utils.findRequiredViewAsType(source, R.id.tv_park_euration, "field 'tvParkEuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailType7View target = this.target;
    // Unbinding twice throws; fields are cleared through the local copy after the reference is
    // dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLotName = null;
    target.tvLotAddress = null;
    target.tvStartTime = null;
    target.tvParkEuration = null;
  }
}
