package com.amap.api.maps.model;

/**
 * Stands in for AMap's MyLocationStyle: how the map shows and follows the device position. Fixes come
 * continuously every interval ms; every type but LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER centres the
 * camera on each fix (the default type, 4, does).
 */
public class MyLocationStyle {
    /**
     * In AMap, types 0 and 1 locate only once, but this stub keeps sending fixes every interval
     * for every type, so such a map keeps updating here.
     */
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    private int strokeColor = 0xFF3F8EF0;
    private int radiusFillColor = 0x403F8EF0;
    private long interval = 2000;
    private int myLocationType = 4;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public long getInterval() {
        return interval;
    }
}
