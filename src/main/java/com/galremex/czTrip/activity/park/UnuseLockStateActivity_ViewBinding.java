/*
 * Binds UnuseLockStateActivity's title text and back button through ButterKnife. The back view is
 * wired to onViewClicked but is never stored in the activity, so lhTvBackView is the only
 * reference unbind has to it.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class UnuseLockStateActivity_ViewBinding implements Unbinder {
  private UnuseLockStateActivity target;

  private View lhTvBackView;

  @UiThread
  public UnuseLockStateActivity_ViewBinding(UnuseLockStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnuseLockStateActivity_ViewBinding(final UnuseLockStateActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    // The lookup throws if lh_tv_back is missing from the layout, and the quoted text names what
    // the view was wanted for in that error.
    view = Utils.findRequiredView(source, R.id.lh_tv_back, "method 'onViewClicked'");
    lhTvBackView = view;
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
    UnuseLockStateActivity target = this.target;
    // A second unbind fails here. The target is cleared first, so every later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;

    lhTvBackView.setOnClickListener(null);
    lhTvBackView = null;
  }
}
