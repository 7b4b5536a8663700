/*
 * Binds the gate payment screen into GatePayActivity: its title, two FixedListViews, a
 * RoundLinearLayout, a GridPasswordView and an XKeyboardView. Seven more views, the back, root,
 * content, add-car, next, tv_good and close views, are bound only for clicks, and all of them call
 * onViewClicked(View), which separates them by id. None of the seven has an activity field, so
 * this class holds the only references that unbind uses to detach their listeners.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundLinearLayout;
import com.galremex.czTrip.R;
import com.galremex.czTrip.view.XKeyboardView;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;
import com.galremex.library.view.FixedListView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class GatePayActivity_ViewBinding implements Unbinder {
  private GatePayActivity target;

  /**
   * Each of these seven views is referenced only here; unbind removes its listener and then drops
   * it.
   */
  private View llBackView;

  private View llRootView;

  private View llContentView;

  private View tvAddCarView;

  private View rtvNextView;

  private View tvGoodView;

  private View llCloseView;

  @UiThread
  public GatePayActivity_ViewBinding(GatePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GatePayActivity_ViewBinding(final GatePayActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.lvCar = Utils.findRequiredViewAsType(source, R.id.lv_car, "field 'lvCar'", FixedListView.class);
    target.lvHistoryCar = Utils.findRequiredViewAsType(source, R.id.lv_history_car, "field 'lvHistoryCar'", FixedListView.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", RoundLinearLayout.class);
    // gpvPlateNumber must be a GridPasswordView and viewKeyboard an XKeyboardView; a different
    // class under either id makes findRequiredViewAsType throw.
    target.gpvPlateNumber = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumber, "field 'gpvPlateNumber'", GridPasswordView.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still pending, and this holds across all these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_root and ll_content both forward clicks, so onViewClicked can receive either id and must
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onViewClicked'");
    llRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'onViewClicked'");
    llContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_car, "method 'onViewClicked'");
    tvAddCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_next, "method 'onViewClicked'");
    rtvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_good follows the same click-only pattern, and the description names only the method,
    // which is what a missing-view error will mention.
    view = Utils.findRequiredView(source, R.id.tv_good, "method 'onViewClicked'");
    tvGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onViewClicked'");
    llCloseView = view;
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
    GatePayActivity target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.lvCar = null;
    target.lvHistoryCar = null;
    target.llHistory = null;
    target.gpvPlateNumber = null;
    target.viewKeyboard = null;

    // Every stored click view is set in the constructor, so these calls never see null on the
    // first unbind.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
    llContentView.setOnClickListener(null);
    llContentView = null;
    tvAddCarView.setOnClickListener(null);
    tvAddCarView = null;
    rtvNextView.setOnClickListener(null);
    rtvNextView = null;
    tvGoodView.setOnClickListener(null);
    tvGoodView = null;
    llCloseView.setOnClickListener(null);
    llCloseView = null;
  }
}
