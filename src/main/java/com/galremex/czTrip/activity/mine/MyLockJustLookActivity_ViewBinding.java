/*
 * Binds the views of a MyLockJustLookActivity layout to the activity's fields and sends clicks on
 * eight views to its onViewClicked method, following ButterKnife's Unbinder contract. The
 * constructor finds each view by resource id under a source view, casts it, and writes it into an
 * activity field. Views that get a click handler are also kept in this object's own fields. unbind
 * must then be called once to null the activity's fields, detach every listener and drop those
 * references; a second call throws.
 */
package com.galremex.czTrip.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.galremex.czTrip.R;
import com.galremex.czTrip.view.TagFlowLayout;

/**
 * 我的锁详情(只看) ViewBinding
 */

public class MyLockJustLookActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, set to null by unbind, which is how a repeated unbind call is detected.
     */
    private MyLockJustLookActivity target;
    /**
     * These eight fields keep the clickable views so unbind can remove their listeners; ll_back,
     * tv_up_lock and tv_down_lock have no activity field, so these are their only references.
     */
    private View tvWaitView;
    private View tvEditView;
    private View llRightView;
    private View tvShareView;
    private View tvShareDetailView;
    private View llBackView;
    private View tvUpLockView;
    private View tvDownLockView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content must already be
     * in place or the required lookups fail.
     */
    @UiThread
    public MyLockJustLookActivity_ViewBinding(MyLockJustLookActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws
     * IllegalStateException, and the message names the field or method from the description
     * string.
     */
    @UiThread
    public MyLockJustLookActivity_ViewBinding(final MyLockJustLookActivity target, View source) {
        this.target = target;

        target.lhTvTitle = Utils.findRequiredViewAsType(source, R.id.lh_tv_title, "field 'lhTvTitle'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
        target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'tvTelephone'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // One local is reused for each clickable view: it is found untyped, cast separately for
        // the activity field, stored for unbind and then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_wait, "field 'tvWait' and method 'onViewClicked'");
        target.tvWait = Utils.castView(view, R.id.tv_wait, "field 'tvWait'", RoundTextView.class);
        tvWaitView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the re-enable
        // posted after the previous click has run, and only then calls doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All eight listeners call the same onViewClicked, so the activity must tell them
                // apart by the view it receives.
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", RoundTextView.class);
        tvEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.llYuanyin = Utils.findRequiredViewAsType(source, R.id.ll_yuanyin, "field 'llYuanyin'", LinearLayout.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
        target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        llRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", RoundTextView.class);
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share_detail, "field 'tvShareDetail' and method 'onViewClicked'");
        target.tvShareDetail = Utils.castView(view, R.id.tv_share_detail, "field 'tvShareDetail'", RoundTextView.class);
        tvShareDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.llLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'llLock'", LinearLayout.class);
        target.tvYuanyin = Utils.findRequiredViewAsType(source, R.id.tv_yuanyin, "field 'tvYuanyin'", TextView.class);
        target.tfl = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'tfl'", TagFlowLayout.class);
        // The back, lock-up and lock-down views are bound only for clicks, and the activity gets
        // no field for them.
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
        llBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_up_lock, "method 'onViewClicked'");
        tvUpLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_down_lock, "method 'onViewClicked'");
        tvDownLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyLockJustLookActivity target = this.target;
        // A second call finds target already null and throws here, before it could dereference the
        // view fields that were nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest of the work, so any later call is rejected by the guard above.
        this.target = null;

        // Nulling the activity's fields releases the views, and code in the activity that reads
        // these fields after unbind gets null.
        target.lhTvTitle = null;
        target.tvAddress = null;
        target.tvCode = null;
        target.tvSign = null;
        target.tvTelephone = null;
        target.tvInfo = null;
        target.recyclerView = null;
        target.tvWait = null;
        target.tvEdit = null;
        target.llYuanyin = null;
        target.tvRight = null;
        target.llRight = null;
        target.tvShare = null;
        target.tvShareDetail = null;
        target.llLock = null;
        target.tvYuanyin = null;
        target.tfl = null;

        // Each listener is removed before its reference is dropped, because the anonymous listener
        // holds the final target and would otherwise keep the activity reachable from the view.
        tvWaitView.setOnClickListener(null);
        tvWaitView = null;
        tvEditView.setOnClickListener(null);
        tvEditView = null;
        llRightView.setOnClickListener(null);
        llRightView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
        tvShareDetailView.setOnClickListener(null);
        tvShareDetailView = null;
        llBackView.setOnClickListener(null);
        llBackView = null;
        tvUpLockView.setOnClickListener(null);
        tvUpLockView = null;
        tvDownLockView.setOnClickListener(null);
        tvDownLockView = null;
    }
}
