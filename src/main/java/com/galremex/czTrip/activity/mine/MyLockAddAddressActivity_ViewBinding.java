/*
 * Connects the views of MyLockAddAddressActivity's layout to that activity's fields. Clicks on the
 * search field, the locate icon, the round button and the back icon all go to the activity's
 * single onViewClicked handler, which tells them apart by view id. The constructor runs once the
 * layout exists. unbind reverses every assignment and listener, and it can be called only once.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class MyLockAddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; a null value here means the bindings have already been
   * cleared.
   */
  private MyLockAddAddressActivity target;

  /**
   * Each view that got a click listener is also kept here, so unbind can detach its listener. This
   * includes iv_back, which has no matching field on the activity.
   */
  private View etSearchView;
  private View ivLocateView;
  private View rtvBtnView;
  private View ivBackView;

  @UiThread
  public MyLockAddAddressActivity_ViewBinding(MyLockAddAddressActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLockAddAddressActivity_ViewBinding(final MyLockAddAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message uses this
    // description. castView then checks that the view really is an EditText.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // A debouncing listener drops a click that comes too soon after another, so one quick double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rllSearchBg = Utils.findRequiredViewAsType(source, R.id.rll_search_bg, "field 'rllSearchBg'", RoundLinearLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_locate, "field 'ivLocate' and method 'onViewClicked'");
    target.ivLocate = Utils.castView(view, R.id.iv_locate, "field 'ivLocate'", ImageView.class);
    ivLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_btn, "field 'rtvBtn' and method 'onViewClicked'");
    target.rtvBtn = Utils.castView(view, R.id.rtv_btn, "field 'rtvBtn'", RoundTextView.class);
    rtvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llNext = Utils.findRequiredViewAsType(source, R.id.ll_next, "field 'llNext'", LinearLayout.class);
    // The back icon is looked up only to take clicks; it is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    MyLockAddAddressActivity target = this.target;
    // A second call fails loudly instead of touching views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rllSearchBg = null;
    target.mapView = null;
    target.ivLocate = null;
    target.tvAddress = null;
    target.tvAddressDetail = null;
    target.rtvBtn = null;
    target.llNext = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener objects.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    ivLocateView.setOnClickListener(null);
    ivLocateView = null;
    rtvBtnView.setOnClickListener(null);
    rtvBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
