/*
 * Connects HeaderXiaoQvView's annotated view fields to the views inside an inflated layout and
 * disconnects them again. The constructor looks up each view by its resource id in the source view
 * and stores it in the matching field of the target. unbind nulls all fifteen fields so the target
 * no longer holds the views. The calls pair up: one construction, then at most one unbind.
 */
package com.galremex.czTrip.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.galremex.czTrip.R;

public class HeaderXiaoQvView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its null state marks the bindings as cleared.
   */
  private HeaderXiaoQvView target;

  @UiThread
  public HeaderXiaoQvView_ViewBinding(HeaderXiaoQvView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is absent from source, naming the field
    // through the description string. The result is cast to the given class, so a layout with a
    // different view type at that id fails here rather than later.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", RoundTextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.ivLotPic = Utils.findRequiredViewAsType(source, R.id.iv_lot_pic, "field 'ivLotPic'", ImageView.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvHuanjing = Utils.findRequiredViewAsType(source, R.id.tv_huanjing, "field 'tvHuanjing'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rtvDaohang = Utils.findRequiredViewAsType(source, R.id.rtv_daohang, "field 'rtvDaohang'", RoundTextView.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
    target.tvEmptyNum = Utils.findRequiredViewAsType(source, R.id.tv_empty_num, "field 'tvEmptyNum'", TextView.class);
    target.llLockList = Utils.findRequiredViewAsType(source, R.id.ll_lock_list, "field 'llLockList'", LinearLayout.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    target.llAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_ad_container, "field 'llAdContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HeaderXiaoQvView target = this.target;
    // A second unbind fails this check, because the reference is cleared on the next line before
    // the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views, and the context they hold, be released even while the
    // HeaderXiaoQvView object stays alive.
    target.tvName = null;
    target.tvType = null;
    target.tvDistance = null;
    target.ivLotPic = null;
    target.rb = null;
    target.tvScore = null;
    target.tvOpenTime = null;
    target.tvHuanjing = null;
    target.tvAddress = null;
    target.rtvDaohang = null;
    target.tvAllNum = null;
    target.tvEmptyNum = null;
    target.llLockList = null;
    target.layoutHead = null;
    target.llAdContainer = null;
  }
}
