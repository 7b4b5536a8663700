package com.amap.api.navi;

/** Stands in for AMap's AMapNaviViewListener: the navigation view's exit control. */
public interface AMapNaviViewListener {
    /** True: the listener has handled the exit control; false: the view stops navigating and calls onNaviCancel. */
    boolean onNaviBackClick();

    void onNaviCancel();
}
