/*
 * Connects TestSuccessActivity's title, OK button and tip fields to their views and sends taps on
 * the OK button and the back row to onViewClicked. The back row is bound only for its click, so it
 * has no field. unbind clears the fields and both listeners, and it may run only once.
 */
package com.galremex.czTrip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class TestSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a second call finds null and throws.
   */
  private TestSuccessActivity target;

  private View tvOkView;

  /**
   * The back row is held only here, so that unbind can detach its listener.
   */
  private View llBackView;

  @UiThread
  public TestSuccessActivity_ViewBinding(TestSuccessActivity target) {
    // Views are looked up in the window's decor view when no source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestSuccessActivity_ViewBinding(final TestSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", RoundTextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Looked up as a plain View without a cast, because only its click is needed.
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
    TestSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.tvOk = null;
    target.tvTip = null;

    // Removing the listeners stops taps from reaching the unbound activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
