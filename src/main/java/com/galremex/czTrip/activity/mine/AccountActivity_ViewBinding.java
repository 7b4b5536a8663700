/*
 * Binds the account screen's back row, title, right-hand text and row, and the password and phone
 * rows into AccountActivity. The back, password and phone rows also each carry a debounced
 * listener that calls onViewClicked(View), where the view id picks the action. These three views
 * are kept here so that unbind can detach their listeners after it clears the activity's fields.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galremex.czTrip.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AccountActivity_ViewBinding implements Unbinder {
  private AccountActivity target;

  /**
   * Each stored view is the same object written to the matching activity field. It is kept here
   * because unbind nulls that field before removing the listener.
   */
  private View llBackView;

  private View llPwdView;

  private View llTelView;

  @UiThread
  public AccountActivity_ViewBinding(AccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    // The field is named llpwd while the id is ll_pwd. The description uses the field name, so a
    // missing view is reported as field 'llpwd'.
    view = Utils.findRequiredView(source, R.id.ll_pwd, "field 'llpwd' and method 'onViewClicked'");
    target.llpwd = Utils.castView(view, R.id.ll_pwd, "field 'llpwd'", LinearLayout.class);
    llPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone row follows the same pattern, with field lltel and id ll_tel.
    view = Utils.findRequiredView(source, R.id.ll_tel, "field 'lltel' and method 'onViewClicked'");
    target.lltel = Utils.castView(view, R.id.ll_tel, "field 'lltel'", LinearLayout.class);
    llTelView = view;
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
    AccountActivity target = this.target;
    // Calling unbind a second time throws IllegalStateException, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.tvRight = null;
    target.llRight = null;
    target.llpwd = null;
    target.lltel = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    llPwdView.setOnClickListener(null);
    llPwdView = null;
    llTelView.setOnClickListener(null);
    llTelView = null;
  }
}
