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
 * Binds OrderDetailType5View; every id is required in the inflated layout.
 */
public class OrderDetailType5View_ViewBinding implements Unbinder {
  private OrderDetailType5View target;

  @UiThread
  public OrderDetailType5View_ViewBinding(OrderDetailType5View target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tvShareTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvUseMin = Utils.findRequiredViewAsType(source, R.id.tv_use_min, "field 'tvUseMin'", TextView.class);
    // The overtime row and its text must both be present, since setData toggles and fills them.
    target.tvOuttimeMin = Utils.findRequiredViewAsType(source, R.id.tv_outtime_min, "field 'tvOuttimeMin'", TextView.class);
    target.rlOuttime = Utils.findRequiredViewAsType(source, R.id.rl_outtime, "field 'rlOuttime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailType5View target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means any later unbind fails fast even if a field assignment
    // below were to throw.
    this.target = null;

    target.tvAddress = null;
    target.tvCode = null;
    target.tvShareTime = null;
    target.tvStartTime = null;
    target.tvUseMin = null;
    target.tvOuttimeMin = null;
    target.rlOuttime = null;
  }
}
