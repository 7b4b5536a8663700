/*
 * Connects views in LotListRentActivity's window to its fields and sends clicks on three views to
 * its onViewClicked, then undoes all of it in unbind. The constructor looks up each required view
 * under a root view, casts it when the field has a specific type, and keeps the clickable views so
 * their listeners can be removed later. unbind clears the target's fields and those listeners, and
 * throws if it is called a second time.
 */
package com.galremex.czTrip.activity.park;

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

public class LotListRentActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks cleared bindings, which is how unbind detects a second call.
   */
  private LotListRentActivity target;

  /**
   * Kept only so unbind can remove the click listeners; ll_back has no field on the target, so
   * this is its only reference.
   */
  private View searchEtInputView;
  private View llRightView;
  private View llBackView;

  @UiThread
  public LotListRentActivity_ViewBinding(LotListRentActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotListRentActivity_ViewBinding(final LotListRentActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'smoothListView'", SmoothListView.class);
    // Throws if the id is not found; the description string names the field and method to report
    // in that error.
    view = Utils.findRequiredView(source, R.id.search_et_input, "field 'searchEtInput' and method 'onViewClicked'");
    target.searchEtInput = Utils.castView(view, R.id.search_et_input, "field 'searchEtInput'", TextView.class);
    searchEtInputView = view;
    // Each of the three listeners passes the clicked view itself to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    LotListRentActivity target = this.target;
    // A second unbind fails here instead of dereferencing listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.smoothListView = null;
    target.searchEtInput = null;
    target.rlNoData = null;
    target.tvRight = null;
    target.llRight = null;

    // Removes the anonymous listeners, which capture the target, so the views no longer reach the
    // activity through them.
    searchEtInputView.setOnClickListener(null);
    searchEtInputView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
