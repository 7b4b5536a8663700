/*
 * Looks up eighteen views by id under a root view, casts each to its expected widget type and
 * stores it in a field of the target activity. It also attaches a click listener to seven views,
 * and every one of those listeners forwards to the activity's single onViewClicked(View) method.
 * The constructor does all the binding and unbind() undoes it. Between those two calls, the
 * activity fields and the listeners hold the views. The lookups need the layout to be in place
 * first, because each required view that is missing makes the constructor throw.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;

public class RequestWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while the bindings are live; unbind() nulls it, and that is how a second unbind()
   * call is detected.
   */
  private RequestWithdrawActivity target;

  /**
   * Each of these seven fields holds a view that got a click listener, so unbind() can detach it.
   * Four of them (ll_back, ll_wx, ll_zfb, tv_withdraw_hint) have no activity field at all, so this
   * is the only reference to them.
   */
  private View viewLlRight;

  private View viewTvWithdrawAll;

  private View viewRtvCommit;

  private View viewLlBack;

  private View viewLlWx;

  private View viewLlZfb;

  private View viewTvWithdrawHint;

  /**
   * Searches the activity's whole window by using its decor view as the root, so it must run after
   * the activity's content view has been set.
   */
  @UiThread
  public RequestWithdrawActivity_ViewBinding(RequestWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestWithdrawActivity_ViewBinding(final RequestWithdrawActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, or a listener only.
    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field from the quoted text,
    // if the id is absent or the view is not a TextView.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    // The view found just above is cast rather than looked up again, so the field and the listener
    // refer to the same object.
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    viewLlRight = view;
    // DebouncingOnClickListener drops a repeat click that arrives before it re-enables itself, so
    // a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call this same method, so the activity must tell the views apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_all, "field 'tvWithdrawAll' and method 'onViewClicked'");
    target.tvWithdrawAll = Utils.castView(view, R.id.tv_withdraw_all, "field 'tvWithdrawAll'", TextView.class);
    viewTvWithdrawAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProcedureFee = Utils.findRequiredViewAsType(source, R.id.tv_procedure_fee, "field 'tvProcedureFee'", TextView.class);
    target.cbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.tvWxName = Utils.findRequiredViewAsType(source, R.id.tv_wx_name, "field 'tvWxName'", TextView.class);
    target.tvWxState = Utils.findRequiredViewAsType(source, R.id.tv_wx_state, "field 'tvWxState'", TextView.class);
    target.ivWxArrow = Utils.findRequiredViewAsType(source, R.id.iv_wx_arrow, "field 'ivWxArrow'", ImageView.class);
    target.cbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'cbZfb'", CheckBox.class);
    target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
    target.tvZfbName = Utils.findRequiredViewAsType(source, R.id.tv_zfb_name, "field 'tvZfbName'", TextView.class);
    target.tvZfbState = Utils.findRequiredViewAsType(source, R.id.tv_zfb_state, "field 'tvZfbState'", TextView.class);
    target.ivZfbArrow = Utils.findRequiredViewAsType(source, R.id.iv_zfb_arrow, "field 'ivZfbArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rtv_commit, "field 'rtvCommit' and method 'onViewClicked'");
    target.rtvCommit = Utils.castView(view, R.id.rtv_commit, "field 'rtvCommit'", RoundTextView.class);
    viewRtvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for clicks only: this id and the next three get a listener but no activity field, so
    // unbind() clears just their listeners.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx, "method 'onViewClicked'");
    viewLlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zfb, "method 'onViewClicked'");
    viewLlZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_hint, "method 'onViewClicked'");
    viewTvWithdrawHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the activity's view fields and detaches every listener, since each listener captures
   * target. Calling it twice throws rather than failing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    RequestWithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else is cleared, so any later unbind() call hits the exception above.
    this.target = null;

    target.tvRight = null;
    target.llRight = null;
    target.lhTvTitle = null;
    target.tvError = null;
    target.etMoney = null;
    target.tvWithdrawAll = null;
    target.tvProcedureFee = null;
    target.cbWx = null;
    target.ivWx = null;
    target.tvWxName = null;
    target.tvWxState = null;
    target.ivWxArrow = null;
    target.cbZfb = null;
    target.ivZfb = null;
    target.tvZfbName = null;
    target.tvZfbState = null;
    target.ivZfbArrow = null;
    target.rtvCommit = null;

    // Each listener is removed before the reference is dropped; otherwise the view would keep the
    // listener, and with it the activity, reachable.
    viewLlRight.setOnClickListener(null);
    viewLlRight = null;
    viewTvWithdrawAll.setOnClickListener(null);
    viewTvWithdrawAll = null;
    viewRtvCommit.setOnClickListener(null);
    viewRtvCommit = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewLlZfb.setOnClickListener(null);
    viewLlZfb = null;
    viewTvWithdrawHint.setOnClickListener(null);
    viewTvWithdrawHint = null;
  }
}
