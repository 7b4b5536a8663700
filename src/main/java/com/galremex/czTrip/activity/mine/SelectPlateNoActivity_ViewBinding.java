/*
 * Binds seven views of the plate list screen into the target activity's fields, casting each to
 * its expected type. Two of them (the back row and the add button) also get click listeners that
 * forward to the activity's onViewClicked(View). unbind() clears the fields and detaches both
 * listeners, and a second call throws.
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

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class SelectPlateNoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(), which uses null to detect a repeat call.
   */
  private SelectPlateNoActivity target;

  private View viewLlBack;

  private View viewRtvAdd;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups throw.
   */
  @UiThread
  public SelectPlateNoActivity_ViewBinding(SelectPlateNoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPlateNoActivity_ViewBinding(final SelectPlateNoActivity target, View source) {
    this.target = target;

    View view;
    // This view serves as both the llBack field and a click target, so it is looked up once and
    // cast.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These lookups throw IllegalStateException, naming the field, if an id is absent or the
    // view's type does not match.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.mSmoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'mSmoothListView'", SmoothListView.class);
    // The add button's clicks go to onViewClicked, which enforces the five-record cap.
    view = Utils.findRequiredView(source, R.id.rtv_add, "field 'rtvAdd' and method 'onViewClicked'");
    target.rtvAdd = Utils.castView(view, R.id.rtv_add, "field 'rtvAdd'", RoundTextView.class);
    viewRtvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
  }

  /**
   * Nulls all seven activity fields, then removes the two listeners, so neither the activity nor
   * the views keep the other reachable.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectPlateNoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvRight = null;
    target.llRight = null;
    target.lhTvTitle = null;
    target.mSmoothListView = null;
    target.rtvAdd = null;
    target.rlNoData = null;

    // Listeners are removed before the references are dropped, because the held view would
    // otherwise keep the listener and the activity it captures.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewRtvAdd.setOnClickListener(null);
    viewRtvAdd = null;
  }
}
