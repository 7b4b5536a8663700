/*
 * ButterKnife-style binder for LockListShareAdapter rows. It assigns four required views from the
 * row layout to the holder and nulls them again in unbind.
 */
package com.galremex.czTrip.adapter.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class LockListShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LockListShareAdapter.ViewHolder target;

  @UiThread
  public LockListShareAdapter$ViewHolder_ViewBinding(LockListShareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails immediately if item_lock_share lacks the id or the view has another type.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.llLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvHourMoney = Utils.findRequiredViewAsType(source, R.id.tv_hour_money, "field 'tvHourMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockListShareAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because target was already set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.llLock = null;
    target.tvOpenTime = null;
    target.tvHourMoney = null;
  }
}
