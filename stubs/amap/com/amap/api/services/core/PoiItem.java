package com.amap.api.services.core;

import java.io.Serializable;

/** Stands in for AMap's PoiItem: a place found by PoiSearch (plain fields, so Gson and Serializable keep it). */
public class PoiItem implements Serializable {
    private final String title;
    private final String snippet;
    private final String provinceName;
    private final String cityName;
    private final String adName;
    private final String businessArea;
    private final LatLonPoint latLonPoint;

    PoiItem(PlaceList.Place place) {
        title = place.title;
        snippet = place.address;
        provinceName = place.province;
        cityName = place.city;
        adName = place.adName;
        businessArea = place.businessArea;
        latLonPoint = new LatLonPoint(place.lat, place.lon);
    }

    public String getTitle() {
        return title;
    }

    /** The street address. */
    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
