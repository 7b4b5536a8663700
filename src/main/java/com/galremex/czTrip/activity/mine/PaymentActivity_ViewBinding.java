/*
 * Binds PaymentActivity's views by id into its fields and sends clicks on three views (the phone
 * text, the back row and the call text) to the activity's one onViewClicked handler. unbind undoes
 * both the field assignments and the listeners. The one-argument constructor searches from the
 * window's decor view, and the two-argument constructor does the actual lookups. The "Required"
 * lookups fail at once if an id is missing or has the wrong view type. unbind may run only once:
 * it nulls target, so a second call throws IllegalStateException.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; null after unbind, which is how a repeated
   * unbind is detected.
   */
  private PaymentActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners; the back row and
   * call text have no field in the activity.
   */
  private View tvPhoneView;
  private View llBackView;
  private View tvCallView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // The decor view is the root of the whole window, so every bound id in the activity's layout
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.rtvName = Utils.findRequiredViewAsType(source, R.id.rtv_name, "field 'rtvName'", RoundTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // tv_phone is both a field and a click source, so it is found once as a plain View, then cast
    // for the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    tvPhoneView = view;
    // ButterKnife's debouncing listener drops a second tap that arrives before the first one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.rtvOk = Utils.findRequiredViewAsType(source, R.id.rtv_ok, "field 'rtvOk'", RoundTextView.class);
    // The shared local is reused; the back row is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onViewClicked'");
    tvCallView = view;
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
    // Copying to a local before nulling the field lets the rest of unbind use the target while any
    // later call sees null and throws.
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.lhTvTitle = null;
    target.rtvName = null;
    target.tvMoney = null;
    target.tvPhone = null;
    target.tvMessage = null;
    target.tvPayMoney = null;
    target.rtvOk = null;

    // The anonymous listeners capture the final target, so removing them stops these views from
    // holding a reference to the activity after unbind.
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
  }
}
