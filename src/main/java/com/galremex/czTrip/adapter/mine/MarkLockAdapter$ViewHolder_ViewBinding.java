/*
 * Fills the four view fields of a MarkLockAdapter row holder and later clears them. The
 * constructor looks each view up by id inside the row view and casts it, and unbind drops the
 * references again. A binding can be unbound only once, because unbind checks the cleared target
 * field.
 */
package com.galremex.czTrip.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class MarkLockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarkLockAdapter.ViewHolder target;

  @UiThread
  public MarkLockAdapter$ViewHolder_ViewBinding(MarkLockAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes the ButterKnife
    // helper throw, with the quoted field name in the message.
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.rtvLable = Utils.findRequiredViewAsType(source, R.id.rtv_lable, "field 'rtvLable'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkLockAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLotName = null;
    target.tvLotAddress = null;
    target.tvCode = null;
    target.rtvLable = null;
  }
}
