/*
 * Connects an AssessNewActivity to its layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the activity. It also attaches click handlers to
 * the back and right containers, and both forward to the activity's onViewClicked. unbind reverses
 * this by nulling every view field and detaching both listeners, and it may run only once per
 * binding.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.galremex.czTrip.R;
import com.galremex.czTrip.view.TagFlowLayout;

public class AssessNewActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value afterwards marks the binding as cleared.
   */
  private AssessNewActivity target;

  /**
   * Kept separately so unbind can still remove the listener after the activity's llBack field has
   * been nulled.
   */
  private View llBackView;

  private View llRightView;

  /**
   * Uses the activity's decor view as the search root, so any view in the whole window can be
   * found.
   */
  @UiThread
  public AssessNewActivity_ViewBinding(AssessNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view must contain every id below. ButterKnife's findRequiredView and castView throw
   * IllegalStateException with the given field description when a view is missing or has the wrong
   * type, so a layout change fails here instead of later.
   */
  @UiThread
  public AssessNewActivity_ViewBinding(final AssessNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    // Both containers use a debounced listener and call the same onViewClicked, passing the
    // clicked view as argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
    target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    llRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    target.ratingBarUse = Utils.findRequiredViewAsType(source, R.id.rating_bar_use, "field 'ratingBarUse'", RatingBar.class);
    target.ratingBarField = Utils.findRequiredViewAsType(source, R.id.rating_bar_field, "field 'ratingBarField'", RatingBar.class);
    target.flowLayoutUse = Utils.findRequiredViewAsType(source, R.id.flow_layout_1, "field 'flowLayoutUse'", TagFlowLayout.class);
    target.flowLayoutField = Utils.findRequiredViewAsType(source, R.id.flow_layout_2, "field 'flowLayoutField'", TagFlowLayout.class);
    target.etAssess = Utils.findRequiredViewAsType(source, R.id.et_assess, "field 'etAssess'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
    target.tvFieldCount = Utils.findRequiredViewAsType(source, R.id.tv_field_count, "field 'tvFieldCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * A second call throws IllegalStateException. The target is cleared first so that check holds,
   * then the fields are nulled and both listeners detached so the views no longer reach the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AssessNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.tvRight = null;
    target.llRight = null;
    target.lhTvTitle = null;
    target.ratingBarUse = null;
    target.ratingBarField = null;
    target.flowLayoutUse = null;
    target.flowLayoutField = null;
    target.etAssess = null;
    target.tvNumber = null;
    target.tvUseCount = null;
    target.tvFieldCount = null;
    target.recyclerView = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    llRightView.setOnClickListener(null);
    llRightView = null;
  }
}
