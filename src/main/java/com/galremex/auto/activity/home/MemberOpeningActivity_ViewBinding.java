/*
 * Wires MemberOpeningActivity to its layout. The constructor finds each view by id, casts it to
 * the type of its field and stores it on the activity. It also attaches a debouncing click
 * listener to eight views, and every listener forwards to onViewClicked. The clickable views are
 * kept in fields of this class so unbind() can detach their listeners later. unbind() clears every
 * activity field that the constructor set and can run only once. A second call throws
 * IllegalStateException because target has already been set to null.
 */
package com.galremex.auto.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.auto.R;

public class MemberOpeningActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a second unbind() detects this and throws.
   */
  private MemberOpeningActivity target;

  /**
   * This field and the seven below each hold one clickable view as the constructor assigned it
   * (this one is rtv_scan2), so unbind() can clear its listener even though most of these views
   * have no field on the activity.
   */
  private View view2131493070;

  private View view2131493071;

  private View view2131493002;

  private View view2131493069;

  private View view2131492973;

  private View view2131492974;

  private View view2131493186;

  private View view2131493068;

  @UiThread
  public MemberOpeningActivity_ViewBinding(MemberOpeningActivity target) {
    // Searches from the window's decor view, so any id in the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberOpeningActivity_ViewBinding(final MemberOpeningActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception that names the quoted field if the id is missing from the layout or the
    // view has another type, so a layout mismatch fails here rather than later with a null.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
    target.tvPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_plate_number, "field 'tvPlateNumber'", TextView.class);
    target.tvAutoBrand = Utils.findRequiredViewAsType(source, R.id.tv_auto_brand, "field 'tvAutoBrand'", TextView.class);
    target.tvAutoNote = Utils.findRequiredViewAsType(source, R.id.tv_auto_note, "field 'tvAutoNote'", TextView.class);
    // rtv_scan2 is both a field and a click target, so the view is looked up once, cast for the
    // field, and the same reference is kept for unbind().
    view = Utils.findRequiredView(source, R.id.rtv_scan2, "field 'rtvScan2' and method 'onViewClicked'");
    target.rtvScan2 = Utils.castView(view, R.id.rtv_scan2, "field 'rtvScan2'", RoundTextView.class);
    view2131493070 = view;
    // A debouncing listener ignores a click that follows another in quick succession, so a double
    // tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEngineNumber = Utils.findRequiredViewAsType(source, R.id.et_engine_number, "field 'etEngineNumber'", EditText.class);
    target.etVin = Utils.findRequiredViewAsType(source, R.id.et_vin, "field 'etVin'", EditText.class);
    target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    target.etDriverNumber = Utils.findRequiredViewAsType(source, R.id.et_driver_number, "field 'etDriverNumber'", EditText.class);
    // rtv_vehicle_type is handled like rtv_scan2: it is stored on the activity and also gets a
    // click listener.
    view = Utils.findRequiredView(source, R.id.rtv_vehicle_type, "field 'rtvVehicleType' and method 'onViewClicked'");
    target.rtvVehicleType = Utils.castView(view, R.id.rtv_vehicle_type, "field 'rtvVehicleType'", RoundTextView.class);
    view2131493071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view and the next five are click targets only, with no activity field, so only the
    // local reference is kept.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131493002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_scan1, "method 'onViewClicked'");
    view2131493069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ask1, "method 'onViewClicked'");
    view2131492973 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ask2, "method 'onViewClicked'");
    view2131492974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    view2131493186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_open, "method 'onViewClicked'");
    view2131493068 = view;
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
    MemberOpeningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the view references on the activity so it no longer holds the view tree after
    // unbinding.
    target.lhTvTitle = null;
    target.llHeader = null;
    target.etRealName = null;
    target.tvTel = null;
    target.tvPlateNumber = null;
    target.tvAutoBrand = null;
    target.tvAutoNote = null;
    target.rtvScan2 = null;
    target.etEngineNumber = null;
    target.etVin = null;
    target.llTip = null;
    target.etDriverNumber = null;
    target.rtvVehicleType = null;

    // Each anonymous listener captures the final target, so removing the listeners stops the views
    // from keeping the activity reachable.
    view2131493070.setOnClickListener(null);
    view2131493070 = null;
    view2131493071.setOnClickListener(null);
    view2131493071 = null;
    view2131493002.setOnClickListener(null);
    view2131493002 = null;
    view2131493069.setOnClickListener(null);
    view2131493069 = null;
    view2131492973.setOnClickListener(null);
    view2131492973 = null;
    view2131492974.setOnClickListener(null);
    view2131492974 = null;
    view2131493186.setOnClickListener(null);
    view2131493186 = null;
    view2131493068.setOnClickListener(null);
    view2131493068 = null;
  }
}
