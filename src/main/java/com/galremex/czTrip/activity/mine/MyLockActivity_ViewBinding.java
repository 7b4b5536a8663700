/*
 * Connects MyLockActivity's back view, title, tab strip and pager fields, and its Onclick handler,
 * to the views found by id. unbind clears them all again. The back view is used twice: as the
 * llBack field and as the click source.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

/**
 * Auto-generated file. Do not modify!
 */
public class MyLockActivity_ViewBinding implements Unbinder {
  private MyLockActivity target;

  /**
   * Held so unbind can detach the listener from the back view.
   */
  private View view2131296577;

  @UiThread
  public MyLockActivity_ViewBinding(MyLockActivity target) {
    // Looks the views up under the window's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLockActivity_ViewBinding(final MyLockActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'Onclick'");
    // The same back view is assigned to llBack, after a check that it is a LinearLayout, and is
    // also given the click listener.
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Onclick receives the tapped view itself.
        target.Onclick(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyLockActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.tab = null;
    target.vp = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
