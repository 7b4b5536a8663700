/*
 * Connects WithdrawListActivity's layout views to its fields and forwards taps on the back row to
 * its onViewClicked method, then undoes both in unbind. The one-argument constructor searches the
 * activity window's decor view. Every lookup is required, so a missing id or a wrong view type
 * fails during construction.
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

public class WithdrawListActivity_ViewBinding implements Unbinder {
  private WithdrawListActivity target;

  /**
   * Kept so unbind can still detach the click listener after the activity's own llBack field has
   * been cleared.
   */
  private View llBackView;

  @UiThread
  public WithdrawListActivity_ViewBinding(WithdrawListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawListActivity_ViewBinding(final WithdrawListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener drops further taps until the main thread has handled the accepted
    // one, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.mSmoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'mSmoothListView'", SmoothListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawListActivity target = this.target;
    // Clearing target on the first call makes a second unbind fail here, so each binding can be
    // unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.rlNoData = null;
    target.mSmoothListView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
