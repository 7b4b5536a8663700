/*
 * Binds TrueNameAddActivity's views by id and sends clicks from six of them to its onViewClicked,
 * then releases everything on unbind. The constructor finds each required view under source, casts
 * it and stores it in the activity's field. For each clickable view it also keeps a private
 * reference and attaches a debouncing listener. unbind clears target first, then the activity's
 * fields, then detaches each listener, so a second unbind throws.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galremex.czTrip.R;

public class TrueNameAddActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. unbind uses null as the marker that bindings were
     * already cleared.
     */
    private TrueNameAddActivity target;

    /**
     * Private copies of the clickable views let unbind detach their listeners after the activity's
     * own fields have been nulled.
     */
    private View viewLlBack;
    private View viewLlRight;
    private View viewIv1;
    private View viewLlAddPic1;
    private View viewIv2;
    private View viewLlAddPic2;

    @UiThread
    public TrueNameAddActivity_ViewBinding(TrueNameAddActivity target) {
        // The one-argument form searches the whole window from the decor view, so every id in the
        // content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrueNameAddActivity_ViewBinding(final TrueNameAddActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. The description string names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        viewLlBack = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding the click to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // tvRight has no click binding, so lookup and cast happen in one call and no private
        // reference is kept.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
        target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        viewLlRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv1, "field 'iv1' and method 'onViewClicked'");
        target.iv1 = Utils.castView(view, R.id.iv1, "field 'iv1'", ImageView.class);
        viewIv1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_pic1, "field 'llAddPic1' and method 'onViewClicked'");
        target.llAddPic1 = Utils.castView(view, R.id.ll_add_pic1, "field 'llAddPic1'", LinearLayout.class);
        viewLlAddPic1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv2, "field 'iv2' and method 'onViewClicked'");
        target.iv2 = Utils.castView(view, R.id.iv2, "field 'iv2'", ImageView.class);
        viewIv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_add_pic2, "field 'llAddPic2' and method 'onViewClicked'");
        target.llAddPic2 = Utils.castView(view, R.id.ll_add_pic2, "field 'llAddPic2'", LinearLayout.class);
        viewLlAddPic2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvWhyTrueName = Utils.findRequiredViewAsType(source, R.id.tv_why_true_name, "field 'tvWhyTrueName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrueNameAddActivity target = this.target;
        // A second unbind lands here, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views.
        target.llBack = null;
        target.tvRight = null;
        target.llRight = null;
        target.lhTvTitle = null;
        target.etName = null;
        target.etCard = null;
        target.iv1 = null;
        target.llAddPic1 = null;
        target.iv2 = null;
        target.llAddPic2 = null;
        target.tvWhyTrueName = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the activity.
        viewLlBack.setOnClickListener(null);
        viewLlBack = null;
        viewLlRight.setOnClickListener(null);
        viewLlRight = null;
        viewIv1.setOnClickListener(null);
        viewIv1 = null;
        viewLlAddPic1.setOnClickListener(null);
        viewLlAddPic1 = null;
        viewIv2.setOnClickListener(null);
        viewIv2 = null;
        viewLlAddPic2.setOnClickListener(null);
        viewLlAddPic2 = null;
    }
}
