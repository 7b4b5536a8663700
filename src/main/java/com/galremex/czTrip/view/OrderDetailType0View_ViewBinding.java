/*
 * Binds five TextView fields of OrderDetailType0View to views found by resource id in a source
 * view, and clears them again on unbind. It follows the same pairing as the other binding class:
 * the constructor fills the fields, one later unbind nulls them, and a second unbind throws
 * IllegalStateException.
 */
package com.galremex.czTrip.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class OrderDetailType0View_ViewBinding implements Unbinder {
  private OrderDetailType0View target;

  @UiThread
  public OrderDetailType0View_ViewBinding(OrderDetailType0View target, View source) {
    this.target = target;

    // Any of the five ids missing from source, or bound to a view that is not a TextView, makes
    // the constructor throw.
    target.tvLockCode = Utils.findRequiredViewAsType(source, R.id.tv_lock_code, "field 'tvLockCode'", TextView.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvParkEuration = Utils.findRequiredViewAsType(source, R.id.tv_park_euration, "field 'tvParkEuration'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OrderDetailType0View target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLockCode = null;
    target.tvLotName = null;
    target.tvLotAddress = null;
    target.tvStartTime = null;
    target.tvParkEuration = null;
  }
}
