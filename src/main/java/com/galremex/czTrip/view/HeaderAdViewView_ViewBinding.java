/*
 * Connects HeaderAdViewView's pager, index container and picture count fields to views in its
 * layout. No click handlers are set, so unbind only nulls the three fields.
 */
package com.galremex.czTrip.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class HeaderAdViewView_ViewBinding implements Unbinder {
  private HeaderAdViewView target;

  @UiThread
  public HeaderAdViewView_ViewBinding(HeaderAdViewView target, View source) {
    this.target = target;

    target.vpAd = Utils.findRequiredViewAsType(source, R.id.vp_ad, "field 'vpAd'", ViewPager.class);
    target.llIndexContainer = Utils.findRequiredViewAsType(source, R.id.ll_index_container, "field 'llIndexContainer'", LinearLayout.class);
    target.tvPicNum = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tvPicNum'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderAdViewView target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpAd = null;
    target.llIndexContainer = null;
    target.tvPicNum = null;
  }
}
