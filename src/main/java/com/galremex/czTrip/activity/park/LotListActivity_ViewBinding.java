/*
 * Connects a LotListActivity to its layout. It finds the no-data layout, the search input and the
 * smooth list in a root view and stores them in the activity. Clicks on the search input and the
 * back view go to onViewClicked. unbind clears all of this once.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class LotListActivity_ViewBinding implements Unbinder {
  private LotListActivity target;

  /**
   * Both click targets are kept, including back, which has no activity field, so unbind can remove
   * their listeners.
   */
  private View searchEtInputView;

  private View llBackView;

  @UiThread
  public LotListActivity_ViewBinding(LotListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotListActivity_ViewBinding(final LotListActivity target, View source) {
    this.target = target;

    View view;
    target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
    // The search input is bound as a TextView and handles clicks, so tapping it calls
    // onViewClicked with its view.
    view = Utils.findRequiredView(source, R.id.search_et_input, "field 'searchEtInput' and method 'onViewClicked'");
    target.searchEtInput = Utils.castView(view, R.id.search_et_input, "field 'searchEtInput'", TextView.class);
    searchEtInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'smoothListView'", SmoothListView.class);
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
    LotListActivity target = this.target;
    // target is nulled first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoData = null;
    target.searchEtInput = null;
    target.smoothListView = null;

    searchEtInputView.setOnClickListener(null);
    searchEtInputView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
