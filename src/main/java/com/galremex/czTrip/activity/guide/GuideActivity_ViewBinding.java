/*
 * Binds the guide screen's pager and enter button into GuideActivity. Debounced clicks on the
 * button go to the no-argument onViewClicked, so the clicked view is not passed on. unbind clears
 * both fields, detaches the button's listener and may run only once.
 */
package com.galremex.czTrip.activity.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View rtvEnterView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // One lookup fills the rtvEnter field and also carries the click listener. castView throws if
    // the view is not a RoundTextView.
    view = Utils.findRequiredView(source, R.id.rtv_enter, "field 'rtvEnter' and method 'onViewClicked'");
    target.rtvEnter = Utils.castView(view, R.id.rtv_enter, "field 'rtvEnter'", RoundTextView.class);
    rtvEnterView = view;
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
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.rtvEnter = null;

    rtvEnterView.setOnClickListener(null);
    rtvEnterView = null;
  }
}
