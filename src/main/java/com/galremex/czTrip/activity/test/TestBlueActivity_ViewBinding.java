/*
 * Binds TestBlueActivity's test controls through ButterKnife: a lock id entry, operation and state
 * texts, three query state rows and seven buttons. All seven buttons go to one
 * onViewClicked(View), which must branch on the view's id. The constructor runs on the UI thread
 * with the layout already set. unbind clears the nine stored views and removes the seven
 * listeners, and it throws on a second call.
 */
package com.galremex.czTrip.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class TestBlueActivity_ViewBinding implements Unbinder {
  private TestBlueActivity target;

  /**
   * There is one field per button, kept only so that unbind can remove its listener. The activity
   * holds no reference to these seven views.
   */
  private View tvDownView;

  private View tvUpView;

  private View tvQuery1View;

  private View tvQuery2View;

  private View tvOpenBluetoothView;

  private View tvCloseBluetoothView;

  private View tvUpdateView;

  @UiThread
  public TestBlueActivity_ViewBinding(TestBlueActivity target) {
    // The decor view is the search root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestBlueActivity_ViewBinding(final TestBlueActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.etLockId = Utils.findRequiredViewAsType(source, R.id.et_lock_id, "field 'etLockId'", EditText.class);
    target.tvOperation = Utils.findRequiredViewAsType(source, R.id.tv_operation, "field 'tvOperation'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvCx1State = Utils.findRequiredViewAsType(source, R.id.tv_cx1_state, "field 'tvCx1State'", TextView.class);
    target.tvCx2State = Utils.findRequiredViewAsType(source, R.id.tv_cx2_state, "field 'tvCx2State'", TextView.class);
    target.tvCx3State = Utils.findRequiredViewAsType(source, R.id.tv_cx3_state, "field 'tvCx3State'", TextView.class);
    target.llState1 = Utils.findRequiredViewAsType(source, R.id.ll_state1, "field 'llState1'", LinearLayout.class);
    target.llState2 = Utils.findRequiredViewAsType(source, R.id.ll_state2, "field 'llState2'", LinearLayout.class);
    target.llState3 = Utils.findRequiredViewAsType(source, R.id.ll_state3, "field 'llState3'", LinearLayout.class);
    // The local view is reassigned for each button. Each listener passes on the view it receives
    // (p0), so reusing the local does not change which view the activity sees.
    view = Utils.findRequiredView(source, R.id.tv_down, "method 'onViewClicked'");
    tvDownView = view;
    // The debouncing listener ignores further taps until the main thread has run its re-enable
    // step, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up, "method 'onViewClicked'");
    tvUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_query1, "method 'onViewClicked'");
    tvQuery1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_query2, "method 'onViewClicked'");
    tvQuery2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_bluetooth, "method 'onViewClicked'");
    tvOpenBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_bluetooth, "method 'onViewClicked'");
    tvCloseBluetoothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    tvUpdateView = view;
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
    TestBlueActivity target = this.target;
    // This guards against a second unbind. The target is cleared before the fields, so the next
    // call sees null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLockId = null;
    target.tvOperation = null;
    target.tvState = null;
    target.tvCx1State = null;
    target.tvCx2State = null;
    target.tvCx3State = null;
    target.llState1 = null;
    target.llState2 = null;
    target.llState3 = null;

    // Removing the listeners stops the button views from holding the activity through the
    // anonymous classes.
    tvDownView.setOnClickListener(null);
    tvDownView = null;
    tvUpView.setOnClickListener(null);
    tvUpView = null;
    tvQuery1View.setOnClickListener(null);
    tvQuery1View = null;
    tvQuery2View.setOnClickListener(null);
    tvQuery2View = null;
    tvOpenBluetoothView.setOnClickListener(null);
    tvOpenBluetoothView = null;
    tvCloseBluetoothView.setOnClickListener(null);
    tvCloseBluetoothView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
  }
}
