/*
 * Binds the set-password screen's title, back row, password field, eye icon and OK button into
 * SetPwdActivity. Clicks on the eye icon and OK button both go to its onViewClicked(View), which
 * has to tell them apart by view id. The two clickable views are also kept in this class so that
 * unbind can detach their listeners after it drops the activity's references.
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

public class SetPwdActivity_ViewBinding implements Unbinder {
  private SetPwdActivity target;

  /**
   * Kept apart from target.ivEye because unbind nulls the activity's field first and still needs
   * this view to remove its listener.
   */
  private View ivEyeView;

  private View rtvOkView;

  @UiThread
  public SetPwdActivity_ViewBinding(SetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPwdActivity_ViewBinding(final SetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // One lookup serves both the field and the click handler. findRequiredView throws if the id is
    // missing, and the message names both uses.
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_eye, "field 'ivEye'", ImageView.class);
    ivEyeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_ok, "field 'rtvOk' and method 'onViewClicked'");
    target.rtvOk = Utils.castView(view, R.id.rtv_ok, "field 'rtvOk'", RoundTextView.class);
    rtvOkView = view;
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
    SetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.llBack = null;
    target.etPwd = null;
    target.ivEye = null;
    target.rtvOk = null;

    ivEyeView.setOnClickListener(null);
    ivEyeView = null;
    rtvOkView.setOnClickListener(null);
    rtvOkView = null;
  }
}
