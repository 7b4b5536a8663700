/*
 * Connects ChooseCouponActivity's annotated fields to the views in its layout. It also routes
 * clicks on the back area and the "no coupon" row to the activity's onViewClicked. Both clickable
 * views are kept in fields so that unbind can remove their listeners and null every bound field.
 * After unbind, the binding cannot be used again.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;
import com.galremex.library.view.FixedListView;

public class ChooseCouponActivity_ViewBinding implements Unbinder {
  private ChooseCouponActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View view2131296577;

  private View view2131296811;

  @UiThread
  public ChooseCouponActivity_ViewBinding(ChooseCouponActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCouponActivity_ViewBinding(final ChooseCouponActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the view is missing, and castView throws if the view is not the
    // named type; the description strings are used in those error messages.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131296577 = view;
    // The debouncing listener ignores repeated clicks that arrive in quick succession, so one tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.ivNoChoose = Utils.findRequiredViewAsType(source, R.id.iv_no_choose, "field 'ivNoChoose'", ImageView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_no_use_coupon, "field 'rlNoUseCoupon' and method 'onViewClicked'");
    target.rlNoUseCoupon = Utils.castView(view, R.id.rl_no_use_coupon, "field 'rlNoUseCoupon'", RelativeLayout.class);
    view2131296811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", FixedListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCouponActivity target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.ivNoChoose = null;
    target.ivChoose = null;
    target.rlNoUseCoupon = null;
    target.listView = null;

    // Removing the listeners stops the stored views from calling back into the activity after
    // unbinding.
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296811.setOnClickListener(null);
    view2131296811 = null;
  }
}
