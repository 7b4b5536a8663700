/*
 * ButterKnife binding for AutoBrandFragment: the constructor looks up each annotated view in the
 * inflated layout and stores it in the fragment's fields, and unbind clears them again.
 */
package com.galremex.auto.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.auto.R;
import com.galremex.auto.view.Sidebar;
import com.galremex.czTrip.view.SearchView;
import com.galremex.library.view.swipelistview.SwipeListView;

public class AutoBrandFragment_ViewBinding implements Unbinder {
  private AutoBrandFragment target;

  @UiThread
  public AutoBrandFragment_ViewBinding(AutoBrandFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change fails at bind time.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", SwipeListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", Sidebar.class);
    target.floatingHeader = Utils.findRequiredViewAsType(source, R.id.floating_header, "field 'floatingHeader'", RoundTextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoBrandFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.sidebar = null;
    target.floatingHeader = null;
    target.searchView = null;
    target.drawer = null;
  }
}
