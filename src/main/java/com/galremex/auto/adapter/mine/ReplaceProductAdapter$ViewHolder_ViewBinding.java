/*
 * Connects a ReplaceProductAdapter row holder to its picture, name, price and select button views,
 * and detaches them on unbind.
 */
package com.galremex.auto.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.auto.R;

public class ReplaceProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplaceProductAdapter.ViewHolder target;

  @UiThread
  public ReplaceProductAdapter$ViewHolder_ViewBinding(ReplaceProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivProductPic = Utils.findRequiredViewAsType(source, R.id.iv_product_pic, "field 'ivProductPic'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductMoney = Utils.findRequiredViewAsType(source, R.id.tv_product_money, "field 'tvProductMoney'", TextView.class);
    // tvSelect must be a RoundTextView in the layout, since the holder reads its delegate's
    // background color right after this binding is made.
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", RoundTextView.class);
  }

  /**
   * Throws on a second call because target is already null; afterwards every view field of the
   * holder is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReplaceProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProductPic = null;
    target.tvProductName = null;
    target.tvProductMoney = null;
    target.tvSelect = null;
  }
}
