/*
 * Fills the four view fields of a MarkLotAdapter row holder by id and clears them again on unbind.
 * The constructor casts each looked-up view to its field's type. unbind may be called once, since
 * it marks the binding as spent by nulling target.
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

public class MarkLotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MarkLotAdapter.ViewHolder target;

  @UiThread
  public MarkLotAdapter$ViewHolder_ViewBinding(MarkLotAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups make the ButterKnife helper throw if the row layout lacks the id or the
    // view has another type. The quoted name identifies the field in that error.
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.rtvLable = Utils.findRequiredViewAsType(source, R.id.rtv_lable, "field 'rtvLable'", RoundTextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.tvEmptyNum = Utils.findRequiredViewAsType(source, R.id.tv_empty_num, "field 'tvEmptyNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarkLotAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLotName = null;
    target.rtvLable = null;
    target.tvLotAddress = null;
    target.tvEmptyNum = null;
  }
}
