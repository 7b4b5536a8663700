/*
 * Binds PayFragment's title text and container layout for ButterKnife; the constructor fills both
 * fields, and unbind() nulls them once and throws on a second call.
 */
package com.galremex.czTrip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class PayFragment_ViewBinding implements Unbinder {
  private PayFragment target;

  @UiThread
  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if either id is missing or has another type, so init() can use
    // both fields without null checks.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.llContainer = null;
  }
}
