/*
 * Binds MyLockShareSetActivity's thirteen fields to views under a root. Clicks from nine of them
 * (back, right button, begin and end date, tv_weekend, begin and end time, tv_free_time, share
 * button) all go to one onViewClicked(View), which has to dispatch on the view id. Every lookup is
 * required, so the constructor throws if the layout lacks any id or gives one the wrong type.
 * unbind() nulls the fields, removes the listeners, and throws if it runs twice.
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
import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.view.PMNumView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MyLockShareSetActivity_ViewBinding implements Unbinder {
  private MyLockShareSetActivity target;

  /**
   * One saved View per clickable id, held only so unbind can remove that view's listener.
   */
  private View llBackView;

  private View llRightView;

  private View tvBeginDateView;

  private View tvEndDateView;

  private View tvWeekendView;

  private View tvBeginTimeView;

  private View tvEndTimeView;

  private View tvFreeTimeView;

  /**
   * Saved as a plain View; the rtvShare field holds the same object cast to RoundTextView.
   */
  private View rtvShareView;

  @UiThread
  public MyLockShareSetActivity_ViewBinding(MyLockShareSetActivity target) {
    // The decor view covers the whole window, so this must run after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLockShareSetActivity_ViewBinding(final MyLockShareSetActivity target, View source) {
    this.target = target;

    View view;
    // Uses findRequiredView and then castView, rather than findRequiredViewAsType, because the
    // same view is needed typed for the field and untyped for the listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvRight, lhTvTitle, tvMoneyAdvise and pmnvPrice are fields only: they get no listener, and
    // unbind clears just the field.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    // The four date and time views are bound the same way and all land in the same handler.
    view = Utils.findRequiredView(source, R.id.tv_begin_date, "field 'tvBeginDate' and method 'onViewClicked'");
    target.tvBeginDate = Utils.castView(view, R.id.tv_begin_date, "field 'tvBeginDate'", TextView.class);
    tvBeginDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onViewClicked'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvWeekend follows the same field-plus-listener pattern as the date views.
    view = Utils.findRequiredView(source, R.id.tv_weekend, "field 'tvWeekend' and method 'onViewClicked'");
    target.tvWeekend = Utils.castView(view, R.id.tv_weekend, "field 'tvWeekend'", TextView.class);
    tvWeekendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_begin_time, "field 'tvBeginTime' and method 'onViewClicked'");
    target.tvBeginTime = Utils.castView(view, R.id.tv_begin_time, "field 'tvBeginTime'", TextView.class);
    tvBeginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_time, "field 'tvFreeTime' and method 'onViewClicked'");
    target.tvFreeTime = Utils.castView(view, R.id.tv_free_time, "field 'tvFreeTime'", TextView.class);
    tvFreeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoneyAdvise = Utils.findRequiredViewAsType(source, R.id.tv_money_advise, "field 'tvMoneyAdvise'", TextView.class);
    // The cast fails at bind time if the layout uses a class other than PMNumView for pmnv_price.
    target.pmnvPrice = Utils.findRequiredViewAsType(source, R.id.pmnv_price, "field 'pmnvPrice'", PMNumView.class);
    view = Utils.findRequiredView(source, R.id.rtv_share, "field 'rtvShare' and method 'onViewClicked'");
    target.rtvShare = Utils.castView(view, R.id.rtv_share, "field 'rtvShare'", RoundTextView.class);
    rtvShareView = view;
    // Debounced like the other clicks, so a quick double tap on share calls the handler only once.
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
    MyLockShareSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.llBack = null;
    target.tvRight = null;
    target.llRight = null;
    target.lhTvTitle = null;
    target.tvBeginDate = null;
    target.tvEndDate = null;
    target.tvWeekend = null;
    target.tvBeginTime = null;
    target.tvEndTime = null;
    target.tvFreeTime = null;
    target.tvMoneyAdvise = null;
    target.pmnvPrice = null;
    target.rtvShare = null;

    // Listeners are removed because each holds the activity through target; leaving them would
    // keep the activity reachable from the views.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    tvBeginDateView.setOnClickListener(null);
    tvBeginDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    tvWeekendView.setOnClickListener(null);
    tvWeekendView = null;
    tvBeginTimeView.setOnClickListener(null);
    tvBeginTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    tvFreeTimeView.setOnClickListener(null);
    tvFreeTimeView = null;
    rtvShareView.setOnClickListener(null);
    rtvShareView = null;
  }
}
