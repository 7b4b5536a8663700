/*
 * Connects UserMoneyPayActivity's annotated fields to views looked up by ID and sends clicks on
 * the back row to onViewClicked. unbind undoes this and may be called only once.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;

public class UserMoneyPayActivity_ViewBinding implements Unbinder {
  private UserMoneyPayActivity target;

  private View llBackView;

  @UiThread
  public UserMoneyPayActivity_ViewBinding(UserMoneyPayActivity target) {
    // With no explicit root, views are searched for under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserMoneyPayActivity_ViewBinding(final UserMoneyPayActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field and method, if the layout lacks this ID.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Kept so that unbind can remove the click listener later.
    llBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.gpv = Utils.findRequiredViewAsType(source, R.id.gpv, "field 'gpv'", GridPasswordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMoneyPayActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.tvMoney = null;
    target.tvText = null;
    target.gpv = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
