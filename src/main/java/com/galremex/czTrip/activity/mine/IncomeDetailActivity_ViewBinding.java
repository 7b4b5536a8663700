/*
 * Connects IncomeDetailActivity to its layout. The constructor looks up each bound TextView in the
 * source view, stores it on the activity, and routes taps on the back and income-row views to
 * onViewClicked. unbind reverses this by clearing the activity's view fields and both click
 * listeners, and it can succeed only once.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  private View view2131296577;

  private View view2131296803;

  @UiThread
  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    // With no source given, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeDetailActivity_ViewBinding(final IncomeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the ID is missing from the layout or the view is not a
    // TextView; the string names the field in that error.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvAddressShare = Utils.findRequiredViewAsType(source, R.id.tv_address_share, "field 'tvAddressShare'", TextView.class);
    target.tvCodeShare = Utils.findRequiredViewAsType(source, R.id.tv_code_share, "field 'tvCodeShare'", TextView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tvShareTime'", TextView.class);
    target.tvUseMinShare = Utils.findRequiredViewAsType(source, R.id.tv_use_min_share, "field 'tvUseMinShare'", TextView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    // Kept in a field so unbind can remove this listener later.
    view2131296577 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the next frame, so a quick
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_income_detail, "method 'onViewClicked'");
    view2131296803 = view;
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
    IncomeDetailActivity target = this.target;
    // Nulling target first makes a second unbind call fail here instead of touching already
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.tvAddressShare = null;
    target.tvCodeShare = null;
    target.tvShareTime = null;
    target.tvUseMinShare = null;
    target.tvDealTime = null;
    target.tvOrderNum = null;
    target.tvMoney = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
  }
}
