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
 * Binds OrderDetailType34View; all eight ids come from view_order_detail_type345, shared with the
 * type 5 view.
 */
public class OrderDetailType34View_ViewBinding implements Unbinder {
  private OrderDetailType34View target;

  @UiThread
  public OrderDetailType34View_ViewBinding(OrderDetailType34View target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tvShareTime'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvUseMin = Utils.findRequiredViewAsType(source, R.id.tv_use_min, "field 'tvUseMin'", TextView.class);
    target.rlUseMin = Utils.findRequiredViewAsType(source, R.id.rl_use_min, "field 'rlUseMin'", RelativeLayout.class);
    // tvOuttimeMin is bound although setData never sets it; removing the id from the layout would
    // still break binding.
    target.tvOuttimeMin = Utils.findRequiredViewAsType(source, R.id.tv_outtime_min, "field 'tvOuttimeMin'", TextView.class);
    target.tvUseMinTitle = Utils.findRequiredViewAsType(source, R.id.tv_use_min_title, "field 'tvUseMinTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailType34View target = this.target;
    // Repeated unbind throws; the local copy lets fields be nulled after the reference is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvCode = null;
    target.tvShareTime = null;
    target.tvStartTime = null;
    target.tvUseMin = null;
    target.rlUseMin = null;
    target.tvOuttimeMin = null;
    target.tvUseMinTitle = null;
  }
}
