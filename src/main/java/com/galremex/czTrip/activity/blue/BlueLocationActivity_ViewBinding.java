/*
 * Finds the required webView view by id and assigns it to the activity's field; unbind releases it
 * again.
 */
package com.galremex.czTrip.activity.blue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

import wendu.dsbridge.DWebView;

public class BlueLocationActivity_ViewBinding implements Unbinder {
  private BlueLocationActivity target;

  @UiThread
  public BlueLocationActivity_ViewBinding(BlueLocationActivity target) {
    // With no view given, it searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlueLocationActivity_ViewBinding(BlueLocationActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueLocationActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
