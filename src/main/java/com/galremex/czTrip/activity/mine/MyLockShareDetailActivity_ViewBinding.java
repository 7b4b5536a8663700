/*
 * Binds the activity's views by ID into its annotated fields, and routes clicks on the four IDs to
 * onViewClicked. If a required view is missing or of the wrong type, findRequiredView and castView
 * throw, naming the field, so binding must run after the layout is set. unbind reverses the work:
 * it clears the fields and listeners, and a second call throws.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.view.PMNumView;

public class MyLockShareDetailActivity_ViewBinding implements Unbinder {
  private MyLockShareDetailActivity target;

  /**
   * Views that get a click listener are kept here so that unbind can remove the listeners later.
   */
  private View rtvShareCancelView;

  private View tvDownLockView;

  private View tvUpLockView;

  private View llBackView;

  @UiThread
  public MyLockShareDetailActivity_ViewBinding(MyLockShareDetailActivity target) {
    // Searches the whole window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLockShareDetailActivity_ViewBinding(final MyLockShareDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvBeginDate = Utils.findRequiredViewAsType(source, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvWeekend = Utils.findRequiredViewAsType(source, R.id.tv_weekend, "field 'tvWeekend'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'tvFreeTime'", TextView.class);
    target.pmnvPrice = Utils.findRequiredViewAsType(source, R.id.pmnv_price, "field 'pmnvPrice'", PMNumView.class);
    target.tvTextHourMoney = Utils.findRequiredViewAsType(source, R.id.tv_text_hour_money, "field 'tvTextHourMoney'", TextView.class);
    target.tvMoneyAdvise = Utils.findRequiredViewAsType(source, R.id.tv_money_advise, "field 'tvMoneyAdvise'", TextView.class);
    target.rtvState = Utils.findRequiredViewAsType(source, R.id.rtv_state, "field 'rtvState'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_share_cancel, "field 'rtvShareCancel' and method 'onViewClicked'");
    target.rtvShareCancel = Utils.castView(view, R.id.rtv_share_cancel, "field 'rtvShareCancel'", RoundTextView.class);
    rtvShareCancelView = view;
    // DebouncingOnClickListener drops a second click that arrives while an earlier click is still
    // being handled, so a fast double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_down_lock, "field 'tvDownLock' and method 'onViewClicked'");
    target.tvDownLock = Utils.castView(view, R.id.tv_down_lock, "field 'tvDownLock'", RoundTextView.class);
    tvDownLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up_lock, "field 'tvUpLock' and method 'onViewClicked'");
    target.tvUpLock = Utils.castView(view, R.id.tv_up_lock, "field 'tvUpLock'", RoundTextView.class);
    tvUpLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back row has no field. Only its click listener is bound, so it is kept only as a view
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    MyLockShareDetailActivity target = this.target;
    // Nulling target marks the binding as used, so a second unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.tvWeekend = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvFreeTime = null;
    target.pmnvPrice = null;
    target.tvTextHourMoney = null;
    target.tvMoneyAdvise = null;
    target.rtvState = null;
    target.rtvShareCancel = null;
    target.tvDownLock = null;
    target.tvUpLock = null;

    // Removing the listeners drops their reference to the activity through target.
    rtvShareCancelView.setOnClickListener(null);
    rtvShareCancelView = null;
    tvDownLockView.setOnClickListener(null);
    tvDownLockView = null;
    tvUpLockView.setOnClickListener(null);
    tvUpLockView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
