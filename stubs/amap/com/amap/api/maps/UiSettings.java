package com.amap.api.maps;

/**
 * Stands in for AMap's UiSettings. The stand-in's plain map has no logo, zoom buttons, location
 * button or rotation, so these settings change nothing it draws.
 */
public class UiSettings {
    public void setLogoPosition(int position) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomPosition(int position) {
    }
}
