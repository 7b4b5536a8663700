/*
 * Connects the register screen's layout to its fields and click handler. The constructor finds
 * each view by id in the source view, casts it into the matching activity field, and attaches a
 * debouncing click listener that forwards to onViewClicked for the five clickable ids. unbind
 * later clears those fields and listeners. It must be constructed after the layout has been set,
 * because every lookup is required and fails if an id is missing.
 */
package com.galremex.czTrip.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class ReqisterActivity_ViewBinding implements Unbinder {
  private ReqisterActivity target;

  /**
   * Clickable views are kept here so that unbind can detach their listeners; iv_add has no field
   * in the activity, so this is its only reference.
   */
  private View llBackView;
  private View tvSendCodeView;
  private View tvRegisterView;
  private View llLoginView;
  private View ivAddView;

  @UiThread
  public ReqisterActivity_ViewBinding(ReqisterActivity target) {
    // Uses the window's decor view as the lookup root, which only works once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReqisterActivity_ViewBinding(final ReqisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method so the error points at the broken binding.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // The debouncing listener suppresses rapid repeat taps, so a double tap on back, send-code or
    // register reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", RoundTextView.class);
    tvSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", RoundTextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_login, "field 'llLogin' and method 'onViewClicked'");
    target.llLogin = Utils.castView(view, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    // Bound only for its click; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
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
    // Calling this twice throws, because target is cleared on the first call. Nulling the
    // activity's fields and removing every click listener stops the views and the activity from
    // keeping each other alive once the screen is gone.
    ReqisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.etPwd = null;
    target.etPwd2 = null;
    target.tvRegister = null;
    target.llLogin = null;
    target.ivHead = null;
    target.cbAgree = null;
    target.tvProtocol = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSendCodeView.setOnClickListener(null);
    tvSendCodeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
