/*
 * Binds the activity's title TextView and ListView by id from a root view and clears both fields
 * on unbind. The one-argument constructor uses the window's decor view as that root.
 */
package com.galremex.auto.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.auto.R;

public class ReplaceProductActivity_ViewBinding implements Unbinder {
  private ReplaceProductActivity target;

  @UiThread
  public ReplaceProductActivity_ViewBinding(ReplaceProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplaceProductActivity_ViewBinding(ReplaceProductActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // requested class, so a layout without these views fails here.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplaceProductActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.listView = null;
  }
}
