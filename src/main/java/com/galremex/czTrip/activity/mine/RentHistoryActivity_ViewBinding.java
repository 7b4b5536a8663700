/*
 * Connects a RentHistoryActivity to its views. The constructor finds the list, the empty-state
 * layout and the title text under a root view and stores them in the activity's fields. It also
 * puts a debouncing click listener on the back view that calls the activity's no-argument
 * onViewClicked. The one-argument constructor searches from the window's decor view. unbind clears
 * those fields and removes the listener; it works once per binding, and a second call throws
 * IllegalStateException.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class RentHistoryActivity_ViewBinding implements Unbinder {
  private RentHistoryActivity target;

  /**
   * Held only so unbind can detach the back view's listener; the activity has no field for this
   * view.
   */
  private View view2131296577;

  @UiThread
  public RentHistoryActivity_ViewBinding(RentHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentHistoryActivity_ViewBinding(final RentHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'smoothListView'", SmoothListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RentHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smoothListView = null;
    target.rlNoData = null;
    target.lhTvTitle = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
