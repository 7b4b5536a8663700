/*
 * Connects ManageLockListActivity's annotated view fields and its onViewClicked handler to the
 * views in its layout. The constructor looks up each required view, assigns it to the activity,
 * and sends clicks on the back and right-hand areas to onViewClicked. unbind nulls those fields
 * and detaches both listeners, and it may run only once.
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

public class ManageLockListActivity_ViewBinding implements Unbinder {
  private ManageLockListActivity target;

  private View llBackView;
  private View llRightView;

  @UiThread
  public ManageLockListActivity_ViewBinding(ManageLockListActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageLockListActivity_ViewBinding(final ManageLockListActivity target, View source) {
    this.target = target;

    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'smoothListView'", SmoothListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    // ll_right is both a field and a click target, so it is looked up once and then cast, keeping
    // a single reference for the listener.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    // Butter Knife's debouncing listener ignores a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_back has no field, only a click handler, so the view is kept just so its listener can be
    // removed later.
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
    ManageLockListActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.lhTvTitle = null;
    target.tvLotName = null;
    target.smoothListView = null;
    target.rlNoData = null;
    target.llRight = null;

    // Removing the listeners stops the views from holding the activity through their click
    // handlers.
    llRightView.setOnClickListener(null);
    llRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
