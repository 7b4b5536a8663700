/*
 * Binds the views of one parking-lot list row to the matching fields of a
 * LotListAdapter.ViewHolder and later clears them. The constructor looks up each view id inside
 * the row view and assigns it to the holder, and unbind() drops those references again. A binding
 * must be built before unbind() is called, and it can be unbound only once.
 */
package com.galremex.czTrip.adapter.park;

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

public class LotListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind() sets it to null, which marks the binding as
   * released.
   */
  private LotListAdapter.ViewHolder target;

  @UiThread
  public LotListAdapter$ViewHolder_ViewBinding(LotListAdapter.ViewHolder target, View source) {
    // Kept so that unbind() can later reach the same holder and null its fields.
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws IllegalStateException when the id is missing
    // from the row view or the view is not of the given class, so each of these ids must exist in
    // that layout; the quoted field name appears in that error message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPertainType = Utils.findRequiredViewAsType(source, R.id.tv_pertain_type, "field 'tvPertainType'", RoundTextView.class);
    target.tvAddressType = Utils.findRequiredViewAsType(source, R.id.tv_address_type, "field 'tvAddressType'", RoundTextView.class);
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tv_rent, "field 'tvRent'", RoundTextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lot_address, "field 'tvLotAddress'", TextView.class);
    target.tvAllNum = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tvAllNum'", TextView.class);
    target.tvEmptyNum = Utils.findRequiredViewAsType(source, R.id.tv_empty_num, "field 'tvEmptyNum'", TextView.class);
    target.llEmptyLock = Utils.findRequiredViewAsType(source, R.id.ll_empty_lock, "field 'llEmptyLock'", LinearLayout.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tvOpenTime'", TextView.class);
    target.tvMoneyDetail = Utils.findRequiredViewAsType(source, R.id.tv_money_detail, "field 'tvMoneyDetail'", TextView.class);
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", RoundTextView.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", RatingBar.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.llDaohang = Utils.findRequiredViewAsType(source, R.id.ll_daohang, "field 'llDaohang'", LinearLayout.class);
    target.ivFindCar = Utils.findRequiredViewAsType(source, R.id.iv_find_car, "field 'ivFindCar'", ImageView.class);
    target.tvFindCar = Utils.findRequiredViewAsType(source, R.id.tv_find_car, "field 'tvFindCar'", TextView.class);
    target.llFindCar = Utils.findRequiredViewAsType(source, R.id.ll_find_car, "field 'llFindCar'", LinearLayout.class);
    // Plain lookup with no cast, since the holder's field is declared as View.
    target.view12dp = Utils.findRequiredView(source, R.id.view_12dp, "field 'view12dp'");
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LotListAdapter.ViewHolder target = this.target;
    // A second unbind() fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer refers to the holder.
    this.target = null;

    // Each field set in the constructor is nulled, so the holder no longer refers to any row view.
    target.tvName = null;
    target.tvPertainType = null;
    target.tvAddressType = null;
    target.tvRent = null;
    target.tvDistance = null;
    target.tvLotAddress = null;
    target.tvAllNum = null;
    target.tvEmptyNum = null;
    target.llEmptyLock = null;
    target.tvOpenTime = null;
    target.tvMoneyDetail = null;
    target.tvAppointment = null;
    target.rb = null;
    target.llRoot = null;
    target.llDaohang = null;
    target.ivFindCar = null;
    target.tvFindCar = null;
    target.llFindCar = null;
    target.view12dp = null;
    target.llItem = null;
  }
}
