/*
 * ButterKnife binding for HomeFragment. The constructor fills the fragment's view fields from the
 * inflated layout and attaches click listeners for the message icon, the city area and the search
 * area, each forwarding to onViewClicked. The three clickable views are kept in this object so
 * that unbind can remove their listeners after nulling the fragment's fields. The city and search
 * views are not stored in the fragment.
 */
package com.galremex.auto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.auto.R;
import com.galremex.czTrip.view.FixedGridView;
import com.galremex.czTrip.view.MyScrollView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can clear the listeners, which hold a reference to the fragment.
   */
  private View ivMsgView;
  private View llCityView;
  private View rllSearchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // iv_msg is both a field and a click source, so it is found once, cast for the field, and then
    // given a listener.
    View view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    target.gvType = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'gvType'", FixedGridView.class);
    target.gvEntrance = Utils.findRequiredViewAsType(source, R.id.gv_entrance, "field 'gvEntrance'", FixedGridView.class);
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    target.rvPackage = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'rvPackage'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    // Reuses the local view variable. ll_city is only a click source and has no fragment field.
    view = Utils.findRequiredView(source, R.id.ll_city, "method 'onViewClicked'");
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rll_search, "method 'onViewClicked'");
    rllSearchView = view;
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
    HomeFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvCity = null;
    target.ivMsg = null;
    target.llHead = null;
    target.gvType = null;
    target.gvEntrance = null;
    target.rvProduct = null;
    target.rvPackage = null;
    target.scrollView = null;

    // Removing the listeners means these views no longer reference the fragment through them.
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    rllSearchView.setOnClickListener(null);
    rllSearchView = null;
  }
}
