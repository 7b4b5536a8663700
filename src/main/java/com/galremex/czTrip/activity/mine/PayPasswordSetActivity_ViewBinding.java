/*
 * Binds a PayPasswordSetActivity's views under a given root into its fields, and sends debounced
 * clicks on the back container to onViewClicked. Only that view gets a listener, so it alone is
 * kept in a field. unbind clears the five view fields and detaches the listener, and it throws if
 * called a second time.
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
import com.galremex.czTrip.view.gridpasswordview.GridPasswordView;

public class PayPasswordSetActivity_ViewBinding implements Unbinder {
  private PayPasswordSetActivity target;

  private View view2131296577;

  @UiThread
  public PayPasswordSetActivity_ViewBinding(PayPasswordSetActivity target) {
    // Roots the lookups at the decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPasswordSetActivity_ViewBinding(final PayPasswordSetActivity target, View source) {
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
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    // The grid is bound as a GridPasswordView; another view type under that id fails the cast.
    target.gpv = Utils.findRequiredViewAsType(source, R.id.gpv, "field 'gpv'", GridPasswordView.class);
    target.tvTextError = Utils.findRequiredViewAsType(source, R.id.tv_text_error, "field 'tvTextError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPasswordSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target marks the binding as spent for the check above.
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.tvText = null;
    target.gpv = null;
    target.tvTextError = null;

    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}
