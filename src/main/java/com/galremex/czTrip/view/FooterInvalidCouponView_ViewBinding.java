/*
 * Binds FooterInvalidCouponView's text and layout fields from a source view and routes clicks on
 * the text to target.onClick. unbind reverses this and may be called only once.
 */
package com.galremex.czTrip.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class FooterInvalidCouponView_ViewBinding implements Unbinder {
  private FooterInvalidCouponView target;

  /**
   * Kept apart from the target's field so that unbind can still remove the click listener after
   * the target's references are cleared.
   */
  private View tvInvalidCouponView;

  @UiThread
  public FooterInvalidCouponView_ViewBinding(final FooterInvalidCouponView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.tv_invalid_coupon, "field 'tvInvalidCoupon' and method 'onClick'");
    target.tvInvalidCoupon = Utils.castView(view, R.id.tv_invalid_coupon, "field 'tvInvalidCoupon'", TextView.class);
    tvInvalidCouponView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLayoutInvalidCoupon = Utils.findRequiredViewAsType(source, R.id.ll_layout_invalid_coupon, "field 'llLayoutInvalidCoupon'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FooterInvalidCouponView target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInvalidCoupon = null;
    target.llLayoutInvalidCoupon = null;

    tvInvalidCouponView.setOnClickListener(null);
    tvInvalidCouponView = null;
  }
}
