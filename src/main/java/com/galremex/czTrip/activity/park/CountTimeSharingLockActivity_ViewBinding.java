/*
 * Connects the views of a CountTimeSharingLockActivity layout to that activity's fields and routes
 * taps on six of them to its onViewClicked method. The constructor looks up each view by resource
 * id, stores it on the target, and attaches a debouncing click listener where a click handler is
 * needed. The six clickable views are also kept in this object's own fields so that unbind can
 * detach their listeners later. Construct this after the activity has set its content view, and
 * call unbind at most once: a second call throws.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.view.TagFlowLayout;

public class CountTimeSharingLockActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind, and null afterwards marks
   * the bindings as cleared.
   */
  private CountTimeSharingLockActivity target;

  /**
   * This field and the five below are kept only so unbind can remove the click listeners; some of
   * these views have no matching activity field.
   */
  private View tvStopView;

  private View llBack2View;

  private View tvDaohangView;

  private View llShoufeiView;

  private View tvCancelView;

  private View tvDownLockView;

  @UiThread
  public CountTimeSharingLockActivity_ViewBinding(CountTimeSharingLockActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window; the layout must already be inflated or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountTimeSharingLockActivity_ViewBinding(final CountTimeSharingLockActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException that names the quoted field if the id
    // is missing from the layout or the view is not of the requested class.
    target.llRight2 = Utils.findRequiredViewAsType(source, R.id.ll_right2, "field 'llRight2'", LinearLayout.class);
    target.tvParkMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_money, "field 'tvParkMoney'", TextView.class);
    target.tvAppointmentLongTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_appointment_long_time_title, "field 'tvAppointmentLongTimeTitle'", TextView.class);
    target.tvAppointmentLongTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_long_time, "field 'tvAppointmentLongTime'", TextView.class);
    target.tvParkLongTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_park_long_time_title, "field 'tvParkLongTimeTitle'", TextView.class);
    target.tvParkLongTime = Utils.findRequiredViewAsType(source, R.id.tv_park_long_time, "field 'tvParkLongTime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tvShareTime'", TextView.class);
    target.llAppointmentTip = Utils.findRequiredViewAsType(source, R.id.ll_appointment_tip, "field 'llAppointmentTip'", LinearLayout.class);
    target.tvAppointmentStartTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_start_time, "field 'tvAppointmentStartTime'", TextView.class);
    target.llAppointmentStartTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_start_time, "field 'llAppointmentStartTime'", LinearLayout.class);
    target.tvOuttime = Utils.findRequiredViewAsType(source, R.id.tv_outtime, "field 'tvOuttime'", TextView.class);
    target.llOuttime = Utils.findRequiredViewAsType(source, R.id.ll_outtime, "field 'llOuttime'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llAppointmentBtn = Utils.findRequiredViewAsType(source, R.id.ll_appointment_btn, "field 'llAppointmentBtn'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast separately, and then
    // remembered for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_stop, "field 'tvStop' and method 'onViewClicked'");
    target.tvStop = Utils.castView(view, R.id.tv_stop, "field 'tvStop'", RoundTextView.class);
    tvStopView = view;
    // All six listeners call the same onViewClicked, so the activity must tell the sources apart
    // by view id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle2 = Utils.findRequiredViewAsType(source, R.id.lh_tv_title2, "field 'lhTvTitle2'", TextView.class);
    target.llAppointmentLongTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_long_time, "field 'llAppointmentLongTime'", LinearLayout.class);
    target.tvHourMoney = Utils.findRequiredViewAsType(source, R.id.tv_hour_money, "field 'tvHourMoney'", TextView.class);
    target.tfl = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'tfl'", TagFlowLayout.class);
    target.llParkTip = Utils.findRequiredViewAsType(source, R.id.ll_park_tip, "field 'llParkTip'", RelativeLayout.class);
    // ll_back2 and the four views after it only get click wiring; the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.ll_back2, "method 'onViewClicked'");
    llBack2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daohang, "method 'onViewClicked'");
    tvDaohangView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    CountTimeSharingLockActivity target = this.target;
    // A second unbind fails here, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any activity code that reads these fields gets null, so view access must
    // stop once unbind has run.
    target.llRight2 = null;
    target.tvParkMoney = null;
    target.tvAppointmentLongTimeTitle = null;
    target.tvAppointmentLongTime = null;
    target.tvParkLongTimeTitle = null;
    target.tvParkLongTime = null;
    target.tvAddress = null;
    target.tvNum = null;
    target.tvShareTime = null;
    target.llAppointmentTip = null;
    target.tvAppointmentStartTime = null;
    target.llAppointmentStartTime = null;
    target.tvOuttime = null;
    target.llOuttime = null;
    target.tvContent = null;
    target.llAppointmentBtn = null;
    target.tvStop = null;
    target.lhTvTitle2 = null;
    target.llAppointmentLongTime = null;
    target.tvHourMoney = null;
    target.tfl = null;
    target.llParkTip = null;

    // Removing each listener drops the anonymous listener that holds a reference to the activity.
    tvStopView.setOnClickListener(null);
    tvStopView = null;
    llBack2View.setOnClickListener(null);
    llBack2View = null;
    tvDaohangView.setOnClickListener(null);
    tvDaohangView = null;
    llShoufeiView.setOnClickListener(null);
    llShoufeiView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDownLockView.setOnClickListener(null);
    tvDownLockView = null;
  }
}
