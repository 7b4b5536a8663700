/*
 * Connects the goods page's layout to GoodsActivity. Eight views go into activity fields, and six
 * clickable views, among them the back row and tv_detaile, which have no field, forward their
 * clicks to the single onViewClicked(View). Each listener holds the activity, so every clickable
 * view is also remembered here. unbind clears the fields, then removes each listener and drops the
 * view, and it may run only once.
 */
package com.galremex.czTrip.activity.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.view.MyScrollView;

public class GoodsActivity_ViewBinding implements Unbinder {
  private GoodsActivity target;

  /**
   * The six stored click views live for the whole binding. unbind relies on all of them being set,
   * and the constructor ensures this because each lookup throws rather than returning null.
   */
  private View tvCommentNumView;

  private View tvGotoDetaileView;

  private View llRightView;

  private View rtvBuyView;

  private View llBackView;

  private View tvDetaileView;

  @UiThread
  public GoodsActivity_ViewBinding(GoodsActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsActivity_ViewBinding(final GoodsActivity target, View source) {
    this.target = target;

    View view;
    target.llAdContainer = Utils.findRequiredViewAsType(source, R.id.ll_ad_container, "field 'llAdContainer'", LinearLayout.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum' and method 'onViewClicked'");
    target.tvCommentNum = Utils.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    tvCommentNumView = view;
    // Each anonymous listener captures the target parameter, which is why the constructor declares
    // it final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrollView is the custom MyScrollView type, and findRequiredViewAsType throws if the view
    // under this id is of another class.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", MyScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_detaile, "field 'tvGotoDetaile' and method 'onViewClicked'");
    target.tvGotoDetaile = Utils.castView(view, R.id.tv_goto_detaile, "field 'tvGotoDetaile'", TextView.class);
    tvGotoDetaileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_buy, "field 'rtvBuy' and method 'onViewClicked'");
    target.rtvBuy = Utils.castView(view, R.id.rtv_buy, "field 'rtvBuy'", RoundTextView.class);
    rtvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_back and tv_detaile are bound only for clicks, so the description names just the method
    // and nothing is assigned to the activity.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detaile, "method 'onViewClicked'");
    tvDetaileView = view;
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
    GoodsActivity target = this.target;
    // A repeat call throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdContainer = null;
    target.tvGoodsName = null;
    target.llComment = null;
    target.tvCommentNum = null;
    target.scrollView = null;
    target.tvGotoDetaile = null;
    target.llRight = null;
    target.rtvBuy = null;

    // Removing the listeners breaks the link from each view to the activity made by the anonymous
    // classes, so a view that outlives the activity no longer keeps it reachable.
    tvCommentNumView.setOnClickListener(null);
    tvCommentNumView = null;
    tvGotoDetaileView.setOnClickListener(null);
    tvGotoDetaileView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
    rtvBuyView.setOnClickListener(null);
    rtvBuyView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvDetaileView.setOnClickListener(null);
    tvDetaileView = null;
  }
}
