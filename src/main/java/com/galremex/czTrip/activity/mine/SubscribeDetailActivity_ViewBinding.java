/*
 * Binds SubscribeDetailActivity's back row, title and four detail text views, and routes back-row
 * clicks to onViewClicked. unbind nulls the fields and detaches that single listener; a second
 * unbind throws.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galremex.czTrip.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SubscribeDetailActivity_ViewBinding implements Unbinder {
  private SubscribeDetailActivity target;

  private View llBackView;

  @UiThread
  public SubscribeDetailActivity_ViewBinding(SubscribeDetailActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeDetailActivity_ViewBinding(final SubscribeDetailActivity target, View source) {
    this.target = target;

    View view;
    // The back row is found once, cast into the llBack field, and also kept in llBackView so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The state, stall, stall number and start time views only show data, so no listener is
    // attached and unbind just nulls their fields.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStall = Utils.findRequiredViewAsType(source, R.id.tv_stall, "field 'tvStall'", TextView.class);
    target.tvStallNo = Utils.findRequiredViewAsType(source, R.id.tv_stall_no, "field 'tvStallNo'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.tvState = null;
    target.tvStall = null;
    target.tvStallNo = null;
    target.tvStartTime = null;

    // Only the back row has a listener, so it is the only one detached here.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
