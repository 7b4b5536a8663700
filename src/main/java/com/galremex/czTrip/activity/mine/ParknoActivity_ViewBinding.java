/*
 * Binds a ParknoActivity's views: each required view is looked up under the given root and stored
 * in the activity's fields. Clicks on the back and right containers go to onViewClicked through
 * debounced listeners. The binding keeps the activity and both clicked views so that unbind can
 * clear every field and detach both listeners. unbind works once; a second call finds the target
 * null and throws.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;
import com.galremex.czTrip.view.XKeyboardView;
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;

public class ParknoActivity_ViewBinding implements Unbinder {
  private ParknoActivity target;

  /**
   * Kept only so unbind can remove the back container's click listener.
   */
  private View view2131296577;

  private View view2131296661;

  @UiThread
  public ParknoActivity_ViewBinding(ParknoActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs,
    // or the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParknoActivity_ViewBinding(final ParknoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.gpvPlateNumber = Utils.findRequiredViewAsType(source, R.id.gpvPlateNumber, "field 'gpvPlateNumber'", GridPasswordView.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", XKeyboardView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ParknoActivity target = this.target;
    // The target is copied to a local first, so the fields can still be cleared after this.target
    // is nulled to mark the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.gpvPlateNumber = null;
    target.viewKeyboard = null;
    target.tvRight = null;
    target.llRight = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
  }
}
