/*
 * Wires a TypeNameActivity's views to its fields and routes back-button clicks to its
 * onViewClicked, then undoes all of that in unbind. The constructor looks up every view under one
 * root view. It fails if any required id is absent or has the wrong type. It keeps the back view
 * so that unbind can remove that view's listener. unbind may run only once, and afterwards the
 * activity's bound fields are null.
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
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class TypeNameActivity_ViewBinding implements Unbinder {
  private TypeNameActivity target;

  private View backView;

  @UiThread
  public TypeNameActivity_ViewBinding(TypeNameActivity target) {
    // When only the activity is given, lookups start from the window's decor view, so any id in
    // the whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TypeNameActivity_ViewBinding(final TypeNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Kept so that unbind can detach the click listener, because clearing the activity field does
    // not remove it.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.mSmoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'mSmoothListView'", SmoothListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeNameActivity target = this.target;
    // A second call finds target already null and throws here, before any field or listener is
    // touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.llRight = null;
    target.lhTvTitle = null;
    target.mSmoothListView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
