/*
 * Connects MyInvalidCouponActivity's annotated fields and back-button handler to its views, and
 * undoes that on unbind. The constructor looks each view up by id inside the source view and
 * assigns it to the activity. unbind clears those fields and the click listener, so the activity
 * no longer holds the views.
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

/**
 * Auto-generated file. Do not modify!
 */
public class MyInvalidCouponActivity_ViewBinding implements Unbinder {
  private MyInvalidCouponActivity target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131296577;

  @UiThread
  public MyInvalidCouponActivity_ViewBinding(MyInvalidCouponActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvalidCouponActivity_ViewBinding(final MyInvalidCouponActivity target,
      View source) {
    this.target = target;

    // A view that is missing, or of the wrong type, makes the lookup throw, and the quoted text
    // names the field in the error.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'smoothListView'", SmoothListView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131296577 = view;
    // The debouncing listener drops rapid repeated taps before calling onViewClicked.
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
    MyInvalidCouponActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.smoothListView = null;
    target.rlNoData = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
