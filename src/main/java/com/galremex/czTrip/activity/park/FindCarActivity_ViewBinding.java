/*
 * Connects FindCarActivity's layout views to its fields and sends taps on ll_right,
 * ll_appointment_record and ll_back to its onViewClicked method through debouncing listeners. The
 * three clickable views are also kept here so that unbind can remove their listeners and clear
 * every activity field. Construct this after the layout is set, and call unbind only once.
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

import com.galremex.czTrip.R;
import com.galremex.czTrip.view.SearchView;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class FindCarActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null until unbind; null afterwards marks the bindings as cleared and makes a
   * second unbind throw.
   */
  private FindCarActivity target;

  /**
   * These three views are kept only so their click listeners can be removed in unbind.
   */
  private View llRightView;

  private View llAppointmentRecordView;

  private View llBackView;

  @UiThread
  public FindCarActivity_ViewBinding(FindCarActivity target) {
    // Searches the whole window's decor view, so the content view must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCarActivity_ViewBinding(final FindCarActivity target, View source) {
    this.target = target;

    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // ll_right is both a field and a click target, so it is looked up once, cast, and then
    // remembered for unbinding.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'smoothListView'", SmoothListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.rlFind = Utils.findRequiredViewAsType(source, R.id.rl_find, "field 'rlFind'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_appointment_record, "field 'llAppointmentRecord' and method 'onViewClicked'");
    target.llAppointmentRecord = Utils.castView(view, R.id.ll_appointment_record, "field 'llAppointmentRecord'", LinearLayout.class);
    llAppointmentRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_back has no activity field and is wired only for its click.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    FindCarActivity target = this.target;
    // This throws on a second call because target was nulled on the first; afterwards the
    // activity's view fields read null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.llRight = null;
    target.lhTvTitle = null;
    target.searchView = null;
    target.smoothListView = null;
    target.rlNoData = null;
    target.tvCode = null;
    target.rlFind = null;
    target.llAppointmentRecord = null;

    llRightView.setOnClickListener(null);
    llRightView = null;
    llAppointmentRecordView.setOnClickListener(null);
    llAppointmentRecordView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
