/*
 * Connects the views of MyLockAddEditActivity's layout to that activity's fields. All six
 * clickable views are sent to one onViewClicked handler, which tells them apart by view id. Three
 * of those views, ll_back, iv_locate and tv_change_phone, take clicks only and get no activity
 * field. unbind clears the ten fields and the six listeners, and a second call throws.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.view.TagFlowLayout;

public class MyLockAddEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled in unbind; the null check in unbind depends on this field.
   */
  private MyLockAddEditActivity target;

  /**
   * These six fields exist only so unbind can reach each clickable view again and remove its
   * listener.
   */
  private View tvAddressView;
  private View rtvAddView;
  private View tvSaveView;
  private View llBackView;
  private View ivLocateView;
  private View tvChangePhoneView;

  @UiThread
  public MyLockAddEditActivity_ViewBinding(MyLockAddEditActivity target) {
    // Uses the window's decor view as the search root, so every required id must be present in the
    // inflated layout by now.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyLockAddEditActivity_ViewBinding(final MyLockAddEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
    // tv_address is both an activity field and a click target. That is why it goes through
    // findRequiredView plus castView, not a single typed lookup.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onViewClicked'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etSign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'etSign'", EditText.class);
    target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
    target.etInfo = Utils.findRequiredViewAsType(source, R.id.et_info, "field 'etInfo'", EditText.class);
    // The type check here fails with an exception if the layout holds some other view class under
    // flow_layout.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // rtv_add and tv_save are both RoundTextView fields that also route clicks. onViewClicked must
    // switch on the id to tell these two apart from the other four click targets.
    view = Utils.findRequiredView(source, R.id.rtv_add, "field 'rtvAdd' and method 'onViewClicked'");
    target.rtvAdd = Utils.castView(view, R.id.rtv_add, "field 'rtvAdd'", RoundTextView.class);
    rtvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", RoundTextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are bound for clicks only. The activity cannot reach them through
    // fields, only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_locate, "method 'onViewClicked'");
    ivLocateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "method 'onViewClicked'");
    tvChangePhoneView = view;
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
    MyLockAddEditActivity target = this.target;
    // Reading the target into a local and nulling the field first means a repeated unbind always
    // throws here, before any view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lhTvTitle = null;
    target.tvAddress = null;
    target.etCode = null;
    target.etSign = null;
    target.tvTelephone = null;
    target.etInfo = null;
    target.flowLayout = null;
    target.recyclerView = null;
    target.rtvAdd = null;
    target.tvSave = null;

    // Each listener is removed before its reference is dropped. Nulling the reference alone would
    // leave the view holding a listener that points to the activity.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    rtvAddView.setOnClickListener(null);
    rtvAddView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    ivLocateView.setOnClickListener(null);
    ivLocateView = null;
    tvChangePhoneView.setOnClickListener(null);
    tvChangePhoneView = null;
  }
}
