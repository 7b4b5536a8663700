/*
 * ButterKnife-style binder that looks up the required RoundTextView with id tv in the inflated row
 * and assigns it to the holder's tv field. unbind clears that reference and may be called only
 * once.
 */
package com.galremex.czTrip.adapter.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class ChooseMonthAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseMonthAdapter.ViewHolder target;

  @UiThread
  public ChooseMonthAdapter$ViewHolder_ViewBinding(ChooseMonthAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMonthAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding must be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
