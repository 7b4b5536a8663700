/*
 * Connects MineFragment to its layout. The constructor looks up each needed view in source and
 * stores it in the fragment's field. For the tappable views it sets a click listener that calls
 * target.onViewClicked with the tapped view. unbind undoes this once, clearing the fragment fields
 * and removing the listeners; a second call fails. The tappable views are also held in private
 * fields here so unbind can reach them.
 */
package com.galremex.czTrip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already gone.
   */
  private MineFragment target;

  /**
   * Each of these View fields keeps a tappable view so unbind can take its listener off, including
   * views that have no field in the fragment.
   */
  private View llBackView;

  private View llWaitPayView;

  private View rlManageLockView;

  private View llBleView;

  private View flMyView;

  private View llRightView;

  private View llOrderView;

  private View rlMyStallView;

  private View rlMyWalletView;

  private View rlMarkView;

  private View llWaitAccessView;

  private View rlCreditView;

  private View rlBillView;

  private View llPlatenumberView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, throws an IllegalStateException whose message names
    // the field described here.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    // ll_back is both a field and a click target. It is found once, cast, kept here, and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap calls onViewClicked once. Every tap goes to the same method, which tells views apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views get a field but no listener.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvXinyongCount = Utils.findRequiredViewAsType(source, R.id.tv_xinyong_count, "field 'tvXinyongCount'", TextView.class);
    target.tvUserMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_money, "field 'tvUserMoney'", TextView.class);
    // The same find, cast, keep and listen steps as ll_back.
    view = Utils.findRequiredView(source, R.id.ll_wait_pay, "field 'llWaitPay' and method 'onViewClicked'");
    target.llWaitPay = Utils.castView(view, R.id.ll_wait_pay, "field 'llWaitPay'", LinearLayout.class);
    llWaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWaitPay = Utils.findRequiredViewAsType(source, R.id.tv_wait_pay, "field 'tvWaitPay'", TextView.class);
    // rl_manage_lock is bound as a RelativeLayout; any other view type under that id would throw.
    view = Utils.findRequiredView(source, R.id.rl_manage_lock, "field 'rlManageLock' and method 'onViewClicked'");
    target.rlManageLock = Utils.castView(view, R.id.rl_manage_lock, "field 'rlManageLock'", RelativeLayout.class);
    rlManageLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here the views are click targets only. The fragment has no field for them, so only the
    // View fields in this class hold them.
    view = Utils.findRequiredView(source, R.id.ll_ble, "method 'onViewClicked'");
    llBleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_my, "method 'onViewClicked'");
    flMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_stall, "method 'onViewClicked'");
    rlMyStallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_wallet, "method 'onViewClicked'");
    rlMyWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mark, "method 'onViewClicked'");
    rlMarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wait_access, "method 'onViewClicked'");
    llWaitAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_credit, "method 'onViewClicked'");
    rlCreditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bill, "method 'onViewClicked'");
    rlBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each click target added here needs a matching View field and a clearing pair in unbind.
    view = Utils.findRequiredView(source, R.id.ll_platenumber, "method 'onViewClicked'");
    llPlatenumberView = view;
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
    MineFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the old views. Only fields set in the
    // constructor are cleared here; the click-only views have none.
    target.ivLeft = null;
    target.lhTvTitle = null;
    target.llBack = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvXinyongCount = null;
    target.tvUserMoney = null;
    target.llWaitPay = null;
    target.tvWaitPay = null;
    target.rlManageLock = null;

    // Each listener holds the fragment through target, so it is removed before the held view is
    // dropped.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llWaitPayView.setOnClickListener(null);
    llWaitPayView = null;
    rlManageLockView.setOnClickListener(null);
    rlManageLockView = null;
    llBleView.setOnClickListener(null);
    llBleView = null;
    flMyView.setOnClickListener(null);
    flMyView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    rlMyStallView.setOnClickListener(null);
    rlMyStallView = null;
    rlMyWalletView.setOnClickListener(null);
    rlMyWalletView = null;
    rlMarkView.setOnClickListener(null);
    rlMarkView = null;
    llWaitAccessView.setOnClickListener(null);
    llWaitAccessView = null;
    rlCreditView.setOnClickListener(null);
    rlCreditView = null;
    rlBillView.setOnClickListener(null);
    rlBillView = null;
    llPlatenumberView.setOnClickListener(null);
    llPlatenumberView = null;
  }
}
