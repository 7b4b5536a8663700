/*
 * Connects a CommitBalanceProductAdapter row holder to its image, name, two price and quantity
 * views, and detaches them on unbind. ButterKnife.bind finds this class by the holder's binary
 * name plus the _ViewBinding suffix, so this class name must keep matching the nested holder
 * class.
 */
package com.galremex.auto.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.auto.R;

public class CommitBalanceProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommitBalanceProductAdapter.ViewHolder target;

  @UiThread
  public CommitBalanceProductAdapter$ViewHolder_ViewBinding(
      CommitBalanceProductAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvProductP1 = Utils.findRequiredViewAsType(source, R.id.tv_product_p1, "field 'tvProductP1'", TextView.class);
    target.tvProductP2 = Utils.findRequiredViewAsType(source, R.id.tv_product_p2, "field 'tvProductP2'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
  }

  /**
   * Runs only once per binding: a second call finds target already null and throws. Nulling the
   * fields drops the holder's references to the row views.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommitBalanceProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivProduct = null;
    target.tvProductName = null;
    target.tvProductP1 = null;
    target.tvProductP2 = null;
    target.tvProductNum = null;
  }
}
