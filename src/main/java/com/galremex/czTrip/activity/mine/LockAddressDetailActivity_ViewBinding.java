/*
 * Binds LockAddressDetailActivity's address input and two text buttons to views under a given
 * root, and sends clicks from both buttons to the activity's single onViewClicked(View), which has
 * to tell them apart by view id. Every lookup is required, so the constructor must run after the
 * layout is set; unbind() reverses it exactly once.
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
import com.galremex.czTrip.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class LockAddressDetailActivity_ViewBinding implements Unbinder {
  private LockAddressDetailActivity target;

  private View tvNoView;

  private View tvYesView;

  @UiThread
  public LockAddressDetailActivity_ViewBinding(LockAddressDetailActivity target) {
    // Searching the window's decor view covers everything the activity has put on screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockAddressDetailActivity_ViewBinding(final LockAddressDetailActivity target, View source) {
    this.target = target;

    View view;
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // Found as a plain View first because it is needed twice: cast for the field, and untyped as
    // the click source kept for unbind. The description string appears only in the error thrown
    // when the id is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'onViewClicked'");
    target.tvNo = Utils.castView(view, R.id.tv_no, "field 'tvNo'", TextView.class);
    tvNoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'tvYes' and method 'onViewClicked'");
    target.tvYes = Utils.castView(view, R.id.tv_yes, "field 'tvYes'", TextView.class);
    tvYesView = view;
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
    LockAddressDetailActivity target = this.target;
    // A second unbind call fails here rather than nulling references that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddress = null;
    target.tvNo = null;
    target.tvYes = null;

    tvNoView.setOnClickListener(null);
    tvNoView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;
  }
}
