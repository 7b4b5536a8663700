/*
 * Binds PrivateLockFragment's add button, list and ad container for ButterKnife and routes taps on
 * the add and buy buttons to onViewClicked(View). The constructor runs during view creation.
 * unbind() nulls the three fields, removes both listeners and throws if called again.
 */
package com.galremex.czTrip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class PrivateLockFragment_ViewBinding implements Unbinder {
  private PrivateLockFragment target;

  private View rtvAddView;

  private View rtvBuyView;

  @UiThread
  public PrivateLockFragment_ViewBinding(final PrivateLockFragment target, View source) {
    this.target = target;

    View view;
    // rtvAdd is both a field and a click target, so it is looked up once and then cast; rtv_buy is
    // only a click target and has no fragment field.
    view = Utils.findRequiredView(source, R.id.rtv_add, "field 'rtvAdd' and method 'onViewClicked'");
    target.rtvAdd = Utils.castView(view, R.id.rtv_add, "field 'rtvAdd'", RoundTextView.class);
    rtvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the tapped view, so the handler must branch on its id to tell add
        // from buy.
        target.onViewClicked(p0);
      }
    });
    target.mSmoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'mSmoothListView'", SmoothListView.class);
    target.llAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_ad_container, "field 'llAdContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rtv_buy, "method 'onViewClicked'");
    rtvBuyView = view;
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
    PrivateLockFragment target = this.target;
    // This guard works only because target is nulled on the next line, which makes unbind
    // single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtvAdd = null;
    target.mSmoothListView = null;
    target.llAdContainer = null;

    rtvAddView.setOnClickListener(null);
    rtvAddView = null;
    rtvBuyView.setOnClickListener(null);
    rtvBuyView = null;
  }
}
