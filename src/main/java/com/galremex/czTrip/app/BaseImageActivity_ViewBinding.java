/*
 * Binds BaseImageActivity's image view, back row and title from the activity's layout, and routes
 * back-row clicks to onViewClicked. unbind later clears these fields and the listener, and can be
 * called only once.
 */
package com.galremex.czTrip.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.galremex.czTrip.R;

public class BaseImageActivity_ViewBinding implements Unbinder {
  private BaseImageActivity target;

  private View view2131296577;

  @UiThread
  public BaseImageActivity_ViewBinding(BaseImageActivity target) {
    // With no root given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseImageActivity_ViewBinding(final BaseImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", SubsamplingScaleImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Kept so unbind can remove the click listener.
    view2131296577 = view;
    // The debouncing listener drops further clicks until the current one is handled, so a double
    // tap finishes the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseImageActivity target = this.target;
    // target is cleared first, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.llBack = null;
    target.lhTvTitle = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
