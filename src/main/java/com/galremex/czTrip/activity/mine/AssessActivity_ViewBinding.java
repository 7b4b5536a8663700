/*
 * Binds AssessActivity's views by id from a source view onto the activity's fields, and sends
 * clicks on the back row and the OK button to the activity's onViewClicked through debounced
 * listeners. The one-argument constructor uses the window's decor view as the source. unbind
 * clears the fields and both listeners, and it can run only once.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.hedgehog.ratingbar.RatingBar;
import com.galremex.czTrip.R;

public class AssessActivity_ViewBinding implements Unbinder {
  private AssessActivity target;

  /**
   * Back row view, kept so unbind can remove its click listener.
   */
  private View view2131296577;

  /**
   * OK button view, kept for the same reason.
   */
  private View view2131296850;

  @UiThread
  public AssessActivity_ViewBinding(AssessActivity target) {
    // The decor view is the root, so lookups cover the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssessActivity_ViewBinding(final AssessActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout, and
    // castView then checks the view's type.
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
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.etAssess = Utils.findRequiredViewAsType(source, R.id.et_assess, "field 'etAssess'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_ok, "field 'rtvOk' and method 'onViewClicked'");
    target.rtvOk = Utils.castView(view, R.id.rtv_ok, "field 'rtvOk'", RoundTextView.class);
    view2131296850 = view;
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
    AssessActivity target = this.target;
    // The target is nulled just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.ratingBar = null;
    target.etAssess = null;
    target.tvNumber = null;
    target.rtvOk = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
  }
}
