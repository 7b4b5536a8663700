/*
 * Binds the five views of a MyBillAdapter row holder by id and clears them on unbind. The
 * constructor looks each id up inside the row view and casts it to the field's type. unbind then
 * nulls both the holder's fields and its own target, so it can run only once per binding.
 */
package com.galremex.czTrip.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class MyBillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBillAdapter.ViewHolder target;

  @UiThread
  public MyBillAdapter$ViewHolder_ViewBinding(MyBillAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type throws, naming the quoted field.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvUsermoney = Utils.findRequiredViewAsType(source, R.id.tv_usermoney, "field 'tvUsermoney'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvAddDatetime = Utils.findRequiredViewAsType(source, R.id.tv_addDatetime, "field 'tvAddDatetime'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillAdapter.ViewHolder target = this.target;
    // Reached on a second unbind, since the first one cleared target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;
    target.tvUsermoney = null;
    target.tvMoney = null;
    target.tvAddDatetime = null;
    target.llRoot = null;
  }
}
