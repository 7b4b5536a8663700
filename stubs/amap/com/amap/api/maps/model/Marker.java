package com.amap.api.maps.model;

import android.view.View;

/** Stands in for AMap's Marker: a point on the map with title, snippet and icon (none: drawn as a dot). */
public class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private final View map;

    /** Made by the stand-in's AMap; map is the view redrawn when the icon changes. */
    public Marker(MarkerOptions options, View map) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
        this.icon = options.getIcon();
        this.map = map;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.invalidate();
    }
}
