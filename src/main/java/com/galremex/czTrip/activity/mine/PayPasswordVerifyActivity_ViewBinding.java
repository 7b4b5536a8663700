/*
 * Attaches the pay-password verification screen's views to the activity and routes clicks on three
 * of them to the activity's single onViewClicked handler. The constructor fills the target's
 * fields and installs the listeners. unbind undoes both, and it may run only once.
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

public class PayPasswordVerifyActivity_ViewBinding implements Unbinder {
  private PayPasswordVerifyActivity target;

  /**
   * These keep the clicked views so unbind can detach their listeners later. The back view has no
   * field on the activity, so this is its only reference.
   */
  private View tvSendCodeView;
  private View tvOkView;
  private View llBackView;

  @UiThread
  public PayPasswordVerifyActivity_ViewBinding(PayPasswordVerifyActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswordVerifyActivity_ViewBinding(final PayPasswordVerifyActivity target,
      View source) {
    this.target = target;

    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", RoundTextView.class);
    tvSendCodeView = view;
    // A debouncing listener drops a repeat tap that arrives before the first is handled, so a
    // quick double tap on send-code runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", RoundTextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back row is only wired for clicks and is never stored on the activity.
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
    PayPasswordVerifyActivity target = this.target;
    // A second unbind call fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.tvPhone = null;
    target.tvSendCode = null;
    target.etCode = null;
    target.tvOk = null;

    // Clearing the listeners drops the anonymous listeners, which hold the activity, so the views
    // no longer keep it alive.
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
