/*
 * Binds the ParkFragment layout for ButterKnife. The constructor looks up each required view in
 * the source tree, stores seven typed views into the fragment's fields, and routes taps on seven
 * views to the fragment's single onViewClicked(View) handler, keeping its own reference to each
 * clicked view. unbind() runs at teardown, after the constructor: it clears the fragment's fields,
 * then detaches every listener and drops the kept views. A second unbind() throws, so each binding
 * must be unbound exactly once.
 */
package com.galremex.czTrip.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class ParkFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a repeated unbind is detected.
   */
  private ParkFragment target;

  /**
   * Click targets are kept here, apart from the fragment's fields, so unbind() can still reach
   * them to remove their listeners after those fields are nulled.
   */
  private View ivDangqianLocateView;

  private View tvAppointmentOuttimeView;

  private View rllSearchView;

  private View ivScanView;

  private View ivRentView;

  private View ivHanbaoView;

  private View ivFavoriteView;

  @UiThread
  public ParkFragment_ViewBinding(final ParkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and puts this description in the message, so a
    // layout without the view fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.iv_dangqian_locate, "field 'ivDangqianLocate' and method 'onViewClicked'");
    // The view already found is cast rather than looked up again; castView throws if it is not an
    // ImageView.
    target.ivDangqianLocate = Utils.castView(view, R.id.iv_dangqian_locate, "field 'ivDangqianLocate'", ImageView.class);
    ivDangqianLocateView = view;
    // Every listener forwards the tapped view, so onViewClicked must tell the seven views apart by
    // id; the debouncing listener filters rapid repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyAppointment = Utils.findRequiredViewAsType(source, R.id.tv_my_appointment, "field 'tvMyAppointment'", RoundTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_appointment_outtime, "field 'tvAppointmentOuttime' and method 'onViewClicked'");
    target.tvAppointmentOuttime = Utils.castView(view, R.id.tv_appointment_outtime, "field 'tvAppointmentOuttime'", RoundTextView.class);
    tvAppointmentOuttimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvParking = Utils.findRequiredViewAsType(source, R.id.tv_parking, "field 'tvParking'", RoundTextView.class);
    target.tvDaozha = Utils.findRequiredViewAsType(source, R.id.tv_daozha, "field 'tvDaozha'", RoundTextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // Views bound only for clicks have no fragment field, which is why the description mentions
    // just the method.
    view = Utils.findRequiredView(source, R.id.rll_search, "method 'onViewClicked'");
    rllSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rent, "method 'onViewClicked'");
    ivRentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hanbao, "method 'onViewClicked'");
    ivHanbaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_favorite, "method 'onViewClicked'");
    ivFavoriteView = view;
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
    // The field is copied to a local and nulled before anything else, so a second call fails the
    // check and throws instead of touching views that were already cleared.
    ParkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDangqianLocate = null;
    target.tvMyAppointment = null;
    target.tvAppointmentOuttime = null;
    target.tvParking = null;
    target.tvDaozha = null;
    target.mapView = null;
    target.lv = null;

    // Removing each listener stops the view from holding an anonymous listener, which captures the
    // fragment.
    ivDangqianLocateView.setOnClickListener(null);
    ivDangqianLocateView = null;
    tvAppointmentOuttimeView.setOnClickListener(null);
    tvAppointmentOuttimeView = null;
    rllSearchView.setOnClickListener(null);
    rllSearchView = null;
    ivScanView.setOnClickListener(null);
    ivScanView = null;
    ivRentView.setOnClickListener(null);
    ivRentView = null;
    ivHanbaoView.setOnClickListener(null);
    ivHanbaoView = null;
    ivFavoriteView.setOnClickListener(null);
    ivFavoriteView = null;
  }
}
