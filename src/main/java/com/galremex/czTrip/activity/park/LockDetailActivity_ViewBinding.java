/*
 * Binds the views of a LockDetailActivity layout to that activity's fields and sends clicks on
 * seven views to its single onViewClicked method; unbind undoes this. The binding keeps the
 * activity and every clickable view so that unbind can null the fields and detach the listeners.
 * unbind may run once: a second call finds target already null and throws IllegalStateException.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class LockDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here marks the bindings as already
   * cleared.
   */
  private LockDetailActivity target;

  /**
   * Clickable views are held here as well as in activity fields because some of them (ll_back,
   * ll_shoufei, ll_lock_address, tv_daohang) have no activity field, and unbind needs a reference
   * to remove each listener.
   */
  private View viewTvAppointment;

  private View viewTvLockDown;

  private View viewLlRight;

  private View viewLlBack;

  private View viewLlShoufei;

  private View viewLlLockAddress;

  private View viewTvDaohang;

  @UiThread
  public LockDetailActivity_ViewBinding(LockDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below is looked up in the whole
    // window; the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockDetailActivity_ViewBinding(final LockDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string only names the field in that error message.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast for the field, kept
    // for unbind and then given its listener, in that order.
    View view = Utils.findRequiredView(source, R.id.tv_appointment, "field 'tvAppointment' and method 'onViewClicked'");
    target.tvAppointment = Utils.castView(view, R.id.tv_appointment, "field 'tvAppointment'", RoundTextView.class);
    viewTvAppointment = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so a double tap
    // does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same method, which must tell the views apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lock_down, "field 'tvLockDown' and method 'onViewClicked'");
    target.tvLockDown = Utils.castView(view, R.id.tv_lock_down, "field 'tvLockDown'", RoundTextView.class);
    viewTvLockDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLockNum = Utils.findRequiredViewAsType(source, R.id.tv_lock_num, "field 'tvLockNum'", TextView.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.tvAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time, "field 'tvAppointmentTime'", TextView.class);
    target.llAppointmentTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_time, "field 'llAppointmentTime'", LinearLayout.class);
    target.tvEffectiveTime = Utils.findRequiredViewAsType(source, R.id.tv_effective_time, "field 'tvEffectiveTime'", TextView.class);
    target.llAppointmentEffectiveTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_effective_time, "field 'llAppointmentEffectiveTime'", LinearLayout.class);
    target.tvParkStartTime = Utils.findRequiredViewAsType(source, R.id.tv_park_start_time, "field 'tvParkStartTime'", TextView.class);
    target.llParkStartTime = Utils.findRequiredViewAsType(source, R.id.ll_park_start_time, "field 'llParkStartTime'", LinearLayout.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    viewLlRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvShiyitu = Utils.findRequiredViewAsType(source, R.id.tv_shiyitu, "field 'tvShiyitu'", TextView.class);
    // No activity field receives this view; the binding's own reference is the only one unbind can
    // use to clear its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoufei, "method 'onViewClicked'");
    viewLlShoufei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock_address, "method 'onViewClicked'");
    viewLlLockAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daohang, "method 'onViewClicked'");
    viewTvDaohang = view;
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
    LockDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the remaining work means any later call hits the guard above instead
    // of clearing twice.
    this.target = null;

    // Nulling the fields drops the activity's references to views of the layout being torn down.
    target.lhTvTitle = null;
    target.tvAppointment = null;
    target.tvLockDown = null;
    target.tvLockNum = null;
    target.tvLotName = null;
    target.tvLotAddress = null;
    target.tvAppointmentTime = null;
    target.llAppointmentTime = null;
    target.tvEffectiveTime = null;
    target.llAppointmentEffectiveTime = null;
    target.tvParkStartTime = null;
    target.llParkStartTime = null;
    target.ivRight = null;
    target.llRight = null;
    target.tvRight = null;
    target.tvShiyitu = null;

    // Each anonymous listener captures the activity, so removing it breaks the link from the views
    // back to the activity.
    viewTvAppointment.setOnClickListener(null);
    viewTvAppointment = null;
    viewTvLockDown.setOnClickListener(null);
    viewTvLockDown = null;
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlShoufei.setOnClickListener(null);
    viewLlShoufei = null;
    viewLlLockAddress.setOnClickListener(null);
    viewLlLockAddress = null;
    viewTvDaohang.setOnClickListener(null);
    viewTvDaohang = null;
  }
}
