/*
 * Connects the row holder of the private-lock list to the views of one inflated row. The
 * constructor looks up each id in the given view and stores the typed result in the matching
 * holder field, and unbind later clears those same fields. Each lookup fails with an exception
 * naming the field if the id is missing or holds another view type.
 */
package com.galremex.czTrip.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class PrivateLockAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private PrivateLockAdapter.ViewHolder target;

  @UiThread
  public PrivateLockAdapter$ViewHolder_ViewBinding(PrivateLockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'tvCodeTitle'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvRentTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'tvRentTime'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateLockAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCodeTitle = null;
    target.tvCode = null;
    target.tvState = null;
    target.ivDelete = null;
    target.tvAddress = null;
    target.tvRentTime = null;
    target.llRoot = null;
  }
}
