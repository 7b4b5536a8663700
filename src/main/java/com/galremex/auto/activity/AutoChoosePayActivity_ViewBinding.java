/*
 * Binds the payment activity's fields to views and routes their clicks through ButterKnife. The
 * constructor looks up each required view under a root view, casts it and stores it in the
 * activity. For clickable views it installs a listener that forwards to onViewClicked and keeps
 * the view in a local field. unbind clears the activity fields, detaches every listener and drops
 * those references, and it may run only once per binding.
 */
package com.galremex.auto.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.auto.R;

public class AutoChoosePayActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null means the bindings were already cleared.
   */
  private AutoChoosePayActivity target;

  /**
   * These views are kept only so unbind can detach their listeners. The back view has no matching
   * activity field.
   */
  private View llRightView;
  private View rbYueView;
  private View rbZfbView;
  private View rbWxView;
  private View llBackView;
  private View tvPayNowView;

  @UiThread
  public AutoChoosePayActivity_ViewBinding(AutoChoosePayActivity target) {
    // Uses the window's decor view as the lookup root. findRequiredView throws when an id is
    // absent, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AutoChoosePayActivity_ViewBinding(final AutoChoosePayActivity target, View source) {
    this.target = target;

    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The lookup and the cast are separate steps because this view is both a field and a click
    // source. The message names both for the error that a missing view raises.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been released on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_yue, "field 'rbYue' and method 'onViewClicked'");
    target.rbYue = Utils.castView(view, R.id.rb_yue, "field 'rbYue'", RadioButton.class);
    rbYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zfb, "field 'rbZfb' and method 'onViewClicked'");
    target.rbZfb = Utils.castView(view, R.id.rb_zfb, "field 'rbZfb'", RadioButton.class);
    rbZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_wx, "field 'rbWx' and method 'onViewClicked'");
    target.rbWx = Utils.castView(view, R.id.rb_wx, "field 'rbWx'", RadioButton.class);
    rbWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_now, "field 'tvPayNow' and method 'onViewClicked'");
    target.tvPayNow = Utils.castView(view, R.id.tv_pay_now, "field 'tvPayNow'", RoundTextView.class);
    tvPayNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back container is bound only for its click and never stored on the activity.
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
    AutoChoosePayActivity target = this.target;
    // A second unbind finds target null and fails here instead of dereferencing views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that any later call hits the guard above.
    this.target = null;

    target.tvRight = null;
    target.llRight = null;
    target.lhTvTitle = null;
    target.tvMoney = null;
    target.rbYue = null;
    target.rbZfb = null;
    target.rbWx = null;
    target.tvPayMoney = null;
    target.tvPayNow = null;

    // Removing the listeners breaks the link from the views to the anonymous listeners, which
    // capture target.
    llRightView.setOnClickListener(null);
    llRightView = null;
    rbYueView.setOnClickListener(null);
    rbYueView = null;
    rbZfbView.setOnClickListener(null);
    rbZfbView = null;
    rbWxView.setOnClickListener(null);
    rbWxView = null;
    tvPayNowView.setOnClickListener(null);
    tvPayNowView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
