/*
 * Connects LockListRentActivity to its layout: the constructor looks up each required view by ID,
 * stores it in the activity's field, and wires ll_right, ll_back and ll_lot to onViewClicked
 * through debouncing listeners. unbind undoes this by clearing the fields and listeners, and it
 * may be called only once.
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
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class LockListRentActivity_ViewBinding implements Unbinder {
  private LockListRentActivity target;

  /**
   * Views that take clicks are kept here so unbind can detach their listeners; ll_back and ll_lot
   * have no activity field of their own.
   */
  private View viewLlRight;

  private View viewLlBack;

  private View viewLlLot;

  @UiThread
  public LockListRentActivity_ViewBinding(LockListRentActivity target) {
    // Uses the window's decor view as the root in which every ID is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockListRentActivity_ViewBinding(final LockListRentActivity target, View source) {
    this.target = target;

    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvPertainType = Utils.findRequiredViewAsType(source, R.id.tv_pertain_type, "field 'tvPertainType'", RoundTextView.class);
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tvRent'", RoundTextView.class);
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'smoothListView'", SmoothListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // ll_right both fills a field and takes clicks, so the view is found once, cast for the field,
    // and reused for the listener.
    View view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    viewLlRight = view;
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // double tap does not start two screens or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lot, "method 'onViewClicked'");
    viewLlLot = view;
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
    LockListRentActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once unbound.
    target.lhTvTitle = null;
    target.tvPertainType = null;
    target.tvRent = null;
    target.smoothListView = null;
    target.rlNoData = null;
    target.tvRight = null;
    target.llRight = null;
    target.tvLotName = null;
    target.ivRight = null;

    // Listeners are removed so the views no longer hold the inner listener classes, which
    // reference target.
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlLot.setOnClickListener(null);
    viewLlLot = null;
  }
}
