/*
 * Binds XiaoQvDetailActivity's title bar and list through ButterKnife. The right-hand area and the
 * back area both call the same onViewClicked with the tapped view, so the activity must tell them
 * apart by the view's id. unbind clears the five stored views and removes both listeners, and it
 * throws if called twice.
 */
package com.galremex.czTrip.activity.park;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;
import com.galremex.czTrip.view.SmoothListView.SmoothListView;

public class XiaoQvDetailActivity_ViewBinding implements Unbinder {
  private XiaoQvDetailActivity target;

  /**
   * llRightView and llBackView keep the clickable views so that unbind can remove their listeners.
   * ll_back is never stored in the activity, so llBackView is the only reference to it.
   */
  private View llRightView;

  private View llBackView;

  @UiThread
  public XiaoQvDetailActivity_ViewBinding(XiaoQvDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiaoQvDetailActivity_ViewBinding(final XiaoQvDetailActivity target, View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // The view is found once and used twice: as the activity's llRight after a type check, and as
    // the source of the click.
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.smoothListView, "field 'smoothListView'", SmoothListView.class);
    // This reuses the local view variable, so llRightView must already hold the earlier view
    // before it is replaced here.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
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
    XiaoQvDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.ivRight = null;
    target.tvRight = null;
    target.llRight = null;
    target.smoothListView = null;

    llRightView.setOnClickListener(null);
    llRightView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
