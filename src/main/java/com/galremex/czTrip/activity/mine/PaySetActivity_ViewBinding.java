/*
 * Connects a PaySetActivity to its layout. The constructor finds each required view by id and
 * stores typed references in the activity's fields. It also attaches debounced click listeners
 * that all forward to the activity's single onViewClicked handler, and unbind undoes both. The
 * binding keeps its own references to the four clickable views, because two of them (ll_back and
 * tv_protocol) have no activity field and unbind still has to detach their listeners. Binding must
 * happen after the content view is set, and unbind may run only once.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.galremex.czTrip.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PaySetActivity_ViewBinding implements Unbinder {
  private PaySetActivity target;

  /**
   * These clickable views are held here so unbind can remove their listeners; for llBack and
   * tvProtocol this is the only reference.
   */
  private View llFindPasswordView;

  private View rlSetPasswordView;

  private View llBackView;

  private View tvProtocolView;

  @UiThread
  public PaySetActivity_ViewBinding(PaySetActivity target) {
    // The window's decor view is the search root, so the activity must already have set its
    // content view or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySetActivity_ViewBinding(final PaySetActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", Switch.class);
    target.llAuto = Utils.findRequiredViewAsType(source, R.id.ll_auto, "field 'llAuto'", LinearLayout.class);
    // findRequiredView throws an exception naming the quoted field and method if the id is missing
    // from the layout, so dropping this id from the layout fails at bind time rather than on first
    // use.
    view = Utils.findRequiredView(source, R.id.ll_find_password, "field 'llFindPassword' and method 'onViewClicked'");
    target.llFindPassword = Utils.castView(view, R.id.ll_find_password, "field 'llFindPassword'", LinearLayout.class);
    llFindPasswordView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked once; the clicked view is passed on so the activity can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_password, "field 'rlSetPassword' and method 'onViewClicked'");
    target.rlSetPassword = Utils.castView(view, R.id.rl_set_password, "field 'rlSetPassword'", RelativeLayout.class);
    rlSetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    tvProtocolView = view;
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
    PaySetActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.tvPassword = null;
    target.switcher = null;
    target.llAuto = null;
    target.llFindPassword = null;
    target.rlSetPassword = null;

    // Listeners are detached before the references are dropped, so the views stop holding
    // anonymous listeners that capture the activity.
    llFindPasswordView.setOnClickListener(null);
    llFindPasswordView = null;
    rlSetPasswordView.setOnClickListener(null);
    rlSetPasswordView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
  }
}
