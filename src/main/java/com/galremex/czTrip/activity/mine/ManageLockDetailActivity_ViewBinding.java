/*
 * Wires the activity's view fields to views found by id under a root view and sends clicks from
 * the lower, raise, back and lock-address views to onViewClicked; unbind reverses both. The four
 * view fields here keep the clicked views only so unbind can detach their listeners, since the
 * back and lock-address views have no field on the activity.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class ManageLockDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which makes a second unbind fail.
   */
  private ManageLockDetailActivity target;

  private View view2131297058;

  private View view2131297246;

  private View view2131296577;

  private View view2131296621;

  @UiThread
  public ManageLockDetailActivity_ViewBinding(ManageLockDetailActivity target) {
    // Uses the window's decor view as root, so the content view must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageLockDetailActivity_ViewBinding(final ManageLockDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description when the id is missing or the
    // view has another type.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvLockNum = Utils.findRequiredViewAsType(source, R.id.tv_lock_num, "field 'tvLockNum'", TextView.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.llShoufei = Utils.findRequiredViewAsType(source, R.id.ll_shoufei, "field 'llShoufei'", LinearLayout.class);
    target.llAppointmentTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_time, "field 'llAppointmentTime'", LinearLayout.class);
    target.llAppointmentEffectiveTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_effective_time, "field 'llAppointmentEffectiveTime'", LinearLayout.class);
    target.tvParkStartTime = Utils.findRequiredViewAsType(source, R.id.tv_park_start_time, "field 'tvParkStartTime'", TextView.class);
    target.llParkStartTime = Utils.findRequiredViewAsType(source, R.id.ll_park_start_time, "field 'llParkStartTime'", LinearLayout.class);
    target.tvParkLongTime = Utils.findRequiredViewAsType(source, R.id.tv_park_long_time, "field 'tvParkLongTime'", TextView.class);
    target.llParkLongTime = Utils.findRequiredViewAsType(source, R.id.ll_park_long_time, "field 'llParkLongTime'", LinearLayout.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", LinearLayout.class);
    // Lower and raise views are both assigned to a field and given a click listener, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.tv_down_lock, "field 'tvDownLock' and method 'onViewClicked'");
    target.tvDownLock = Utils.castView(view, R.id.tv_down_lock, "field 'tvDownLock'", RoundTextView.class);
    view2131297058 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, which
    // limits duplicate lock requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up_lock, "field 'tvUpLock' and method 'onViewClicked'");
    target.tvUpLock = Utils.castView(view, R.id.tv_up_lock, "field 'tvUpLock'", RoundTextView.class);
    view2131297246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    // Back and lock-address only need click handling, so no activity field is set for them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock_address, "method 'onViewClicked'");
    view2131296621 = view;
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
    ManageLockDetailActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view fields so the activity stops holding views after unbinding.
    target.lhTvTitle = null;
    target.tvLockNum = null;
    target.tvLotName = null;
    target.tvLotAddress = null;
    target.llShoufei = null;
    target.llAppointmentTime = null;
    target.llAppointmentEffectiveTime = null;
    target.tvParkStartTime = null;
    target.llParkStartTime = null;
    target.tvParkLongTime = null;
    target.llParkLongTime = null;
    target.tvPayType = null;
    target.llPayType = null;
    target.tvDownLock = null;
    target.tvUpLock = null;
    target.llTip = null;
    target.tvAppointmentTime = null;

    // Removing each listener drops the views' reference back to the target activity.
    view2131297058.setOnClickListener(null);
    view2131297058 = null;
    view2131297246.setOnClickListener(null);
    view2131297246 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
  }
}
