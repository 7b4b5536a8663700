package com.amap.api.navi.model;

/** Stands in for AMap's AMapNaviLocation: where the car is while navigating. */
public class AMapNaviLocation {
    private final NaviLatLng coord;

    public AMapNaviLocation(NaviLatLng coord) {
        this.coord = coord;
    }

    public NaviLatLng getCoord() {
        return coord;
    }
}
