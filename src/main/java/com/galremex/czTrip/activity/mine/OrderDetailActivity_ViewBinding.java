/*
 * Binds the views of an order detail screen into the activity's fields and sends taps on three
 * controls (coupon row, other-pay row, back) to the activity's onViewClicked(View). Every lookup
 * is by id in one root view, and a missing or mistyped view aborts the constructor with an
 * exception, so a finished binding always has every field set. The view passed to onViewClicked is
 * the one tapped, which lets a single activity method tell the three controls apart. unbind nulls
 * every field, detaches the three listeners and may be called only once.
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

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners; the coupon and other-pay
   * rows are also stored on the activity, the back control is not.
   */
  private View rlCouponView;

  private View rlOtherPayView;

  private View llBackView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Requires setContentView to have run first, since otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // A lookup throws IllegalStateException, naming the field in the quoted text, if the id is
    // missing or the view has another class.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    target.tvTextDealTime = Utils.findRequiredViewAsType(source, R.id.tv_text_deal_time, "field 'tvTextDealTime'", TextView.class);
    target.tvTextNo = Utils.findRequiredViewAsType(source, R.id.tv_text_no, "field 'tvTextNo'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.rtvPay = Utils.findRequiredViewAsType(source, R.id.rtv_pay, "field 'rtvPay'", RoundTextView.class);
    target.rtvAssess = Utils.findRequiredViewAsType(source, R.id.rtv_assess, "field 'rtvAssess'", RoundTextView.class);
    target.rtvLeftMin = Utils.findRequiredViewAsType(source, R.id.rtv_left_min, "field 'rtvLeftMin'", RoundTextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    View view;
    // The view is found once as a plain View, then cast for the field, so the same instance gets
    // both the field and the listener; the description covers both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onViewClicked'");
    target.rlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    rlCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through is what lets onViewClicked distinguish this row from the other two
        // clickable views sharing the method.
        target.onViewClicked(p0);
      }
    });
    target.tvOtherPay = Utils.findRequiredViewAsType(source, R.id.tv_other_pay, "field 'tvOtherPay'", TextView.class);
    // Same pattern as the coupon row: one lookup, a typed field, and a click listener on the same
    // view.
    view = Utils.findRequiredView(source, R.id.rl_other_pay, "field 'rlOtherPay' and method 'onViewClicked'");
    target.rlOtherPay = Utils.castView(view, R.id.rl_other_pay, "field 'rlOtherPay'", RelativeLayout.class);
    rlOtherPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReplaceType = Utils.findRequiredViewAsType(source, R.id.tv_replace_type, "field 'tvReplaceType'", TextView.class);
    target.tvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tvReplace'", TextView.class);
    target.rlReplace = Utils.findRequiredViewAsType(source, R.id.rl_replace, "field 'rlReplace'", RelativeLayout.class);
    target.rlDj = Utils.findRequiredViewAsType(source, R.id.rl_dj, "field 'rlDj'", RelativeLayout.class);
    target.tvDj = Utils.findRequiredViewAsType(source, R.id.tv_dj, "field 'tvDj'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.llOrderContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_container, "field 'llOrderContainer'", LinearLayout.class);
    target.ivLookMoneyInfo = Utils.findRequiredViewAsType(source, R.id.iv_look_money_info, "field 'ivLookMoneyInfo'", ImageView.class);
    target.rlDealTime = Utils.findRequiredViewAsType(source, R.id.rl_deal_time, "field 'rlDealTime'", RelativeLayout.class);
    // The back control is bound only for its listener, so no cast and no activity field.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // Debouncing drops a repeat tap that arrives while an earlier tap is still being handled, so a
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // The null target is the only marker of a cleared binding, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so the binding holds no activity reference even if a
    // later step throws.
    this.target = null;

    target.lhTvTitle = null;
    target.tvState = null;
    target.tvMoney = null;
    target.tvPayType = null;
    target.tvDealTime = null;
    target.tvTextDealTime = null;
    target.tvTextNo = null;
    target.tvOrderNum = null;
    target.llBottom = null;
    target.rtvPay = null;
    target.rtvAssess = null;
    target.rtvLeftMin = null;
    target.tvCoupon = null;
    target.rlCoupon = null;
    target.tvOtherPay = null;
    target.rlOtherPay = null;
    target.tvReplaceType = null;
    target.tvReplace = null;
    target.rlReplace = null;
    target.rlDj = null;
    target.tvDj = null;
    target.tvPayMoney = null;
    target.llPay = null;
    target.tvRight = null;
    target.llRight = null;
    target.llOrderContainer = null;
    target.ivLookMoneyInfo = null;
    target.rlDealTime = null;

    // These views cannot be null here, because the constructor either set all three or threw;
    // detaching the listeners breaks their references back to the activity.
    rlCouponView.setOnClickListener(null);
    rlCouponView = null;
    rlOtherPayView.setOnClickListener(null);
    rlOtherPayView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
