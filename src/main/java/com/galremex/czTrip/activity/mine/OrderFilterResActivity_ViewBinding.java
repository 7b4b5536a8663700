/*
 * Connects OrderFilterResActivity's fields to views in its layout and routes taps on ll_right and
 * ll_back to its onViewClicked. The constructor looks up each view by id and casts it to the
 * field's type, failing if a view is absent. It keeps the two clickable views so unbind can detach
 * their listeners and null every field. unbind must be called at most once.
 */
package com.galremex.czTrip.activity.mine;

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
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class OrderFilterResActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private OrderFilterResActivity target;

  /**
   * Kept only so unbind can remove the click listener from the ll_right view.
   */
  private View viewLlRight;

  private View viewLlBack;

  @UiThread
  public OrderFilterResActivity_ViewBinding(OrderFilterResActivity target) {
    // With no explicit root, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFilterResActivity_ViewBinding(final OrderFilterResActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has the wrong type.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    viewLlRight = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap opens the filter screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.mSmoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'mSmoothListView'", SmoothListView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.llFilterDate = Utils.findRequiredViewAsType(source, R.id.ll_filter_date, "field 'llFilterDate'", LinearLayout.class);
    // ll_back has no field in the activity; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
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
    OrderFilterResActivity target = this.target;
    // Guards against clearing twice, because the second call would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.llRight = null;
    target.lhTvTitle = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.mSmoothListView = null;
    target.tvNodata = null;
    target.rlNoData = null;
    target.llFilterDate = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // activity.
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
  }
}
