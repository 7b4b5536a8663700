/*
 * Binds the filter screen's views and click handlers to OrderFilterActivity. The constructor looks
 * up each required view by id, stores it in the activity's fields and routes clicks on the five
 * clickable views to onViewClicked. unbind reverses all of that and can run only once.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class OrderFilterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private OrderFilterActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners; ll_back, rtv_reset and
   * rtv_ok have no field in the activity.
   */
  private View viewLlBack;

  private View viewRtvStartDate;

  private View viewRtvEndDate;

  private View viewRtvReset;

  private View viewRtvOk;

  @UiThread
  public OrderFilterActivity_ViewBinding(OrderFilterActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFilterActivity_ViewBinding(final OrderFilterActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.rbComplete = Utils.findRequiredViewAsType(source, R.id.rb_complete, "field 'rbComplete'", RadioButton.class);
    target.rbWaitPay = Utils.findRequiredViewAsType(source, R.id.rb_wait_pay, "field 'rbWaitPay'", RadioButton.class);
    target.rbWaitAssess = Utils.findRequiredViewAsType(source, R.id.rb_wait_assess, "field 'rbWaitAssess'", RadioButton.class);
    target.rbCancel = Utils.findRequiredViewAsType(source, R.id.rb_cancel, "field 'rbCancel'", RadioButton.class);
    target.rgFanwei = Utils.findRequiredViewAsType(source, R.id.rg_fanwei, "field 'rgFanwei'", RadioGroup.class);
    // The description names both the field and the method, since this view fills a field and also
    // takes clicks.
    view = Utils.findRequiredView(source, R.id.rtv_start_date, "field 'rtvStartDate' and method 'onViewClicked'");
    target.rtvStartDate = Utils.castView(view, R.id.rtv_start_date, "field 'rtvStartDate'", RoundTextView.class);
    viewRtvStartDate = view;
    // The debouncing listener collapses rapid repeated clicks, so a quick double tap does not open
    // the date picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_end_date, "field 'rtvEndDate' and method 'onViewClicked'");
    target.rtvEndDate = Utils.castView(view, R.id.rtv_end_date, "field 'rtvEndDate'", RoundTextView.class);
    viewRtvEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbPark = Utils.findRequiredViewAsType(source, R.id.rb_park, "field 'rbPark'", RadioButton.class);
    target.rbRent = Utils.findRequiredViewAsType(source, R.id.rb_rent, "field 'rbRent'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    // Looked up for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_reset, "method 'onViewClicked'");
    viewRtvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_ok, "method 'onViewClicked'");
    viewRtvOk = view;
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
    OrderFilterActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.rbComplete = null;
    target.rbWaitPay = null;
    target.rbWaitAssess = null;
    target.rbCancel = null;
    target.rgFanwei = null;
    target.rtvStartDate = null;
    target.rtvEndDate = null;
    target.rbPark = null;
    target.rbRent = null;
    target.rgType = null;

    // Listeners are detached through the stored references, because the activity fields were
    // already nulled above.
    viewRtvStartDate.setOnClickListener(null);
    viewRtvStartDate = null;
    viewRtvEndDate.setOnClickListener(null);
    viewRtvEndDate = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewRtvReset.setOnClickListener(null);
    viewRtvReset = null;
    viewRtvOk.setOnClickListener(null);
    viewRtvOk = null;
  }
}
