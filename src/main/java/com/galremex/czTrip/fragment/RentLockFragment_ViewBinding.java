/*
 * Binds RentLockFragment's list and no-data layout and wires one click target for ButterKnife;
 * unbind() clears them and can be called only once.
 */
package com.galremex.czTrip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class RentLockFragment_ViewBinding implements Unbinder {
  private RentLockFragment target;

  private View llLockStateView;

  @UiThread
  public RentLockFragment_ViewBinding(final RentLockFragment target, View source) {
    this.target = target;

    View view;
    target.mSmoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'mSmoothListView'", SmoothListView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // ll_lock_state has no fragment field, so its view is kept here only so the listener can be
    // detached later.
    view = Utils.findRequiredView(source, R.id.ll_lock_state, "method 'onViewClicked'");
    llLockStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the tapped view is not passed on; this is the only
        // view routed to it.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RentLockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmoothListView = null;
    target.llNoData = null;

    llLockStateView.setOnClickListener(null);
    llLockStateView = null;
  }
}
