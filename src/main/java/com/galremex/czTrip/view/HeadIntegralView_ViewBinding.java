/*
 * Connects HeadIntegralView's fields to the views in its inflated layout and routes both buttons'
 * clicks to its onClick. unbind undoes this and may be called only once.
 */
package com.galremex.czTrip.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class HeadIntegralView_ViewBinding implements Unbinder {
  private HeadIntegralView target;

  private View rtvShowView;
  private View rtvKnowView;

  @UiThread
  public HeadIntegralView_ViewBinding(final HeadIntegralView target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to exist in source; the quoted text names the field in the error
    // raised when it is missing.
    target.dialView = Utils.findRequiredViewAsType(source, R.id.dial_view, "field 'dialView'", DialView.class);
    view = Utils.findRequiredView(source, R.id.rtv_show, "field 'rtvShow' and method 'onClick'");
    target.rtvShow = Utils.castView(view, R.id.rtv_show, "field 'rtvShow'", RoundTextView.class);
    // The view is kept here so unbind can remove its listener after the target's field has been
    // cleared.
    rtvShowView = view;
    // The debouncing listener ignores a click that follows too closely on one just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_know, "field 'rtvKnow' and method 'onClick'");
    target.rtvKnow = Utils.castView(view, R.id.rtv_know, "field 'rtvKnow'", RoundTextView.class);
    rtvKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadIntegralView target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialView = null;
    target.rtvShow = null;
    target.rtvKnow = null;
    target.layoutHead = null;

    // Removing the listeners stops the views from holding the anonymous classes, which refer to
    // the target.
    rtvShowView.setOnClickListener(null);
    rtvShowView = null;
    rtvKnowView.setOnClickListener(null);
    rtvKnowView = null;
  }
}
