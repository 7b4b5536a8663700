/*
 * Connects ChoosePayActivity to its layout for ButterKnife. The constructor finds each required
 * view by id in source and stores it in the activity's package-visible fields. It also routes taps
 * on ll_back2 and tv_pay_now to onViewClicked. unbind undoes all of this and can run only once.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class ChoosePayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings are already cleared.
   */
  private ChoosePayActivity target;

  /**
   * These click-only views have no field in the activity. They are kept here so unbind can detach
   * their listeners.
   */
  private View llBack2View;
  private View tvPayNowView;

  @UiThread
  public ChoosePayActivity_ViewBinding(ChoosePayActivity target) {
    // The default source is the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePayActivity_ViewBinding(final ChoosePayActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The quoted description names the
    // field in that error.
    target.lhTvTitle2 = Utils.findRequiredViewAsType(source, R.id.lh_tv_title2, "field 'lhTvTitle2'", TextView.class);
    target.llRight2 = Utils.findRequiredViewAsType(source, R.id.ll_right2, "field 'llRight2'", LinearLayout.class);
    target.tvParkMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_money, "field 'tvParkMoney'", TextView.class);
    target.tvAppointmentLongTime = Utils.findRequiredViewAsType(source, R.id.tv_appointment_long_time, "field 'tvAppointmentLongTime'", TextView.class);
    target.tvParkLongTime = Utils.findRequiredViewAsType(source, R.id.tv_park_long_time, "field 'tvParkLongTime'", TextView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.llAppointmentLongTime = Utils.findRequiredViewAsType(source, R.id.ll_appointment_long_time, "field 'llAppointmentLongTime'", LinearLayout.class);
    target.tvParkLongTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_park_long_time_title, "field 'tvParkLongTimeTitle'", TextView.class);
    target.rbYue = Utils.findRequiredViewAsType(source, R.id.rb_yue, "field 'rbYue'", RadioButton.class);
    target.llShouldPay = Utils.findRequiredViewAsType(source, R.id.ll_should_pay, "field 'llShouldPay'", LinearLayout.class);
    target.llParkTip = Utils.findRequiredViewAsType(source, R.id.ll_park_tip, "field 'llParkTip'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back2, "method 'onViewClicked'");
    llBack2View = view;
    // The debouncing listener collapses rapid repeat taps, so a double tap on pay does not start
    // two payments.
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
    ChoosePayActivity target = this.target;
    // A second unbind throws instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle2 = null;
    target.llRight2 = null;
    target.tvParkMoney = null;
    target.tvAppointmentLongTime = null;
    target.tvParkLongTime = null;
    target.rg = null;
    target.tvPayMoney = null;
    target.llAppointmentLongTime = null;
    target.tvParkLongTimeTitle = null;
    target.rbYue = null;
    target.llShouldPay = null;
    target.llParkTip = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    llBack2View.setOnClickListener(null);
    llBack2View = null;
    tvPayNowView.setOnClickListener(null);
    tvPayNowView = null;
  }
}
