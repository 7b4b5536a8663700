/*
 * Connects CountTimeActivity's views by id for ButterKnife. The constructor assigns the activity's
 * view fields and attaches debouncing click listeners to eight views, all calling onViewClicked.
 * Three of those views, llRight2, tvUpLock and ivDaohang, are also stored as fields. unbind nulls
 * every field, detaches all eight listeners and can run only once.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class CountTimeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null means the bindings are gone.
   */
  private CountTimeActivity target;

  /**
   * The eight clickable views are kept so unbind can remove their listeners.
   */
  private View llRight2View;
  private View tvUpLockView;
  private View ivDaohangView;
  private View llBack2View;
  private View llShoufeiView;
  private View llLockAddressView;
  private View tvCancelAppointView;
  private View tvDownLockView;

  @UiThread
  public CountTimeActivity_ViewBinding(CountTimeActivity target) {
    // The default source is the activity's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountTimeActivity_ViewBinding(final CountTimeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or of another type; the quoted text names the field
    // in that error.
    target.tvParkMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_money, "field 'tvParkMoney'", TextView.class);
    target.tvParkLongTime = Utils.findRequiredViewAsType(source, R.id.tv_park_long_time, "field 'tvParkLongTime'", TextView.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.llAppointmentTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_time, "field 'llAppointmentTime'", LinearLayout.class);
    target.llAppointmentEffectiveTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_effective_time, "field 'llAppointmentEffectiveTime'", LinearLayout.class);
    target.tvParkStartTime = Utils.findRequiredViewAsType(source, R.id.tv_park_start_time, "field 'tvParkStartTime'", TextView.class);
    target.llParkStartTime = Utils.findRequiredViewAsType(source, R.id.ll_park_start_time, "field 'llParkStartTime'", LinearLayout.class);
    target.tvLockNum = Utils.findRequiredViewAsType(source, R.id.tv_lock_num, "field 'tvLockNum'", TextView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    // This view is both a field and a click target. It is found once as a plain View for the
    // listener, then castView checks and assigns the LinearLayout type.
    view = Utils.findRequiredView(source, R.id.ll_right2, "field 'llRight2' and method 'onViewClicked'");
    target.llRight2 = Utils.castView(view, R.id.ll_right2, "field 'llRight2'", LinearLayout.class);
    llRight2View = view;
    // Every listener passes the tapped view itself to the same onViewClicked, so that method
    // receives the view whose id was clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle2 = Utils.findRequiredViewAsType(source, R.id.lh_tv_title2, "field 'lhTvTitle2'", TextView.class);
    target.llDownLock = Utils.findRequiredViewAsType(source, R.id.ll_down_lock, "field 'llDownLock'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_up_lock, "field 'tvUpLock' and method 'onViewClicked'");
    // The up-lock button must be a RoundTextView from the flyco roundview library, or castView
    // throws.
    target.tvUpLock = Utils.castView(view, R.id.tv_up_lock, "field 'tvUpLock'", RoundTextView.class);
    tvUpLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    target.tvAppointmentLongTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_long_time, "field 'tvAppointmentLongTime'", TextView.class);
    target.llAppointmentLongTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_long_time, "field 'llAppointmentLongTime'", LinearLayout.class);
    // ivDaohang follows the same pattern: a single lookup serves both as the typed field and as
    // the click target.
    view = Utils.findRequiredView(source, R.id.iv_daohang, "field 'ivDaohang' and method 'onViewClicked'");
    target.ivDaohang = Utils.castView(view, R.id.iv_daohang, "field 'ivDaohang'", ImageView.class);
    ivDaohangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShiyitu = Utils.findRequiredViewAsType(source, R.id.tv_shiyitu, "field 'tvShiyitu'", TextView.class);
    target.llParkTip = Utils.findRequiredViewAsType(source, R.id.ll_park_tip, "field 'llParkTip'", RelativeLayout.class);
    // The remaining five click targets assign no field; only the View reference kept here
    // remembers them.
    view = Utils.findRequiredView(source, R.id.ll_back2, "method 'onViewClicked'");
    llBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoufei, "method 'onViewClicked'");
    llShoufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock_address, "method 'onViewClicked'");
    llLockAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel_appoint, "method 'onViewClicked'");
    tvCancelAppointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_down_lock is bound only for clicks; the llDownLock field bound above is a different view.
    view = Utils.findRequiredView(source, R.id.tv_down_lock, "method 'onViewClicked'");
    tvDownLockView = view;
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
    CountTimeActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a failure further down still leaves the binding marked as
    // cleared.
    this.target = null;

    // Nulling the fields releases the views held by the activity.
    target.tvParkMoney = null;
    target.tvParkLongTime = null;
    target.tvLotName = null;
    target.tvLotAddress = null;
    target.llAppointmentTime = null;
    target.llAppointmentEffectiveTime = null;
    target.tvParkStartTime = null;
    target.llParkStartTime = null;
    target.tvLockNum = null;
    target.ivRight2 = null;
    target.llRight2 = null;
    target.lhTvTitle2 = null;
    target.llDownLock = null;
    target.tvUpLock = null;
    target.tvAppointmentTime = null;
    target.tvAppointmentLongTime = null;
    target.llAppointmentLongTime = null;
    target.ivDaohang = null;
    target.tvShiyitu = null;
    target.llParkTip = null;

    // Listeners are detached through the kept View references, because llBack2 and the other
    // click-only views have no field to reach them by.
    llRight2View.setOnClickListener(null);
    llRight2View = null;
    tvUpLockView.setOnClickListener(null);
    tvUpLockView = null;
    ivDaohangView.setOnClickListener(null);
    ivDaohangView = null;
    llBack2View.setOnClickListener(null);
    llBack2View = null;
    llShoufeiView.setOnClickListener(null);
    llShoufeiView = null;
    llLockAddressView.setOnClickListener(null);
    llLockAddressView = null;
    tvCancelAppointView.setOnClickListener(null);
    tvCancelAppointView = null;
    tvDownLockView.setOnClickListener(null);
    tvDownLockView = null;
  }
}
