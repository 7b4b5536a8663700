/*
 * Binds sixteen views of the add-plate form into AddPlateActivity, among them three EditTexts, a
 * RecyclerView, a Switch, a RoundTextView and two RelativeLayout rows. Five of them, the back row,
 * tv_right, tv_plateno, tv_shenhe and the type row, forward debounced clicks to one
 * onViewClicked(View), which must branch on the view id. Each clickable view is also stored here,
 * so that unbind can remove its listener after nulling every activity field.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AddPlateActivity_ViewBinding implements Unbinder {
  private AddPlateActivity target;

  /**
   * These hold the five click targets, each also held in an activity field. Keeping them here lets
   * unbind detach the listeners even though it nulls the fields first.
   */
  private View llBackView;

  private View tvRightView;

  private View tvPlatenoView;

  private View tvShenheView;

  private View llTypeNameView;

  @UiThread
  public AddPlateActivity_ViewBinding(AddPlateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPlateActivity_ViewBinding(final AddPlateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    // ll_right is bound without a listener; tv_right, bound next, is the clickable one.
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCarowner = Utils.findRequiredViewAsType(source, R.id.et_carowner, "field 'etCarowner'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_plateno, "field 'tvPlateno' and method 'onViewClicked'");
    target.tvPlateno = Utils.castView(view, R.id.tv_plateno, "field 'tvPlateno'", TextView.class);
    tvPlatenoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredViewAsType throws if the view under this id is not an android.widget.Switch, and
    // the message names the field isdefault.
    target.isdefault = Utils.findRequiredViewAsType(source, R.id.isdefault, "field 'isdefault'", Switch.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_typeName, "field 'tvTypeName'", TextView.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'etNumber'", EditText.class);
    // llSound and llTypeName are RelativeLayouts despite their ll prefix; the class passed here,
    // not the name, decides the cast.
    target.llSound = Utils.findRequiredViewAsType(source, R.id.ll_sound, "field 'llSound'", RelativeLayout.class);
    target.tvMustInput = Utils.findRequiredViewAsType(source, R.id.tv_must_input, "field 'tvMustInput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_shenhe, "field 'tvShenhe' and method 'onViewClicked'");
    target.tvShenhe = Utils.castView(view, R.id.tv_shenhe, "field 'tvShenhe'", RoundTextView.class);
    tvShenheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    // The type row is clickable as a whole, while tvTypeName and ivDown bound above are plain
    // fields.
    view = Utils.findRequiredView(source, R.id.ll_typeName, "field 'llTypeName' and method 'onViewClicked'");
    target.llTypeName = Utils.castView(view, R.id.ll_typeName, "field 'llTypeName'", RelativeLayout.class);
    llTypeNameView = view;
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
    AddPlateActivity target = this.target;
    // A repeat call throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.lhTvTitle = null;
    target.llRight = null;
    target.tvRight = null;
    target.etCarowner = null;
    target.etPhone = null;
    target.tvPlateno = null;
    target.recyclerView = null;
    target.isdefault = null;
    target.tvTypeName = null;
    target.etNumber = null;
    target.llSound = null;
    target.tvMustInput = null;
    target.tvShenhe = null;
    target.ivDown = null;
    target.llTypeName = null;

    // The listeners are removed only after all fields are cleared. Each anonymous listener holds
    // the activity, so this step is what lets a view that survives release it.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvPlatenoView.setOnClickListener(null);
    tvPlatenoView = null;
    tvShenheView.setOnClickListener(null);
    tvShenheView = null;
    llTypeNameView.setOnClickListener(null);
    llTypeNameView = null;
  }
}
