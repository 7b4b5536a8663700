/*
 * Binds NavigationActivity's views through ButterKnife. The constructor looks up three required
 * RoundTextViews in the source view and stores them in the activity, and it wires a tap on the
 * success view to onViewClicked. unbind may run only once: it sets the activity's three fields to
 * null and removes the click listener.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  /**
   * This is kept apart from the activity's field so that unbind can still remove the listener
   * after it has cleared tvNaviSuccess.
   */
  private View tvNaviSuccessView;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // The window's decor view is the search root, so the activity's layout must already be in
    // place before this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_navi_success, "field 'tvNaviSuccess' and method 'onViewClicked'");
    target.tvNaviSuccess = Utils.castView(view, R.id.tv_navi_success, "field 'tvNaviSuccess'", RoundTextView.class);
    tvNaviSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMyAppointment = Utils.findRequiredViewAsType(source, R.id.tv_my_appointment, "field 'tvMyAppointment'", RoundTextView.class);
    target.tvAppointmentOuttime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_outtime, "field 'tvAppointmentOuttime'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNaviSuccess = null;
    target.tvMyAppointment = null;
    target.tvAppointmentOuttime = null;

    tvNaviSuccessView.setOnClickListener(null);
    tvNaviSuccessView = null;
  }
}
