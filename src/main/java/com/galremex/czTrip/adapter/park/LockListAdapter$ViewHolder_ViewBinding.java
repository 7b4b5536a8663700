/*
 * ButterKnife-style binder for LockListAdapter rows. It finds seven required views by id and
 * assigns them to the holder, and unbind nulls them all.
 */
package com.galremex.czTrip.adapter.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class LockListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LockListAdapter.ViewHolder target;

  @UiThread
  public LockListAdapter$ViewHolder_ViewBinding(LockListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view is of
    // another type. Every holder field must therefore exist in item_lock.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.rlFind = Utils.findRequiredViewAsType(source, R.id.rl_find, "field 'rlFind'", RelativeLayout.class);
    target.rlDaohang = Utils.findRequiredViewAsType(source, R.id.rl_daohang, "field 'rlDaohang'", RelativeLayout.class);
    target.tvNearby = Utils.findRequiredViewAsType(source, R.id.tv_nearby, "field 'tvNearby'", TextView.class);
    target.rlUnuse = Utils.findRequiredViewAsType(source, R.id.rl_unuse, "field 'rlUnuse'", RelativeLayout.class);
    target.ivForbid = Utils.findRequiredViewAsType(source, R.id.iv_forbid, "field 'ivForbid'", ImageView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockListAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds. A repeat call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCode = null;
    target.rlFind = null;
    target.rlDaohang = null;
    target.tvNearby = null;
    target.rlUnuse = null;
    target.ivForbid = null;
    target.ivArrow = null;
  }
}
