package com.amap.api.location;

import android.location.Location;

/**
 * Stands in for AMap's AMapLocation: a fix with the address of the nearest place in the stand-in's
 * place list (within 5 km; blank farther away). Error code 0 is a fix; otherwise latitude and
 * longitude are 0.
 */
public class AMapLocation extends Location {
    /**
     * Set only from this package; AMap's class has public setters such as setErrorCode and
     * setCity.
     */
    int errorCode;
    String city = "";
    String cityCode = "";
    String road = "";
    String aoiName = "";
    String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getRoad() {
        return road;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getAddress() {
        return address;
    }
}
