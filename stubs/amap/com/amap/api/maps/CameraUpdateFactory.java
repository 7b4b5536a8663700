package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Stands in for AMap's CameraUpdateFactory. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
