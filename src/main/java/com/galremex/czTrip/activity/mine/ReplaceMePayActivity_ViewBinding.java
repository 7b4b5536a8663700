/*
 * Connects a ReplaceMePayActivity to its views. The constructor finds the title, name, amount,
 * hint, QR image and validity views under a root view and stores them in the activity's fields. It
 * then puts a debouncing click listener on the back view that passes the clicked view to
 * onViewClicked. The one-argument constructor searches from the window's decor view. unbind nulls
 * the same fields and removes the listener; it works once, and a second call throws
 * IllegalStateException.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class ReplaceMePayActivity_ViewBinding implements Unbinder {
  private ReplaceMePayActivity target;

  /**
   * Kept only so unbind can detach the back view's listener; the activity has no field for it.
   */
  private View view2131296577;

  @UiThread
  public ReplaceMePayActivity_ViewBinding(ReplaceMePayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceMePayActivity_ViewBinding(final ReplaceMePayActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.rtvName = Utils.findRequiredViewAsType(source, R.id.rtv_name, "field 'rtvName'", RoundTextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPark = Utils.findRequiredViewAsType(source, R.id.tv_park, "field 'tvPark'", TextView.class);
    target.tvParkTime = Utils.findRequiredViewAsType(source, R.id.tv_park_time, "field 'tvParkTime'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvValidDate = Utils.findRequiredViewAsType(source, R.id.tv_valid_date, "field 'tvValidDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131296577 = view;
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
    ReplaceMePayActivity target = this.target;
    // Clearing target first makes any later unbind fail fast instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.rtvName = null;
    target.tvMoney = null;
    target.tvPark = null;
    target.tvParkTime = null;
    target.ivCode = null;
    target.tvValidDate = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
