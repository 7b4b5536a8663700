package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviLocation;

/** Stands in for AMap's AMapNaviListener: the navigation engine's callbacks, on the main looper. */
public interface AMapNaviListener {
    void onInitNaviSuccess();

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    void onLocationChange(AMapNaviLocation location);

    void onArriveDestination();
}
