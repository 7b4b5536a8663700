package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

/** Stands in for AMap's CameraUpdate: where moveCamera puts the camera. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
