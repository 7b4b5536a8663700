/*
 * Base for navigation pages. onCreate takes the shared AMapNavi instance and registers this page
 * as its listener. Subclasses set mAMapNaviView and override the empty callbacks they need.
 * onDestroy tears down the view, stops and destroys navigation, and drops the page from
 * ActivityCollector. The class also has its own loading dialog, with the same show and dismiss
 * rules as BaseActivity.
 */
package com.galremex.czTrip.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.galremex.czTrip.util.ActivityCollector;
import com.galremex.czTrip.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航页的基类：导航引擎（mAMapNavi）与导航视图（mAMapNaviView，由子类设置）的回调和生命周期
 */
public class BaseNaviActivity extends AppCompatActivity implements AMapNaviListener, AMapNaviViewListener {
    protected AMapNaviView mAMapNaviView;
    protected AMapNavi mAMapNavi;
    // 途经点
    protected List<NaviLatLng> mWayPointList = new ArrayList<>();

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // The application context is passed so the shared navigation object does not hold this
        // page.
        mAMapNavi = AMapNavi.getInstance(getApplicationContext());
        mAMapNavi.addAMapNaviListener(this);
    }

    @Override
    protected void onDestroy() {
        dismissPd();
        // The view is null when a subclass never set one, so only a view that was set is
        // destroyed.
        if (mAMapNaviView != null) {
            mAMapNaviView.onDestroy();
        }
        // Navigation is stopped before the engine is destroyed.
        mAMapNavi.stopNavi();
        mAMapNavi.destroy();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    public void showPd() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessageText("加载中...");
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissPd() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Empty engine and view callbacks; subclasses override the ones they need.
     */
    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onArriveDestination() {
    }

    @Override
    public boolean onNaviBackClick() {
        // Returns false and does nothing else; subclasses may override it.
        return false;
    }

    /**
     * 退出导航时关闭页面
     */
    @Override
    public void onNaviCancel() {
        finish();
    }
}
