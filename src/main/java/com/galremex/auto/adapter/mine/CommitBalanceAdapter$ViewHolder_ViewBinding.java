/*
 * Wires the two view fields of a CommitBalanceAdapter row holder to views in the inflated item
 * layout, and clears them again on unbind.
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

public class CommitBalanceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommitBalanceAdapter.ViewHolder target;

  /**
   * Looks up each view by id under source and stores it in target; a missing id or a wrong view
   * type fails here with an error naming the field.
   */
  @UiThread
  public CommitBalanceAdapter$ViewHolder_ViewBinding(CommitBalanceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.lvProject = Utils.findRequiredViewAsType(source, R.id.lv_project, "field 'lvProject'", FixedListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitBalanceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceName = null;
    target.lvProject = null;
  }
}
