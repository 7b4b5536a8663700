/*
 * Connects RentLockConfirmActivity's view fields and click handling to its layout, and undoes that
 * link on unbind. The constructor looks up each required view by ID and assigns it to the
 * activity's field, then routes clicks on back, choose-car and OK to onViewClicked through
 * debouncing listeners. unbind clears those fields and listeners so neither side keeps the other
 * reachable.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class RentLockConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RentLockConfirmActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View llBackView;
  private View llChooseCarView;
  private View tvOkView;

  @UiThread
  public RentLockConfirmActivity_ViewBinding(RentLockConfirmActivity target) {
    // Searches from the window's decor view, so the content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RentLockConfirmActivity_ViewBinding(final RentLockConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the ID is absent or the view has another
    // type.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
    target.tvCarOwner = Utils.findRequiredViewAsType(source, R.id.tv_car_owner, "field 'tvCarOwner'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lot_name, "field 'tvLotName'", TextView.class);
    target.tvRentDate = Utils.findRequiredViewAsType(source, R.id.tv_rent_date, "field 'tvRentDate'", TextView.class);
    target.tvRentMoney = Utils.findRequiredViewAsType(source, R.id.tv_rent_money, "field 'tvRentMoney'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvCarTip = Utils.findRequiredViewAsType(source, R.id.tv_car_tip, "field 'tvCarTip'", TextView.class);
    target.llCarInfo = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'llCarInfo'", LinearLayout.class);
    target.llLockCode = Utils.findRequiredViewAsType(source, R.id.ll_lock_code, "field 'llLockCode'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap on OK does
    // not send two lease requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_car, "method 'onViewClicked'");
    llChooseCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOkView = view;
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
    RentLockConfirmActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.tvCarNum = null;
    target.tvCarOwner = null;
    target.tvPhone = null;
    target.tvLotName = null;
    target.tvRentDate = null;
    target.tvRentMoney = null;
    target.tvCode = null;
    target.tvCarTip = null;
    target.llCarInfo = null;
    target.llLockCode = null;

    // Listeners are removed because each one holds a reference to target.
    llBackView.setOnClickListener(null);
    llBackView = null;
    llChooseCarView.setOnClickListener(null);
    llChooseCarView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
