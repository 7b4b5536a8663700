/*
 * Connects a ReplacePayActivity to its views. The constructor finds the title, amount, hint and
 * input views under a root view and stores them in the activity's fields. For the confirm,
 * pay-code, two other pay-option and back views, it attaches a debouncing click listener that
 * passes the clicked view to onViewClicked. The one-argument constructor searches from the
 * window's decor view. unbind nulls the fields and detaches every listener; it works once, and a
 * second call throws IllegalStateException.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class ReplacePayActivity_ViewBinding implements Unbinder {
  private ReplacePayActivity target;

  /**
   * These view fields keep each clickable view so unbind can detach its listener. The four that
   * also back activity fields hold the same objects, and the back view has only this reference.
   */
  private View view2131296850;

  private View view2131297150;

  private View view2131297156;

  private View view2131297151;

  private View view2131296577;

  @UiThread
  public ReplacePayActivity_ViewBinding(ReplacePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplacePayActivity_ViewBinding(final ReplacePayActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPark = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'tvPark'", TextView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // Looked up once as a plain View, so the same object can be cast into the activity field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.rtv_ok, "field 'rtvOk' and method 'onViewClicked'");
    target.rtvOk = Utils.castView(view, R.id.rtv_ok, "field 'rtvOk'", RoundTextView.class);
    view2131296850 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs a posted reset,
    // so a fast double tap on confirm reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_code, "field 'tvPayCode' and method 'onViewClicked'");
    target.tvPayCode = Utils.castView(view, R.id.tv_pay_code, "field 'tvPayCode'", TextView.class);
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_wx, "field 'tvPayWx' and method 'onViewClicked'");
    target.tvPayWx = Utils.castView(view, R.id.tv_pay_wx, "field 'tvPayWx'", TextView.class);
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_contact, "field 'tvPayContact' and method 'onViewClicked'");
    target.tvPayContact = Utils.castView(view, R.id.tv_pay_contact, "field 'tvPayContact'", TextView.class);
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no activity field, so it is only found and wired, not cast.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131296577 = view;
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
    ReplacePayActivity target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.tvMoney = null;
    target.tvPark = null;
    target.tvParkTime = null;
    target.etPhone = null;
    target.etName = null;
    target.rtvOk = null;
    target.tvPayCode = null;
    target.tvPayWx = null;
    target.tvPayContact = null;

    // Listeners are removed after the fields are nulled; each stored view is still reachable here
    // through its own field.
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
