/*
 * Implements ButterKnife's Unbinder for ChoosePay2Activity. It looks up each annotated view by id,
 * assigns it to the activity's field, and wires four clickable views to onViewClicked. The
 * click-source views are kept in fields so unbind can detach their listeners. unbind then nulls
 * every field it set, and a second call throws.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class ChoosePay2Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * cleared.
   */
  private ChoosePay2Activity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View llRightView;

  private View tvPayProtocolView;

  private View llBackView;

  private View tvPayNowView;

  @UiThread
  public ChoosePay2Activity_ViewBinding(ChoosePay2Activity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePay2Activity_ViewBinding(final ChoosePay2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // description string names the field in that error.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    // DebouncingOnClickListener drops a click that arrives before it has re-enabled after the
    // previous one, which limits double submits on the pay button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvShouldPay = Utils.findRequiredViewAsType(source, R.id.tv_should_pay, "field 'tvShouldPay'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.rbYue = Utils.findRequiredViewAsType(source, R.id.rb_yue, "field 'rbYue'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_protocol, "field 'tvPayProtocol' and method 'onViewClicked'");
    target.tvPayProtocol = Utils.castView(view, R.id.tv_pay_protocol, "field 'tvPayProtocol'", TextView.class);
    tvPayProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llShouldPay = Utils.findRequiredViewAsType(source, R.id.ll_should_pay, "field 'llShouldPay'", LinearLayout.class);
    // ll_back and tv_pay_now have no fields in the activity, so they only get a listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "method 'onViewClicked'");
    tvPayNowView = view;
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
    ChoosePay2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.llRight = null;
    target.lhTvTitle = null;
    target.tvShouldPay = null;
    target.rg = null;
    target.tvPayMoney = null;
    target.rbYue = null;
    target.tvPayProtocol = null;
    target.llShouldPay = null;

    // Detaching the listeners stops the views from holding on to the target through the forwarding
    // closures.
    llRightView.setOnClickListener(null);
    llRightView = null;
    tvPayProtocolView.setOnClickListener(null);
    tvPayProtocolView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvPayNowView.setOnClickListener(null);
    tvPayNowView = null;
  }
}
