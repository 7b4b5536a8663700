/*
 * Wires CountTimeGateActivity to its layout. The constructor looks up each required view by id,
 * stores it in the matching activity field, and attaches debounced click listeners that all
 * forward to onViewClicked. The clickable views are kept in their own fields so unbind can detach
 * their listeners after clearing the activity's view fields.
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

public class CountTimeGateActivity_ViewBinding implements Unbinder {
  private CountTimeGateActivity target;

  private View rtvStopView;
  private View llBack2View;
  private View llShoufeiView;

  @UiThread
  public CountTimeGateActivity_ViewBinding(CountTimeGateActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountTimeGateActivity_ViewBinding(final CountTimeGateActivity target, View source) {
    this.target = target;

    View view;
    target.tvParkMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_money, "field 'tvParkMoney'", TextView.class);
    target.tvParkLongTime = Utils.findRequiredViewAsType(source, R.id.tv_park_long_time, "field 'tvParkLongTime'", TextView.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.tvParkStartTime = Utils.findRequiredViewAsType(source, R.id.tv_park_start_time, "field 'tvParkStartTime'", TextView.class);
    target.llParkStartTime = Utils.findRequiredViewAsType(source, R.id.ll_park_start_time, "field 'llParkStartTime'", LinearLayout.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    target.llRight2 = Utils.findRequiredViewAsType(source, R.id.ll_right2, "field 'llRight2'", LinearLayout.class);
    target.lhTvTitle2 = Utils.findRequiredViewAsType(source, R.id.lh_tv_title2, "field 'lhTvTitle2'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // rtv_stop is both a bound field and a click target, so it is looked up once, then cast for
    // the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.rtv_stop, "field 'rtvStop' and method 'onViewClicked'");
    target.rtvStop = Utils.castView(view, R.id.rtv_stop, "field 'rtvStop'", RoundTextView.class);
    rtvStopView = view;
    // The debouncing listener drops clicks that arrive too close together. This keeps a fast
    // double tap from opening two confirm dialogs or sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_back2 and ll_shoufei are only click targets, so they get listeners but no activity field.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CountTimeGateActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkMoney = null;
    target.tvParkLongTime = null;
    target.tvLotName = null;
    target.tvLotAddress = null;
    target.tvParkStartTime = null;
    target.llParkStartTime = null;
    target.ivRight2 = null;
    target.llRight2 = null;
    target.lhTvTitle2 = null;
    target.tvTip = null;
    target.rtvStop = null;

    // Listeners are detached so the views no longer hold references back to the activity.
    rtvStopView.setOnClickListener(null);
    rtvStopView = null;
    llBack2View.setOnClickListener(null);
    llBack2View = null;
    llShoufeiView.setOnClickListener(null);
    llShoufeiView = null;
  }
}
