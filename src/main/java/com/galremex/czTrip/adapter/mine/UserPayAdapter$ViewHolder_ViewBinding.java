/*
 * Attaches the row holder of the payment list to one inflated row. The constructor finds each id
 * in the given view, casts it to the expected widget type, including the rounded type tag, and
 * stores it in the holder; unbind clears the same fields. A missing or mistyped view raises an
 * exception that names the field.
 */
package com.galremex.czTrip.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class UserPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; unbind throws if it finds this already null, so it can succeed
   * only once.
   */
  private UserPayAdapter.ViewHolder target;

  @UiThread
  public UserPayAdapter$ViewHolder_ViewBinding(UserPayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.rtvType = Utils.findRequiredViewAsType(source, R.id.rtv_type, "field 'rtvType'", RoundTextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserPayAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvState = null;
    target.tvType = null;
    target.tvMoney = null;
    target.tvTip = null;
    target.rtvType = null;
    target.llRoot = null;
  }
}
