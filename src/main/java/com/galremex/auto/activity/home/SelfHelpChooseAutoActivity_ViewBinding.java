package com.galremex.auto.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.auto.R;
import com.sevenheaven.segmentcontrol.SegmentControl;

public class SelfHelpChooseAutoActivity_ViewBinding implements Unbinder {
  private SelfHelpChooseAutoActivity target;

  private View view2131493002;

  @UiThread
  public SelfHelpChooseAutoActivity_ViewBinding(SelfHelpChooseAutoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfHelpChooseAutoActivity_ViewBinding(final SelfHelpChooseAutoActivity target, View source) {
    this.target = target;

    View view;
    target.segmentControl = Utils.findRequiredViewAsType(source, R.id.segment_control, "field 'segmentControl'", SegmentControl.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131493002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfHelpChooseAutoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.segmentControl = null;
    target.vp = null;

    view2131493002.setOnClickListener(null);
    view2131493002 = null;
  }
}
