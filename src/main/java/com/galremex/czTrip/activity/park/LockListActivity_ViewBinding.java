/*
 * Connects a LockListActivity to its layout. Within a root view it finds the title, smooth list,
 * lot name, pertain type and rent labels, the appointment area and its number, the nearby label,
 * the no-data layout, and the navigation and find areas, and stores them in the activity's fields.
 * Clicks on appointment, navigation, find, ask, fee, back and lot go through a debouncing listener
 * to the activity's single onViewClicked. unbind reverses all of this exactly once.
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
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class LockListActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; a null value means the bindings are gone.
   */
  private LockListActivity target;

  /**
   * Kept for every click target, including ask, fee, back and lot, which the activity does not
   * hold, so unbind can clear their listeners.
   */
  private View llAppointmentView;

  private View rlDaohangView;

  private View rlFindView;

  private View ivAskView;

  private View ivShoufeiView;

  private View llBackView;

  private View llLotView;

  @UiThread
  public LockListActivity_ViewBinding(LockListActivity target) {
    // Defaults the root to the window's decor view, which needs the activity's content view set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockListActivity_ViewBinding(final LockListActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    // Each required lookup throws an IllegalStateException naming the field if the id is absent or
    // the view has a different type.
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'smoothListView'", SmoothListView.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvPertainType = Utils.findRequiredViewAsType(source, R.id.tv_pertain_type, "field 'tvPertainType'", RoundTextView.class);
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tvRent'", RoundTextView.class);
    // The appointment area is both a field and a click target, so it is found once, cast to
    // LinearLayout and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_appointment, "field 'llAppointment' and method 'onViewClicked'");
    target.llAppointment = Utils.castView(view, R.id.ll_appointment, "field 'llAppointment'", LinearLayout.class);
    llAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAppointmentBianhao = Utils.findRequiredViewAsType(source, R.id.tv_appointment_bianhao, "field 'tvAppointmentBianhao'", TextView.class);
    target.tvNearBy = Utils.findRequiredViewAsType(source, R.id.tv_nearby, "field 'tvNearBy'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_daohang, "field 'rlDaohang' and method 'onViewClicked'");
    target.rlDaohang = Utils.castView(view, R.id.rl_daohang, "field 'rlDaohang'", RelativeLayout.class);
    rlDaohangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_find, "field 'rlFind' and method 'onViewClicked'");
    target.rlFind = Utils.castView(view, R.id.rl_find, "field 'rlFind'", RelativeLayout.class);
    rlFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ask, "method 'onViewClicked'");
    ivAskView = view;
    // Every listener calls the same onViewClicked with the clicked view, so the view id decides
    // the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shoufei, "method 'onViewClicked'");
    ivShoufeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lot, "method 'onViewClicked'");
    llLotView = view;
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
    LockListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first so the activity no longer holds the views. Then each stored view
    // drops its listener, which still holds target.
    target.lhTvTitle = null;
    target.smoothListView = null;
    target.tvLotName = null;
    target.tvPertainType = null;
    target.tvRent = null;
    target.llAppointment = null;
    target.tvAppointmentBianhao = null;
    target.tvNearBy = null;
    target.rlNoData = null;
    target.rlDaohang = null;
    target.rlFind = null;

    llAppointmentView.setOnClickListener(null);
    llAppointmentView = null;
    rlDaohangView.setOnClickListener(null);
    rlDaohangView = null;
    rlFindView.setOnClickListener(null);
    rlFindView = null;
    ivAskView.setOnClickListener(null);
    ivAskView = null;
    ivShoufeiView.setOnClickListener(null);
    ivShoufeiView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llLotView.setOnClickListener(null);
    llLotView = null;
  }
}
