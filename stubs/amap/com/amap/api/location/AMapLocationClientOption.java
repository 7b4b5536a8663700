package com.amap.api.location;

/** Stands in for AMap's AMapLocationClientOption: one fix, or a fix every interval ms (default 2000). */
public class AMapLocationClientOption {
    private boolean onceLocation;
    private long interval = 2000;

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
