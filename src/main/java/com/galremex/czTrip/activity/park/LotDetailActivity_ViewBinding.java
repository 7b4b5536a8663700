/*
 * Connects the lot detail screen's layout to LotDetailActivity: each view is looked up by id under
 * a root view, checked for its type and stored in a field of the activity. Eight of the views also
 * get a click listener, and every listener calls the same target.onViewClicked. The constructor
 * does all of the binding at once. unbind reverses it by clearing the activity's fields and the
 * listeners, and it may run only once per binding.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.galremex.czTrip.R;

public class LotDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null here means the bindings are already
   * cleared.
   */
  private LotDetailActivity target;

  /**
   * These eight fields keep each clickable view so unbind can remove its listener. Three of them
   * (llBackView, rtvDaohangView, llShoufeiView) have no matching field on the target, so this is
   * the only place they are kept.
   */
  private View llRightView;
  private View rtvRentView;
  private View llRentListView;
  private View rtvFindCarView;
  private View llLockListView;
  private View llBackView;
  private View rtvDaohangView;
  private View llShoufeiView;

  @UiThread
  public LotDetailActivity_ViewBinding(LotDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set. If it is not, the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotDetailActivity_ViewBinding(final LotDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing under source or the view is of another
    // type. The quoted text names the field in that error.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.ivLotPic = Utils.findRequiredViewAsType(source, R.id.iv_lot_pic, "field 'ivLotPic'", ImageView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.rtvAppointment = Utils.findRequiredViewAsType(source, R.id.rtv_appointment, "field 'rtvAppointment'", RoundTextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // A view that has both a field and a click handler is found once as a plain View and then
    // cast. That way the same object is stored on the target, kept in llRightView, and given the
    // listener.
    View view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    // Every listener forwards to the single onViewClicked, so that method must tell the views
    // apart by id. The debouncing listener keeps quick repeat taps from each firing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", RoundTextView.class);
    target.tvHuanjing = Utils.findRequiredViewAsType(source, R.id.tv_huanjing, "field 'tvHuanjing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_rent, "field 'rtvRent' and method 'onViewClicked'");
    target.rtvRent = Utils.castView(view, R.id.rtv_rent, "field 'rtvRent'", RoundTextView.class);
    rtvRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvParkNum = Utils.findRequiredViewAsType(source, R.id.tv_park_num, "field 'tvParkNum'", TextView.class);
    target.tvParkEmptyNum = Utils.findRequiredViewAsType(source, R.id.tv_park_empty_num, "field 'tvParkEmptyNum'", TextView.class);
    target.tvRentNum = Utils.findRequiredViewAsType(source, R.id.tv_rent_num, "field 'tvRentNum'", TextView.class);
    target.tvRentEmptyNum = Utils.findRequiredViewAsType(source, R.id.tv_rent_empty_num, "field 'tvRentEmptyNum'", TextView.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rent_list, "field 'llRentList' and method 'onViewClicked'");
    target.llRentList = Utils.castView(view, R.id.ll_rent_list, "field 'llRentList'", LinearLayout.class);
    llRentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_find_car, "field 'rtvFindCar' and method 'onViewClicked'");
    target.rtvFindCar = Utils.castView(view, R.id.rtv_find_car, "field 'rtvFindCar'", RoundTextView.class);
    rtvFindCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lock_list, "field 'llLockList' and method 'onViewClicked'");
    target.llLockList = Utils.castView(view, R.id.ll_lock_list, "field 'llLockList'", LinearLayout.class);
    llLockListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back, rtvDaohang and llShoufei are bound only for clicks, so the error text names just the
    // method.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_daohang, "method 'onViewClicked'");
    rtvDaohangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoufei, "method 'onViewClicked'");
    llShoufeiView = view;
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
    LotDetailActivity target = this.target;
    // A second call throws instead of doing nothing. The target reference is cleared before the
    // fields, so the check holds for any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any use of these fields in the activity gives a NullPointerException.
    target.lhTvTitle = null;
    target.tvName = null;
    target.tvDistance = null;
    target.rb = null;
    target.tvScore = null;
    target.ivLotPic = null;
    target.tvAddress = null;
    target.tvOpenTime = null;
    target.rtvAppointment = null;
    target.ivRight = null;
    target.llRight = null;
    target.tvRight = null;
    target.tvType = null;
    target.tvHuanjing = null;
    target.rtvRent = null;
    target.tvParkNum = null;
    target.tvParkEmptyNum = null;
    target.tvRentNum = null;
    target.tvRentEmptyNum = null;
    target.tvAllNum = null;
    target.llRentList = null;
    target.rtvFindCar = null;
    target.llLockList = null;

    // Clearing each listener drops the anonymous listener, which holds the activity, from a view
    // that may outlive the binding.
    llRightView.setOnClickListener(null);
    llRightView = null;
    rtvRentView.setOnClickListener(null);
    rtvRentView = null;
    llRentListView.setOnClickListener(null);
    llRentListView = null;
    rtvFindCarView.setOnClickListener(null);
    rtvFindCarView = null;
    llLockListView.setOnClickListener(null);
    llLockListView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    rtvDaohangView.setOnClickListener(null);
    rtvDaohangView = null;
    llShoufeiView.setOnClickListener(null);
    llShoufeiView = null;
  }
}
