/*
 * Connects TestPhoneActivity's annotated fields to views found by ID and sends taps on the
 * send-code and verify buttons to onViewClicked. The constructor fills every field and keeps the
 * two clickable views. unbind reverses all of this once, clearing the fields, the listeners and
 * its own references.
 */
package com.galremex.czTrip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class TestPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind finds null and throws.
   */
  private TestPhoneActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View rtvSendCodeView;

  private View rtvTestView;

  @UiThread
  public TestPhoneActivity_ViewBinding(TestPhoneActivity target) {
    // With no source view given, IDs are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestPhoneActivity_ViewBinding(final TestPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the ID is missing or the view has the wrong type, naming the field
    // in the message.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_send_code, "field 'rtvSendCode' and method 'onViewClicked'");
    target.rtvSendCode = Utils.castView(view, R.id.rtv_send_code, "field 'rtvSendCode'", RoundTextView.class);
    rtvSendCodeView = view;
    // DebouncingOnClickListener guards against rapid repeat taps and forwards the tap to
    // onViewClicked, which branches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_test, "field 'rtvTest' and method 'onViewClicked'");
    target.rtvTest = Utils.castView(view, R.id.rtv_test, "field 'rtvTest'", RoundTextView.class);
    rtvTestView = view;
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
    TestPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.etPhone = null;
    target.rtvSendCode = null;
    target.etCode = null;
    target.rtvTest = null;

    // Listeners are removed so these views no longer call into the unbound activity.
    rtvSendCodeView.setOnClickListener(null);
    rtvSendCodeView = null;
    rtvTestView.setOnClickListener(null);
    rtvTestView = null;
  }
}
