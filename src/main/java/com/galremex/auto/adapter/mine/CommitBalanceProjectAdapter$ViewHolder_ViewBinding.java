/*
 * Connects a CommitBalanceProjectAdapter row holder to its name, two price, quantity and nested
 * product list views, and detaches them on unbind.
 */
package com.galremex.auto.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.auto.R;
import com.galremex.library.view.FixedListView;

public class CommitBalanceProjectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommitBalanceProjectAdapter.ViewHolder target;

  /**
   * Fills every field before returning, so a holder built through ButterKnife.bind can be used
   * right away; a missing id or a wrong view type stops construction with an error naming the
   * field.
   */
  @UiThread
  public CommitBalanceProjectAdapter$ViewHolder_ViewBinding(
      CommitBalanceProjectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvProjectP1 = Utils.findRequiredViewAsType(source, R.id.tv_project_p1, "field 'tvProjectP1'", TextView.class);
    target.tvProjectP2 = Utils.findRequiredViewAsType(source, R.id.tv_project_p2, "field 'tvProjectP2'", TextView.class);
    target.tvProjectNum = Utils.findRequiredViewAsType(source, R.id.tv_project_num, "field 'tvProjectNum'", TextView.class);
    target.lvProduct = Utils.findRequiredViewAsType(source, R.id.lv_product, "field 'lvProduct'", FixedListView.class);
  }

  /**
   * target is copied to a local and this.target is cleared first, so a repeated call reaches the
   * null check and throws instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommitBalanceProjectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProjectName = null;
    target.tvProjectP1 = null;
    target.tvProjectP2 = null;
    target.tvProjectNum = null;
    target.lvProduct = null;
  }
}
