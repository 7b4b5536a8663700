/*
 * Connects a LockDetailSharingActivity to its layout. Inside a root view it finds the title,
 * right-side icon, address, number, share time, content, hourly price, tag flow and protocol
 * views, and stores them in the activity's fields. Clicks on the right area, protocol, back, fee,
 * appointment and navigation views all go to one onViewClicked. unbind clears the fields, detaches
 * every listener and may run only once.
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

import com.galremex.czTrip.R;
import com.galremex.czTrip.view.TagFlowLayout;

public class LockDetailSharingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind nulls it, which is how a second call is
   * detected.
   */
  private LockDetailSharingActivity target;

  /**
   * Every clickable view is remembered here, including back, fee, appointment and navigation,
   * which have no activity field, because unbind needs them to remove listeners.
   */
  private View llRightView;

  private View tvProtocolView;

  private View llBackView;

  private View llShoufeiView;

  private View tvAppointmentView;

  private View tvDaohangView;

  @UiThread
  public LockDetailSharingActivity_ViewBinding(LockDetailSharingActivity target) {
    // Looks up views under the window's decor view, so the activity's layout must already be set;
    // a missing required id throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockDetailSharingActivity_ViewBinding(final LockDetailSharingActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // A view that is both a field and a click target is found once, cast to its declared type,
    // then given its listener.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    // The debouncing listener holds target and passes on the clicked view, so the activity tells
    // actions apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvShareTime = Utils.findRequiredViewAsType(source, R.id.tv_share_time, "field 'tvShareTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvHourMoney = Utils.findRequiredViewAsType(source, R.id.tv_hour_money, "field 'tvHourMoney'", TextView.class);
    target.tfl = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'tfl'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol' and method 'onViewClicked'");
    target.tvProtocol = Utils.castView(view, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views needed only for clicks are looked up without a cast.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_appointment, "method 'onViewClicked'");
    tvAppointmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daohang, "method 'onViewClicked'");
    tvDaohangView = view;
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
    LockDetailSharingActivity target = this.target;
    // Guards against a second unbind once the fields are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.ivRight = null;
    target.llRight = null;
    target.tvRight = null;
    target.tvAddress = null;
    target.tvNum = null;
    target.tvShareTime = null;
    target.tvContent = null;
    target.tvHourMoney = null;
    target.tfl = null;
    target.tvProtocol = null;

    // Removing the listeners drops the anonymous classes that still reference the activity through
    // the captured target.
    llRightView.setOnClickListener(null);
    llRightView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    llShoufeiView.setOnClickListener(null);
    llShoufeiView = null;
    tvAppointmentView.setOnClickListener(null);
    tvAppointmentView = null;
    tvDaohangView.setOnClickListener(null);
    tvDaohangView = null;
  }
}
