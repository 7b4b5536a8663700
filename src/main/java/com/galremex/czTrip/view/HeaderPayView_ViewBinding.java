/*
 * Connects HeaderPayView's twelve section and address fields to views in its inflated layout, and
 * clears them again in unbind. No click listeners are set here; HeaderPayView attaches them in its
 * show methods.
 */
package com.galremex.czTrip.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class HeaderPayView_ViewBinding implements Unbinder {
  private HeaderPayView target;

  @UiThread
  public HeaderPayView_ViewBinding(HeaderPayView target, View source) {
    this.target = target;

    // Each id must be present in source, and the quoted text names the field in the error raised
    // if it is not. A layout missing any of these ids therefore fails when it is bound, not when
    // the field is first used.
    target.tvAddressLotPark = Utils.findRequiredViewAsType(source, R.id.tv_address_lot_park, "field 'tvAddressLotPark'", TextView.class);
    target.llLotPark = Utils.findRequiredViewAsType(source, R.id.ll_lot_park, "field 'llLotPark'", LinearLayout.class);
    target.tvAddressAppointOuttime = Utils.findRequiredViewAsType(source, R.id.tv_address_appoint_outtime, "field 'tvAddressAppointOuttime'", TextView.class);
    target.llLotAppointOuttime = Utils.findRequiredViewAsType(source, R.id.ll_lot_appoint_outtime, "field 'llLotAppointOuttime'", LinearLayout.class);
    target.tvAddressGate = Utils.findRequiredViewAsType(source, R.id.tv_address_gate, "field 'tvAddressGate'", TextView.class);
    target.llGatePark = Utils.findRequiredViewAsType(source, R.id.ll_gate_park, "field 'llGatePark'", LinearLayout.class);
    target.tvAddressShare = Utils.findRequiredViewAsType(source, R.id.tv_address_share, "field 'tvAddressShare'", TextView.class);
    target.llSharePark = Utils.findRequiredViewAsType(source, R.id.ll_share_park, "field 'llSharePark'", LinearLayout.class);
    target.tvAddressShareAppoint = Utils.findRequiredViewAsType(source, R.id.tv_address_share_appoint, "field 'tvAddressShareAppoint'", TextView.class);
    target.llShareAppoint = Utils.findRequiredViewAsType(source, R.id.ll_share_appoint, "field 'llShareAppoint'", LinearLayout.class);
    target.llCounting = Utils.findRequiredViewAsType(source, R.id.ll_counting, "field 'llCounting'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderPayView target = this.target;
    // A second call throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, HeaderPayView's show methods, refresh and compareCountingData would
    // fail with a NullPointerException, so none of them may run after unbind.
    target.tvAddressLotPark = null;
    target.llLotPark = null;
    target.tvAddressAppointOuttime = null;
    target.llLotAppointOuttime = null;
    target.tvAddressGate = null;
    target.llGatePark = null;
    target.tvAddressShare = null;
    target.llSharePark = null;
    target.tvAddressShareAppoint = null;
    target.llShareAppoint = null;
    target.llCounting = null;
    target.llNoData = null;
  }
}
