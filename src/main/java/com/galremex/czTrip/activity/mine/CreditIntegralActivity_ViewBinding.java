/*
 * Connects the activity's annotated fields and click handler to the views of its layout. The
 * constructor finds each required view under a root view, casts it to the field's type and assigns
 * it. The back button also gets a click listener that forwards to onViewClicked. unbind reverses
 * all of this exactly once, clearing the fields and the listener.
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

public class CreditIntegralActivity_ViewBinding implements Unbinder {
  private CreditIntegralActivity target;

  private View llBackView;

  @UiThread
  public CreditIntegralActivity_ViewBinding(CreditIntegralActivity target) {
    // An activity binds against its window's decor view, which holds the whole inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreditIntegralActivity_ViewBinding(final CreditIntegralActivity target, View source) {
    this.target = target;

    target.rlHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'rlHead'", RelativeLayout.class);
    View view;
    // The description string names the field and method in the error raised when the layout lacks
    // this id.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Kept so that unbind can detach the listener later.
    llBackView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding one to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'smoothListView'", SmoothListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreditIntegralActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHead = null;
    target.llBack = null;
    target.lhTvTitle = null;
    target.smoothListView = null;

    // Detaching the listener drops the view's reference to the activity through the anonymous
    // class.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
