/*
 * Looks up the views of an operation-record detail screen by resource id, stores them into the
 * activity's fields, and routes taps on the back control to the activity's no-argument
 * onViewClicked. The constructor does all lookups and listener wiring at once; unbind later nulls
 * every stored field and detaches the listener. The target reference doubles as the bound/cleared
 * flag, so unbind may run only once per binding.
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

public class OperateRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; set to null on unbind to mark this binding as
   * cleared.
   */
  private OperateRecordDetailActivity target;

  /**
   * The activity holds no field for the back control, so the view is kept here only to detach its
   * listener in unbind.
   */
  private View llBackView;

  @UiThread
  public OperateRecordDetailActivity_ViewBinding(OperateRecordDetailActivity target) {
    // The decor view is the window's root, so lookups span the whole content; setContentView must
    // already have run, or the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperateRecordDetailActivity_ViewBinding(final OperateRecordDetailActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent from source or the
    // view is not of the given class; the quoted string only names the field in that message.
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.tvLockID = Utils.findRequiredViewAsType(source, R.id.tv_lockID, "field 'tvLockID'", TextView.class);
    target.tvLotName = Utils.findRequiredViewAsType(source, R.id.tv_lotName, "field 'tvLotName'", TextView.class);
    target.tvLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_lotAddress, "field 'tvLotAddress'", TextView.class);
    target.tvBeginTime = Utils.findRequiredViewAsType(source, R.id.tv_beginTime, "field 'tvBeginTime'", TextView.class);
    target.tvRecordMin = Utils.findRequiredViewAsType(source, R.id.tv_recordMin, "field 'tvRecordMin'", TextView.class);
    target.tvMoneyType = Utils.findRequiredViewAsType(source, R.id.tv_moneyType, "field 'tvMoneyType'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
    target.tvUserLoginName = Utils.findRequiredViewAsType(source, R.id.tv_userLoginName, "field 'tvUserLoginName'", TextView.class);
    target.llBeginTime = Utils.findRequiredViewAsType(source, R.id.ll_beginTime, "field 'llBeginTime'", LinearLayout.class);
    target.llRecordMin = Utils.findRequiredViewAsType(source, R.id.ll_recordMin, "field 'llRecordMin'", LinearLayout.class);
    target.llMoneyType = Utils.findRequiredViewAsType(source, R.id.ll_moneyType, "field 'llMoneyType'", LinearLayout.class);
    // The dividers need no cast, so they are bound as plain View.
    target.divBeginTime = Utils.findRequiredView(source, R.id.div_beginTime, "field 'divBeginTime'");
    target.divRecordMin = Utils.findRequiredView(source, R.id.div_recordMin, "field 'divRecordMin'");
    target.divMoneyType = Utils.findRequiredView(source, R.id.div_moneyType, "field 'divMoneyType'");
    target.txtCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_createTime, "field 'txtCreateTime'", TextView.class);
    View view;
    // The description names the method rather than a field because this view is only used for its
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    // The debouncing listener swallows a tap that arrives while an earlier one is still being
    // handled, so a quick double tap on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OperateRecordDetailActivity target = this.target;
    // A second unbind fails loudly instead of nulling fields that may belong to a newer binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.tvLockID = null;
    target.tvLotName = null;
    target.tvLotAddress = null;
    target.tvBeginTime = null;
    target.tvRecordMin = null;
    target.tvMoneyType = null;
    target.tvCreateTime = null;
    target.tvUserLoginName = null;
    target.llBeginTime = null;
    target.llRecordMin = null;
    target.llMoneyType = null;
    target.divBeginTime = null;
    target.divRecordMin = null;
    target.divMoneyType = null;
    target.txtCreateTime = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which would
    // otherwise stay reachable from the view.
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
