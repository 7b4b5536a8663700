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
 * Binds OrderDetailType2View; shows rent time instead of appoint time and minutes.
 */
public class OrderDetailType2View_ViewBinding implements Unbinder {
  private OrderDetailType2View target;

  @UiThread
  public OrderDetailType2View_ViewBinding(OrderDetailType2View target, View source) {
    this.target = target;

    // All five ids must exist in the layout the view inflates, or construction throws.
    target.tvLockCode = Utils.findRequiredViewAsType(source, R.id.tv_lock_code, "field 'tvLockCode'", TextView.class);
    target.rlLockCode = Utils.findRequiredViewAsType(source, R.id.rl_lock_code, "field 'rlLockCode'", RelativeLayout.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.tvRentTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'tvRentTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailType2View target = this.target;
    // Calling unbind twice throws; the target reference is dropped before fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLockCode = null;
    target.rlLockCode = null;
    target.tvLotName = null;
    target.tvLotAddress = null;
    target.tvRentTime = null;
  }
}
