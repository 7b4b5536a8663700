/*
 * Binds the withdrawal detail screen. The constructor resolves each display field under one root
 * and throws if a required id is missing or has the wrong type. It then attaches a click handler
 * to the back view that calls onViewClicked. unbind nulls every bound field, detaches that handler
 * and clears the activity reference, which is why it can run only once.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class WithdrawDetailActivity_ViewBinding implements Unbinder {
  private WithdrawDetailActivity target;

  private View backView;

  @UiThread
  public WithdrawDetailActivity_ViewBinding(WithdrawDetailActivity target) {
    // With no root given, the window's decor view is searched, which covers every view the
    // activity inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawDetailActivity_ViewBinding(final WithdrawDetailActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
    target.tvTextNo = Utils.findRequiredViewAsType(source, R.id.tv_text_no, "field 'tvTextNo'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tv_deal_time, "field 'tvDealTime'", TextView.class);
    target.tvWithdrawType = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_type, "field 'tvWithdrawType'", TextView.class);
    target.tvWithdrawNumber = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_number, "field 'tvWithdrawNumber'", TextView.class);
    target.tvWithdrawName = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_name, "field 'tvWithdrawName'", TextView.class);
    target.tvWithdrawState = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_state, "field 'tvWithdrawState'", TextView.class);
    target.tvCheckReason = Utils.findRequiredViewAsType(source, R.id.tv_check_reason, "field 'tvCheckReason'", TextView.class);
    // The reason row is bound even though it starts hidden, because the activity toggles its
    // visibility after each response.
    target.rlCheckReason = Utils.findRequiredViewAsType(source, R.id.rl_check_reason, "field 'rlCheckReason'", RelativeLayout.class);
    // The back view has no field in this activity, only the click method, so backView is the only
    // reference that unbind can use to remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    backView = view;
    // A click that arrives while an earlier one is still being debounced is ignored, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is nulled before the fields, so a repeat call fails at the check
    // above instead of clearing them again.
    this.target = null;

    target.lhTvTitle = null;
    target.tvWithdrawMoney = null;
    target.tvTextNo = null;
    target.tvOrderNum = null;
    target.tvDealTime = null;
    target.tvWithdrawType = null;
    target.tvWithdrawNumber = null;
    target.tvWithdrawName = null;
    target.tvWithdrawState = null;
    target.tvCheckReason = null;
    target.rlCheckReason = null;

    // Detaching the listener stops it from calling back into the activity after the fields are
    // gone.
    backView.setOnClickListener(null);
    backView = null;
  }
}
