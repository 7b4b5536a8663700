/*
 * Binds the usage-history screen. The constructor resolves the back view, title, tab strip and
 * pager under one root and throws on a missing or mistyped id. It also hooks the back view to
 * onViewClicked. unbind nulls those fields, detaches the back listener and drops the activity
 * reference, so it can run only once.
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

public class UseHistoryActivity_ViewBinding implements Unbinder {
  private UseHistoryActivity target;

  private View backView;

  @UiThread
  public UseHistoryActivity_ViewBinding(UseHistoryActivity target) {
    // Using the decor view as the root lets the lookups reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseHistoryActivity_ViewBinding(final UseHistoryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    backView = view;
    // Repeated clicks that arrive while an earlier one is still being debounced are dropped, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a repeat call stops at the check above.
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.tab = null;
    target.vp = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
