/*
 * Connects RentGateActivity's annotated TextView fields to the views in its layout and routes
 * clicks on five views to onViewClicked. The constructor finds each view by ID and fails if one is
 * missing or has the wrong type. unbind() reverses this by clearing the fields and click
 * listeners, and it may run only once.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class RentGateActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null in unbind(), which is how a second call is detected.
   */
  private RentGateActivity target;

  /**
   * Keeps each clickable view so unbind() can remove its listener later.
   */
  private View view2131296577;

  private View view2131297118;

  private View view2131296671;

  private View view2131296580;

  private View view2131296660;

  @UiThread
  public RentGateActivity_ViewBinding(RentGateActivity target) {
    // Uses the window's decor view as the root when the views are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentGateActivity_ViewBinding(final RentGateActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is missing or is not a
    // TextView.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.tvRentNum = Utils.findRequiredViewAsType(source, R.id.tv_rent_num, "field 'tvRentNum'", TextView.class);
    target.tvShoufei = Utils.findRequiredViewAsType(source, R.id.tv_shoufei, "field 'tvShoufei'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvRentMonth = Utils.findRequiredViewAsType(source, R.id.tv_rent_month, "field 'tvRentMonth'", TextView.class);
    target.tvRentDate = Utils.findRequiredViewAsType(source, R.id.tv_rent_date, "field 'tvRentDate'", TextView.class);
    target.tvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tvRentMoney'", TextView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131296577 = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap does not start two screens or requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoufei, "method 'onViewClicked'");
    view2131296671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_begin_date, "method 'onViewClicked'");
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rent_month, "method 'onViewClicked'");
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    // tv_next goes through the same handler, where its checks run before RentLockConfirmActivity
    // is started.
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RentGateActivity target = this.target;
    // A second unbind() throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping views after unbinding.
    target.lhTvTitle = null;
    target.tvLotName = null;
    target.tvLotAddress = null;
    target.tvRentNum = null;
    target.tvShoufei = null;
    target.tvStartTime = null;
    target.tvRentMonth = null;
    target.tvRentDate = null;
    target.tvRentMoney = null;
    target.cbAgree = null;
    target.tvProtocol = null;

    // Removes each listener so the views no longer reference the activity through the anonymous
    // listeners.
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296671.setOnClickListener(null);
    view2131296671 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
  }
}
