/*
 * Connects ParkDetailActivity's fields to views in its layout and sends taps on ll_back and
 * ll_right to its onViewClicked. Each view is found by id under the given root and cast to the
 * field's type, and a missing view fails at once. The two clickable views are kept so unbind can
 * detach their listeners and null all ten fields. A second unbind throws.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class ParkDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here marks bindings as already released.
   */
  private ParkDetailActivity target;

  private View viewLlBack;

  private View viewLlRight;

  @UiThread
  public ParkDetailActivity_ViewBinding(ParkDetailActivity target) {
    // Defaults the search root to the window's decor view, which holds the content view set by the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkDetailActivity_ViewBinding(final ParkDetailActivity target, View source) {
    this.target = target;

    View view;
    // Unlike some other screens, ll_back is both a field and a click target here, so it is found
    // once and used for both.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    // Taps that come in quickly after one another are debounced, so a double tap on back calls
    // finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvStall = Utils.findRequiredViewAsType(source, R.id.tv_stall, "field 'tvStall'", TextView.class);
    target.tvStallNo = Utils.findRequiredViewAsType(source, R.id.tv_stall_no, "field 'tvStallNo'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tvFee'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    viewLlRight = view;
    // Debouncing also prevents a double tap on the star from sending both an add and a delete.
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
    ParkDetailActivity target = this.target;
    // Throws if unbind has already run, since target was nulled then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.tvStall = null;
    target.tvStallNo = null;
    target.tvStartTime = null;
    target.tvParkTime = null;
    target.tvFee = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;

    // Detaching listeners lets the views stop referencing the activity through the anonymous click
    // handlers.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
  }
}
